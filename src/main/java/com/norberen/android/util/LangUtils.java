/*
 * Null-safe emptiness checks: a null array or collection counts as empty, the same as one with no
 * elements.
 */
package com.norberen.android.util;

import java.util.Collection;

public class LangUtils {

    private LangUtils() {
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
