/*
 * Fetches the locales available for a brand. The request needs an anonymous session, so getLocales
 * first calls AuthService.anonymLogin and clears the anonymous token once the call returns or
 * fails. A failed login, an empty body or an IOException gives an empty list.
 */
package com.dalvodex.android.services;

import com.dalvodex.android.model.Brand;
import com.dalvodex.android.model.LocaleInfo;
import com.dalvodex.android.model.LocaleRequest;
import com.dalvodex.android.model.LocaleResponse;
import com.dalvodex.android.resources.I18nResource;
import com.dalvodex.android.utils.InternalPrefs;
import com.norberen.android.logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class I18nService {

  private static final String TAG = "I18nService";

  private final I18nResource i18nResource;
  private final AuthService authService;

  public I18nService(final I18nResource i18nResource, final AuthService authService) {
    this.i18nResource = i18nResource;
    this.authService = authService;
  }

  public List<LocaleInfo> getLocales(final Brand namespace, final String contextLanguage) {
    try {
      // Anonym Login
      if (!this.authService.anonymLogin()) {
        return new ArrayList<LocaleInfo>();
      } else {
        final LocaleRequest localeRequest = new LocaleRequest();
        // The enum constant's name is sent; a null namespace throws outside the IOException
        // handler.
        localeRequest.setNamespace(namespace.name());
        localeRequest.setContextLanguage(contextLanguage);

        final LocaleResponse localeResponse = i18nResource.getLocales(localeRequest).execute().body();
        // The token is cleared before the response is inspected, so it never outlives this one
        // request.
        InternalPrefs.setAnonymToken(null);

        if (localeResponse == null) {
          return new ArrayList<>();
        }
        return localeResponse.getLocales();
      }
    } catch (IOException e) {
      InternalPrefs.setAnonymToken(null);
      Logger.e(TAG, "", e);
    }
    return new ArrayList<>();
  }
}
