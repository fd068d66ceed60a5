/*
 * Wraps one SharedPreferences file with static getters and setters, one key per setting. Each
 * accessor reopens the file through App.getContext, so none can work before App.onCreate has set
 * the instance. String setters store null by removing the key, and getters return null for missing
 * keys.
 */
package com.dalvodex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvodex.android.App;

/**
 * The app's private settings file: tokens, landing pages, locale, referrer ids and flags.
 * Every write is committed at once, so a read right after sees it.
 */
public class InternalPrefs {

    /**
     * File name; changing it would leave the existing settings behind in the old file.
     */
    private static final String PREF_NAME = "internalPrefs";

    /**
     * Key names stored on disk; renaming one makes its stored value unreadable under the new key.
     */
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String ACCESS_TOKEN_EXPIRES_IN = "accessTokenExpiresIn";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String REFRESH_TOKEN_EXPIRES_IN = "refreshTokenExpiresIn";
    private static final String ANONYM_TOKEN = "anonymToken";
    private static final String LOGIN_TOKEN = "loginToken";
    private static final String LANDING_PAGE = "landingPage";
    private static final String BRANCH_LANDING_PAGE = "branchLandingPage";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String LANGUAGE_CODE = "languageCode";
    private static final String CID = "cid";
    private static final String AFFID = "affid";
    private static final String VISID = "visid";
    private static final String GCM_REGISTERED = "gcmRegistered";
    private static final String INSTALL_EVENT = "installEvent";
    private static final String RELOAD_PAGE = "reloadPage";

    private InternalPrefs() {
    }

    /**
     * Fetched on every call; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key yields null, which App treats as no access token via Strings.isNullOrEmpty.
     */
    private static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * putString with null removes the key; commit writes synchronously before returning.
     */
    private static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * Removes every key, including landing pages and referrer ids, not just tokens.
     */
    public static void clear() {
        getPreferences().edit().clear().commit();
    }

    public static String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public static void setAccessToken(String accessToken) {
        putString(ACCESS_TOKEN, accessToken);
    }

    /**
     * Stored as a long; onLogout writes 0 to reset it.
     */
    public static void setAccessTokenExpiresIn(long expiresIn) {
        getPreferences().edit().putLong(ACCESS_TOKEN_EXPIRES_IN, expiresIn).commit();
    }

    public static String getRefreshToken() {
        return getString(REFRESH_TOKEN);
    }

    public static void setRefreshToken(String refreshToken) {
        putString(REFRESH_TOKEN, refreshToken);
    }

    public static void setRefreshTokenExpiresIn(long expiresIn) {
        getPreferences().edit().putLong(REFRESH_TOKEN_EXPIRES_IN, expiresIn).commit();
    }

    public static String getAnonymToken() {
        return getString(ANONYM_TOKEN);
    }

    public static void setAnonymToken(String anonymToken) {
        putString(ANONYM_TOKEN, anonymToken);
    }

    public static String getLoginToken() {
        return getString(LOGIN_TOKEN);
    }

    public static void setLoginToken(String loginToken) {
        putString(LOGIN_TOKEN, loginToken);
    }

    /**
     * Null when none is stored, including after onLogout(true) or clear.
     */
    public static String getLandingPage() {
        return getString(LANDING_PAGE);
    }

    public static void setLandingPage(String landingPage) {
        putString(LANDING_PAGE, landingPage);
    }

    public static void setBranchLandingPage(String branchLandingPage) {
        putString(BRANCH_LANDING_PAGE, branchLandingPage);
    }

    public static void setCountryCode(String countryCode) {
        putString(COUNTRY_CODE, countryCode);
    }

    public static void setLanguageCode(String languageCode) {
        putString(LANGUAGE_CODE, languageCode);
    }

    /**
     * cid, affid and visid are plain strings with no validation; null when unset.
     */
    public static String getCid() {
        return getString(CID);
    }

    public static void setCid(String cid) {
        putString(CID, cid);
    }

    public static String getAffid() {
        return getString(AFFID);
    }

    public static void setAffid(String affid) {
        putString(AFFID, affid);
    }

    public static String getVisid() {
        return getString(VISID);
    }

    public static void setVisid(String visid) {
        putString(VISID, visid);
    }

    public static void setGcmRegistered(boolean registered) {
        getPreferences().edit().putBoolean(GCM_REGISTERED, registered).commit();
    }

    public static void setInstallEvent(String installEvent) {
        putString(INSTALL_EVENT, installEvent);
    }

    /**
     * True until a screen asks WebActivity not to reload on its next resume.
     */
    public static boolean shouldReloadPage() {
        // Defaults to true, so a fresh install or a cleared file reloads; setReloadPage(false)
        // turns it off until set back.
        return getPreferences().getBoolean(RELOAD_PAGE, true);
    }

    public static void setReloadPage(boolean reloadPage) {
        getPreferences().edit().putBoolean(RELOAD_PAGE, reloadPage).commit();
    }
}
