/*
 * Wraps synchronous Retrofit calls for email login, anonymous login and token refresh, and stores
 * the returned tokens in InternalPrefs. Each call uses execute(), which blocks the calling thread.
 * refreshCustomer sends the stored refresh token and, on an OK reply, passes the status to
 * updateAuthentication, which overwrites the access and refresh tokens and their expiry values. An
 * IOException, an empty body or a non-OK message is logged or ignored and reported as false or
 * null rather than thrown.
 */
package com.dalvodex.android.services;

import com.dalvodex.android.model.AuthRequest;
import com.dalvodex.android.model.AuthStatus;
import com.dalvodex.android.model.AutoLogin;
import com.dalvodex.android.model.Brand;
import com.dalvodex.android.model.RefreshAuthRequest;
import com.dalvodex.android.resources.AuthResource;
import com.dalvodex.android.utils.InternalPrefs;
import com.norberen.android.logging.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AuthService {

  private static final String TAG = "AuthService";

  private final AuthResource authResource;

  public AuthService(final AuthResource authResource) {
    this.authResource = authResource;
  }

  public boolean login(final String email, final String password, final Brand brand) {

    final AuthRequest authRequest = new AuthRequest();
    authRequest.setNamespace(brand);
    authRequest.setEmail(email);
    authRequest.setPassword(password);

    try {
      final Call<AutoLogin> call = authResource.autoLogin(authRequest);
      final Response<AutoLogin> response = call.execute();
      final AutoLogin autoLoginResponse = response.body();
      // Only an OK message counts as success; Retrofit gives a null body for non-2xx responses, so
      // those also fall through to false.
      if (autoLoginResponse != null && autoLoginResponse.getMessage() == AutoLogin.Message.OK) {
        InternalPrefs.setLoginToken(autoLoginResponse.getAutoLoginToken());
        return true;
      }
    } catch (IOException e) {
      Logger.e(TAG, "", e);
    }
    return false;
  }

  public boolean anonymLogin() {

    try {
      final Call<AuthStatus> call = authResource.anonymousLogin();
      final Response<AuthStatus> response = call.execute();
      final AuthStatus authStatus = response.body();
      if (authStatus != null && authStatus.getMessage() == com.dalvodex.android.model.AuthStatus.Message.OK) {
        // The anonymous token is kept apart from the access token; I18nService clears it again
        // after its single request.
        InternalPrefs.setAnonymToken(authStatus.getAuthResponse().getAccessToken());
        return true;
      }
    } catch (IOException e) {
      Logger.e(TAG, "", e);
    }
    return false;
  }

  public AuthStatus refreshCustomer() {

    AuthStatus refreshedAuthStatus = null;

    final RefreshAuthRequest refreshAuthRequest = new RefreshAuthRequest();
    refreshAuthRequest.setRefreshToken(InternalPrefs.getRefreshToken());

    try {
      final Response<AuthStatus> response = authResource.refreshCustomer(refreshAuthRequest).execute();
      refreshedAuthStatus = response.body();
      if ((refreshedAuthStatus != null) && (refreshedAuthStatus.getMessage() == com.dalvodex.android.model.AuthStatus.Message.OK)) {
        updateAuthentication(refreshedAuthStatus);
        return refreshedAuthStatus;
      }
    } catch (IOException e) {
      Logger.e(TAG, "", e);
    }
    return null;
  }

  /**
   * The OK check means a failed status never wipes stored tokens, and all four values are written
   * together so each token matches its expiry.
   */
  public void updateAuthentication(final AuthStatus authStatus) {
    if (authStatus != null && authStatus.getMessage() == com.dalvodex.android.model.AuthStatus.Message.OK) {
      InternalPrefs.setAccessToken(authStatus.getAuthResponse().getAccessToken());
      InternalPrefs.setAccessTokenExpiresIn(authStatus.getAuthResponse().getAccessTokenExpiresIn());
      InternalPrefs.setRefreshToken(authStatus.getAuthResponse().getRefreshToken());
      InternalPrefs.setRefreshTokenExpiresIn(authStatus.getAuthResponse().getRefreshTokenExpiresIn());
    }
  }

  /**
   * Static accessors read prefs directly, so callers need no service instance.
   */
  public static String getAccessToken() {
    return InternalPrefs.getAccessToken();
  }

  public static String getAnonymToken() {
    return InternalPrefs.getAnonymToken();
  }

}
