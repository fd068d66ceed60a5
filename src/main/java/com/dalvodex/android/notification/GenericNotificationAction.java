/*
 * Names the action a generic notification carries: none, or a URL.
 */
package com.dalvodex.android.notification;

public  enum GenericNotificationAction {
    NO_ACTION, URL
}
