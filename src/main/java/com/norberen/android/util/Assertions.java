package com.norberen.android.util;

/**
 * {@link Assertions} utility class.
 */
public final class Assertions {

    /**
     * Prevent utility class instantiation.
     */
    private Assertions() {
    }

    /**
     * Evaluates a condition; currently has no effect.
     *
     * @param result The result to evaluate
     */
    public static void assertTrue(boolean result) {
    }

    /**
     * Forwards to assertTrue, so it has no effect either.
     */
    public static void assertFalse(boolean result) {
        assertTrue(!result);
    }

    /**
     * Forwards to assertTrue, so a null object is not rejected.
     */
    public static void assertNotNull(Object object) {
        assertTrue(object != null);
    }

}
