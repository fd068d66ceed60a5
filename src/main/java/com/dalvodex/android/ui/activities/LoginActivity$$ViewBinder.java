/*
 * Binds the login screen's username and password fields and its submit button after the inherited
 * environment view, and clears all of them on unbind.
 */
package com.dalvodex.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvodex.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required; a layout missing any of these ids makes binding fail with the field
    // named in the message.
    view = finder.findRequiredView(source, R.id.edit_username, "field 'username'");
    target.username = finder.castView(view, R.id.edit_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'password'");
    target.password = finder.castView(view, R.id.edit_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.activity_login_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.activity_login_submit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the references to the views once the activity is unbound.
    target.username = null;
    target.password = null;
    target.submit = null;
  }
}
