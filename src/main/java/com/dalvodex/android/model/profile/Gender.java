/*
 * Lists the two gender values; valueOf accepts only MALE or FEMALE.
 */
package com.dalvodex.android.model.profile;

public enum Gender {
    MALE,
    FEMALE
}
