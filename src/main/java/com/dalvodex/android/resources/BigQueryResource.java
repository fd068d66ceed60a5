/*
 * Declares one USER-authorized POST that uploads a BigqueryEvent; the Void response type means
 * only the HTTP outcome is read, not a body.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.bigquery.BigqueryEvent;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BigQueryResource {

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/events/owner")
	Call<Void> trackBigQuery(@Body BigqueryEvent bigqueryEvent);
}
