/*
 * ButterKnife view binder for BaseFragmentActivity: bind finds R.id.main_environment in the
 * source, casts it and stores it in environment, and unbind nulls the field again. Subclass
 * binders call these first.
 */
package com.dalvodex.android.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvodex.android.R;

public class BaseFragmentActivity$$ViewBinder<T extends BaseFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.main_environment, "field 'environment'");
    target.environment = finder.castView(view, R.id.main_environment, "field 'environment'");
  }

  @Override public void unbind(T target) {
    target.environment = null;
  }
}
