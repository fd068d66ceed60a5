/*
 * Collects options for a Task through chained setters and produces a decorated Task. build reads
 * only the callback and the error handler. It wraps the task in CallbackTaskWrapper first and then
 * in ErrorTaskWrapper, so the error wrapper ends up outermost. The remaining settings are stored
 * and appear in the Lombok-generated toString.
 */
package com.norberen.android.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import lombok.ToString;

@ToString
public class TaskBuilder<PARAM,RESULT> {

    private final Task<PARAM,RESULT> task;
    private TaskCallback<RESULT> callback;
    private ErrorHandler error;
    private Task.Retry retry;
    private Task.Repeat repeat;
    private int priority;
    private long delay;
    /**
     * Defaults match AsyncTaskExecutor's: the shared AsyncTask pool and a fresh SimpleTaskQueue.
     */
    private Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    private boolean async = true;
    private TaskQueue queue = new SimpleTaskQueue<>();

    public TaskBuilder(final Task<PARAM, RESULT> task) {
        this.task = task;
    }

    public static <PARAM, RESULT> TaskBuilder<PARAM, RESULT> with(Task<PARAM, RESULT> task) {
        return new TaskBuilder<PARAM, RESULT>(task);
    }

    public TaskBuilder<PARAM, RESULT> callback(TaskCallback<RESULT> callback) {
        this.callback = callback;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> error(ErrorHandler error) {
        this.error = error;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> retry(Task.Retry retry) {
        this.retry = retry;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> repeat(Task.Repeat repeat) {
        this.repeat = repeat;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> priority(int priority) {
        this.priority = priority;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> delay(long delay) {
        this.delay = delay;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public TaskBuilder<PARAM, RESULT> async(boolean async) {
        this.async = async;
        return this;
    }

    public Task<PARAM, RESULT> build() {
        // A local copy, so wrapping never replaces the builder's own task and build can be called
        // again.
        Task<PARAM,RESULT> task = this.task;

        if (this.callback != null) {
            task = new CallbackTaskWrapper<PARAM, RESULT>(task, callback);
        }

        // With both options set, the result is ErrorTaskWrapper(CallbackTaskWrapper(task)). A
        // failure is therefore caught outside the callback wrapper. The callback and the task then
        // complete with null, and only after that does the error handler run.
        return error != null ? new ErrorTaskWrapper<RESULT,PARAM>(task, error) : task;
    }

}
