/*
 * Login screen. Tapping submit builds a UserLoginTask with the injected services, attaches
 * loginCallback and runs the task with the typed credentials. The callback shows progress when the
 * task starts, hides it on completion and hands the Boolean result to onLoginCompleted, which
 * either opens the web view at the landing page's login URL and finishes, or shows the default
 * error.
 */
package com.dalvodex.android.ui.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.tasks.UserLoginTask;
import com.dalvodex.android.utils.InternalPrefs;
import com.norberen.android.task.Task;
import com.norberen.android.task.TaskBuilder;
import com.norberen.android.task.TaskCallback;

import javax.inject.Inject;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * Set by LoginActivity_MembersInjector during doInjectComponents, before any click can reach
     * onLoginSubmitted.
     */
    @Inject
    AuthService authService;
    @Inject
    UserService userService;

    EditText username;
    EditText password;
    Button   submit;

    /**
     * Shared by every login attempt; each start is matched by one hide, which keeps the base
     * progress counter balanced.
     */
    private final TaskCallback<Boolean> loginCallback = new TaskCallback<Boolean>() {
        @Override
        public void onTaskStart(Task task) {
            showProgress();
        }

        @Override
        public void onTaskComplete(Task task, Boolean result) {
            hideProgress();
            onLoginCompleted(result);
        }
    };

    @Override
    protected void doInjectComponents(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are read at tap time, and an empty field goes out as an empty string.
        submit.setOnClickListener(e -> onLoginSubmitted(username.getText()
                .toString(), password.getText()
                .toString()));
    }

    /**
     * A null result counts as failure. On success, landing page L and token T give the URL
     * L/login?target=/mobileindex.html&dl=T, and the activity finishes so it leaves the back
     * stack.
     */
    private void onLoginCompleted(Boolean result) {
        if (result != null && result) {
            Intents.startWebViewWithUrl(this, InternalPrefs.getLandingPage() + "/login?target=/mobileindex.html&dl=" + InternalPrefs.getLoginToken());
            finish();
        } else {
            showDefaultError();
        }
    }

    /**
     * A new task is built on each submit and runs on the activity's executor, so cancelAll reaches
     * it in onDestroy.
     */
    public void onLoginSubmitted(String username, String password) {
        TaskBuilder<UserLoginTask.Param, Boolean> taskBuilder = new TaskBuilder<>(new UserLoginTask(authService, userService));
        Task<UserLoginTask.Param, Boolean> task = taskBuilder.callback(loginCallback)
                .build();

        executeTask(task, new UserLoginTask.Param(username, password));
    }
}
