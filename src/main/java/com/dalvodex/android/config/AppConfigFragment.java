/*
 * Lets the user pick the API environment from a fixed list, or type a Docker name or a custom
 * host, and saves the choice through BuildPreferences. When the view is created, it looks up the
 * stored host in envs to preselect a row. List clicks update both the adapter highlight and
 * selectedEnvironment. Submitting writes the chosen Environment's URL, name and custom-host flag,
 * then notifies the attached controller.
 */
package com.dalvodex.android.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalvodex.android.App;
import com.dalvodex.android.R;
import com.norberen.android.logging.Logger;
import com.norberen.android.util.TextUtils;

import java.util.Arrays;

import lombok.EqualsAndHashCode;

public class AppConfigFragment extends Fragment {
    /**
     * Built once when the class loads, so App.getContext() must already return a usable context
     * then; the array order is the list order and the index space of selectedEnvironment.
     */
    public static final Environment[] envs = new Environment[]{
            new Environment("LIVE", App.getContext().getString(R.string.url_live), false),
            new Environment("STAGE", App.getContext().getString(R.string.url_stage), false),
            new Environment("UNSTABLE", App.getContext().getString(R.string.url_unstable), true),
            new Environment("LOCALHOST", "https://10.101.60.139:8443", true)
    };

    private static final String TAG = "AppConfigFragment";
    private HostAdapter adapter;
    private AppConfigFragmentController controller;
    /**
     * Index into envs; it starts at 0, so the first entry stays selected when the stored host
     * matches no entry.
     */
    private int selectedEnvironment;
    ListView listView;
    Button submitView;
    EditText editDocker;
    EditText editCustomHost;

    public static AppConfigFragment newInstance() {
        AppConfigFragment f = new AppConfigFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_config, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Linear search by exact string equality on apiUrl; returns the first match or -1, so a
     * previously saved Docker or custom host never matches.
     */
    private int findEnvironmentPosition(String host) {
        for (int i = 0; i < envs.length; i++) {
            if (envs[i].getApiUrl()
                    .equals(host)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int pos = findEnvironmentPosition(BuildPreferences.getApiHost(getContext()));
        if (pos != -1) {
            selectedEnvironment = pos;
        }
        this.listView.setOnItemClickListener((parent, view1, position, id) -> {
            Logger.d(TAG, "OnItemClickListener.onItemClick: " + position + ", " + view1.isSelected() + ", " + view1.isActivated());
            adapter.setSelectedPosition(position);
            selectedEnvironment = position;
        });

        adapter = new HostAdapter(getContext(), Arrays.asList(envs));
        listView.setAdapter(adapter);

        submitView.setOnClickListener(v -> onSubmitClicked());

        // Checks the row, scrolls to it and highlights it; the adapter must already exist at this
        // point for setSelectedPosition.
        if (selectedEnvironment != -1) {
            listView.setItemChecked(selectedEnvironment, true);
            listView.setSelection(selectedEnvironment);
            adapter.setSelectedPosition(selectedEnvironment);
        }
    }

    /**
     * Inputs take precedence in order: a non-blank Docker name wins over a custom host, which wins
     * over the list selection. For example, Docker text abc saves the name ABC-DOCKER with an
     * https URL of abc followed by the fixed dev-host domain.
     */
    public void onSubmitClicked() {
        if (!TextUtils.isBlank(editDocker.getText())) {
            String name = editDocker.getText()
                    .toString();
            saveEnvironment(new Environment(name.toUpperCase() + "-DOCKER", "https://" + name + ".k8s.devhost.example", true));
            return;
        }
        if (!TextUtils.isBlank(editCustomHost.getText())) {
            String name = editCustomHost.getText()
                    .toString();
            // The typed text is used unchanged as the URL and upper-cased for the name, so myhost
            // gives MYHOST-CUSTOM_HOST.
            saveEnvironment(new Environment(name.toUpperCase() + "-CUSTOM_HOST", name, true));
            return;
        }
        if (selectedEnvironment != -1 && selectedEnvironment < envs.length) {
            saveEnvironment(envs[selectedEnvironment]);
        }
    }

    /**
     * Writes all three preferences before notifying the controller; controller is only set between
     * onAttach and onDetach, so this must run while the fragment is attached.
     */
    private void saveEnvironment(Environment environment) {
        BuildPreferences.setApiHost(getContext(), environment.getApiUrl());
        BuildPreferences.setEnvironment(getContext(), environment.getName());
        BuildPreferences.setCustomHost(getContext(), environment.isCustomHost());
        controller.onAppConfigChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement the controller interface; otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof AppConfigFragmentController) {
            controller = (AppConfigFragmentController) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AppConfigFragmentController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controller = null;
    }

    public interface AppConfigFragmentController {
        void onAppConfigChanged();
    }

    /**
     * Lombok generates equals and hashCode over name, apiUrl and customHost; the constructor
     * rejects a null name or apiUrl with a NullPointerException.
     */
    @EqualsAndHashCode
    public static class Environment {
        private final String name;
        private final String apiUrl;
        private final boolean customHost;

        public Environment(String name, String apiUrl, boolean customHost) {
            if (name == null) {
                throw new NullPointerException("name is marked non-null but is null");
            }
            if (apiUrl == null) {
                throw new NullPointerException("apiUrl is marked non-null but is null");
            }
            this.name = name;
            this.apiUrl = apiUrl;
            this.customHost = customHost;
        }

        public String getName() {
            return this.name;
        }

        public String getApiUrl() {
            return this.apiUrl;
        }

        public boolean isCustomHost() {
            return this.customHost;
        }

        public String toString() {
            return "AppConfigFragment.Environment(name=" + this.getName() + ", apiUrl=" + this.getApiUrl() + ", customHost=" + this.isCustomHost() + ")";
        }
    }
}
