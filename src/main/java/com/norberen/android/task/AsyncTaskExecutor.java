/*
 * Runs Task objects on Android AsyncTask and maps each Task's lifecycle hooks onto the AsyncTask
 * callbacks. execute wraps the task in an anonymous AsyncTask. That AsyncTask adds itself to the
 * shared TaskQueue when it starts and removes itself when it finishes or is cancelled. cancelAll
 * walks that queue, so it reaches only tasks that have started and not yet ended.
 */
package com.norberen.android.task;

import android.os.AsyncTask;

import com.norberen.android.logging.Logger;
import com.norberen.android.util.LangUtils;

import java.util.concurrent.Executor;

public class AsyncTaskExecutor implements TaskExecutor<AsyncTask> {

    private static final String TAG = AsyncTaskExecutor.class.getSimpleName();

    private final TaskQueue<AsyncTask> taskQueue;
    private final Executor executor;

    public AsyncTaskExecutor() {
        this(new SimpleTaskQueue<AsyncTask>());
    }

    public AsyncTaskExecutor(TaskQueue<AsyncTask> queue) {
        this(queue, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AsyncTaskExecutor(TaskQueue<AsyncTask> queue, Executor executor) {
        this.taskQueue = queue;
        this.executor = executor;
    }

    @Override
    public <PARAM, RESULT> void execute(final Task<PARAM, RESULT> task, PARAM param) {
        new AsyncTask<PARAM, Void, RESULT>() {

            @Override
            protected RESULT doInBackground(PARAM... params) {
                try {
                    // Only the first argument is used; an empty or missing array gives the task
                    // null.
                    return task.onExecute(LangUtils.isArrayEmpty(params) ? null : params[0]);
                } catch (Exception e) {
                    Logger.e(TAG, "failed to execute task", e);
                    // A failure is logged and becomes a null result, so onComplete still runs,
                    // with null.
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The task is registered before its onStart hook runs, so cancelAll can already
                // reach it.
                AsyncTaskExecutor.this.onTaskStart(this);
                task.onStart();
            }

            @Override
            protected void onPostExecute(RESULT result) {
                super.onPostExecute(result);
                AsyncTaskExecutor.this.onTaskComplete(this);
                task.onComplete(result);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Cancelled tasks also leave the queue, and their task gets onCanceled instead of
                // onComplete.
                AsyncTaskExecutor.this.onTaskComplete(this);
                task.onCanceled();
            }

        }.executeOnExecutor(executor, param);
    }

    @Override
    public TaskQueue<AsyncTask> getTaskQueue() {
        return taskQueue;
    }

    @Override
    public void cancelAll(boolean mayInterruptIfRunning) {
        for (AsyncTask task : taskQueue.getPendingTasks()) {
            task.cancel(mayInterruptIfRunning);
        }
    }

    protected void onTaskStart(AsyncTask task) {
        taskQueue.addPendingTask(task);
    }

    protected void onTaskComplete(AsyncTask task) {
        taskQueue.removePendingTask(task);
    }

}
