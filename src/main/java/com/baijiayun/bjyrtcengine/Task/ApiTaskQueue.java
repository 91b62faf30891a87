/*
 * Runs API tasks one at a time on a single worker thread. addTask enqueues tasks, the thread takes
 * them in FIFO order and hands each a TaskEvents callback, then waits on a latch until the task
 * reports finish or error or the timeout passes. start clears the queue and blocks until the
 * thread runs. stop drops pending work and wakes the worker with a TaskStop task before joining
 * it.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.ThreadUtils;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

public class ApiTaskQueue {
    private final static String TAG = "bjyrtc-ApiTaskQueue";
    private final static int TASK_EXECUTE_TIMEOUT_MS = 10 * 1000;

    private String mCurrentTask;

    private TaskThread mThread;
    private BlockingDeque<ApiTask> mTaskQueue = new LinkedBlockingDeque<>();

    private class TaskThread extends Thread {
        private boolean mReady;

        TaskThread() {
            super("bjyApiTaskThread");
        }

        private void process() {

            // The loop ends on interrupt, when exit() clears mReady, or on a TaskStop task; take()
            // blocks while the queue is empty.
            while (!isInterrupted() && mReady) {
                try {
                    ApiTask task = mTaskQueue.take();
                    mCurrentTask = task.getTaskName();
                    if (task == null) continue;
                    // A task named like TaskStop ends the loop without being processed; stop()
                    // enqueues one so a thread parked in take() wakes up.
                    if (task.getTaskName().compareToIgnoreCase(TaskStop.class.getSimpleName()) == 0) {
                        LogUtil.i(TAG, "Stop ApiTask Queue");
                        break;
                    }

                    CountDownLatch latch = new CountDownLatch(1);
                    LogUtil.i(TAG, "Got a new task [" + task.getTaskName() + "], start process");
                    task.processTask(new TaskEvents() {
                        @Override
                        public void onFinished() {
                            LogUtil.i(TAG, "Task [" + task.getTaskName() + "] finished. TaskQueue size:" + mTaskQueue.size());
                            latch.countDown();
                        }

                        @Override
                        public void onError() {
                            LogUtil.e(TAG, "Error when execute task [" + task.getTaskName() + "]");
                            latch.countDown();
                        }
                    });
                    // The return value is ignored, so a task that never calls back holds the queue
                    // for the full 10 s and is then handled like a finished one.
                    ThreadUtils.awaitUninterruptibly(latch, TASK_EXECUTE_TIMEOUT_MS);
                    LogUtil.i(TAG, "Task [" + task.getTaskName() + "] execute done, process next one");

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            LogUtil.i(TAG, "ApiTask thread finished");
        }

        public final void exit() {
            mReady = false;
        }

        public boolean isReady() {
            return mReady;
        }

        @Override
        public void run() {
            mReady = true;
            process();
        }

        public final void waitForReady() {
            // Polls every 20 ms until run() sets mReady, so start() returns only once the worker
            // loop is about to begin.
            while (mReady != true) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.v(TAG, "wait for " + ApiTaskQueue.class.getSimpleName());
            }
        }
    }

    /**
     * Tasks added before start() are lost, because start() clears the queue.
     */
    public synchronized void addTask(ApiTask task) {
        if (mTaskQueue != null) {
            mTaskQueue.add(task);
        }
    }

    /**
     * Matches names case-insensitively over pending tasks only; the running task was already
     * removed by take() and is not found.
     */
    public boolean containsTask(String name) {
        if (mTaskQueue.isEmpty()) return false;

        boolean exist = false;
        for (ApiTask t : mTaskQueue) {
            if (t.getTaskName().compareToIgnoreCase(name) == 0) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    public synchronized void start() {
        mTaskQueue.clear();

        if (mThread == null) {
            mThread = new TaskThread();
            mThread.start();
            mThread.waitForReady();
        }

        LogUtil.i(TAG, "ApiTask thread start...");
    }

    public synchronized void stop() {
        // Pending tasks are dropped, so the TaskStop added below is the next thing the worker
        // takes.
        mTaskQueue.clear();

        mThread.exit();
        mTaskQueue.add(new TaskStop());
        try {
            mThread.join(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mThread = null;
        LogUtil.i(TAG, "ApiTask thread stopped...");
    }
}
