/*
 * getTaskName gives a name the queue can match on, as TaskStop's use of its name shows.
 */
package com.baijiayun.bjyrtcengine.Task;

/**
 * A call queued on ApiTaskQueue; it reports its end through the TaskEvents it is given.
 */
public interface ApiTask {
    boolean processTask(TaskEvents taskEvents);

    String getTaskName();
}
