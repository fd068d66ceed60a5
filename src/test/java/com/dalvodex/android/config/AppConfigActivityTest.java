package com.dalvodex.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.stub.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppConfigActivityTest extends AppTestBase {

    private static final String LOCALES = "/api/v2/i18n/locales";

    private AppConfigActivity activity;

    /**
     * Builds a new activity, fills both fields, presses submit and returns the confirmation
     * dialog, which must be showing.
     */
    private AlertDialog submit(String docker, String customHost) {
        activity = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fragment_app_config_edit_docker)).setText(docker);
        ((EditText) activity.findViewById(R.id.fragment_app_config_edit_custom_host)).setText(customHost);
        activity.findViewById(R.id.fragment_app_config_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * Idling the main looper lets the work posted by the button handler run before the checks.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedCustomHostRestartsTheAppAgainstThatHost() throws Exception {
        ApiServer custom = new ApiServer().start();
        try {
            InternalPrefs.setLandingPage("https://at.dalvodex.example");
            press(submit("", custom.url()), DialogInterface.BUTTON_POSITIVE);

            assertEquals(custom.url(), BuildPreferences.getApiHost(app));
            assertTrue(BuildPreferences.isCustomHost(app));
            // For a custom host the environment label is the upper-cased URL followed by
            // -CUSTOM_HOST.
            assertEquals(custom.url().toUpperCase() + "-CUSTOM_HOST", BuildPreferences.getEnvironment(app));
            // Confirming resets the app, and that reset clears the landing page.
            assertNull(InternalPrefs.getLandingPage());
            Intent restart = shadowOf(app).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
            int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            // Masking checks that both NEW_TASK and CLEAR_TASK are set and ignores any other
            // flags.
            assertEquals(clearTask, restart.getFlags() & clearTask);

            StartActivity start = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
            await(() -> shadowOf(start).peekNextStartedActivity() != null);
            // The restarted StartActivity loads its locales only from the custom host.
            assertEquals(1, custom.requests(LOCALES));
            assertEquals(0, api.requests(LOCALES));
        } finally {
            custom.stop();
        }
    }

    @Test
    public void cancelSavesTheHostButNeitherResetsNorRestarts() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        // Cancel still saves the host, but the login survives and no activity is started.
        press(submit("", "https://other.example"), DialogInterface.BUTTON_NEGATIVE);

        assertEquals("https://other.example", BuildPreferences.getApiHost(app));
        assertTrue(app.isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dockerNameWinsOverTheCustomHost() {
        // The docker name team7 becomes a host under the k8s dev domain with environment
        // TEAM7-DOCKER, and the custom host field is ignored.
        submit("team7", "https://other.example");

        assertEquals("https://team7.k8s.devhost.example", BuildPreferences.getApiHost(app));
        assertEquals("TEAM7-DOCKER", BuildPreferences.getEnvironment(app));
        assertTrue(BuildPreferences.isCustomHost(app));
    }

    @Test
    public void withBothFieldsBlankTheChosenListEntryIsSaved() {
        activity = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_app_config_environment_list);
        // Clicking position 1 selects the second list entry, which the checks below expect to be
        // stage.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        activity.findViewById(R.id.fragment_app_config_submit).performClick();

        assertEquals(app.getString(R.string.url_stage), BuildPreferences.getApiHost(app));
        assertEquals("STAGE", BuildPreferences.getEnvironment(app));
        // A host picked from the list does not count as a custom host.
        assertFalse(BuildPreferences.isCustomHost(app));
    }

    @Test
    public void storedHostPreselectsItsEntry() {
        app.getSharedPreferences(BuildPreferences.PREF_NAME, 0).edit()
                .putString(BuildPreferences.API_URL, app.getString(R.string.url_unstable)).commit();
        activity = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_app_config_environment_list);

        // A stored host equal to the unstable URL makes the list check position 2 when it is
        // created.
        assertEquals(2, list.getCheckedItemPosition());
    }
}
