// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms:play-services-analytics, not served here).
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/**
 * Makes trackers and holds the app-wide opt-out; trackers send nothing while it is set.
 */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private final Logger logger = new Logger();
    private volatile boolean appOptOut;

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void enableAutoActivityReports(Application application) {
    }

    public Logger getLogger() {
        return logger;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
