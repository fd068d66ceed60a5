/*
 * Hosts the app's web UI in one WebView: it sets up scripting, cookies and a JavaScript bridge,
 * picks the start URL from the launching intent or stored preferences, and reacts to page start
 * and finish. When a page finishes it clears matching notifications, copies tokens from the page's
 * localStorage into InternalPrefs, updates authentication from cookies and may send payment pages
 * to a native purchase screen. The flags restarted, startedWithIntent and fileChooserOpened decide
 * in onResume whether the page reloads. File uploads from the page go through uploadFileCallback,
 * which is answered with the chosen URIs or with null and then cleared.
 */
package com.dalvodex.android.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.Bind;

import com.dalvodex.android.App;
import com.dalvodex.android.AppRater;
import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.SubscriptionChecker;
import com.dalvodex.android.config.BuildPreferences;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.model.profile.UserStatus;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.PurchaseService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.ui.activities.BaseFragmentActivity;
import com.dalvodex.android.utils.DeviceUtils;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.utils.ServiceUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.norberen.android.logging.Logger;
import com.norberen.android.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class WebActivity extends BaseFragmentActivity implements App.OnLoginListener {

	//////////////////////////////////////////////////////////////////////
	//
	//  constants
	//
	//////////////////////////////////////////////////////////////////////

	public static final int SELECT_PHOTO_REQUEST_CODE = 100;
	private static final String TAG = WebActivity.class.getSimpleName();
	/**
	 * Intent extra carrying a start URL; loadFromIntent uses it only when isWebUrl accepts its
	 * scheme.
	 */
	public static final String EXTRA_HOSTNAME = "HOSTNAME";
	public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
	/**
	 * Boolean extra; when true, loadFromIntent reports a notification click with the category
	 * extra, or with an empty category if that extra is absent.
	 */
	public static final String EXTRA_FROM_NOTIFICATION = "FROM_NOTIFICATION";
	/**
	 * WebView request code
	 */
	private static final int CAMERA_REQUEST_CODE = 100;
	private static final int MICROPHONE_REQUEST_CODE = 101;
	public static final List<String> LEGAL_DATA_LINKS = Arrays.asList("gtc", "privacy", "imprint", "fees", "faq");
	/**
	 * Account statuses for which showPaymentPage leaves payment URLs in the WebView instead of
	 * opening the native purchase screen.
	 */
	private static final EnumSet intcoStatus = EnumSet.of(UserStatus.INTCO, UserStatus.CHARGEBACK, UserStatus.EXTCO);

	//////////////////////////////////////////////////////////////////////
	//
	// ui
	//
	//////////////////////////////////////////////////////////////////////


	@Bind (R.id.activity_web_webview) WebView webView;
	@Bind(R.id.activity_web_retry) View retryView;
	@Bind(R.id.progress) FrameLayout progress;
	@Bind(R.id.activity_web_error) View errorContainer;
	@Bind(R.id.activity_web_error_code) TextView errorCodeView;
	@Bind(R.id.activity_web_error_msg) TextView errorMsgView;

	//////////////////////////////////////////////////////////////////////
	//
	// Dependencies
	//
	//////////////////////////////////////////////////////////////////////

	@Inject UserService userService;
	@Inject AppRater appRater;
	@Inject SubscriptionChecker subscriptionChecker;
	@Inject BigQueryService bigQueryService;
	@Inject PurchaseService purchaseService;

	//////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	//////////////////////////////////////////////////////////////////////

	private boolean exitOnBack;
	/**
	 * Set on the first page start of a load and cleared when the page finishes, so fade-out and
	 * fade-in run once per load even if onPageStarted fires several times before completion.
	 */
	private boolean loadStarted;
	/**
	 * The exit hint toast currently shown, kept so it can be cancelled on a page start, on
	 * timeout, on exit or on destroy.
	 */
	private Toast exitToast;
	private CookieManager cookieManager;
	/**
	 * Regex patterns split from a comma-separated string resource at the end of onCreate; a
	 * finished URL that fully matches any of them skips token extraction.
	 */
	private String[] noTokenCheckList;
	/**
	 * URL of the last finished page; while it is null, loadFromIntent loads its landing page even
	 * outside referred mode.
	 */
	private String lastLoadedPage;
	/**
	 * True between onRestart and onStop; together with startedWithIntent it decides whether
	 * onResume reloads the page.
	 */
	private boolean restarted;
	/**
	 * True when onNewIntent actually started a load, so the onResume that follows does not reload
	 * the page a second time.
	 */
	private boolean startedWithIntent;
	/**
	 * Pending callback from the page's file input; each path that ends a selection calls
	 * onReceiveValue once and then nulls this field.
	 */
	private ValueCallback<Uri[]> uploadFileCallback;
	/**
	 * Set while the picker or camera activity is open, so the onResume on return skips the reload.
	 */
	private boolean fileChooserOpened;
	/**
	 * Content URI handed to the camera to write into; the launcher callback uses it as the result
	 * when there is no clip data.
	 */
	private Uri imageUri;

	/**
	 * One launcher serves both the gallery picker and the camera. It is registered in a field
	 * initializer because the activity-result API requires registration before the activity is
	 * started.
	 */
	private final ActivityResultLauncher<Intent> startForMultipleModeResult =
			registerForActivityResult(
					new ActivityResultContracts.StartActivityForResult(),
					(ActivityResult result) -> {
						final int resultCode = result.getResultCode();
						final Intent data = result.getData();
						Logger.d(TAG, " resultCode: " + resultCode + " data: " + data);
						// Any result other than OK, such as a cancelled picker, answers the page
						// with null.
						if (result.getResultCode() == Activity.RESULT_OK) {
							List<Uri> uris = new ArrayList<>();

							// The system photo picker returns its selection as clip data; with
							// three images chosen, three URIs are passed on in the order given.
							if (data != null && data.getClipData() != null) {
								for (int i = 0; i < data.getClipData().getItemCount(); i++) {
									uris.add(data.getClipData().getItemAt(i).getUri());
								}
							} else {
								// no clip data: use the photo taken by the camera
								if (imageUri == null) {
									clearUploadCallback();
									return;
								}
								uris.add(imageUri);
							}
							// Hands the collected URIs to the page and drops the callback so it is
							// not answered twice.
							uploadFileCallback.
									onReceiveValue(uris.toArray(new Uri[uris.size()]));
							uploadFileCallback = null;
						} else {
							clearUploadCallback();
						}
					});

	//////////////////////////////////////////////////////////////////////
	//
	// lifecycle
	//
	//////////////////////////////////////////////////////////////////////

	@Override protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		// assign web client
		this.webView.setWebViewClient(new WebUIClient(this.webView, this, userService));
		this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Tells page scripts the network is unavailable, which sets navigator.onLine to false
		// until changed.
		this.webView.setNetworkAvailable(false);
		// Exposes a JSInterface instance to page scripts as the global object HybridAppInterface.
		this.webView.addJavascriptInterface(new JSInterface(), "HybridAppInterface");

		// enable scripting
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUserAgentString(DeviceUtils.getUserAgent(this.webView.getContext()));
		webSettings.setDomStorageEnabled(true);
		// Together these let pages loaded from file URLs read other files and make requests to any
		// origin.
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		// Enable media autoplay
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		//enable files upload
		this.webView.setWebChromeClient(new WebUIChromeClient(this));

		// The process-wide cookie store; kept so page-finish handling can read cookies for the
		// loaded URL.
		this.cookieManager = CookieManager.getInstance();
		this.cookieManager.setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		// showError and hideError toggle only retryView and the texts, not this container.
		this.errorContainer.setVisibility(View.INVISIBLE);

		// load page from intent
		loadFromIntent(this.getIntent());
		// May finish the activity when Play services are missing and the problem cannot be
		// resolved by the user.
		checkPlayServices();
		// Asks for the camera first; the microphone is requested only after the camera is granted,
		// through onRequestPermissionsResult.
		cameraAndMicrophonePermissions();
		this.noTokenCheckList = getString(R.string.no_token_check_list).split(",");
	}

	@Override
	protected void doInjectComponents(ApplicationComponent component) {
		component.inject(this);
	}

	@Override
	protected void doSetContentView() {
		this.setContentView(R.layout.activity_web);
	}

	@Override protected void onStart() {
		// Runs the subscription check before the base onStart, passing the current premium flag.
		subscriptionChecker.checkSubscription(this, UserService.isPremium());
		super.onStart();
	}

	@Override protected void onStop() {
		super.onStop();
		// Clearing both flags here means that only a stop followed by a restart without a loading
		// intent can trigger a reload in onResume.
		this.restarted = false;
		this.startedWithIntent = false;
	}

	/**
	 * Requests at most one permission per call: camera if missing, otherwise microphone if
	 * missing.
	 */
	private void cameraAndMicrophonePermissions() {
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
		} else if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_REQUEST_CODE);
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
		// Only a granted camera result chains on to the microphone request; a microphone result or
		// a denied camera ends the chain.
		if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			cameraAndMicrophonePermissions();
		}
	}

	//////////////////////////////////////////////////////////////////////
	//
	// navigation
	//
	//////////////////////////////////////////////////////////////////////


	private void reloadPage() {
		Logger.d(TAG, "reloadPage");
		this.webView.reload();
	}

	private void loadPage(String url) {
		Logger.d(TAG, "loadPage: " + url);
		this.webView.loadUrl(url, null);
	}

	private String appendReferrerParams(String url) {
		Uri.Builder builder = Uri.parse(url).buildUpon();

		String cid = InternalPrefs.getCid();
		if (cid != null) builder.appendQueryParameter("cid", cid);

		String affiliateId = InternalPrefs.getAffid();
		if (affiliateId != null) builder.appendQueryParameter("affid", affiliateId);

		String visitorId = InternalPrefs.getVisid();
		if (visitorId != null) builder.appendQueryParameter("visid", visitorId);

		return builder.toString();
	}

	@Override protected void onResume() {
		super.onResume();

		if (this.webView != null) {
			// Timers are paused and resumed for all WebViews in the process, so resumeTimers here
			// matches the pauseTimers in onPause.
			this.webView.resumeTimers();
			this.webView.onResume();
		}

		if (this.fileChooserOpened) {
			this.fileChooserOpened = false;            // no reload when returning from chooser activity
		} else if (restarted && !startedWithIntent) {
			if (InternalPrefs.shouldReloadPage()) reloadPage();
		}

		// allow WebView to reload page when restored
		InternalPrefs.setReloadPage(true);
	}

	@Override protected void onPause() {
		super.onPause();

		if (this.webView != null) {
			this.webView.pauseTimers();
			this.webView.onPause();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();

		if (this.webView != null) this.webView.destroy();

		this.cancelExitToast();
	}

	/**
	 * View animations do not change the alpha property, so the listener sets alpha at start and
	 * end to keep the view hidden after a fade-out and shown after a fade-in.
	 */
	private void animate(final WebView view, final boolean in) {
		Logger.d(TAG, "fading " + (in ? "in" : "out") + " view " + view);
		Animation animation = AnimationUtils.loadAnimation(this.getBaseContext(), in ? R.anim.fade_in : R.anim.fade_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				Logger.v(TAG, "onAnimationStart: " + (in ? "fade-in" : "fade-out") + ", startAlpha: " + view.getAlpha());
				view.setAlpha(in ? 0f : 1f);
			}

			@Override public void onAnimationEnd(Animation animation) {
				Logger.v(TAG, "onAnimationEnd: " + (in ? "fade-in" : "fade-out") + ", endAlpha: " + view.getAlpha());
				view.setAlpha(in ? 1f : 0f);
			}

			@Override public void onAnimationRepeat(Animation animation) {
				// not used
			}
		});
		view.startAnimation(animation);
	}

	//////////////////////////////////////////////////////////////////////
	//
	// back behaviour
	//
	//////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed () {
		// Back first walks the WebView's own history; the double-press exit applies only when
		// there is no page to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			onBack();
		}
	}

	/**
	 * Two presses within three seconds finish the activity: the first sets exitOnBack and shows
	 * the hint, and a task posted for 3000 ms clears it. A second press after 2 seconds exits; one
	 * after 4 seconds shows the hint again.
	 */
	private void onBack() {

		if (this.exitOnBack) {
			this.exitOnBack = false;
			this.cancelExitToast();
			this.finish();
		} else {
			this.exitOnBack = true;
			this.exitToast = Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_LONG);
			this.exitToast.show();
			// A Handler built with no arguments uses the current thread's looper, here the UI
			// thread, so the reset runs on it.
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					cancelExitToast();
					exitOnBack = false;
				}
			}, 3000);
		}
	}

	private void cancelExitToast() {
		if (this.exitToast != null) {
			this.exitToast.cancel();
			this.exitToast = null;
		}
	}

	//////////////////////////////////////////////////////////////////////
	//
	// deep link
	//
	//////////////////////////////////////////////////////////////////////

	private boolean loadFromIntent(Intent intent) {

		// Starts from the stored landing page. A valid HOSTNAME extra replaces it, is loaded
		// without referrer params and forces a load. A logged-out user gets the soft entry path
		// and referrer params and also forces a load. Otherwise params are added and the page
		// loads only if nothing has loaded yet. Returns whether a load was started.
		String landingPage = InternalPrefs.getLandingPage();
		boolean referredMode = false;
		boolean loadFromReferrer = true;

		if (intent.hasExtra(EXTRA_HOSTNAME) && isWebUrl(intent.getStringExtra(EXTRA_HOSTNAME))) {
			// get landing page from intent
			landingPage = intent.getStringExtra(EXTRA_HOSTNAME);
			// store received landing page
			Uri uri = Uri.parse(landingPage);
			if (uri != null && !TextUtils.isBlank(uri.getHost()) && TextUtils.isBlank(InternalPrefs.getLandingPage())) {
				InternalPrefs.setLandingPage("https://" + uri.getHost());
			}
			referredMode = true;
			loadFromReferrer = false;
		} else if (!App.get().isLoggedIn()) {
			// if starting from logged out state also add cid
			if (!BuildPreferences.isCustomHost(this)) {
				// The path is appended to the stored base; a custom-host build loads the base as
				// it is.
				landingPage += "/dlpm/approot-soft.html";
			}
			referredMode = true;
		}

		if(loadFromReferrer) {
			landingPage = appendReferrerParams(landingPage);
		}

		// load page but only if not loaded previously
		boolean successful = false;
		// referredMode forces a load even when a page is already shown; a logged-in user returning
		// without a HOSTNAME extra keeps the current page.
		if (this.lastLoadedPage == null || referredMode) {
			loadPage(landingPage);
			successful = true;
		}

		if (intent.hasExtra(EXTRA_FROM_NOTIFICATION) && intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {

			String category = "";

			if (intent.hasExtra(EXTRA_NOTIFICATION_CATEGORY))
				category = intent.getStringExtra(EXTRA_NOTIFICATION_CATEGORY);

			bigQueryService.trackNotificationClick(category);
		}

		return successful;
	}

	/**
	 * Accepts only http and https, case-insensitively; null, strings without a scheme and other
	 * schemes such as file return false.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) return false;
		String scheme = Uri.parse(url).getScheme();
		return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
	}

	@Override protected void onRestart() {
		super.onRestart();
		this.restarted = true;
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.d(TAG, "onNewIntent: " + Intents.dumpIntent(intent));
		this.setIntent(intent);
		// Records whether this intent started a load, so the onResume that follows does not reload
		// again.
		this.startedWithIntent = loadFromIntent(intent);
	}

	//////////////////////////////////////////////////////////////////////
	//
	// maintain webview state
	//
	//////////////////////////////////////////////////////////////////////

	@Override protected void onSaveInstanceState(Bundle outState) {
		// WebView history is saved into the activity's bundle before the base class saves its own
		// state, and restored the same way below.
		if (this.webView != null) this.webView.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (this.webView != null) this.webView.restoreState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	//////////////////////////////////////////////////////////////////////
	//
	// error handling
	//
	//////////////////////////////////////////////////////////////////////

	/**
	 * @return true if an else action is needed (not startActivity).
	 */
	protected boolean onError(String link, int errorCode, String description) {
		Logger.d(TAG, "onError");
		showError(link, errorCode, description);
		return true;
	}

	private void showError(String link, int errorCode, String description) {
		this.retryView.setVisibility(View.VISIBLE);
		this.errorCodeView.setText(String.valueOf(errorCode));
		this.errorMsgView.setText(description);
	}

	private void hideError() {
		this.retryView.setVisibility(View.INVISIBLE);
		this.errorCodeView.setText("");
		this.errorMsgView.setText("");
	}

	/**
	 * Clears the code and message before reloading, so a retry that fails again shows fresh
	 * values.
	 */
	public void onRetryClicked(View view) {
		this.hideError();
		this.reloadPage();
	}

	//////////////////////////////////////////////////////////////////////
	//
	// auth state management
	//
	//////////////////////////////////////////////////////////////////////


	protected void onPageStarted(WebView view, String url) {
		Logger.d(TAG, "onPageLoadStarted: " + url);

		// Legal pages are sent to a native screen and their load is stopped, so no progress
		// overlay or fade-out is started for them.
		if (checkForLegalUrl(url)) return;

		if (!loadStarted) {
			loadStarted = true;
			this.animate(view, false);
			this.cancelExitToast();
			this.progress.setVisibility(View.VISIBLE);
		}
	}

	private boolean checkForLegalUrl(String url) {
		for (String str: LEGAL_DATA_LINKS) {
			// The URL is lower-cased for each check, so FAQ and faq both match.
			if (url.toLowerCase().contains(str)) {
				Intents.startLegalDataActivity(this, url);

				// clear progress screen and stop redirect
				this.progress.setVisibility(View.INVISIBLE);
				this.webView.stopLoading();

				return true;
			}
		}

		return false;
	}

	protected void onPageLoadComplete(final WebView view, final String url) {
		Logger.d(TAG, "onPageLoadFinished: " + url);

		this.setDebugInfo(url);
		this.lastLoadedPage = url;

		// fade in view
		if (loadStarted) {
			loadStarted = false;
			this.animate(view, true);
		}

		// set progress invisible
		this.progress.setVisibility(View.INVISIBLE);

		String localPath = url.replace(InternalPrefs.getLandingPage(), "");

		// Reaching the conversation list counts as an app launch for the rating prompt.
		if (localPath.contains("/mobileindex.html#/messaging/conversations")) {
			appRater.appLaunched(this, UserService.isPremium());
		}

		if (localPath.startsWith("/mobileindex.html#/messaging/conversation/")) {
			// The remainder is taken as the conversation id, 42 in the example above, and only
			// that chat's notifications are removed.
			String conversationId = localPath.replace("/mobileindex.html#/messaging/conversation/", "");
			if (!Strings.isNullOrEmpty(conversationId)) {
				NotificationService.removeNotifications(this, Notification.Category.CHAT, conversationId);
			}
		} else {
			// Any other path clears the notification categories CategoryLinks maps it to; an empty
			// list clears nothing.
			List<Notification.Category> links = CategoryLinks.getCategories(localPath);
			links.forEach(category -> {
				NotificationService.removeNotifications(this, category);
			});
		}

		App.get().processCookieOverlay(cookieManager, url);

		// Eligible pages read localStorage asynchronously; on excluded pages a custom-host build
		// treats any URL containing logout as a logout.
		if (urlIsSupposedToBeUsedWithToken(url)) {
			processLocalStorage(view, url);
		} else {
			if (BuildPreferences.isCustomHost(this) && url.toLowerCase().contains("logout")) {
				App.get().onLogout(true);
			}
		}
	}

	private void processAuthentication(String url) {
		Logger.v(TAG, "processCookies: hasCookies=" + this.cookieManager.hasCookies());

		// extract authentication cookie
		if (this.cookieManager.hasCookies()) {
			String cookies = this.cookieManager.getCookie(url);
			App.get().updateAuthentication(url, cookies, this);
		}
	}

	private void showPaymentPage(final String url, final WebView view) {
		// Redirects only when a stored account exists and its status is not in intcoStatus; a
		// match on either payment path stops the WebView load and opens the native purchase screen
		// instead.
		if (userService.getStoredAccount() != null && !intcoStatus.contains(userService.getStoredAccount().getStatus())) {
			boolean isPaymentUrl = Pattern.compile("/mobilepayment\\.html").matcher(url).find()
					|| Pattern.compile("/mobilepfees\\.htm").matcher(url).find();
			if (isPaymentUrl) {
				view.stopLoading();
				Intents.startPurchaseActivity(this);
			}
		}
	}

	private void processLocalStorage(final WebView view, final String url) {
		// The script returns four localStorage items as one object; the callback receives it
		// JSON-encoded on the UI thread, and an empty result or the literal null skips token
		// storage.
		view.evaluateJavascript("(function() { return { accessToken: localStorage.getItem('perm.xnUVydNQLI'), refreshToken: localStorage.getItem('perm.dppjgG69ZU'), refreshTokenExpiration: localStorage.getItem('perm.KuIwyvVXFH'), accessTokenExpiration: localStorage.getItem('perm.xgTn1PDYlv')}; })();", json -> {
			if (!Strings.isNullOrEmpty(json) && !json.equals("null")) {
				Map<String, String> values = new Gson().fromJson(json, Map.class);
				String accessToken = values.get("accessToken");
				String accessTokenExpiration = values.get("accessTokenExpiration");
				String refreshToken = values.get("refreshToken");
				String refreshTokenExpiration = values.get("refreshTokenExpiration");

				// Tokens are stored only when both access and refresh tokens are present; each
				// token is Base64-decoded and each expiry string is converted by
				// ServiceUtils.timeFromBase64String.
				if (!(Strings.isNullOrEmpty(accessToken) || Strings.isNullOrEmpty(refreshToken))) {
					InternalPrefs.setAccessToken(new String(Base64.decode(accessToken, Base64.DEFAULT)));
					InternalPrefs.setAccessTokenExpiresIn(ServiceUtils.timeFromBase64String(accessTokenExpiration));
					InternalPrefs.setRefreshToken(new String(Base64.decode(refreshToken, Base64.DEFAULT)));
					InternalPrefs.setRefreshTokenExpiresIn(ServiceUtils.timeFromBase64String(refreshTokenExpiration));
				}
			}

			// Cookie authentication and the payment check run after the script result, whether or
			// not tokens were found.
			processAuthentication(url);
			showPaymentPage(url, view);
		});
	}

	/**
	 * String.matches needs the whole URL to match a pattern, so a pattern needs leading and
	 * trailing wildcards to match part of a URL. A null URL counts as eligible.
	 */
	private boolean urlIsSupposedToBeUsedWithToken(String url) {
		if (url != null) {
			for (String notAllowedUrlPart : this.noTokenCheckList) {
				if (url.matches(notAllowedUrlPart)) return false;
			}
		}
		return true;
	}

	private void checkPlayServices() {
		int rc = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		if(rc != ConnectionResult.SUCCESS) {
			// A problem the user can resolve shows Google's resolution dialog and keeps the
			// activity; anything else finishes it.
			if(GoogleApiAvailability.getInstance().isUserResolvableError(rc)) {
				GoogleApiAvailability.getInstance().getErrorDialog(this, rc, 9000).show();
			} else {
				Logger.i(TAG, "This device is not supported.");
				finish();
			}
		}
	}

	public void onOpenFileChooser(final ValueCallback<Uri[]> uploadFileCallback) {

		// On Android 13 and later the user picks gallery or camera in a dialog; older versions
		// open ImagePicker, whose result comes back in onActivityResult with
		// SELECT_PHOTO_REQUEST_CODE.
		this.uploadFileCallback = uploadFileCallback;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			showPictureDialog();
		} else {
			ImagePicker.create(this)
					.showCamera(true)
					.multi()
					.start(SELECT_PHOTO_REQUEST_CODE);
			fileChooserOpened = true;
		}
	}

	private void showPictureDialog() {
		AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
		pictureDialog.setTitle(getResources().getString(R.string.photo_upload_select_action));
		// Not cancelable, so the dialog closes only through Cancel or one of the two items, each
		// of which leads to an answer for the callback.
		pictureDialog.setCancelable(false);

		pictureDialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
					clearUploadCallback();
					dialog.cancel();
				});
		String[] pictureDialogItems = {
				getResources().getString(R.string.photo_upload_gallery),
				getResources().getString(R.string.photo_upload_camera)
		};
		pictureDialog.setItems(pictureDialogItems,
				(dialog, which) -> {
					// Item order matches pictureDialogItems: 0 is gallery, 1 is camera.
					switch (which) {
						case 0:
							choosePhotoFromGallery();
							break;
						case 1:
							takePhotoFromCamera();
							break;
					}
				});
		pictureDialog.show();
	}

	public void choosePhotoFromGallery() {
		// The picker action is available from Android 13; selection is capped at 10 images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
			intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 10);
			try {
				startForMultipleModeResult.launch(intent);
				this.fileChooserOpened = true;
			} catch (Exception e) {
				Logger.i(TAG, "Fail to open image pick activity");
				clearUploadCallback();
			}
		}
	}

	private void takePhotoFromCamera() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Inserting a MediaStore row first gives the camera a content URI to write the JPEG to;
		// the launcher callback returns it when the result has no clip data.
		this.imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		try {
			startForMultipleModeResult.launch(intent);
			this.fileChooserOpened = true;
		} catch (Exception e) {
			Logger.i(TAG, "Fail to open image pick activity");
			// If the camera cannot be launched, the row is deleted again and the page gets null.
			if (this.imageUri != null) getContentResolver().delete(this.imageUri, null, null);
			clearUploadCallback();
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		Logger.d(TAG, "onActivityResult: " + requestCode + "," + resultCode + ", " + Intents.dumpIntent(intent));

		// web file chooser
		if (this.uploadFileCallback != null) {

			// list of files to return
			if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
				Uri[] fileResult = WebActivityUtils.prepareImageUris(intent);
				this.uploadFileCallback.onReceiveValue(fileResult);
				this.uploadFileCallback = null;
			}
		}
	}

	/**
	 * Answering with null tells the WebView the selection was cancelled, so the page can open a
	 * chooser again later; a second call does nothing because the field is nulled.
	 */
	private void clearUploadCallback() {
		if (this.uploadFileCallback != null) {
			this.uploadFileCallback.onReceiveValue(null);
			this.uploadFileCallback = null;
		}
	}

	//////////////////////////////////////////////////////////////////////
	//
	// (web) login
	//
	//////////////////////////////////////////////////////////////////////

	private void clearNavigationHistory() {
		this.webView.clearHistory();
	}

	@Override
	public void onLogin() {
		// After login the pages visited before it are dropped from WebView history, so Back cannot
		// return to them.
		clearNavigationHistory();
	}
}
