/*
 * Runs a list of TaskItems in index order. Each item's run does its work and later reports through
 * setResult or setError. That report calls onItemFinished, which either moves to the next item or
 * pauses the queue. State goes from Initial to Running, and then to Paused, Stopped or Finished.
 * runCurrent past the last item marks the queue Finished and tells the listener.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.context.LPError;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs task items one after another. After each item reports a result or an error the listener
 * is asked whether the queue pauses; a paused queue resumes at the same item through retry().
 */
public class LPSDKTaskQueue {
    public enum TaskQueueState {Initial, Running, Paused, Stopped, Finished}

    public interface LPTaskQueueListener {
        boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, TaskItem currentTask);

        void onTaskQueueFinished(LPSDKTaskQueue queue);

        void onTaskQueueShouldStart(LPSDKTaskQueue queue);
    }

    public interface LPTaskItemListener {
        void onTaskItemFinished(TaskItem item);
    }

    /**
     * An item reports back to the queue that addTaskItem last bound it to. It also reports to its
     * own listener, if it has one.
     */
    public abstract static class TaskItem<T> {
        private LPTaskItemListener taskItemListener;
        private LPSDKTaskQueue queue;
        private LPError error;
        private T result;

        public TaskItem(LPTaskItemListener taskItemListener) {
            this.taskItemListener = taskItemListener;
        }

        public abstract String getTaskName();

        public abstract void run();

        public void onCancel() {
        }

        public LPSDKTaskQueue getQueue() {
            return queue;
        }

        public T getResult() {
            return result;
        }

        public LPError getError() {
            return error;
        }

        public void setResult(T result) {
            // Clearing the error makes the queue treat this report as a success, even if an
            // earlier run failed.
            this.result = result;
            this.error = null;
            finish();
        }

        public void setError(LPError error) {
            // Any earlier result is kept. Only the error is set, and the queue then pauses at this
            // item.
            this.error = error;
            finish();
        }

        private void finish() {
            // The item's own listener runs first, because onItemFinished may start the next item
            // at once, inside this call.
            if (taskItemListener != null) taskItemListener.onTaskItemFinished(this);
            if (queue != null) queue.onItemFinished(this);
        }
    }

    private final List<TaskItem> items = new ArrayList<>();
    private final LPTaskQueueListener listener;
    private TaskQueueState state = TaskQueueState.Initial;
    private int index;

    public LPSDKTaskQueue(LPTaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTaskItem(TaskItem item) {
        // This rebinds the item to this queue, so its later reports come here.
        item.queue = this;
        items.add(item);
    }

    public TaskQueueState getState() {
        return state;
    }

    public int getTaskCount() {
        return items.size();
    }

    public int getIndexOfTask(TaskItem item) {
        return items.indexOf(item);
    }

    public void start() {
        // start always begins at item 0, even after a pause or a finish.
        index = 0;
        // The listener is called before state becomes Running, so onTaskQueueShouldStart still
        // sees the previous state.
        if (listener != null) listener.onTaskQueueShouldStart(this);
        state = TaskQueueState.Running;
        runCurrent();
    }

    public void retry() {
        // retry reruns the item at the current index, such as one that failed. From Initial, it
        // runs item 0 without the start callback. After a stop or a finish, it does nothing.
        if (state == TaskQueueState.Stopped || state == TaskQueueState.Finished) return;
        state = TaskQueueState.Running;
        runCurrent();
    }

    /** Holds the queue after the current item; resume() goes on with the next one. */
    public void pause() {
        // The running item still finishes. Its report is dropped because state is no longer
        // Running, and resume then moves past it.
        if (state == TaskQueueState.Running) state = TaskQueueState.Paused;
    }

    public void resume() {
        if (state != TaskQueueState.Paused) return;
        state = TaskQueueState.Running;
        // The paused item counts as done and is skipped. To run a failed item again, use retry
        // instead.
        index++;
        runCurrent();
    }

    public void appendTaskItemAtTailDuringProcessing(TaskItem item) {
        // This is the same as addTaskItem. runCurrent checks the size each time, so an item added
        // while the queue runs is still reached.
        addTaskItem(item);
    }

    public void stop() {
        // Only the item that is running gets onCancel. Its later report is dropped, because state
        // is Stopped.
        if (state == TaskQueueState.Running && index < items.size()) items.get(index).onCancel();
        state = TaskQueueState.Stopped;
    }

    private void runCurrent() {
        // An empty list also ends up here, so start with no items finishes at once.
        if (index >= items.size()) {
            state = TaskQueueState.Finished;
            if (listener != null) listener.onTaskQueueFinished(this);
            return;
        }
        TaskItem item = items.get(index);
        // The error from a failed run is cleared, so a retried item is judged only on its new
        // report.
        item.error = null;
        item.run();
    }

    void onItemFinished(TaskItem item) {
        // The report is dropped unless the queue is running and the item is the current one. This
        // filters out late, repeated or foreign reports.
        if (state != TaskQueueState.Running || index >= items.size() || items.get(index) != item) return;
        // The listener may pause the queue even after a success. In that case resume goes on with
        // the next item.
        if (listener != null && listener.areYouNeedPauseTheTaskQueue(this, item)) {
            if (state == TaskQueueState.Running) state = TaskQueueState.Paused;
            return;
        }
        // An error pauses the queue at the failed item. retry reruns it, and resume skips it.
        if (item.getError() != null) {
            state = TaskQueueState.Paused;
            return;
        }
        // The listener callback may have called stop or pause. In that case the queue must not
        // advance.
        if (state != TaskQueueState.Running) return;
        index++;
        runCurrent();
    }
}
