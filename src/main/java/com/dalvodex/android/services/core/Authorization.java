/*
 * Runtime-visible method annotation listing AuthorizationType values, so reflection can read them
 * while the app runs.
 */
package com.dalvodex.android.services.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface Authorization {

    AuthorizationType[] value();
}
