/*
 * Permission states used by the photo permission fields of PartnerAccount.
 */
package com.dalvodex.android.model.profile;

public enum Permission {
    UPLOAD,
    ALLOWED,
    REQUESTED,
    DENIED,
    NONE
}
