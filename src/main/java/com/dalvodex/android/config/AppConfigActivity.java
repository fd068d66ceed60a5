/*
 * Acts as the controller that AppConfigFragment requires of its host: when the fragment reports a
 * saved environment, it asks the user to confirm and then resets and restarts the app through App.
 */
package com.dalvodex.android.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dalvodex.android.App;
import com.dalvodex.android.R;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.ui.activities.BaseFragmentActivity;

public class AppConfigActivity extends BaseFragmentActivity implements AppConfigFragment.AppConfigFragmentController {
    @Override
    protected void doInjectComponents(ApplicationComponent component) {
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_app_config);
    }

    @Override
    public void onAppConfigChanged() {
        // The negative button has no listener, so choosing it only closes the dialog, and the
        // preferences the fragment already wrote are kept.
        new AlertDialog.Builder(this).setTitle("App Reset").setMessage("Are you sure?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppConfigActivity.this.onConfirm();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
    }

    private void onConfirm() {
        // reset(true) is called before restart, so the restart follows the reset.
        App.get().reset(true);
        App.get().restart();
    }
}
