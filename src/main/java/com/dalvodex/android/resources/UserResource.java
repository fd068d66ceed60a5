/*
 * Declares the USER-authorized account calls: loading the own account, loading a partner account
 * from PartnerAccountParams, asking whether to show the rating overlay, and reporting that it was
 * submitted. account and showRatingOverlay post no request body. ratingOverlaySubmitted returns
 * Void, so only its HTTP result is read.
 */
package com.dalvodex.android.resources;

import com.dalvodex.android.model.RatingOverlayResponse;
import com.dalvodex.android.model.RatingOverlaySubmission;
import com.dalvodex.android.model.profile.OwnAccount;
import com.dalvodex.android.model.profile.PartnerAccount;
import com.dalvodex.android.model.profile.PartnerAccountParams;
import com.dalvodex.android.services.core.Authorization;
import com.dalvodex.android.services.core.AuthorizationType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserResource {

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/user/loadAccount")
	Call<OwnAccount> account();

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/user/partner")
	Call<PartnerAccount> partner(@Body PartnerAccountParams params);

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/user/showRatingOverlay")
	Call<RatingOverlayResponse> showRatingOverlay();

	@Authorization(AuthorizationType.USER)
	@POST("/api/v1/user/ratingOverlaySubmitted")
	Call<Void> ratingOverlaySubmitted(@Body RatingOverlaySubmission ratingOverlaySubmission);
}
