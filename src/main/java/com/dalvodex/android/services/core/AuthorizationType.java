/*
 * Three authorization kinds that an Authorization annotation can list.
 */
package com.dalvodex.android.services.core;

public enum AuthorizationType {
    BASIC, ANONYMOUS, USER
}
