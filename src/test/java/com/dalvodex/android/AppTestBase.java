package com.dalvodex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dalvodex.android.config.BuildPreferences;
import com.dalvodex.android.di.ApiModule;
import com.dalvodex.android.model.AuthStatus;
import com.dalvodex.stub.api.ApiServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app as its host does: Robolectric creates App from the manifest; each test starts the
 * API stand-in and points the app at it the way AppConfig does (API host setting, then reset).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer api;
    protected App app;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer().start();
        app = App.get();
        app.getSharedPreferences(BuildPreferences.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(BuildPreferences.API_URL, api.url()).commit();
        app.reset(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work run for a while, for checks that something did not happen. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Signs in at the API as the site does and returns its answer (tokens included). */
    protected AuthStatus apiLogin(String email, String password) throws Exception {
        String body = "{\"namespace\":\"KSINGLES\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(api.url() + "/api/v2/auth/loginCustomer")
                .header("Authorization", Credentials.basic(ApiModule.DEFAULT_CONFIG.getAppUsername(),
                        ApiModule.DEFAULT_CONFIG.getAppPassword()))
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), AuthStatus.class);
        }
    }

    /** Stores the user's tokens and own account, as after a web login. */
    protected void loginAs(String email, String password) throws Exception {
        app.authService.updateAuthentication(apiLogin(email, password));
        app.userService.account();
    }

    /** Handles every service start the app asked for, the way the system runs an IntentService. */
    protected void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            IntentService service = (IntentService) Robolectric.buildService(
                    type.asSubclass(IntentService.class), intent).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        }
    }
}
