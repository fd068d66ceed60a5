/*
 * Declares the locale lookup, the only call in these resources marked ANONYMOUS, which posts a
 * LocaleRequest and parses a LocaleResponse.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.model.LocaleRequest;
import com.dalvodex.android.model.LocaleResponse;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface I18nResource {

	@Authorization(AuthorizationType.ANONYMOUS)
	@POST("/api/v2/i18n/locales")
	Call<LocaleResponse> getLocales(@Body LocaleRequest request);

}
