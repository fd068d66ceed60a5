/*
 * Binds a WebActivity's six view fields to views found by resource id, after the base binder has
 * bound its own fields, and nulls them again on unbind. Each lookup uses findRequiredView, so a
 * layout missing any of these ids fails binding with that field's description.
 */
package com.dalvodex.android.web;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvodex.android.R;
import com.dalvodex.android.ui.activities.BaseFragmentActivity$$ViewBinder;

public class WebActivity$$ViewBinder<T extends WebActivity> extends BaseFragmentActivity$$ViewBinder<T> {
    public WebActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.activity_web_webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.activity_web_webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.activity_web_retry, "field 'retryView'");
        // retryView and errorContainer are declared as plain View, so they are assigned without a
        // cast, unlike the typed fields around them.
        target.retryView = view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.activity_web_error, "field 'errorContainer'");
        target.errorContainer = view;
        view = finder.findRequiredView(source, R.id.activity_web_error_code, "field 'errorCodeView'");
        target.errorCodeView = finder.castView(view, R.id.activity_web_error_code, "field 'errorCodeView'");
        view = finder.findRequiredView(source, R.id.activity_web_error_msg, "field 'errorMsgView'");
        target.errorMsgView = finder.castView(view, R.id.activity_web_error_msg, "field 'errorMsgView'");
    }

    @Override
    public void unbind(T target) {
        // The base class unbinds first, then the same six fields are cleared so the activity no
        // longer holds the views.
        super.unbind(target);
        target.webView = null;
        target.retryView = null;
        target.progress = null;
        target.errorContainer = null;
        target.errorCodeView = null;
        target.errorMsgView = null;
    }
}
