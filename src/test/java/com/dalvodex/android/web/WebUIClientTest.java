/*
 * Robolectric tests of how the web screen's `WebViewClient` routes taps. Outside links and links
 * on the deny list return `true` and leave through exactly one view intent. Links on the allow
 * list return `false` and stay in the web view. On an allowed host, a logout link also logs the
 * user out and moves the landing page to that host.
 */
package com.dalvodex.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.utils.InternalPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

public class WebUIClientTest extends AppTestBase {

    private WebView webView;
    private WebViewClient client;
    private ShadowActivity activity;

    @Before
    public void openWebView() {
        InternalPrefs.setLandingPage("https://at.dalvodex.example");
        // Every test starts from a running web screen with the AT landing page stored.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        webView = web.findViewById(R.id.activity_web_webview);
        client = shadowOf(webView).getWebViewClient();
        activity = shadowOf(web);
    }

    private boolean tap(String url) {
        // Builds a main-frame GET request with a user gesture and no redirect; the result says
        // whether the client handled the URL itself.
        return client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    private void assertOpenedOnceOutside(String url) {
        assertTrue(tap(url));
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        // A second queued intent would mean the link was opened twice.
        assertNull(activity.getNextStartedActivity());
    }

    @Test
    public void outsideAndBlackListedLinksOpenOnceInTheBrowser() {
        assertOpenedOnceOutside("https://www.example.org/news");
        assertOpenedOnceOutside("https://shop.dalvodex.example/cart");
    }

    @Test
    public void whiteListedLinkStaysInTheWebView() throws Exception {
        loginAs("bernd@dalvodex.example", "bernd-secret");
        // An allowed link on another country's host keeps both the login and the stored landing
        // page.
        assertFalse(tap("https://de.dalvodex.example/mobileindex.html#/contacts/visitors"));
        assertNull(activity.getNextStartedActivity());
        assertTrue(UserService.isLoggedIn());
        assertEquals("https://at.dalvodex.example", InternalPrefs.getLandingPage());
    }

    @Test
    public void whiteListedLogoutLogsOutAndSwitchesLandingPage() throws Exception {
        loginAs("bernd@dalvodex.example", "bernd-secret");
        // The logout link still loads in the web view, but clears the login and tokens and
        // switches the landing page to its host.
        assertFalse(tap("https://de.dalvodex.example/logout"));
        assertNull(activity.getNextStartedActivity());
        assertFalse(UserService.isLoggedIn());
        assertNull(InternalPrefs.getAccessToken());
        assertEquals("https://de.dalvodex.example", InternalPrefs.getLandingPage());
    }
}
