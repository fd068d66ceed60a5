// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics, not served here).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs each hit with the tracking id and current screen name; sends nothing while the app is
 * opted out. The tracking settings are accepted and have no effect here.
 */
public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setSessionTimeout(long sessionTimeout) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new HashMap<>(params);
        hit.put("trackingId", trackingId);
        hit.put("screenName", screenName);
        Log.i(TAG, "hit " + hit);
    }
}
