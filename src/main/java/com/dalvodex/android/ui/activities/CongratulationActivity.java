/*
 * Screen with two buttons that both open the web view through Intents.startWebView; it injects
 * itself into the application component and uses activity_congratulation as its layout.
 */
package com.dalvodex.android.ui.activities;

import android.os.Bundle;

import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.di.ApplicationComponent;

public class CongratulationActivity extends BaseFragmentActivity {

    protected void doInjectComponents(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    protected void doSetContentView() {
        setContentView(R.layout.activity_congratulation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The close button also opens the matches, and neither button finishes this activity.
        findViewById(R.id.show_matches_btn)
                .setOnClickListener(v -> showMatches());

        findViewById(R.id.congratulations_close_btn)
                .setOnClickListener(v -> showMatches());
    }

    private void showMatches() {
        Intents.startWebView(this);
    }
}
