package com.norberen.android.task;

/**
 * T is the type of handle kept in the task queue.
 */
public interface TaskExecutor<T> {

    <PARAM, RESULT> void execute(Task<PARAM, RESULT> task, PARAM param);

    /**
     * Get the task queue
     */
    TaskQueue<T> getTaskQueue();

    /**
     * Cancel all tasks in queue
     *
     * @param mayInterruptIfRunning If some tasks are already running then kill them?
     */
    void cancelAll(boolean mayInterruptIfRunning);

}
