package com.dalvodex.android.utils;

import android.util.Base64;

import com.norberen.android.util.TextUtils;

public class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * Decodes Base64 text holding a number; null, blank, bad Base64 or no number gives 0.
     */
    public static long timeFromBase64String(String value) {
        if (TextUtils.isBlank(value)) {
            return 0;
        }
        try {
            return Long.parseLong(new String(Base64.decode(value, Base64.DEFAULT)).trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
