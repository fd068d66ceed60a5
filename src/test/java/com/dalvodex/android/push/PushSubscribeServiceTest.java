/*
 * Covers registering the device's Firebase token with the device endpoint, and the gcmRegistered
 * flag that records the outcome. Intents.startSubscribeService queues PushSubscribeService, and it
 * runs when the started services are run. A token refresh clears the flag, and it starts the
 * subscribe service again only for a logged-in user.
 */
package com.dalvodex.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.Intents;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushSubscribeServiceTest extends AppTestBase {

    private static final String DEVICES = "/api/v2/device/createOrUpdate";

    @Before
    public void setUp() throws Exception {
        runStartedServices();
    }

    @Test
    public void subscribeSendsTheInstallTokenAndStoresTheFlag() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        Intents.startSubscribeService(app);
        runStartedServices();

        // Devices are stored by user id and then by device id; pushId must equal the current
        // Firebase token, and the global topic must be subscribed.
        JsonObject device = api.devices().get("u1001").get("device-1");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("pushId").getAsString());
        assertTrue(registered());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
    }

    @Test
    public void aRejectedRegistrationStoresFalse() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        // The flag starts true so that the test shows a failed registration resets it, and the
        // empty ANDROID_ID is what gets the registration rejected.
        InternalPrefs.setGcmRegistered(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        Intents.startSubscribeService(app);
        runStartedServices();

        assertEquals(1, api.requests(DEVICES));
        assertNull(api.devices().get("u1001"));
        assertFalse(registered());
    }

    @Test
    public void tokenRefreshClearsTheFlagAndRegistersAgainOnlyWhenLoggedIn() throws Exception {
        FcmTokenChangeListener listener = Robolectric.buildService(FcmTokenChangeListener.class).create().get();
        InternalPrefs.setGcmRegistered(true);
        // While logged out, the refresh only clears the flag and starts no service.
        listener.onTokenRefresh();
        assertFalse(registered());
        assertNull(shadowOf(app).peekNextStartedService());

        loginAs("anna@dalvodex.example", "anna-secret");
        InternalPrefs.setGcmRegistered(true);
        listener.onTokenRefresh();
        assertFalse(registered());
        assertEquals(PushSubscribeService.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
        runStartedServices();
        assertEquals(1, api.requests(DEVICES));
        assertTrue(registered());
    }

    /**
     * Reads the flag directly from the internalPrefs file, not through InternalPrefs.
     */
    private boolean registered() {
        return app.getSharedPreferences("internalPrefs", Context.MODE_PRIVATE).getBoolean("gcmRegistered", false);
    }
}
