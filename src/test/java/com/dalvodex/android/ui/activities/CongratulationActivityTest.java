/*
 * Checks that both buttons of the congratulation screen start WebActivity with the clear-top,
 * new-task and clear-task flags all set.
 */
package com.dalvodex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CongratulationActivityTest extends AppTestBase {

    @Test
    public void bothButtonsOpenTheWebViewInAFreshTask() {
        CongratulationActivity screen = Robolectric.buildActivity(CongratulationActivity.class).setup().get();
        // Together these flags replace the whole back stack with the web view.
        int fresh = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

        for (int button : new int[]{R.id.show_matches_btn, R.id.congratulations_close_btn}) {
            screen.findViewById(button).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            // Masking with the three flags ignores any other flags the intent carries, while
            // requiring all three.
            assertEquals(fresh, next.getFlags() & fresh);
        }
    }
}
