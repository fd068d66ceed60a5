/*
 * Immutable pair of a generic notification action and its string value, set once by the
 * constructor and read back through two getters.
 */
package com.dalvodex.android.notification;

public class GenericNotificationParameters {

    private final GenericNotificationAction action;
    private final String actionValue;

    public GenericNotificationParameters(GenericNotificationAction action, String actionValue) {
        this.action = action;
        this.actionValue = actionValue;
    }

    public GenericNotificationAction getAction() {
        return action;
    }

    public String getActionValue() {
        return actionValue;
    }
}
