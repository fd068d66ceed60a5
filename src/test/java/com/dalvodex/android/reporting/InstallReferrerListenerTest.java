/*
 * Checks that the install referrer from the Play Store's referrer service is parsed for cid, affid
 * and visid, stored in InternalPrefs, and later added to the landing URL loaded by WebActivity.
 * installPlayStore registers the store package and service, and binds the service to a stub that
 * answers with the current value of referrer. connect sets that value, creates a listener and
 * idles the main looper so the binding and its callbacks finish. stored() reads the three ids back
 * in a fixed order for comparison.
 */
package com.dalvodex.android.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class InstallReferrerListenerTest extends AppTestBase {

    private static final String BIND_ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    /**
     * The answer the stub hands out; connect sets it before each new listener.
     */
    private String referrer;

    /** The Play Store app with its install referrer service, answering the current referrer. */
    @Before
    public void installPlayStore() {
        // The installed package, the service and the intent filter make the bind action resolve,
        // and the shadow returns the stub below when it is bound.
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 83000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setComponent(service), service, new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        // The answer is put under install_referrer, and a null value is passed
                        // through and tested.
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    @Test
    public void referrerIdsReachThePrefsAndTheLandingUrl() {
        // Keys other than the three ids, such as utm_source, are ignored.
        connect("utm_source=x&cid=c1&affid=a2&visid=v3");
        assertEquals(Arrays.asList("c1", "a2", "v3"), stored());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity moves on to WebActivity asynchronously, so the test waits for the started
        // intent and builds WebActivity from it.
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(R.id.activity_web_webview)).getLastLoadedUrl());
        assertEquals("at.dalvodex.example", loaded.getHost());
        assertEquals(Arrays.asList("c1", "a2", "v3"), Arrays.asList(loaded.getQueryParameter("cid"),
                loaded.getQueryParameter("affid"), loaded.getQueryParameter("visid")));
    }

    @Test
    public void referrerWithoutTheIdsStoresNothing() {
        // Null, empty, a referrer with no ids, and malformed pairs (a key with no value, an empty
        // value, a value containing "=") all leave the three ids null.
        for (String none : new String[]{null, "", "utm_source=google-play&utm_medium=organic", "cid&affid=&visid=v=3"}) {
            connect(none);
            assertEquals(String.valueOf(none), Arrays.asList(null, null, null), stored());
        }
    }

    @Test
    public void encodedReferrerIsDecodedAndEachIdStoredOnItsOwn() {
        // The encoded referrer is decoded before parsing, so the encoded "=" and "&" still split
        // it into pairs; visid is absent and stays null.
        connect("utm_source%3Dx%26cid%3Dc1%26affid%3Da2");
        assertEquals(Arrays.asList("c1", "a2", null), stored());

        // A later referrer with only visid adds it and keeps the cid and affid already stored.
        connect("visid=v3");
        assertEquals(Arrays.asList("c1", "a2", "v3"), stored());
    }

    private void connect(String answer) {
        referrer = answer;
        new InstallReferrerListener(app);
        // Idling lets the service connection and the referrer callback run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<String> stored() {
        return Arrays.asList(InternalPrefs.getCid(), InternalPrefs.getAffid(), InternalPrefs.getVisid());
    }
}
