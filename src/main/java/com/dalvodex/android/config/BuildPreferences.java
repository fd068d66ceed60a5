/*
 * Reads and writes the build environment settings (API URL, environment name, custom-host flag) in
 * a private SharedPreferences file. Getters are public and fall back to a fixed live API URL, LIVE
 * and false when nothing is stored. Setters are package-private, so only the config package
 * changes them.
 */
package com.dalvodex.android.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BuildPreferences {
    public static final String PREF_NAME = "buildPreferences";
    public static final String API_URL = "apiUrl";
    public static final String ENVIRONMENT = "environment";
    public static final String CUSTOM_HOST = "customHost";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getApiHost(Context context) {
        return getPreferences(context).getString(API_URL, "https://www.live-api.example");
    }

    public static boolean isCustomHost(Context context) {
        return getPreferences(context).getBoolean(CUSTOM_HOST, false);
    }

    public static String getEnvironment(Context context) {
        return getPreferences(context).getString(ENVIRONMENT, "LIVE");
    }

    /**
     * Each setter commits its own edit with apply, which updates the in-memory values at once and
     * writes to disk in the background.
     */
    static void setApiHost(Context context, String host) {
        getPreferences(context).edit()
                .putString(API_URL, host)
                .apply();
    }

    static void setEnvironment(Context context, String value) {
        getPreferences(context).edit()
                .putString(ENVIRONMENT, value)
                .apply();
    }

    static void setCustomHost(Context context, boolean value) {
        getPreferences(context).edit()
                .putBoolean(CUSTOM_HOST, value)
                .apply();
    }

    private BuildPreferences() {
    }
}
