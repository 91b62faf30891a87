/*
 * A task whose processTask reports success at once and returns true. Its name, the simple class
 * name "TaskStop", is what marks it.
 */
package com.baijiayun.bjyrtcengine.Task;

/**
 * Ends ApiTaskQueue's thread: the queue stops when it takes a task of this name.
 */
public class TaskStop implements ApiTask {

    @Override
    public boolean processTask(TaskEvents taskEvents) {
        taskEvents.onFinished();
        return true;
    }

    @Override
    public String getTaskName() {
        return TaskStop.class.getSimpleName();
    }
}
