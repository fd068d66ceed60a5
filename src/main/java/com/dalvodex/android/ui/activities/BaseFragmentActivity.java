/*
 * Base activity that every screen here extends. onCreate applies the language, lets the subclass
 * set its layout, binds views with ButterKnife, lets the subclass inject dependencies, then lays a
 * touch-blocking progress overlay over everything. A counter lets nested showProgress and
 * hideProgress calls share the one overlay, and a delayed show is skipped if the matching hide
 * arrives in time. Background work runs through one AsyncTaskExecutor owned by the activity and
 * cancelled in onDestroy, optionally wrapped with a callback or an error handler; errors are shown
 * as toasts.
 */
package com.dalvodex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalvodex.android.App;
import com.dalvodex.android.R;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.utils.Toaster;
import com.norberen.android.task.AsyncTaskExecutor;
import com.norberen.android.task.CallbackTaskWrapper;
import com.norberen.android.task.ErrorHandler;
import com.norberen.android.task.ErrorTaskWrapper;
import com.norberen.android.task.Task;
import com.norberen.android.task.TaskCallback;
import com.norberen.android.task.TaskExecutor;
import com.norberen.android.util.IntentUtils;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    private static final String TAG            = BaseFragmentActivity.class.getSimpleName();
    /**
     * Default delay in milliseconds before showProgressDelayed() reveals the overlay; work that
     * calls hideProgress within this time never shows it.
     */
    public final static  long   PROGRESS_DELAY = 1000;

    /**
     * Overlay view added by onAddProgressContent; it is null until then, which is why the show and
     * hide paths check it.
     */
    protected View progress;

    /**
     * Package-private so the ButterKnife binder in this package can assign it from
     * R.id.main_environment.
     */
    TextView environment;

    /**
     * Number of outstanding show requests; the overlay is visible only while this is above zero.
     */
    private int showProgressCount;

    /**
     * One executor per activity instance, so onDestroy can cancel everything this screen started.
     */
    private final TaskExecutor taskExecutor = new AsyncTaskExecutor();

    private String getIdentifier() {
        return getClass().getSimpleName() + "@" + hashCode();
    }

    /**
     * Application-wide component from App, handed to doInjectComponents during onCreate.
     */
    protected ApplicationComponent injector() {
        return App.get().getApplicationComponent();
    }

    @Override
    public void onLowMemory() {
        log("onLowMemory");
        super.onLowMemory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        super.onCreate(savedInstanceState);
        // Runs before doSetContentView, so it takes effect before any layout of the subclass is
        // set.
        Language.setLanguage(this, "de");

        // The subclass must set its layout here; ButterKnife.bind below looks the bound views up
        // in it, so binding fails if the layout lacks them.
        doSetContentView();

        ButterKnife.bind(this);

        // Injection follows binding, so once super.onCreate returns a subclass can rely on both
        // its views and its injected fields.
        doInjectComponents(injector());

        // progress layer added global, to block any user action
        onAddProgressContent();

        // Fades this activity in and the previous one out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Passes the stored landing page to the setDebugInfo hook.
        setDebugInfo(InternalPrefs.getLandingPage());
    }

    /**
     * Hook for subclasses; this class does nothing with the URL.
     */
    protected void setDebugInfo(String url) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        log("onNewIntent: " + IntentUtils.dumpIntent(intent));
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        log("onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        log("onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        log("onRestart");
        super.onRestart();
    }

    protected abstract void doInjectComponents(ApplicationComponent applicationComponent);

    protected abstract void doSetContentView();

    /**
     * Inflates R.layout.progress without a parent and adds it on top of the existing content with
     * full-size, centred params, hidden until onProgressShow runs.
     */
    protected void onAddProgressContent() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        progress = LayoutInflater.from(this).inflate(R.layout.progress, null);
        progress.setVisibility(View.GONE);
        // Consuming every touch keeps taps from reaching the views underneath while the overlay is
        // visible.
        progress.setOnTouchListener((view, motionEvent) -> true);
        addContentView(progress, params);
    }

    /**
     * Same counting as the delayed form, with a zero delay.
     */
    public void showProgress() {
        showProgressDelayed(0);
    }

    public void showProgressDelayed() {
        showProgressDelayed(PROGRESS_DELAY);
    }

    /**
     * Example: a show followed by hideProgress within 1000 ms moves the count from 1 back to 0, so
     * the posted action sees zero and the overlay never appears. A second show while the first is
     * pending only raises the count to 2 and returns; only the call that brings the count to 1
     * posts anything.
     */
    public void showProgressDelayed(long delay) {
        showProgressCount++;
        log("showProgress: " + delay);
        if (showProgressCount > 1) {
            log("skipping showProgress. count=" + showProgressCount);
            return;
        }

        if (progress != null) {
            // The Handler uses the calling thread's looper, so the show runs on that thread once
            // the delay has passed.
            new Handler().postDelayed(() -> {
                // Checked again after the delay, because hideProgress may have brought the count
                // back to zero in the meantime.
                if (showProgressCount > 0) {
                    onProgressShow();
                }
            }, delay);
        }
    }

    /**
     * Overridable; fades the overlay in and makes it visible.
     */
    protected void onProgressShow() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        progress.startAnimation(fadeIn);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Each call undoes one show; the overlay hides once the count is back at zero. Extra calls at
     * zero do nothing.
     */
    public void hideProgress() {
        log("hideProgress: count=" + showProgressCount);
        if (showProgressCount > 0 && progress != null) {
            showProgressCount--;
            if (showProgressCount == 0) onProgressHide();
        }
    }

    /**
     * Clears any running fade first so the overlay disappears at once.
     */
    private void onProgressHide() {
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void onDestroy() {
        log("onDestroy");
        super.onDestroy();

        // Stops tasks still running on this activity's executor once the activity is gone.
        taskExecutor.cancelAll(false);
    }

    @Override
    protected void onResume() {
        log("onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        log("onPause");
        super.onPause();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        log("onAttachFragment");
        super.onAttachFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        log("onBackPressed");
        super.onBackPressed();
        // Zero for both animations removes the transition when going back.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        log("onAttachFragment");
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDetachedFromWindow() {
        log("onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        log("onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * For tasks that take no parameter; null is passed in its place.
     */
    protected <RESULT> void executeTask(Task<?, RESULT> task) {
        taskExecutor.execute(task, null);
    }

    protected <RESULT, PARAM> void executeTask(Task<PARAM, RESULT> task, PARAM param) {
        taskExecutor.execute(task, param);
    }

    /**
     * Wraps the task and the callback in a CallbackTaskWrapper and runs the wrapper on the same
     * executor, so it too is cancelled in onDestroy.
     */
    protected <RESULT> void executeProgressAwareTask(Task<?, RESULT> task, TaskCallback<RESULT> callback) {
        CallbackTaskWrapper<?, RESULT> callbackTaskWrapper = new CallbackTaskWrapper<>(task, callback);
        executeTask(callbackTaskWrapper);
    }

    protected <PARAM, RESULT> void executeProgressAwareTask(Task<PARAM, RESULT> task, TaskCallback<RESULT> callback, PARAM param) {
        CallbackTaskWrapper<PARAM, RESULT> callbackTaskWrapper = new CallbackTaskWrapper<>(task, callback);
        executeTask(callbackTaskWrapper, param);
    }

    /**
     * Same pattern, with an ErrorTaskWrapper carrying the given ErrorHandler.
     */
    protected <RESULT> void executeErrorAwareTask(Task<?, RESULT> task, ErrorHandler errorHandler) {
        ErrorTaskWrapper<RESULT, ?> errTaskWrapper = new ErrorTaskWrapper(task, errorHandler);
        executeTask(errTaskWrapper);
    }

    protected <PARAM, RESULT> void executeErrorAwareTask(Task<PARAM, RESULT> task, ErrorHandler errorHandler, PARAM param) {
        ErrorTaskWrapper<RESULT, PARAM> errTaskWrapper = new ErrorTaskWrapper(task, errorHandler);
        executeTask(errTaskWrapper, param);
    }

    /**
     * Resolves the string resource and shows it as a toast.
     */
    protected void showError(int resId) {
        showError(getString(resId));
    }

    protected void showError(String msg) {
        Toaster.toast(msg);
    }

    protected void showDefaultError() {
        Toaster.toast(getString(R.string.default_error));
    }

    /**
     * Shown the same way as showError, as a toast through Toaster.
     */
    protected void showCriticalError(int messageId) {
        showCriticalError(getString(messageId));
    }

    protected void showCriticalError(String msg) {
        Toaster.toast(msg);
    }

    private void log(String msg) {
    }
}
