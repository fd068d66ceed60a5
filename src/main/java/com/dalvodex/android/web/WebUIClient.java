/*
 * WebView navigation callbacks that forward page start, page finish and load errors to WebActivity
 * and decide, per URL, whether the WebView itself or another handler opens it. Host rules from
 * WebActivityUtils choose the path: allowed hosts load in place, and logout-like paths there also
 * store a landing page and log the user out; other hosts go to an external page or, in some cases,
 * to a dialog offering alternatives. SSL errors always cancel the load.
 */
package com.dalvodex.android.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.dalvodex.android.App;
import com.dalvodex.android.Intents;
import com.dalvodex.android.model.Brand;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.utils.InternalPrefs;
import com.norberen.android.logging.Logger;

public class WebUIClient extends WebViewClient {

    private static final String TAG = "WebUIClient";

    private WebActivity webActivity;

    private UserService userService;


    public WebUIClient(final WebView webView, final WebActivity activity, final UserService userService) {
        this.webActivity = activity;
        this.userService = userService;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(TAG, "onPageLoadStarted: " + url);

        webActivity.onPageStarted(view, url);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(TAG, "onPageLoadFinished: " + url);

        webActivity.onPageLoadComplete(view, url);

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.w(TAG, "onReceivedLoadError: " + errorCode + "; \"" + description + "\"; url: " + failingUrl);

        // onError returns true when the activity has handled the error, which skips WebView's
        // default handling.
        if(!webActivity.onError(failingUrl, errorCode, description)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.d(TAG, "onReceivedSslError: " + error);

        // Cancelling stops the load for every SSL error, so a page with a certificate problem
        // never appears.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = super.shouldInterceptRequest(view, url);

        Logger.v(TAG, "shouldInterceptLoadRequest: " + url + "; response: " + response);

        return response;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // False lets the WebView process every key event itself.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final Uri url = request.getUrl();
        Logger.v(TAG, "shouldOverrideUrlLoading: " + url);
        if (url != null) {
            Logger.d(TAG, "path: " + url.getPath());

            // Returning false from this branch lets the WebView load the URL in place.
            if(!WebActivityUtils.isBlacklisted(url) && WebActivityUtils.isWhiteListed(url)) {
                if(url.getPath().toLowerCase().contains("logout") || url.getPath().toLowerCase().contains("login-dummy")) {
                    if (url.getHost() != InternalPrefs.getLandingPage()) {
                        String landingPage = "https://" + url.getHost();
                        InternalPrefs.setLandingPage(landingPage);
                        InternalPrefs.setBranchLandingPage(landingPage);
                    }

                    App.get().onLogout(false);
                }

                return false;
            } else {
                // The dialog branch runs only when this brand comparison holds and the host, login
                // state and account branch suffix all match; any exception in those checks falls
                // through to the external page.
                if("KSINGLES".equals(Brand.BE2.name())) {
                    try {
                        if (url.getHost().contains("examplematch") && UserService.isLoggedIn() && userService.getOwnAccount() != null && userService.getOwnAccount().getBranch().endsWith("-AS")) {
                            showUseAcademicSinglesAppDialog(url);

                            return true;
                        }
                    } catch(Exception e) {}
                }

                // Hosts outside the rules open through Intents.loadExternalPage, and returning
                // true keeps the WebView from loading them.
                Intents.loadExternalPage(webActivity, url);
                return true;
            }
        }

        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));

        return true;
    }

    /**
     * Offers three choices for the URL: Browser opens it externally, App views the store listing
     * URI, and Reset calls reset(true) and then restarts the app.
     */
    private void showUseAcademicSinglesAppDialog(final Uri url) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(webActivity);
        builder.setTitle("Wrong application?");
        builder.setMessage("Please use the official application for your profile or open it in the browser.");
        builder.setNegativeButton("Browser", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intents.loadExternalPage(webActivity, url);
            }
        });
        builder.setPositiveButton("App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.examplematch.android"));
                webActivity.startActivity(intent);
            }
        });
        builder.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                App.get().reset(true);
                App.get().restart();
            }
        });
        builder.create().show();
    }
}
