package com.norberen.android.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

/**
 * {@link Intent} utility class.
 */
public class IntentUtils {

    /**
     * Prevent utility class instantiation.
     */
    private IntentUtils() {
    }

    /**
     * Render all information in an {@link Intent} to string.
     *
     * @param intent The {@link Intent} to be dumped
     * @return The string representation of {@link Intent}
     */
    public static String dumpIntent(final Intent intent) {
        if (intent == null)
            return "null";

        final StringBuilder builder = new StringBuilder();

        // The action is quoted even when null, giving "null" in quotes, while a null data string
        // is printed unquoted.
        builder.append("Intent {")
                .append("action=").append(String.format("\"%s\"", intent.getAction()))
                .append(", extras=").append(dumpExtras(intent.getExtras()))
                .append(", data=").append(intent.getDataString() != null ? String.format("\"%s\"", intent.getDataString()) : null)
                .append("}");

        return builder.toString();
    }

    /**
     * Render all information in a {@link Bundle} to string.
     *
     * @param bundle The {@link Bundle} to be dumped
     * @return The string representation of {@link Bundle}
     */
    public static String dumpExtras(Bundle bundle) {
        if (bundle == null)
            return "null";

        final StringBuilder builder = new StringBuilder();

        builder.append("Bundle {");
        // Every extra is rendered via String.valueOf, so values appear as their toString output.
        final Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // A trailing comma follows each entry, including the last, e.g. "Bundle {k=\"v\",}".
            builder.append(String.format("%s=\"%s\"", key, bundle.get(key))).append(',');
        }
        builder.append("}");

        return builder.toString();
    }

}
