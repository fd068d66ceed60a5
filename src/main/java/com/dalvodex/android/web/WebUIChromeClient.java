/*
 * WebView chrome callbacks that log console messages and load progress, decide web permission
 * requests from the origin's host rules, and pass file-chooser requests on to the owning activity.
 */
package com.dalvodex.android.web;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norberen.android.logging.Logger;

public class WebUIChromeClient extends WebChromeClient {

    private static final String TAG = "WebUIChromeClient";

    private WebActivity webActivity;

    public WebUIChromeClient(final WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.d(TAG, "onConsoleMessage: " + consoleMessage.message());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Grants every requested resource only when the origin is present, matches no blacklist
        // rule and matches a whitelist rule; any other case is denied and logged.
        final Uri origin = request.getOrigin();

        if (origin != null && !WebActivityUtils.isBlacklisted(origin) && WebActivityUtils.isWhiteListed(origin)) {
            request.grant(request.getResources());
        } else {
            Logger.w(TAG, "onPermissionRequest denied for origin: " + origin);
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.v(TAG, "onProgressChanged: " + newProgress);

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.v(TAG, "openFileChooser");

        // Returning true tells WebView that the callback now belongs to the activity, which must
        // invoke it later.
        webActivity.onOpenFileChooser(filePathCallback);

        return true;
    }
}
