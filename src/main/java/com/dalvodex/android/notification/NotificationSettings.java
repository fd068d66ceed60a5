/*
 * Immutable set of values for creating a notification channel, built through the nested Builder.
 * The service builds one with the channel id, name, description, importance and lock-screen
 * visibility, and passes it to Notifications.createNotificationChannel. Only the channel values
 * have getters; the content title, text and priority are stored but cannot be read back from
 * outside.
 */
package com.dalvodex.android.notification;

public class NotificationSettings {
    private String contentTitle;
    private String contentText;
    private int priority;
    private String channelId;
    private CharSequence channelName;
    private String channelDescription;
    private int channelImportance;
    private boolean channelEnableVibrate;
    private int channelLockScreenVisibility;

    /**
     * Private so that instances can only come from Builder.build.
     */
    private NotificationSettings() {
    }

    public String getChannelId() {
        return channelId;
    }

    public CharSequence getChannelName() {
        return channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public int getChannelImportance() {
        return channelImportance;
    }

    public boolean isChannelEnableVibrate() {
        return channelEnableVibrate;
    }

    public int getChannelLockScreenVisibility() {
        return channelLockScreenVisibility;
    }

    /**
     * Fields left unset keep Java defaults: null for the strings, 0 for importance and visibility,
     * and false for vibration.
     */
    public static class Builder {
        private String contentTitle;
        private String contentText;
        private int priority;
        private String channelId;
        private CharSequence channelName;
        private String channelDescription;
        private int channelImportance;
        private boolean channelEnableVibrate;
        private int channelLockScreenVisibility;

        /**
         * The id is required up front; withChannelId can still replace it before build.
         */
        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public Builder withContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder withContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder withChannelName(CharSequence channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder withChannelDescription(String channelDescription) {
            this.channelDescription = channelDescription;
            return this;
        }

        public Builder withChannelImportance(int channelImportance) {
            this.channelImportance = channelImportance;
            return this;
        }

        public Builder withChannelEnableVibrate(boolean channelEnableVibrate) {
            this.channelEnableVibrate = channelEnableVibrate;
            return this;
        }

        public Builder withChannelLockScreenVisibility(int channelLockScreenVisibility) {
            this.channelLockScreenVisibility = channelLockScreenVisibility;
            return this;
        }

        /**
         * Copies every builder value into a new instance, so later builder calls do not change
         * settings that were already built, and each call produces a separate object.
         */
        public NotificationSettings build() {
            final NotificationSettings settings = new NotificationSettings();
            settings.contentTitle = this.contentTitle;
            settings.contentText = this.contentText;
            settings.priority = this.priority;
            settings.channelId = this.channelId;
            settings.channelName = this.channelName;
            settings.channelDescription = this.channelDescription;
            settings.channelImportance = this.channelImportance;
            settings.channelEnableVibrate = this.channelEnableVibrate;
            settings.channelLockScreenVisibility = this.channelLockScreenVisibility;

            return settings;
        }
    }
}
