/*
 * Binds StartActivity's four view fields from the layout after the base binder runs, and wires the
 * retry view to call loadBranchHosts. Every lookup uses findRequiredView, so a missing id or a
 * view of the wrong type makes the bind fail with the quoted field or method name in the message.
 * Unbind clears only the four fields.
 */
package com.dalvodex.android.ui.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvodex.android.R;

public class StartActivity$$ViewBinder<T extends StartActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dropdown_select_country, "field 'selectCountryButton'");
    target.selectCountryButton = finder.castView(view, R.id.dropdown_select_country, "field 'selectCountryButton'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.btn_save, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.main_activity_select_country_text, "field 'countrySelectionTitle'");
    target.countrySelectionTitle = finder.castView(view, R.id.main_activity_select_country_text, "field 'countrySelectionTitle'");
    view = finder.findRequiredView(source, R.id.error_switcher, "field 'errorSwitcher'");
    target.errorSwitcher = finder.castView(view, R.id.error_switcher, "field 'errorSwitcher'");
    // The retry view is looked up only to attach the click handler. DebouncingOnClickListener
    // ignores further clicks until the current one has been handled, so a quick double tap starts
    // just one load.
    view = finder.findRequiredView(source, R.id.retry, "method 'loadBranchHosts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadBranchHosts();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.selectCountryButton = null;
    target.saveButton = null;
    target.countrySelectionTitle = null;
    target.errorSwitcher = null;
  }
}
