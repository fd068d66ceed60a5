/*
 * Decides where the app starts. A deep link that passes the scheme and login checks and the list
 * checks opens straight in the web view. Otherwise the notification permission is requested, and
 * once it is answered, a stored landing page opens the web view or the branch list is loaded
 * through BranchesLoadTask. From the loaded list the "AT" branch is taken, and its host, country
 * and language are saved to InternalPrefs before the web view opens, so later launches take the
 * stored-page path. Picking a country in the dialog sets selectedLocale and arms the save button,
 * which runs the same saveLocation.
 */
package com.dalvodex.android.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvodex.android.App;
import com.dalvodex.android.CountrySelectDialog;
import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.config.BuildPreferences;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.model.Brand;
import com.dalvodex.android.model.LocaleInfo;
import com.dalvodex.android.services.I18nService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.tasks.BranchesLoadTask;
import com.dalvodex.android.utils.DeviceUtils;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivityUtils;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.norberen.android.logging.Logger;
import com.norberen.android.task.Task;
import com.norberen.android.task.TaskBuilder;
import com.norberen.android.task.TaskCallback;
import com.norberen.android.util.TextUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class StartActivity extends BaseFragmentActivity implements CountrySelectDialog.CountrySelectedListener {
    private static final String TAG = "StartActivity";
    TextView selectCountryButton;

    TextView saveButton;

    TextView countrySelectionTitle;

    ViewSwitcher errorSwitcher;

    /**
     * The branch to store: set by the automatic "AT" pick after loading or by a country chosen in
     * the dialog, and read by saveLocation.
     */
    private LocaleInfo selectedLocale;

    @Inject
    I18nService i18nService;

    @Override
    protected void doInjectComponents(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();

            // A link with a different scheme, or any link while logged in, is rewritten to https
            // on the part after the first "://". The link opens only if it is whitelisted and not
            // blacklisted. A URI without "://" gives no link.
            if (!uri.getScheme().equals(getString(R.string.app_sheme)) || UserService.isLoggedIn()) {
                String[] parts = uri.toString().split("://", 2);
                String link = parts.length < 2 ? null : "https://" + parts[1];

                if (!TextUtils.isBlank(link)) {
                    if (!WebActivityUtils.isBlacklisted(Uri.parse(link)) && WebActivityUtils.isWhiteListed(Uri.parse(link))) {
                        Intents.startWebViewWithUrl(this, link);
                        finish();
                        return;
                    }
                }
            }
        }

        initialize();
    }

    private void initialize() {
        // Asks for the notification permission with request code 103; the next step runs only once
        // the answer arrives in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 103);
        } else {
            openWebViewOrLoadBranches();
        }
    }

    /**
     * A non-blank stored landing page opens the web view directly. Otherwise the selection
     * controls are hidden and the branch list loads, and the load callback then picks the branch
     * itself.
     */
    private void openWebViewOrLoadBranches() {
        if (!TextUtils.isBlank(InternalPrefs.getLandingPage())) {
            Intents.startWebView(StartActivity.this);
        } else {
            selectCountryButton.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
            countrySelectionTitle.setVisibility(View.INVISIBLE);

            loadBranchHosts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whatever the request code is and whether or not the permission was granted.
        openWebViewOrLoadBranches();
    }

    private final TaskCallback<List<LocaleInfo>> branchHostInfoLoadCallback = new TaskCallback<List<LocaleInfo>>() {
        @Override
        public void onTaskStart(final Task task) {
            showProgress();
        }

        @Override
        public void onTaskComplete(final Task task, final List<LocaleInfo> branchHosts) {
            Logger.d(TAG, "onTaskComplete: " + branchHosts);
            hideProgress();

            if (branchHosts == null || branchHosts.isEmpty()) {
                showError();
            } else {
                // Always picks the "AT" branch instead of letting the user choose. Without an
                // "AT" entry the error view shows.
                selectedLocale = getBranch(branchHosts);
                if (selectedLocale == null) {
                    showError();
                } else {
                    saveLocation();
                }
            }
        }
    };

    /**
     * Loads branches for brand KSINGLES in the device language. The result arrives in
     * branchHostInfoLoadCallback, and the retry button calls this method again after an error.
     */
    public void loadBranchHosts() {
        Logger.d(TAG, "loadBranchHosts");
        final Task task = new TaskBuilder(new BranchesLoadTask(i18nService))
                .callback(branchHostInfoLoadCallback).build();
        executeTask(task, new BranchesLoadTask.Param(Brand.KSINGLES, DeviceUtils.getDeviceLanguageCode()));
    }

    /**
     * Returns the first entry whose country is exactly "AT", or null when there is none; for
     * countries [DE, AT, AT] it returns the first AT entry.
     */
    private LocaleInfo getBranch(final List<LocaleInfo> branchHosts) {
        return Iterables.getFirst(Collections2.filter(branchHosts, localeInfo -> "AT".equals(localeInfo.getCountry())), null);
    }

    /**
     * Drops each entry whose country code is listed in the unused_countries resource and logs each
     * one removed. The input list is not changed; a new list is returned.
     */
    private List<LocaleInfo> filterBranches(List<LocaleInfo> branchHosts) {
        final List<String> unusedCountryCodes = Arrays.asList(App.getContext().getResources().getStringArray(R.array.unused_countries));
        return Lists.newArrayList(Collections2.filter(branchHosts, input -> {
            final boolean matched = !unusedCountryCodes.contains(input.getCountry());
            if (!matched)
                Logger.d(TAG, "filtered out: " + input);

            return matched;
        }));
    }

    /**
     * Switches the switcher back to its first child if needed, and makes the country button open a
     * selection dialog over the given list that reports the pick to countrySelected.
     */
    private void initViews(final List<LocaleInfo> branchHosts) {
        if (errorSwitcher.getDisplayedChild() == 1) {
            errorSwitcher.setDisplayedChild(0);
        }

        selectCountryButton.setOnClickListener(view -> {
            final CountrySelectDialog dialogFragment = CountrySelectDialog.getInstance(StartActivity.this, branchHosts);
            dialogFragment.setCountrySelectedListener(StartActivity.this);
            dialogFragment.show(getFragmentManager(), "CountrySelectDialog");
        });
    }

    private View.OnClickListener onCountrySave = view -> saveLocation();

    private void saveLocation() {
        final String landingPage = "https://" + selectedLocale.getHost();
        InternalPrefs.setLandingPage(landingPage);
        InternalPrefs.setBranchLandingPage(landingPage);
        InternalPrefs.setCountryCode(selectedLocale.getCountry());
        InternalPrefs.setLanguageCode(selectedLocale.getLanguage());
        Intents.startWebView(StartActivity.this);
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private String initCustomHost(final LocaleInfo localeInfo) {
        return BuildPreferences.getApiHost(this)
                + "/login.htm?agency="
                + localeInfo.getLanguage()
                + "_"
                + localeInfo.getCountry()
                + "_"
                + localeInfo.getVariant();
    }

    /**
     * Flags each entry whose country appears more than once, so its label can add the language.
     * With CH/de, CH/fr and AT/de, both CH entries are flagged and AT is not. Entries are changed
     * in place, the same list is returned, and each entry rescans the whole list.
     */
    private List<LocaleInfo> setLanguageCodeFlagToDuplicates(List<LocaleInfo> branchHosts) {
        for (LocaleInfo info : branchHosts) {
            info.setShowLanguageCode(Lists.newArrayList(Collections2.filter(branchHosts, input ->
                info.getCountry().equals(input.getCountry()))).size() > 1);
        }

        return branchHosts;
    }

    @Override
    public void countrySelected(final LocaleInfo localeInfo) {
        Logger.i(TAG, "Country selected: " + localeInfo);
        setLocaleInfo(localeInfo);
    }

    /**
     * A non-null locale labels the button with the country name, plus the language in parentheses
     * when flagged (for example "Switzerland (fr)"). It also adds a tinted check icon, enables
     * save and stores the locale. Null restores the hint, the arrow icon and the hidden save
     * button, but leaves selectedLocale unchanged.
     */
    private void setLocaleInfo(final LocaleInfo localeInfo) {
        if (localeInfo != null) {
            saveButton.setVisibility(View.VISIBLE);
            selectCountryButton.setText(localeInfo.getCountryName() + (localeInfo.isShowLanguageCode() ? " (" + localeInfo.getLanguage() + ")" : ""));
            selectCountryButton.setTextColor(getResources().getColor(R.color.midnight));

            final Drawable checkIcon = getResources().getDrawable(R.drawable.check);
            checkIcon.setColorFilter(getResources().getColor(R.color.checkIcon), PorterDuff.Mode.SRC_ATOP);
            selectCountryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);

            saveButton.setOnClickListener(onCountrySave);
            selectedLocale = localeInfo;
        } else {
            saveButton.setVisibility(View.INVISIBLE);
            selectCountryButton.setText(getString(R.string.select_country_dropdown_hint));
            selectCountryButton.setTextColor(getResources().getColor(R.color.grey));
            selectCountryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            saveButton.setOnClickListener(null);
        }
    }

    /**
     * Shows the switcher's second child; initViews switches back to the first.
     */
    private void showError() {
        if (errorSwitcher.getDisplayedChild() == 0) {
            errorSwitcher.setDisplayedChild(1);
        }
    }
}
