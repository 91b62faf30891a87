/*
 * Callback pair a task uses to report how it ended: onFinished on success, onError on failure.
 */
package com.baijiayun.bjyrtcengine.Task;

public interface TaskEvents {
    void onFinished();

    void onError();
}
