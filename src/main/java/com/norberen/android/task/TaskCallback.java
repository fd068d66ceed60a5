/*
 * Notified by CallbackTaskWrapper when a task starts and when it ends.
 */
package com.norberen.android.task;

public interface TaskCallback<RESULT> {

    void onTaskStart(Task task);

    void onTaskComplete(Task task, RESULT result);

}
