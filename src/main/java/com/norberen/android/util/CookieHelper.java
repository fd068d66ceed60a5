/*
 * Parses a cookie header string into name and value pairs, and looks up a single cookie from it.
 */
package com.norberen.android.util;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper class for cookie utilities.
 */
public class CookieHelper {

    /**
     * Prevent utility class instantiation.
     */
    private CookieHelper() {
    }

    /**
     * Throws on null input; hasCookie guards against that before it calls getCookie.
     */
    public static Map<String, String> splitCookies(final String cookies) {
        final Map<String, String> result = new HashMap<String, String>();
        final String[] cookiesArray = cookies.split(";");
        for (String cookie : cookiesArray) {
            // Pairs that don't split into exactly two parts are skipped. For example, "a=1; b=x=y;
            // c; d=" yields only {a=1}, because the split drops the trailing empty string after
            // "d=". A repeated name keeps its last value.
            final String[] parts = cookie.trim().split("=");
            if (parts.length == 2) {
                result.put(parts[0].trim(), parts[1].trim());
            }
        }
        return result;
    }

    public static boolean hasCookie(final String cookies, final String key) {
        return !Strings.isNullOrEmpty(cookies) && !Strings.isNullOrEmpty(getCookie(cookies, key));
    }

    public static String getCookie(final String cookies, final String key) {
        final Map<String, String> cookiesMap = splitCookies(cookies);
        return cookiesMap.get(key);
    }

}
