/*
 * Robolectric tests of the web screen, driving its `WebView` through the Robolectric shadow.
 * Covered: how the first URL is built, the page-start and page-finish hooks, load errors, back
 * handling, and picking up a web login from page storage. Also covered: the photo chooser,
 * reloading on return, the subscription warning and reported notification clicks. `finishPage`
 * fires `onPageFinished`, which may make the activity evaluate script; `answerStorage` then
 * answers the last such evaluation, so it is only valid after a page finish that evaluated
 * something. `uploads` collects every value the file chooser hands back to the page. Each test
 * starts with the same stored landing page.
 */
package com.dalvodex.android.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.config.BuildPreferences;
import com.dalvodex.android.model.AuthStatus;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.push.PushSubscribeService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.ui.activities.LegalDataActivity;
import com.dalvodex.android.ui.activities.PurchaseActivity;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class WebActivityTest extends AppTestBase {

    private static final String LANDING = "https://at.dalvodex.example";

    private ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView webView;
    /**
     * The chooser callback is `uploads::add`, so each hand-back appends one entry, `null`
     * included.
     */
    private final List<Uri[]> uploads = new ArrayList<>();

    @Before
    public void landingPage() {
        InternalPrefs.setLandingPage(LANDING);
    }

    private void start(Intent intent) {
        // The controller is kept for lifecycle steps and new intents later in a test.
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        web = controller.get();
        webView = web.findViewById(R.id.activity_web_webview);
    }

    private void start() {
        start(new Intent(app, WebActivity.class));
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * Last URL passed to `loadUrl` on the shadow.
     */
    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void finishPage(String url) {
        client().onPageFinished(webView, url);
    }

    /**
     * Delivers the JSON as if the page's storage script had returned it.
     */
    private void answerStorage(String json) {
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
    }

    /**
     * Page storage holds values Base64-encoded; this encodes with the platform default charset.
     */
    private static String b64(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes());
    }

    private AlertDialog openChooser() {
        // `true` means the activity took over the file request; it shows its choice as an
        // `AlertDialog`.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uploads::add, null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Item 0 is the gallery, then the activity's next result request is returned.
     */
    private ShadowActivity.IntentForResult pickFromGallery() {
        shadowOf(openChooser()).clickOnItem(0);
        return shadowOf(web).getNextStartedActivityForResult();
    }

    @Test
    public void loadsLandingPageWithReferrerIds() {
        InternalPrefs.setCid("c1");
        InternalPrefs.setAffid("a2");
        InternalPrefs.setVisid("v3");
        start();
        // When logged out, the IDs go to the soft approot page as query parameters in the order
        // cid, affid, visid.
        assertEquals(LANDING + "/dlpm/approot-soft.html?cid=c1&affid=a2&visid=v3", loaded());
        // No Play services on this host: the real library's dialog asks for them.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Google Play"));
    }

    @Test
    public void landingUrlFollowsLoginCustomHostAndExtra() throws Exception {
        loginAs("clara@dalvodex.example", "clara-secret");
        start();
        // A logged-in start loads the bare landing page.
        assertEquals(LANDING, loaded());

        app.onLogout(false);
        // After logout, the custom-host flag also gives the bare landing page instead of the
        // approot page.
        app.getSharedPreferences(BuildPreferences.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(BuildPreferences.CUSTOM_HOST, true).commit();
        start();
        assertEquals(LANDING, loaded());

        InternalPrefs.setCid("c1");
        InternalPrefs.setLandingPage(null);
        String page = "https://de.dalvodex.example/mobileindex.html#/contacts/visitors";
        // A load-page intent wins over the stored IDs, and the scheme and host of its URL become
        // the new landing page.
        start(Intents.getLoadPageIntent(app, page));
        assertEquals(page, loaded());
        assertEquals("https://de.dalvodex.example", InternalPrefs.getLandingPage());
    }

    @Test
    public void legalLinkOpensLegalPageInsteadOfLoading() {
        start();
        View progress = web.findViewById(R.id.progress);
        // An ordinary page shows the progress indicator.
        client().onPageStarted(webView, LANDING + "/mobileindex.html", null);
        assertEquals(View.VISIBLE, progress.getVisibility());

        String legal = LANDING + "/Privacy.html";
        // A legal page starts the legal screen with the URL in `legalUrl` and hides progress
        // again.
        client().onPageStarted(webView, legal, null);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(LegalDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(legal, next.getStringExtra("legalUrl"));
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void paymentPageOpensPurchaseOnlyForStoredAccount() throws Exception {
        start();
        // A payment page triggers a storage read; answered with `null` while logged out, nothing
        // starts.
        finishPage(LANDING + "/mobilepayment.html");
        answerStorage("null");
        assertNull(shadowOf(web).getNextStartedActivity());

        loginAs("clara@dalvodex.example", "clara-secret");
        // After login the same page, with a query added, opens the purchase screen, so the match
        // ignores the query.
        finishPage(LANDING + "/mobilepayment.html?from=menu");
        answerStorage("null");
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadErrorShowsErrorAndRetryReloads() {
        start();
        View retry = web.findViewById(R.id.activity_web_retry);
        // The error code and message are shown as received.
        client().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", LANDING);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("-2", ((TextView) web.findViewById(R.id.activity_web_error_code)).getText().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED",
                ((TextView) web.findViewById(R.id.activity_web_error_msg)).getText().toString());

        // Retry hides itself and reloads once.
        assertTrue(retry.performClick());
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backTwiceLeaves() {
        start();
        // With no history, the first back shows the exit hint and the second one finishes.
        web.onBackPressed();
        assertEquals(web.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backGoesBackInHistoryAndExitHintExpires() {
        start();
        shadowOf(webView).pushEntryToHistory(LANDING);
        shadowOf(webView).pushEntryToHistory(LANDING + "/mobileindex.html");
        // Two history entries make back step through the history with no hint.
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());

        // With the history spent this press shows the hint; three seconds let it lapse, so the
        // next press shows it again instead of leaving.
        web.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void webLoginIsPickedUpFromPageStorage() throws Exception {
        start();
        // Tokens come from the API directly, so the app holds none until it reads them from the
        // page.
        AuthStatus auth = apiLogin("bernd@dalvodex.example", "bernd-secret");
        String page = LANDING + "/mobileindex.html";
        // The page carries a session cookie, as after a web login.
        CookieManager.getInstance().setCookie(page, "JSESSIONID=s1");
        finishPage(page);
        JsonObject storage = new JsonObject();
        storage.addProperty("accessToken", b64(auth.getAuthResponse().getAccessToken()));
        storage.addProperty("refreshToken", b64(auth.getAuthResponse().getRefreshToken()));
        // The expirations are seconds as Base64 text; they are stored as longs under the
        // `ExpiresIn` keys.
        storage.addProperty("accessTokenExpiration", b64("3600"));
        storage.addProperty("refreshTokenExpiration", b64("2592000"));
        answerStorage(storage.toString());

        assertEquals(auth.getAuthResponse().getAccessToken(), InternalPrefs.getAccessToken());
        assertEquals(auth.getAuthResponse().getRefreshToken(), InternalPrefs.getRefreshToken());
        SharedPreferences prefs = app.getSharedPreferences("internalPrefs", Context.MODE_PRIVATE);
        assertEquals(3600, prefs.getLong("accessTokenExpiresIn", 0));
        assertEquals(2592000, prefs.getLong("refreshTokenExpiresIn", 0));

        // History is cleared after login asynchronously, hence the wait.
        await(() -> shadowOf(webView).wasClearHistoryCalled());
        assertTrue(UserService.isLoggedIn());
        assertEquals(1, api.requests("/api/v1/user/loadAccount"));
        List<String> services = new ArrayList<>();
        Intent service;
        // Drains every queued service start as "class action" strings.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName() + " " + service.getAction());
        }
        // Push subscribing starts with no action, and notifications get a refresh.
        assertTrue(services.contains(PushSubscribeService.class.getName() + " null"));
        assertTrue(services.contains(NotificationService.class.getName() + " " + NotificationService.ACTION_REFRESH));
    }

    @Test
    public void noLoginWithoutTokensOrOnNoTokenPages() {
        start();
        CookieManager.getInstance().setCookie(LANDING, "JSESSIONID=s1");
        finishPage(LANDING + "/dlpm/approot-soft.html");
        // On the approot page no storage script is evaluated at all.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        finishPage(LANDING + "/mobileindex.html");
        // Both tokens null stores nothing.
        answerStorage("{\"accessToken\":null,\"refreshToken\":null}");
        assertNull(InternalPrefs.getAccessToken());
        // A refresh token without an access token is not stored either.
        answerStorage("{\"accessToken\":null,\"refreshToken\":\"" + b64("r1") + "\"}");
        assertNull(InternalPrefs.getRefreshToken());
        // Runs pending work to show that no history clear or account load follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(webView).wasClearHistoryCalled());
        assertEquals(0, api.requests("/api/v1/user/loadAccount"));
    }

    @Test
    public void galleryPhotosReachThePage() {
        start();
        AlertDialog dialog = openChooser();
        assertEquals(web.getString(R.string.photo_upload_gallery), shadowOf(dialog).getItems()[0].toString());
        assertEquals(web.getString(R.string.photo_upload_camera), shadowOf(dialog).getItems()[1].toString());

        ShadowActivity.IntentForResult pick = pickFromGallery();
        // The gallery request uses the system photo picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        Uri first = Uri.parse("content://media/picker/0/1");
        Uri second = Uri.parse("content://media/picker/0/2");
        // Several photos come back as clip data and reach the page in one callback, in order.
        ClipData clip = ClipData.newRawUri("photos", first);
        clip.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertEquals(1, uploads.size());
        assertArrayEquals(new Uri[]{first, second}, uploads.get(0));
    }

    @Test
    public void cancelledChoiceHandsThePageNull() {
        start();
        // Cancelling the choice hands `null` back.
        openChooser().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled gallery result also hands `null` back, giving two entries.
        shadowOf(web).receiveResult(pickFromGallery().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, uploads.size());
        assertNull(uploads.get(0));
        assertNull(uploads.get(1));
    }

    @Test
    public void chooserThatCannotStartHandsThePageNull() {
        start();
        // Starts now fail when no activity resolves the intent.
        shadowOf(app).checkActivities(true);
        // The camera choice inserts a media row for the photo; because no camera can start, the
        // row is deleted again.
        shadowOf(openChooser()).clickOnItem(1);
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(1, shadowOf(app.getContentResolver()).getDeletedUris().size());
        // A gallery that cannot start hands `null` back as well.
        shadowOf(openChooser()).clickOnItem(0);
        assertEquals(2, uploads.size());
        assertNull(uploads.get(0));
        assertNull(uploads.get(1));
    }

    @Test
    public void returningReloadsUnlessFromChooserOrReloadSwitchedOff() {
        start();
        // A full return through restart reloads the page once.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // A return from the chooser does not reload, so the pending upload is not lost.
        pickFromGallery();
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        controller.pause().stop();
        // Switching the reload preference off before the return also prevents a reload.
        InternalPrefs.setReloadPage(false);
        controller.restart().start().resume();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void photoResultWithoutImagesGivesNull() {
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A single data URI becomes a one-element array; no data, or no intent, gives `null`.
        assertArrayEquals(new Uri[]{photo}, WebActivityUtils.prepareImageUris(new Intent().setData(photo)));
        assertNull(WebActivityUtils.prepareImageUris(new Intent()));
        assertNull(WebActivityUtils.prepareImageUris(null));
    }

    private boolean subscriptionWarningShown() {
        // Looks through every dialog shown so far for an alert titled with the subscription
        // warning.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && web.getString(R.string.subscription_issue).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())));
    }

    @Test
    public void subscriptionOnHoldWarnsPremiumUser() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        start();
        await(this::subscriptionWarningShown);
    }

    @Test
    public void activeSubscriptionGetsNoWarning() throws Exception {
        loginAs("bernd@dalvodex.example", "bernd-secret");
        start();
        // After the status request the test idles so a late warning would have time to show before
        // the check.
        await(() -> api.requests("/api/v1/inapp/androidSubscriptionStatus") == 1);
        idleFor(500);
        assertFalse(subscriptionWarningShown());
    }

    @Test
    public void notificationClickIsReported() throws Exception {
        loginAs("clara@dalvodex.example", "clara-secret");
        // Opening from a notification reports `NOTIFICATION_CLICKED` with the category as source.
        start(Intents.getNotificationIntent(app, LANDING + "/mobileindex.html#/contacts/matches",
                Notification.Category.MATCH));
        await(() -> api.lastBody("/api/v1/events/owner") != null);
        JsonObject event = api.lastBody("/api/v1/events/owner");
        assertEquals("NOTIFICATION_CLICKED", event.get("type").getAsString());
        assertEquals("MATCH", event.getAsJsonObject("parameters").get("source").getAsString());
        assertEquals(1, api.events().get("u1003").size());

        String visitors = LANDING + "/mobileindex.html#/contacts/visitors";
        // A new intent for the running activity loads its URL in place, starts nothing, and
        // reports a second click.
        controller.newIntent(Intents.getNotificationIntent(app, visitors, Notification.Category.VISIT));
        assertEquals(visitors, loaded());
        assertNull(shadowOf(web).getNextStartedActivity());
        await(() -> api.events().get("u1003").size() == 2);
    }
}
