package com.dalvodex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.CookieManager;

import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.norberen.android.util.CookieHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.Map;

public class AppTest extends AppTestBase {

    private static final String SITE = "https://at.dalvodex.example/";
    private static final String REFRESH = "/api/v2/auth/refreshCustomer";
    private static final String ACCOUNT = "/api/v1/user/loadAccount";
    private static final String ANNA = "anna@dalvodex.example";

    /**
     * Stores one cookie for the site and lets App read the consent overlay from the cookie store.
     * It returns the analytics opt-out flag that results.
     */
    private boolean optOutAfterCookie(String cookie) {
        CookieManager.getInstance().setCookie(SITE, cookie);
        app.processCookieOverlay(CookieManager.getInstance(), SITE);
        return GoogleAnalytics.getInstance(app).getAppOptOut();
    }

    /**
     * Builds a consent cookie whose URL-encoded JSON names category 2 as the analytics category
     * and carries the given category list.
     */
    private static String consent(String categories) throws Exception {
        return App.CONSENT_COOKIE + "=" + URLEncoder.encode(
                "{\"googleAnalyticsCategory\":2,\"trackingCategories\":" + categories + "}", "UTF-8");
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestSucceeds() throws Exception {
        loginAs(ANNA, "anna-secret");
        String access = InternalPrefs.getAccessToken();
        String refresh = InternalPrefs.getRefreshToken();
        api.expireAccessTokens(ANNA);

        // The account call succeeds after exactly one refresh, which sends the old refresh token.
        // Both tokens are then replaced.
        assertEquals("u1001", app.userService.account().getId());
        assertEquals(1, api.requests(REFRESH));
        assertEquals(refresh, api.lastBody(REFRESH).get("refreshToken").getAsString());
        assertNotEquals(access, InternalPrefs.getAccessToken());
        assertNotEquals(refresh, InternalPrefs.getRefreshToken());
        assertNotNull(app.userService.account());
        // A second account call uses the new token, so the refresh count stays at 1.
        assertEquals(1, api.requests(REFRESH));
    }

    @Test
    public void unauthorizedWithoutUsableRefreshTokenFails() throws Exception {
        loginAs(ANNA, "anna-secret");
        api.expireAccessTokens(ANNA);
        // With no refresh token the app gives up at once and never calls the refresh endpoint.
        InternalPrefs.setRefreshToken(null);
        assertNull(app.userService.account());
        assertEquals(0, api.requests(REFRESH));

        InternalPrefs.setRefreshToken("refresh-unknown");
        String access = InternalPrefs.getAccessToken();
        assertNull(app.userService.account());
        // An unknown refresh token is refused once. The account call then returns null and the
        // stored access token stays as it was.
        assertEquals("a refused refresh is not repeated", 1, api.requests(REFRESH));
        assertEquals(access, InternalPrefs.getAccessToken());
    }

    @Test
    public void analyticsOptOutFollowsTheConsentCookie() throws Exception {
        // Opt-out follows category 2, the one googleAnalyticsCategory names. Disabled gives true,
        // enabled gives false, and a cookie without trackingCategories also opts out.
        assertTrue(optOutAfterCookie(consent("[{\"id\":1,\"enabled\":true},{\"id\":2,\"enabled\":false}]")));
        assertFalse(optOutAfterCookie(consent("[{\"id\":1,\"enabled\":false},{\"id\":2,\"enabled\":true}]")));
        assertTrue(optOutAfterCookie(App.CONSENT_COOKIE + "=" + URLEncoder.encode("{\"googleAnalyticsCategory\":2}", "UTF-8")));
        // The flag is set to false first, so the check below shows that a cookie which is not JSON
        // leaves it false.
        GoogleAnalytics.getInstance(app).setAppOptOut(false);
        assertFalse(optOutAfterCookie(App.CONSENT_COOKIE + "=not-json"));

        CookieManager.getInstance().removeAllCookies(null);
        // With no consent cookie at all, the flag keeps its earlier value, whether that is true or
        // false.
        for (boolean before : new boolean[]{true, false}) {
            GoogleAnalytics.getInstance(app).setAppOptOut(before);
            app.processCookieOverlay(CookieManager.getInstance(), SITE);
            assertEquals(before, GoogleAnalytics.getInstance(app).getAppOptOut());
        }
    }

    @Test
    public void cookieParsing() {
        // Names and values are trimmed, and only name=value pairs with a non-empty value are kept.
        // Here b=x=y, d and e= are dropped.
        Map<String, String> cookies = CookieHelper.splitCookies(" a=1; b=x=y;c = 3 ;d;e=");
        assertEquals(Map.of("a", "1", "c", "3"), cookies);
        assertEquals("3", CookieHelper.getCookie("a=1; c=3", "c"));
        // Names match case-sensitively, and hasCookie is false for null, for empty text and for an
        // empty value.
        assertNull(CookieHelper.getCookie("a=1; c=3", "C"));
        assertTrue(CookieHelper.hasCookie("x=1; consentOverlay=v", "consentOverlay"));
        assertFalse(CookieHelper.hasCookie(null, "consentOverlay"));
        assertFalse(CookieHelper.hasCookie("", "consentOverlay"));
        assertFalse(CookieHelper.hasCookie("consentOverlay=", "consentOverlay"));
    }

    @Test
    public void logoutAndResetLeaveNobodyLoggedIn() throws Exception {
        InternalPrefs.setLandingPage(SITE);
        loginAs(ANNA, "anna-secret");
        assertTrue(app.isLoggedIn());
        // onLogout(false) drops both tokens but keeps the landing page.
        app.onLogout(false);
        assertFalse(app.isLoggedIn());
        assertNull(InternalPrefs.getAccessToken());
        assertNull(InternalPrefs.getRefreshToken());
        assertEquals(SITE, InternalPrefs.getLandingPage());

        loginAs(ANNA, "anna-secret");
        // reset(true) also clears the landing page, including the branchLandingPage key in the
        // internalPrefs file.
        app.reset(true);
        assertFalse(app.isLoggedIn());
        assertNull(InternalPrefs.getAccessToken());
        assertNull(InternalPrefs.getLandingPage());
        assertNull(app.getSharedPreferences("internalPrefs", Context.MODE_PRIVATE).getString("branchLandingPage", null));

        // With no landing page stored, StartActivity requests the locales endpoint again before
        // moving on.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(1, api.requests("/api/v2/i18n/locales"));
    }
}
