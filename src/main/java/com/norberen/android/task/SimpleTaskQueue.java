/*
 * Keeps pending tasks in a plain ArrayList.
 */
package com.norberen.android.task;

import java.util.ArrayList;
import java.util.List;

public class SimpleTaskQueue<T> implements TaskQueue<T> {

    private final List<T> pendingTasks;

    public SimpleTaskQueue() {
        this.pendingTasks = new ArrayList<T>();
    }

    @Override
    public void addPendingTask(T task) {
        this.pendingTasks.add(task);
    }

    @Override
    public void removePendingTask(T task) {
        // List.remove drops only the first equal entry, so a task added twice stays listed once.
        this.pendingTasks.remove(task);
    }

    @Override
    public List<T> getPendingTasks() {
        // Returns a copy, so callers can iterate while tasks are added or removed.
        return new ArrayList<T>(pendingTasks);
    }
}
