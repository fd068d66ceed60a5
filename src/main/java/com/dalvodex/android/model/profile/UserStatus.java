/*
 * Enumerates user statuses, each with a fixed numeric id, and offers static membership tests
 * against preset groups of statuses.
 */
package com.dalvodex.android.model.profile;

import java.util.EnumSet;

public enum UserStatus {
    PREMIUM(1),
    MEMBER(2),
    PENDING(3),
    CHARGEBACK(4),
    REDEBIT(5),
    INTCO(6),
    EXTCO(7);

    /**
     * Raw EnumSet fields; contains returns false for null, so the checks below return false rather
     * than throwing.
     */
    private static EnumSet IntcoAndChargeback = EnumSet.of(INTCO, CHARGEBACK);
    private static EnumSet IntcoAndChargebackAndPending = EnumSet.of(INTCO, CHARGEBACK, PENDING);
    private static EnumSet IntcoAndChargebackAndExtco = EnumSet.of(INTCO, CHARGEBACK, EXTCO);

    public static boolean isIntcoOrExtcoOrChargeback(UserStatus userStatus) {
        return IntcoAndChargebackAndExtco.contains(userStatus);
    }

    public static boolean isIntcoOrChargeback(UserStatus userStatus) {
        return IntcoAndChargeback.contains(userStatus);
    }

    public static boolean isIntcoOrChargebackOrPending(UserStatus userStatus) {
        return IntcoAndChargebackAndPending.contains(userStatus);
    }

    /**
     * Linear search over all constants; unknown ids such as 0 or 8 throw IllegalArgumentException
     * instead of returning null.
     */
    public static UserStatus getById(int id) {
        for (UserStatus e : values()) {
            if (e.id == id) return e;
        }
        throw new IllegalArgumentException("No UserStatus for given id: " + id);
    }

    int id;

    UserStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
