/*
 * Robolectric tests of the start screen: a plain launch with no stored landing page asks the stub
 * API's locale list, stores the AT branch and its country and language, and then opens the web
 * view. A launch with a stored landing page skips the API entirely. A failed or incomplete answer
 * leaves the error view up, and retry asks again. Every test shares the stub `api` server and the
 * `InternalPrefs` store from the base class. The deep-link tests check which incoming links reach
 * the web view as a `HOSTNAME` extra, and the last test pins the host matching of the allow and
 * deny lists.
 */
package com.dalvodex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.CountrySelectDialog;
import com.dalvodex.android.R;
import com.dalvodex.android.model.LocaleInfo;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;
import com.dalvodex.android.web.WebActivityUtils;
import com.dalvodex.stub.api.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The French-Swiss device locale is why the locale request carries `fr` as its context language,
 * while the chosen branch's `de` then replaces it in the activity configuration.
 */
@Config(qualifiers = "fr-rCH")
public class StartActivityTest extends AppTestBase {

    /**
     * Path of the stub's locale endpoint; tests count requests to it and read the last JSON body
     * sent there.
     */
    private static final String LOCALES = "/api/v2/i18n/locales";
    /**
     * Landing page expected for the AT branch; tests that must skip the API store it beforehand.
     */
    private static final String AT = "https://at.dalvodex.example";

