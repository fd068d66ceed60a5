/*
 * Shows a legal page in a JavaScript-enabled WebView. onCreate hooks up a WebViewClient, sets the
 * user agent, shows the base progress overlay and loads the URL from the intent extra legalUrl.
 * The client keeps every followed link inside the same WebView and hides the overlay when a page
 * finishes or fails to load. The close button clears the reload-page preference and finishes the
 * activity.
 */
package com.dalvodex.android.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvodex.android.R;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.utils.DeviceUtils;
import com.dalvodex.android.utils.InternalPrefs;
import com.norberen.android.logging.Logger;

public class LegalDataActivity extends BaseFragmentActivity {
    private final static String TAG = LegalDataActivity.class.getSimpleName();
    /**
     * Bound by the ButterKnife binder during super.onCreate, so it can be used right after that
     * call.
     */
    WebView     webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(TAG, "onPageLoadStarted: " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d(TAG, "onPageLoadFinished: " + url);
                // Sets the visibility directly instead of calling hideProgress, so the base
                // progress counter is never involved.
                progress.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps links in this WebView rather
                // than handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description,
                                        final String failingUrl) {
                Logger.w(TAG, "onReceivedLoadError: " + errorCode + "; \"" + description + "\"; url: " + failingUrl);
                progress.setVisibility(View.INVISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(DeviceUtils.getUserAgent(webView.getContext()));

        // Precondition: the starting intent must carry extras with a legalUrl string, because
        // getExtras() returns null when there are none.
        progress.setVisibility(View.VISIBLE);
        String legalUrl = getIntent().getExtras()
                .getString("legalUrl");
        webView.loadUrl(legalUrl, null);

        findViewById(R.id.legal_data_close_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InternalPrefs.setReloadPage(false);
                        LegalDataActivity.this.finish();
                    }
                });
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.legal_data_activity);
    }

    /**
     * Nothing to inject, as this screen has no injected fields.
     */
    @Override
    protected void doInjectComponents(ApplicationComponent applicationComponent) {

    }

}
