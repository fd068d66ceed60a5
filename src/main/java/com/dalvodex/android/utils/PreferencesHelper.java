/*
 * Wraps the app's default SharedPreferences, reached through App's context, behind typed getters
 * and setters whose writes finish before they return.
 */
package com.dalvodex.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvodex.android.App;

/**
 * Thin wrapper around a SharedPreferences file; writes are committed at once.
 */
public class PreferencesHelper {

    private final SharedPreferences preferences;

    private PreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call builds a new wrapper, but Android hands back the same SharedPreferences object for
     * the default file, so all wrappers see the same data.
     */
    public static PreferencesHelper getDefaultPreferences() {
        return new PreferencesHelper(PreferenceManager.getDefaultSharedPreferences(App.getContext()));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit() blocks until the write is stored and returns whether it worked. That result is
        // ignored here.
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void clear() {
        // This empties every key in the default preferences file, not only the keys written
        // through this class.
        preferences.edit().clear().commit();
    }
}