    /**
     * `setup()` runs create, start and resume, so any start made synchronously during launch is
     * already queued when this returns.
     */
    private StartActivity start(Intent intent) {
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /**
     * The locale answer arrives asynchronously, so this polls until an intent is queued and then
     * pops it.
     */
    private Intent awaitStarted(StartActivity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent StartActivity opens for a link, with a landing page stored so a fall-through opens at once. */
    private Intent deepLink(String link) {
        // Without a stored landing page, links that fall through would first wait for the locale
        // request.
        InternalPrefs.setLandingPage(AT);
        StartActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Read without waiting, because with a stored landing page the web view is started during
        // setup.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Accepted and rejected links both end in the web view; callers tell them apart only by
        // the `HOSTNAME` extra.
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstStartStoresTheAtBranchAndOpensTheWebView() {
        StartActivity activity = start(null);
        Intent next = awaitStarted(activity);

        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Raw keys are checked as well, so the stored names stay readable by other code using this
        // preference file.
        SharedPreferences prefs = app.getSharedPreferences("internalPrefs", Context.MODE_PRIVATE);
        assertEquals(AT, InternalPrefs.getLandingPage());
        assertEquals(AT, prefs.getString("branchLandingPage", null));
        assertEquals("AT", prefs.getString("countryCode", null));
        assertEquals("de", prefs.getString("languageCode", null));
        assertEquals("KSINGLES", api.lastBody(LOCALES).get("namespace").getAsString());
        assertEquals("fr", api.lastBody(LOCALES).get("contextLanguage").getAsString());
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNull("the anonymous token is dropped after use", InternalPrefs.getAnonymToken());
    }

    @Test
    public void emptyAnswerShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        int port = Integer.parseInt(api.url().substring(api.url().lastIndexOf(':') + 1));
        // With the server stopped, the locale request gets no usable answer.
        api.stop();
        StartActivity activity = start(null);
        ViewSwitcher switcher = activity.findViewById(R.id.error_switcher);
        // Child 1 of the switcher is the error view.
        await(() -> switcher.getDisplayedChild() == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing is stored after a failure, so the next launch asks again.
        assertNull(InternalPrefs.getLandingPage());

        api = new ApiServer().start(port);
        activity.findViewById(R.id.retry).performClick();

        assertEquals(WebActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // The new server only counts its own traffic, so 1 means the retry sent exactly one locale
        // request.
        assertEquals(1, api.requests(LOCALES));
        assertEquals(AT, InternalPrefs.getLandingPage());
    }

    @Test
    public void answerWithoutTheAtBranchShowsTheErrorView() throws Exception {
        // Reflection edits the stub's private canned data before the activity asks, dropping the
        // first `KSINGLES` entry, which the test name treats as the AT branch.
        Field data = ApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(api)).getAsJsonObject("locales").getAsJsonArray("KSINGLES").remove(0);
        StartActivity activity = start(null);
        ViewSwitcher switcher = activity.findViewById(R.id.error_switcher);
        await(() -> switcher.getDisplayedChild() == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(InternalPrefs.getLandingPage());
    }

    @Test
    public void progressStaysUntilTheLastTaskHidesIt() {
        InternalPrefs.setLandingPage(AT);
        StartActivity activity = start(null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The progress overlay is the last child added to the content view.
        View progress = content.getChildAt(content.getChildCount() - 1);
        // Two overlapping tasks each ask for the progress indicator.
        activity.showProgress();
        activity.showProgress();
        // Runs posted main-thread work so both shows have taken effect before any hide.
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding is counted: after one hide one task is still open and the indicator stays
        // visible; only the second hide brings the count to zero and gone.
        activity.hideProgress();
        assertEquals(View.VISIBLE, progress.getVisibility());
        activity.hideProgress();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void countryDialogStillWorksAfterRecreation() {
        InternalPrefs.setLandingPage(AT);
        // The controller is kept so the same activity can be recreated.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        LocaleInfo austria = new LocaleInfo();
        austria.setCountry("AT");
        austria.setCountryName("Österreich");
        austria.setLanguage("de");
        // The dialog gets a mutable copy of the single locale and is registered under the tag
        // looked up after recreation.
        CountrySelectDialog.getInstance(controller.get(), new ArrayList<>(List.of(austria)))
                .show(controller.get().getFragmentManager(), "CountrySelectDialog");
        // Recreation destroys the activity; the fragment manager restores the dialog, and the test
        // checks that its pick reaches the new activity rather than the destroyed one.
        controller.recreate();

        StartActivity activity = controller.get();
        CountrySelectDialog dialog = (CountrySelectDialog) activity.getFragmentManager().findFragmentByTag("CountrySelectDialog");
        ListView list = dialog.getDialog().findViewById(R.id.domain_select_list);
        // Position 0 is the only entry, Austria.
        list.performItemClick(null, 0, 0);
        assertEquals("Österreich", ((TextView) activity.findViewById(R.id.dropdown_select_country)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void storedLandingPageOpensTheWebViewWithoutAskingTheApi() {
        InternalPrefs.setLandingPage(AT);
        Intent next = shadowOf(start(null)).getNextStartedActivity();

        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Neither the locale list nor the anonymous login is requested.
        assertEquals(0, api.requests(LOCALES));
        assertEquals(0, api.requests("/api/v2/auth/loginAnonymous"));
    }

    @Test
    public void startContinuesWhicheverAnswerTheNotificationPermissionGets() {
        // With the permission denied up front, the activity has to ask for it on start.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        InternalPrefs.setLandingPage(AT);
        StartActivity activity = start(null);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request appears as the one queued activity start; the web view is not started until
        // the answer comes.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Answering with a denial still lets the start continue to the web view.
        activity.onRequestPermissionsResult(103, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allowedDeepLinkOpensTheWebViewWithIt() throws Exception {
        // An https link on the allowed host is passed through unchanged.
        assertEquals("https://at.dalvodex.example/profile/p2001",
                deepLink("https://at.dalvodex.example/profile/p2001").getStringExtra("HOSTNAME"));

        // After login, custom-scheme links are rewritten to https, keeping the path and the query
        // verbatim, nested URL included.
        loginAs("anna@dalvodex.example", "anna-secret");
        assertEquals("https://at.dalvodex.example/messages",
                deepLink("dalvodex://at.dalvodex.example/messages").getStringExtra("HOSTNAME"));
        assertEquals("https://at.dalvodex.example/go?to=https://at.dalvodex.example/x",
                deepLink("dalvodex://at.dalvodex.example/go?to=https://at.dalvodex.example/x").getStringExtra("HOSTNAME"));
        // Without `//` the custom-scheme link has no host, so it falls through.
        assertFalse(deepLink("dalvodex:at.dalvodex.example/messages").hasExtra("HOSTNAME"));
    }

    @Test
    public void otherLinksFallThroughToTheNormalStart() {
        // The shop subdomain is on the deny list, and the second link has the allowed host only in
        // its path.
        assertFalse(deepLink("https://shop.dalvodex.example/offer").hasExtra("HOSTNAME"));
        assertFalse(deepLink("https://evil.example/at.dalvodex.example").hasExtra("HOSTNAME"));
        assertFalse("app links need a login", deepLink("dalvodex://at.dalvodex.example/messages").hasExtra("HOSTNAME"));
    }

    @Test
    public void listsMatchTheWholeHost() {
        // Matching is on the whole host or a subdomain at a dot boundary: appended suffixes, glued
        // prefixes and host-less URIs such as `mailto` all fail.
        assertTrue(WebActivityUtils.isWhiteListed(Uri.parse("https://dalvodex.example/")));
        assertTrue(WebActivityUtils.isWhiteListed(Uri.parse("https://m.at.dalvodex.example/")));
        assertFalse(WebActivityUtils.isWhiteListed(Uri.parse("https://dalvodex.example.evil.example/")));
        assertFalse(WebActivityUtils.isWhiteListed(Uri.parse("https://evildalvodex.example/")));
        assertFalse(WebActivityUtils.isWhiteListed(Uri.parse("mailto:a@dalvodex.example")));

        // The deny list uses the same boundary rule, so a longer label or an appended suffix does
        // not match.
        assertTrue(WebActivityUtils.isBlacklisted(Uri.parse("https://shop.dalvodex.example/x")));
        assertFalse(WebActivityUtils.isBlacklisted(Uri.parse("https://myshop.dalvodex.example/x")));
        assertFalse(WebActivityUtils.isBlacklisted(Uri.parse("https://shop.dalvodex.example.evil.example/")));
    }
}
