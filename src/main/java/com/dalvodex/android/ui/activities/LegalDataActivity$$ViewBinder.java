/*
 * Extends the base binder: binds the inherited environment view first, then the legal WebView, and
 * clears both again on unbind.
 */
package com.dalvodex.android.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dalvodex.android.R;

public class LegalDataActivity$$ViewBinder<T extends LegalDataActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so environment is bound as well.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.legal_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.legal_webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
  }
}
