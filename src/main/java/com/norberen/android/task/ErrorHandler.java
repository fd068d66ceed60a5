/*
 * Receives the Throwable that ErrorTaskWrapper caught during a task's work.
 */
package com.norberen.android.task;

public interface ErrorHandler {

    void onError(Throwable error);

}
