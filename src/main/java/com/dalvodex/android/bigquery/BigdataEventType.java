/*
 * Names the analytics event kinds: logins, notification click and receipt, failed in-app payments.
 */
package com.dalvodex.android.bigquery;

public enum BigdataEventType {
    LOGIN,
    AUTO_LOGIN,
    NOTIFICATION_CLICKED,
    NOTIFICATION_RECEIVED,
    PAYMENT_IN_APP_FAILED
}
