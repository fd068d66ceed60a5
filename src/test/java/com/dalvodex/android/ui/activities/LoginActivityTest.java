/*
 * Drives LoginActivity through its username, password and submit views against the autoLogin
 * endpoint. A right password stores a token starting with "autoLogin-" and opens WebActivity at
 * the landing page's login URL with that token. A wrong password or a stopped server shows the
 * default error toast, hides the progress view and keeps the screen open.
 */
package com.dalvodex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private static final String LANDING = "https://at.dalvodex.example";

    private LoginActivity screen;

    @Before
    public void openScreen() {
        // The landing page is set before the activity is built, so the expected login URL starts
        // with it.
        InternalPrefs.setLandingPage(LANDING);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String email, String password) {
        screen.username.setText(email);
        screen.password.setText(password);
        screen.submit.performClick();
    }

    @Test
    public void rightPasswordOpensTheLandingPageWithTheLoginToken() {
        submit("anna@dalvodex.example", "anna-secret");
        // Login completes asynchronously and finishes the screen on success, so the test waits for
        // isFinishing.
        await(screen::isFinishing);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(InternalPrefs.getLoginToken().startsWith("autoLogin-"));
        // The stored token is passed as the dl parameter after target=/mobileindex.html.
        assertEquals(LANDING + "/login?target=/mobileindex.html&dl=" + InternalPrefs.getLoginToken(),
                next.getStringExtra("HOSTNAME"));
        assertEquals("KSINGLES", api.lastBody("/api/v2/auth/autoLogin").get("namespace").getAsString());
    }

    @Test
    public void wrongPasswordOrNoServerShowsTheErrorAndStays() {
        submit("anna@dalvodex.example", "wrong");
        // Each failed attempt shows one toast, so counting toasts tells when each attempt has
        // ended.
        await(() -> ShadowToast.shownToastCount() == 1);
        // Once the server is stopped, the second attempt never reaches it: the request count stays
        // at 1, and both failures show the same default error.
        api.stop();
        submit("anna@dalvodex.example", "anna-secret");
        await(() -> ShadowToast.shownToastCount() == 2);

        assertEquals(screen.getString(R.string.default_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.requests("/api/v2/auth/autoLogin"));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, screen.progress.getVisibility());
    }
}
