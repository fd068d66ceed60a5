/*
 * Subscription states, each tied to a fixed integer code from 0 to 5 returned by getValue.
 */
package com.dalvodex.android.model.payment;

public enum SubscriptionStatus {
    ACTIVE(0),
    CANCELLED(1),
    ON_HOLD(2),
    PAUSED(3),
    EXPIRED(4),
    GRACE_PERIOD(5);

    private int value;

    SubscriptionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
