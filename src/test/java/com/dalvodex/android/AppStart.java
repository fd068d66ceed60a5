package com.dalvodex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: App, created by Robolectric from the manifest, launches StartActivity
 * against the API stand-in and prints what it did. Not part of the test run (no Test suffix).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("API stand-in at " + api.url() + "; App component " + app.getApplicationComponent());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("StartActivity created, loading the branches from the API");
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        System.out.println("locale requests: " + api.requests("/api/v2/i18n/locales")
                + "; landing page: " + InternalPrefs.getLandingPage());
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity opened " + next.getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        System.out.println("WebActivity loads " + shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_web_webview)).getLastLoadedUrl());
    }
}
