/*
 * Binds AppConfigFragment's four package-private view fields to views in the inflated layout, and
 * clears them on unbind. bind looks up each id with findRequiredView, which fails when the view is
 * missing, then casts the view to the field's type. The quoted field names only serve as
 * descriptions in error messages.
 */
package com.dalvodex.android.config;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvodex.android.R;

public class AppConfigFragment$$ViewBinder<T extends AppConfigFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_app_config_environment_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_app_config_environment_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fragment_app_config_submit, "field 'submitView'");
    target.submitView = finder.castView(view, R.id.fragment_app_config_submit, "field 'submitView'");
    view = finder.findRequiredView(source, R.id.fragment_app_config_edit_docker, "field 'editDocker'");
    target.editDocker = finder.castView(view, R.id.fragment_app_config_edit_docker, "field 'editDocker'");
    view = finder.findRequiredView(source, R.id.fragment_app_config_edit_custom_host, "field 'editCustomHost'");
    target.editCustomHost = finder.castView(view, R.id.fragment_app_config_edit_custom_host, "field 'editCustomHost'");
  }

  /**
   * Nulling the fields drops the fragment's references to its views, so they must not be used
   * again until the next bind.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.submitView = null;
    target.editDocker = null;
    target.editCustomHost = null;
  }
}
