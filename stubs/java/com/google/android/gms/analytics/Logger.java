// Stand-in for Google Analytics' Logger (com.google.android.gms:play-services-analytics, not served here).
package com.google.android.gms.analytics;

/**
 * Holds the log level set for analytics.
 */
public class Logger {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
