/*
 * Builds a notification channel from a NotificationSettings object and registers it with the
 * system. It returns the channel id on every OS version, so callers need no version check of their
 * own.
 */
package com.dalvodex.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dalvodex.android.notification.NotificationSettings;

public class Notifications {

    private Notifications() {
    }

    /**
     * Creates (or updates) the channel the settings describe; below Android 8 there are no
     * channels and only the id is returned.
     */
    public static String createNotificationChannel(Context context, NotificationSettings settings) {
        // NotificationChannel exists only from API 26. On older devices the block is skipped and
        // only the id from the settings is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(settings.getChannelId(),
                    settings.getChannelName(), settings.getChannelImportance());
            channel.setDescription(settings.getChannelDescription());
            channel.enableVibration(settings.isChannelEnableVibrate());
            channel.setLockscreenVisibility(settings.getChannelLockScreenVisibility());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling this again with an id that already exists creates no second channel, so the
            // method can run more than once.
            manager.createNotificationChannel(channel);
        }
        return settings.getChannelId();
    }
}
