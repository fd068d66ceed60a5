package com.dalvodex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppRaterTest extends AppTestBase {

    private static final String LANDING = "https://at.dalvodex.example";
    private static final String OVERLAY = "/api/v1/user/showRatingOverlay";

    /**
     * Each test starts from this landing page, and visitConversations builds its page URL from the
     * same value.
     */
    @Before
    public void landingPage() {
        InternalPrefs.setLandingPage(LANDING);
    }

    private void visitConversations() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.activity_web_webview);
        // Calls onPageFinished on the WebView's client directly, because Robolectric's WebView
        // runs no web content.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LANDING + "/mobileindex.html#/messaging/conversations");
    }

    private static long ratingDialogs() {
        // Counts every dialog shown during the test that carries a RatingBar, dismissed ones
        // included, so a second prompt raises the count to 2.
        return ShadowDialog.getShownDialogs().stream().filter(d -> ratingBar(d) != null).count();
    }

    private static AlertDialog latestRatingDialog() {
        AlertDialog found = null;
        // Keeps the last match, since shown dialogs are listed in the order they appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (ratingBar(d) != null) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    private static RatingBar ratingBar(Dialog dialog) {
        // Only an AlertDialog whose custom view is a ViewGroup can hold the bar. Every other
        // dialog gives null.
        if (!(dialog instanceof AlertDialog) || !(shadowOf((AlertDialog) dialog).getView() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup view = (ViewGroup) shadowOf((AlertDialog) dialog).getView();
        return view.getChildCount() > 0 && view.getChildAt(0) instanceof RatingBar ? (RatingBar) view.getChildAt(0) : null;
    }

    @Test
    public void premiumUserIsAskedOnceAndTheStarsReachTheApi() throws Exception {
        loginAs("bernd@dalvodex.example", "bernd-secret");
        visitConversations();
        await(() -> ratingDialogs() == 1);
        AlertDialog dialog = latestRatingDialog();
        // Submit stays disabled until a rating is chosen. Once it is chosen, performClick returns
        // true because a click listener ran.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ratingBar(dialog).setRating(4);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> Integer.valueOf(4).equals(api.ratings().get("u1002")));

        visitConversations();
        // A second visit still queries the overlay endpoint, so the count reaches 2. After 500 ms
        // no second dialog has appeared.
        await(() -> api.requests(OVERLAY) == 2);
        idleFor(500);
        assertEquals(1, ratingDialogs());
    }

    @Test
    public void nonPremiumUserIsNeverAsked() throws Exception {
        loginAs("clara@dalvodex.example", "clara-secret");
        visitConversations();
        idleFor(300);
        // For this user the overlay endpoint is never called, so no dialog can follow.
        assertEquals(0, api.requests(OVERLAY));
        assertEquals(0, ratingDialogs());
    }

    @Test
    public void cancelSendsNothingAndAsksAgainNextTime() throws Exception {
        loginAs("bernd@dalvodex.example", "bernd-secret");
        visitConversations();
        await(() -> ratingDialogs() == 1);
        AlertDialog dialog = latestRatingDialog();
        ratingBar(dialog).setRating(3);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        visitConversations();
        await(() -> ratingDialogs() == 2);
        // Cancel sends neither the submitted notice nor a rating, yet the prompt comes back on the
        // next visit, making the dialog count 2.
        assertNull(api.lastBody("/api/v1/user/ratingOverlaySubmitted"));
        assertTrue(api.ratings().isEmpty());
    }
}
