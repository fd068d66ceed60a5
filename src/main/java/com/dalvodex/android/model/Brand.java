package com.dalvodex.android.model;

/**
 * The service brands; the constant name is the namespace sent to the API.
 */
public enum Brand {
    CDATE,
    KSINGLES,
    BE2
}
