/*
 * Tests LegalDataActivity opened with a legalUrl extra. It loads that page in its WebView, sets
 * the reload flag in InternalPrefs, clears the flag and finishes when closed, and handles link
 * clicks inside its own WebView.
 */
package com.dalvodex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.utils.InternalPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LegalDataActivityTest extends AppTestBase {

    private static final String PRIVACY = "https://at.dalvodex.example/privacy.html";

    /**
     * Builds the activity with the privacy page as its legalUrl extra, as opening it from
     * elsewhere would.
     */
    private LegalDataActivity open() {
        return Robolectric.buildActivity(LegalDataActivity.class,
                new Intent(app, LegalDataActivity.class).putExtra("legalUrl", PRIVACY)).setup().get();
    }

    @Test
    public void loadsItsPageAndCloseStopsTheReload() {
        LegalDataActivity legal = open();
        WebView webView = legal.findViewById(R.id.legal_webview);
        assertEquals(PRIVACY, shadowOf(webView).getLastLoadedUrl());
        // The reload flag is set while the legal page is open, and the close button both finishes
        // the screen and clears the flag.
        assertTrue(InternalPrefs.shouldReloadPage());

        legal.findViewById(R.id.legal_data_close_btn).performClick();
        assertTrue(legal.isFinishing());
        assertFalse(InternalPrefs.shouldReloadPage());
    }

    @Test
    public void linksStayInTheLegalPage() {
        LegalDataActivity legal = open();
        WebView webView = legal.findViewById(R.id.legal_webview);
        String gtc = "https://at.dalvodex.example/gtc.html";
        // Returning true with the link loaded in the same WebView and no activity started shows
        // that the link is handled in place.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, gtc));
        assertEquals(gtc, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(legal).getNextStartedActivity());
    }
}
