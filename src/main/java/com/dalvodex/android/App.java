/*
 * Boots the application: onCreate stores the singleton, initializes DBFlow, builds the Dagger
 * component that injects the five service fields, then starts the referrer and analytics
 * listeners. Login work runs on one background executor and hands results back to the main thread.
 * onLogout clears tokens in InternalPrefs, user data and notifications; reset does the same, then
 * wipes tables and cookies and rebuilds the component. Static get and getContext expose the
 * instance to code without a Context.
 */
package com.dalvodex.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.dalvodex.android.config.BuildPreferences;
import com.dalvodex.android.db.InterdateDatabase;
import com.dalvodex.android.di.ApiModule;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.di.DaggerApplicationComponent;
import com.dalvodex.android.model.ConsentOverlay;
import com.dalvodex.android.model.profile.OwnAccount;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.reporting.AnalyticsListener;
import com.dalvodex.android.reporting.InstallReferrerListener;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.I18nService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.norberen.android.logging.Logger;
import com.norberen.android.util.CookieHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.net.URLDecoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Application entry: opens the database, builds the Dagger component and holds the login state.
 */
public class App extends Application {

    /**
     * Log tag passed to Logger for failures in processCookieOverlay.
     */
    private static final String TAG = "App";

    /**
     * Cookie written by the site's consent overlay; its value is the ConsentOverlay JSON,
     * URL-encoded.
     */
    public static final String CONSENT_COOKIE = "consentOverlay";

    /**
     * Set in onCreate and never cleared; get, getContext and anything that reads them, such as
     * InternalPrefs, see null before that.
     */
    private static App instance;

    /**
     * One worker thread, so updateAuthentication tasks run one at a time in the order submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Replaced by each buildComponent call; callers that kept an older component keep its
     * instances.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Filled by applicationComponent.inject; null until buildComponent has run, and set again when
     * reset rebuilds the component.
     */
    @Inject public AuthService authService;
    @Inject UserService userService;
    @Inject BigQueryService bigQueryService;
    @Inject I18nService i18nService;
    @Inject NotificationService notificationService;

    /**
     * Called on the main thread after a successful background login in updateAuthentication.
     */
    public interface OnLoginListener {
        void onLogin();
    }

    public static App get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and FlowManager.init so that anything they trigger can
        // already reach App.getContext.
        instance = this;
        super.onCreate();
        // Initializes DBFlow with this context before any table is used, such as the deletes in
        // reset.
        FlowManager.init(this);
        buildComponent();
        new InstallReferrerListener(this);
        new AnalyticsListener(this);
    }

    /**
     * The component is stored before injecting, since NotificationService reads it in its
     * constructor.
     */
    private void buildComponent() {
        final ApiModule.Configuration defaults = ApiModule.DEFAULT_CONFIG;
        // Every setting is copied from DEFAULT_CONFIG except the base URL, which comes from
        // BuildPreferences for this context.
        final ApiModule.Configuration configuration = ApiModule.Configuration.builder()
                .baseApiUrl(BuildPreferences.getApiHost(this))
                .connectTimeout(defaults.getConnectTimeout())
                .readTimeout(defaults.getReadTimeout())
                .appUsername(defaults.getAppUsername())
                .appPassword(defaults.getAppPassword())
                .brand(defaults.getBrand())
                .verboseLogging(defaults.isVerboseLogging())
                .build();
        applicationComponent = DaggerApplicationComponent.builder()
                .apiModule(new ApiModule(configuration))
                .build();
        applicationComponent.inject(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Delegates to a static UserService check, so it does not depend on the injected userService.
     */
    public boolean isLoggedIn() {
        return UserService.isLoggedIn();
    }

    /**
     * Once the page's tokens are stored and nobody is logged in, loads the own account in the
     * background, then starts push registration, refreshes notifications and tells the listener.
     */
    public void updateAuthentication(String url, String cookies, final OnLoginListener listener) {
        executor.execute(() -> {
            // Skips the work when no access token is stored yet (null or empty) or a user is
            // already logged in; the listener is then never called.
            if (Strings.isNullOrEmpty(InternalPrefs.getAccessToken()) || isLoggedIn()) {
                return;
            }
            // account() runs on the executor thread; a null result also ends the task without
            // calling the listener.
            if (userService.account() != null) {
                // Subscription start, notification refresh and the listener callback run on the
                // main looper in this order.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Intents.startSubscribeService(this);
                    notificationService.refreshNotifications(this);
                    listener.onLogin();
                });
            }
        });
    }

    /**
     * Opts Google Analytics out unless the consent cookie enables its tracking category; without
     * the cookie nothing changes.
     */
    public void processCookieOverlay(CookieManager cookieManager, String url) {
        // getCookie returns all cookies for the URL as one header-style string, or null when there
        // are none.
        final String cookies = cookieManager.getCookie(url);
        if (!CookieHelper.hasCookie(cookies, CONSENT_COOKIE)) {
            return;
        }
        try {
            final String json = URLDecoder.decode(CookieHelper.getCookie(cookies, CONSENT_COOKIE), "UTF-8");
            final ConsentOverlay overlay = new Gson().fromJson(json, ConsentOverlay.class);
            // Example: categories [{id X, enabled true}] with googleAnalyticsCategory X gives
            // enabled true and opt-out false; a null list, a disabled match or no match opts out.
            final boolean enabled = overlay.getTrackingCategories() != null
                    && overlay.getTrackingCategories().stream().anyMatch(category -> category.isEnabled()
                            && category.getId() != null
                            && category.getId().equals(overlay.getGoogleAnalyticsCategory()));
            GoogleAnalytics.getInstance(this).setAppOptOut(!enabled);
        } catch (Exception e) {
            Logger.e(TAG, "Failed reading the consent cookie", e);
        }
    }

    /**
     * Forgets tokens, user data and notifications; with clearLandingPage the next start picks a
     * branch again.
     */
    public void onLogout(boolean clearLandingPage) {
        InternalPrefs.setAccessToken(null);
        InternalPrefs.setAccessTokenExpiresIn(0);
        InternalPrefs.setRefreshToken(null);
        InternalPrefs.setRefreshTokenExpiresIn(0);
        InternalPrefs.setAnonymToken(null);
        InternalPrefs.setLoginToken(null);
        UserService.clearUserData();
        NotificationService.removeNotifications(this);
        if (clearLandingPage) {
            InternalPrefs.setLandingPage(null);
            InternalPrefs.setBranchLandingPage(null);
        }
    }

    /**
     * Logs out, wipes the stored settings, database rows and web cookies, and rebuilds the
     * component so the current API host takes effect.
     */
    public void reset(boolean clearLandingPage) {
        // onLogout runs first; InternalPrefs.clear then removes every remaining key in the
        // settings file.
        onLogout(clearLandingPage);
        InternalPrefs.clear();
        userService.reset();
        InterdateDatabase.deleteTable(OwnAccount.class);
        InterdateDatabase.deleteTable(Notification.class);
        CookieManager.getInstance().removeAllCookies(null);
        // Rebuilding re-injects the service fields of this App with the new component's instances.
        buildComponent();
    }

    /**
     * Only starts the country selection screen; it does not log out or clear data itself.
     */
    public void restart() {
        Intents.startCountrySelection(this);
    }
}
