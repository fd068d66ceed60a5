/*
 * Retrofit declarations of the authentication calls, each a POST marked for BASIC authorization:
 * customer login, customer refresh, anonymous login and auto-login. Each method returns a Call
 * that does nothing until it is executed or enqueued. login and autoLogin send the same
 * AuthRequest body but parse the reply as different types, AuthStatus and AutoLogin. The leading
 * slash makes Retrofit resolve each path from the host root.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.model.AuthRequest;
import com.dalvodex.android.model.AuthStatus;
import com.dalvodex.android.model.AutoLogin;
import com.dalvodex.android.model.RefreshAuthRequest;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthResource {

	@Authorization(AuthorizationType.BASIC)
	@POST("/api/v2/auth/loginCustomer")
	Call<AuthStatus> login(@Body AuthRequest request);

	@Authorization(AuthorizationType.BASIC)
	@POST("/api/v2/auth/refreshCustomer")
	Call<AuthStatus> refreshCustomer(@Body RefreshAuthRequest request);

	@Authorization(AuthorizationType.BASIC)
	@POST("/api/v2/auth/loginAnonymous")
	Call<AuthStatus> anonymousLogin();

	@Authorization(AuthorizationType.BASIC)
	@POST("/api/v2/auth/autoLogin")
	Call<AutoLogin> autoLogin(@Body AuthRequest request);

}
