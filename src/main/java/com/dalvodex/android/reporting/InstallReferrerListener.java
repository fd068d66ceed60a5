/*
 * Fetches the Play Store install referrer once per instance and copies its cid, affid and visid
 * values into InternalPrefs. The constructor starts the connection with this object as callback,
 * and onInstallReferrerSetupFinished reads the referrer when the response is OK. That method ends
 * the connection after handling any response code. When the service disconnects, the connection is
 * restarted up to three times, counted in the attempts field. Parsing URL-decodes the referrer and
 * splits it into key=value pairs, and only a missing details object is reported to Firebase.
 */
package com.dalvodex.android.reporting;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norberen.android.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerListener implements InstallReferrerStateListener {

	/**
	 * Placeholder referrer used when the service returns no details or no string; in the
	 * no-details case it is what gets logged to Firebase.
	 */
	public static final String REFERRER_NA = "na";
	

	private static final String TAG = "InstallReferrerListener";
	private static final String CID = "cid";
	private static final String AFFID = "affid";
	private static final String VISID = "visid";
	private FirebaseAnalytics mFirebaseAnalytics;
	InstallReferrerClient mReferrerClient;
	/**
	 * Counts reconnects after disconnects; it is never reset, so the three-retry limit covers the
	 * whole life of this listener.
	 */
	private int attempts = 0;

	public InstallReferrerListener(Context context) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		mReferrerClient = InstallReferrerClient.newBuilder(context).build();
		Logger.d(TAG,"\n1. onCreate.isReady == " + mReferrerClient.isReady());

		// The connection is asynchronous: the result arrives later through
		// onInstallReferrerSetupFinished or onInstallReferrerServiceDisconnected.
		mReferrerClient.startConnection(this);
		Logger.d(TAG,"\nstartConnection");
		Logger.d(TAG,"\n2. onCreate.isReady == " + mReferrerClient.isReady());
	}



	@Override
	public void onInstallReferrerSetupFinished(int responseCode) {
		Logger.d(TAG,"\nonInstallReferrerSetupFinished");
		switch (responseCode) {
			case InstallReferrerClient.InstallReferrerResponse.OK:
				// Connection established.
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. InstallReferrer conneceted. Success");
				Logger.d(TAG,"\nisReady == " + mReferrerClient.isReady());
				try {
					// A remote call into the Play Store service; a RemoteException is only logged,
					// and nothing is stored.
					ReferrerDetails installReferrerDetails = mReferrerClient.getInstallReferrer();

					if(installReferrerDetails == null) Logger.d(TAG, "\ninstallReferrerDetails == NULL" );

					// Kept when details exist but the referrer string is null, and then parsing
					// yields no stored values.
					String referrerString = REFERRER_NA;
					if (installReferrerDetails != null){
						Logger.d(TAG,"\ngetInstallReferrer = " + installReferrerDetails.getInstallReferrer());
						if(installReferrerDetails.getInstallReferrer() != null)
							referrerString = installReferrerDetails.getInstallReferrer();

						//Store referral tracking parameter in internal prefs if available
						storeTrackingParameters(referrerString);
					} else {
						// This branch is the only Firebase logging; a referrer that was fetched is
						// stored in prefs but never logged.
						logInstallReferrer(REFERRER_NA);
					}
				} catch (RemoteException e) {
					Logger.d(TAG,"\nonInstallReferrerSetupFinished. exception: " + e.getMessage());
					e.printStackTrace();
				}
				break;
			case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. Install Referrer API not supported by the installed Play Store app.");
				break;
			case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. Play Store service is not connected now - potentially transient state");
				break;
			case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. Could not initiate connection to the Install Referrer service.");
				break;
			case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. General errors caused by incorrect usage.");
				break;
			default:
				Logger.d(TAG,"\nonInstallReferrerSetupFinished. responseCode not found. code = " + responseCode);
		}
		// Runs after every handled response, including failures, so the client is released even
		// when nothing was read.
		mReferrerClient.endConnection();
		Logger.d(TAG,"\nendConnection, isReady = " + mReferrerClient.isReady());
	}

	private void logInstallReferrer(String referrerString) {
		Bundle params = new Bundle();
		params.putString("referrer", referrerString);

		mFirebaseAnalytics.logEvent("install_referrer", params);
	}

	@Override
	public void onInstallReferrerServiceDisconnected() {
		Logger.d(TAG,"\nonInstallReferrerServiceDisconnected. attemptCount = " + attempts);
		Logger.d(TAG,"\nisReady == " + mReferrerClient.isReady());

		// Reconnects while attempts is 0, 1 or 2, giving three retries before the connection is
		// closed.
		if(attempts < 3){
			attempts++;
			Logger.d(TAG,"\nonInstallReferrerServiceDisconnected. RE-startConnection");
			mReferrerClient.startConnection(this);
		} else {
			Logger.d(TAG,"\nonInstallReferrerServiceDisconnected. endConnection");
			mReferrerClient.endConnection();
		}
	}

	private void storeInstallationCall(){
		InternalPrefs.setInstallEvent("3.8.0");
	}

	private void storeTrackingParameters(String referrerString) {
		// Null or empty strings store nothing.
		if(!Strings.isNullOrEmpty(referrerString)) {
			Map<String, String> params = extractParameters(referrerString);
			Logger.i(TAG, "extracted referrer params: " + params);

			// params is null only when UTF-8 decoding throws, and an empty map also stores
			// nothing.
			if (params != null && params.size() > 0) {
				String cid = params.get(CID);
				// Each key is written only when present, so values stored earlier survive a
				// referrer that lacks them.
				if (cid != null) {
					InternalPrefs.setCid(cid);
				}

				String affid = params.get(AFFID);
				if (affid != null) {
					InternalPrefs.setAffid(affid);
				}

				String visid = params.get(VISID);
				if (visid != null) {
					InternalPrefs.setVisid(visid);
				}
			}
		}
	}

	private Map<String, String> extractParameters(String referrerString) {
		try {
			Map<String, String> params = new HashMap<>();
			// Decoding before splitting turns encoded separators into real ones:
			// cid%3D7%26affid%3D9 becomes cid=7&affid=9 and yields the entries cid=7 and affid=9.
			String decoded = URLDecoder.decode(referrerString, "UTF-8");
			String[] parts = decoded.split("&");
			for (String part : parts) {
				String[] param = part.split("=");
				// Only exact key=value pieces count: a=b=c splits into three items and a= into
				// one, since trailing empties are dropped, so both are skipped.
				if (param.length == 2) {
					// A repeated key keeps its last value.
					params.put(param[0], param[1]);
				}
			}
			return params;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
