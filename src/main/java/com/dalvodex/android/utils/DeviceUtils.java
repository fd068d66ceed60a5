package com.dalvodex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.webkit.WebSettings;

/**
 * Device facts for API requests and web views.
 */
public class DeviceUtils {

    private static final String APP_MARKER = "Dalvodex-Android/3.8.0";

    private DeviceUtils() {
    }

    /**
     * Read from the system configuration, since the app switches its own locale (Language).
     */
    public static String getDeviceLanguageCode() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getUserAgent() {
        return APP_MARKER + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The web view's default user agent followed by the app marker.
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context) + " " + APP_MARKER;
    }
}
