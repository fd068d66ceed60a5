/*
 * Holds tasks between start and end; AsyncTaskExecutor adds and removes them.
 */
package com.norberen.android.task;

import java.util.List;

public interface TaskQueue<T> {

    void addPendingTask(T task);

    void removePendingTask(T task);

    List<T> getPendingTasks();

}
