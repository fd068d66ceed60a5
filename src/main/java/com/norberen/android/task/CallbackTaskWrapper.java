/*
 * Decorates a Task so that a TaskCallback hears of its start and end, while the work itself passes
 * through unchanged.
 */
package com.norberen.android.task;

public class CallbackTaskWrapper<PARAM, RESULT> implements Task<PARAM, RESULT> {

    private final Task<PARAM, RESULT> task;
    private final TaskCallback<RESULT> callback;

    public CallbackTaskWrapper(
            Task<PARAM, RESULT> task,
            TaskCallback<RESULT> callback
    ) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final RESULT onExecute(PARAM param) {
        return this.task.onExecute(param);
    }

    @Override
    public void onStart() {
        // The callback receives this wrapper, not the inner task, and hears before the inner hook
        // runs.
        this.callback.onTaskStart(this);
        this.task.onStart();
    }

    @Override
    public void onComplete(RESULT result) {
        this.callback.onTaskComplete(this, result);
        this.task.onComplete(result);
    }

    @Override
    public void onCanceled() {
        // Cancellation reaches the callback as a completion with a null result.
        this.callback.onTaskComplete(this, null);
        this.task.onCanceled();
    }

}
