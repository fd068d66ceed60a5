/*
 * Declares the in-app purchase calls, each a USER-authorized Retrofit POST. They fetch the
 * products for a ProductRequest, read the Android subscription status and verify a purchase from a
 * VerificationRequest. getSubscriptionStatus posts with no request body at all. Each reply is
 * parsed into its own response type: InAppProductResponse, SubscriptionStatusResponse or
 * PurchaseResult.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.model.PurchaseResult;
import com.dalvodex.android.model.payment.InAppProductResponse;
import com.dalvodex.android.model.payment.ProductRequest;
import com.dalvodex.android.model.payment.SubscriptionStatusResponse;
import com.dalvodex.android.model.payment.VerificationRequest;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PurchaseResource {

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/inapp/products")
	Call<InAppProductResponse> getRelevantProducts(@Body ProductRequest purchaseRequest);

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/inapp/androidSubscriptionStatus")
	Call<SubscriptionStatusResponse> getSubscriptionStatus();

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/inapp/verify")
	Call<PurchaseResult> verify(@Body VerificationRequest request);

}
