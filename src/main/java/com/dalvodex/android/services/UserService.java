/*
 * Keeps the signed-in user's profile in two places. The full OwnAccount row sits in the local
 * database through DBFlow. The user id, premium flag, nickname and photo URL sit in default
 * preferences, which the static getters read without a network call. account() fetches from the
 * API, saves the row and refreshes those preferences, and getOwnAccount reads the stored row by
 * the saved id, falling back to account() when the row is missing or an update is forced. Login
 * state depends only on a non-blank stored id. The remaining calls fetch a partner profile and
 * drive the rating overlay, logging errors and returning null, false or nothing.
 */
package com.dalvodex.android.services;

import com.dalvodex.android.model.RatingOverlayResponse;
import com.dalvodex.android.model.RatingOverlaySubmission;
import com.dalvodex.android.model.profile.OwnAccount;
import com.dalvodex.android.model.profile.OwnAccount_Table;
import com.dalvodex.android.model.profile.PartnerAccount;
import com.dalvodex.android.model.profile.PartnerAccountParams;
import com.dalvodex.android.model.profile.UserStatus;
import com.dalvodex.android.resources.UserResource;
import com.dalvodex.android.utils.PreferencesHelper;
import com.norberen.android.logging.Logger;
import com.norberen.android.util.TextUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;

/**
 * All functionality handling user information should be in here, this include: nickname, status,
 * and e.g. profile pic URL.
 */
public class UserService {

  private static final String TAG = "UserService";

  /**
   * These keys are shared by the writes in account() and clearUserData and by the static getters;
   * renaming one orphans the stored values.
   */
  private static final String PREF_PREMIUM = "premium";
  private static final String PREF_NICKNAME = "nickname";
  private static final String PREF_PROFILE_PIC = "profilePic";
  private static final String PREF_USER_ID = "userId";

  private final UserResource userResource;

  public UserService(final UserResource userResource) {
    this.userResource = userResource;
  }

  public static PreferencesHelper getPreferences() {
    return PreferencesHelper.getDefaultPreferences();
  }

  public static boolean isPremium() {
    return getPreferences().getBoolean(PREF_PREMIUM, false);
  }

  public static boolean isNonPremium() {
    return !isPremium();
  }

  public void reset() {
    getPreferences().clear();
  }

  public static String getNickname() {
    // "Nickname" is shown until an account has been fetched; the photo URL and user id default to
    // an empty string.
    return getPreferences().getString(PREF_NICKNAME, "Nickname");
  }

  public static String getProfileImage() {
    return getPreferences().getString(PREF_PROFILE_PIC, "");
  }

  public static String getUserId() {
    return getPreferences().getString(PREF_USER_ID, "");
  }

  public static boolean isLoggedIn() {
    // The empty default id counts as logged out.
    return !TextUtils.isBlank(getUserId());
  }


  // --------------------------------------------------------------------------------------------
  // Rest API
  // --------------------------------------------------------------------------------------------

  public OwnAccount getOwnAccount() {
    return getOwnAccount(false);
  }

  public OwnAccount getStoredAccount() {
    // Looks up the row by the id saved in preferences; querySingle returns null when there is no
    // matching row.
    return SQLite.select()
      .from(OwnAccount.class)
      .where(OwnAccount_Table.id.is(getUserId()))
      .querySingle();
  }

  public OwnAccount getOwnAccount(final boolean forceUpdate) {

    OwnAccount ownAccount = null;

    // check if we dont need to force the results
    if (!forceUpdate) {
      ownAccount = SQLite.select()
        .from(OwnAccount.class)
        .where(OwnAccount_Table.id.is(getUserId()))
        .querySingle();
    }

    // fetch from api if the result is not available (no database / null result)
    if (ownAccount == null) {
      // This runs when an update is forced or no cached row exists; a failed fetch still returns
      // null.
      ownAccount = account();
    }

    return ownAccount;
  }

  public OwnAccount account() {

    OwnAccount ownAccount = null;

    try {
      ownAccount = userResource.account().execute().body();
      if (ownAccount != null) {
        // The row is saved before the id is written, so a later getStoredAccount finds it by that
        // id.
        ownAccount.save();

        // save the userId and update the preferences
        getPreferences().putString(PREF_USER_ID, ownAccount.getId());
        // The premium flag is true only for PREMIUM status and is recomputed on every fetch.
        getPreferences().putBoolean(PREF_PREMIUM, ownAccount.getStatus() == UserStatus.PREMIUM);
        getPreferences().putString(PREF_NICKNAME, ownAccount.getContactNameOrId());
        getPreferences().putString(PREF_PROFILE_PIC, ownAccount.getProfilePhotoUrl());
      }
    } catch (Exception e) {
      Logger.e(TAG, "", e);
    }
    return ownAccount;
  }

  public PartnerAccount getPartnerAccount(final String partnerId) {

    PartnerAccount result = null;
    try {
      final PartnerAccountParams params = new PartnerAccountParams();
      params.setPartnerId(partnerId);
      params.setFullProfile(true);
      // A full profile is requested; an IOException or a non-2xx response yields null.
      result = userResource.partner(params).execute().body();

    } catch (IOException e) {
      Logger.e(TAG, "", e);
    }

    return result;
  }

  public boolean showRatingOverlay() {
    try {
      // Catching Exception makes a null body, which fails on isSuccess, also end as false.
      return userResource.showRatingOverlay()
        .execute()
        .body()
        .isSuccess();
    } catch (final Exception e) {
      Logger.e(TAG, "Failed getting showRatingOverlay", e);
    }

    return false;
  }

  public void submitOverlayRating(final int stars) {
    try {
      // The response is ignored, so a rejected submission goes unnoticed.
      userResource.ratingOverlaySubmitted(new RatingOverlaySubmission(stars))
        .execute();

    } catch (final Exception e) {
      Logger.e(TAG, "Failed submit rating overlay", e);
    }
  }


  public static void clearUserData() {
    // Resets the four summary fields, so isPremium becomes false; the database row is left in
    // place.
    getPreferences().putString(PREF_USER_ID, null);
    getPreferences().putBoolean(PREF_PREMIUM, false);
    getPreferences().putString(PREF_NICKNAME, null);
    getPreferences().putString(PREF_PROFILE_PIC, null);
  }

}
