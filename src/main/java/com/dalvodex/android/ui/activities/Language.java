/*
 * Changes the running app's language by replacing the JVM default locale and updating the given
 * context's resources in place.
 */
package com.dalvodex.android.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Language {

    private Language() {
    }

    /**
     * Switches the default locale and the context's resources to the given language code.
     */
    public static void setLanguage(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so only the locale changes and other settings are kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
