/*
 * Decorates a Task so that any Throwable from its work is logged and stored, and the delegate gets
 * a null result in its place. The stored error goes to the ErrorHandler after the delegate's
 * completion hook.
 */
package com.norberen.android.task;

import com.norberen.android.logging.Logger;

public class ErrorTaskWrapper<RESULT,PARAM> implements Task<PARAM, RESULT> {

    private static final String TAG = ErrorTaskWrapper.class.getSimpleName();

    private final Task<PARAM, RESULT> delegate;
    private final ErrorHandler errorHandler;

    /**
     * Written on the worker thread in onExecute and read in onComplete; it stays null on success.
     */
    private Throwable error;

    public ErrorTaskWrapper(Task<PARAM, RESULT> delegate, ErrorHandler errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
    }

    @Override
    public RESULT onExecute(PARAM param) {
        try {
            return delegate.onExecute(param);
        } catch (Throwable e) {
            Logger.e(TAG, "failed to execute task", e);
            error = e;
            return null;
        }
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onComplete(RESULT result) {
        this.delegate.onComplete(result);

        // The handler runs only after a failure, and never on cancellation.
        if (this.error != null) {
            this.errorHandler.onError(error);
        }
    }

    @Override
    public void onCanceled() {
        this.delegate.onCanceled();
    }

}
