/*
 * Declares one USER-authorized Retrofit POST that sends a Device to the createOrUpdate endpoint
 * and parses the reply as a BooleanResponse.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.model.BooleanResponse;
import com.dalvodex.android.model.Device;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceResource {

	@Authorization(AuthorizationType.USER)
	@POST("/api/v2/device/createOrUpdate")
	Call<BooleanResponse> updateDevice(@Body Device device);
}
