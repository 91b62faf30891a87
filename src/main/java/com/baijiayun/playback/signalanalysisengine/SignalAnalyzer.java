/*
 * Replays a recorded signal file to a listener from a single worker thread that consumes commands
 * from a blocking queue. updatePosition, seekTo and the request methods only enqueue Command
 * objects. The worker opens the file, sends the document list and the state at second zero, then
 * runs each command in arrival order. Results go back through dispatchSignals or
 * dispatchAnnouncements. In a second-based file a position update sends its whole window at once.
 * In a millisecond file a Timer cuts the window's shapes into ten slices sent 100 ms apart.
 * release interrupts the worker, which then closes the file.
 */
package com.baijiayun.playback.signalanalysisengine;

import com.baijiayun.playback.signalanalysisengine.source.FileSignalSource;
import com.baijiayun.playback.signalanalysisengine.signal.PageSignal;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class SignalAnalyzer {
    private SAEngine.OnSignalListener listener;
    private Worker worker;
    private FileSignalSource signalFile;

    private static final Object mLock = new Object();

    /**
     * Commands passed from caller threads to the worker. The deque has no capacity bound, so offer
     * does not reject, and take blocks the worker until a command arrives.
     */
    private LinkedBlockingDeque<Command> commandQueue = new LinkedBlockingDeque<>();

    /**
     * Current playback position in seconds, written only on the worker thread; the millisecond
     * paths multiply it by 1000.
     */
    private int offset;
    /**
     * Playback rate. An update window ends at offset + speed truncated to int, so 1.0 gives a
     * one-second window and 2.0 a two-second one.
     */
    private float speed = 1f;

    private Timer timer;

    /**
     * Millisecond cursor of the shape slicer, starting at -1000. A seek sets it to 0. Because the
     * catch-up step requires a positive value, neither the initial value nor a post-seek 0
     * triggers a catch-up.
     */
    private int shapeOffset = -1000;
    private int shapeEndOffset = -1000;
    /**
     * Milliseconds of shapes sent per timer tick: one tenth of the current window.
     */
    private int shapeStepDuration;

    /**
     * The field is read again at each dispatch, so a new listener receives the next callback
     * onward.
     */
    public void setOnSignalListener(SAEngine.OnSignalListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is set before the worker starts, since the worker sends the document list as
     * soon as the file is open.
     */
    public SignalAnalyzer(FileSignalSource signalFile, SAEngine.OnSignalListener listener) {
        this.signalFile = signalFile;
        this.listener = listener;
        // Starting the thread here means the file is opened and parsed on the worker, not on the
        // caller's thread.
        this.worker = new Worker();
        worker.start();
    }

    /**
     * Owns the file for its lifetime. It opens it, serves commands until interrupted, and closes
     * it in finally, including when opening fails.
     */
    private class Worker extends Thread {

        @Override
        public void run() {
            try {
                signalFile.open();
                EngineLog.log("SignalFile has been open");

                // Every document signal goes out before any position-based delivery.
                dispatchSignals(signalFile.getDocSignals(), "doc_list");
                // 强制跳转到第0秒的状态
                loadPosition(-1, 0, true);
                offset = 0;

                // End of the current window in seconds. Commands 6, 3, 4 and 7 use it as the "up
                // to now" bound.
                int endOffset = offset;

                while (!Thread.interrupted()) {
                    try {
                        Command current;
                        // take blocks and never yields null, so this loop ends only when an
                        // interrupt makes take throw.
                        while ((current = commandQueue.take()) != null) {
                            switch (current.what) {
                                case 5: // 更新播放位置
                                    endOffset = (int) (offset + speed * 1.0f);
                                    // Drops updates that fall inside or before the current window.
                                    // With offset 10 and speed 1 the window ends at 11, so updates
                                    // to 10 or earlier are skipped and 11 or later is processed. A
                                    // value of 0 always passes, so a return to the start is not
                                    // ignored.
                                    if (current.value != 0 && current.value < endOffset) continue;
                                    // 按秒重置offset
                                    offset = current.value;
                                    endOffset = (int) (offset + speed * 1.0f);
                                    EngineLog.log("update position " + current.value + " ~ " + endOffset);

                                    // Second-based file: announcements, then the page, shapes,
                                    // users and messages for the whole window in one go.
                                    if (!signalFile.isMsOffset()) {
                                        dispatchAnnouncements(signalFile.getAnnouncements());
                                        loadPosition(offset, endOffset, false);
                                    } else {
                                        // Stops the previous slicer so only one timer advances the
                                        // shared shape cursor.
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }

                                        // 补一次， 可能beingTime正好超过shapeOffset
                                        if (shapeOffset > 0 && shapeOffset < offset * 1000) {
                                            EngineLog.log("shapeOffset " + shapeOffset + ", shapeStepDuration=" + shapeStepDuration + ",page");
                                            EngineLog.log("手动补一次 " + shapeOffset + " ~ " + offset * 1000);
                                            // Sends the shapes between where the old slicer
                                            // stopped and the new start. For example, a cursor at
                                            // 10500 with a new offset of 11 sends 10500 to 11000.
                                            loadDocShapes(shapeOffset, (int) (offset * 1000));
                                        }

                                        // Users, announcement-type slices and messages are still
                                        // sent for the whole window at once; only shapes are
                                        // sliced.
                                        loadUsersAndMessages(offset, endOffset, false);

                                        // At speed 1 the window is 1 s, giving 100 ms steps. At
                                        // speed 2 it is 2 s, giving 200 ms steps. In both cases
                                        // ten ticks, 100 ms apart, cover the window in one second
                                        // of wall time.
                                        shapeStepDuration = (endOffset - offset) * 1000 / 10;
                                        shapeOffset = (int) (offset * 1000);
                                        shapeEndOffset = (int) (endOffset * 1000);

                                        // Starts at once (delay 0) and repeats every 100 ms on the
                                        // Timer's own thread.
                                        timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if (shapeOffset >= shapeEndOffset) {
                                                    cancel();
                                                }
                                                EngineLog.log("slice shape start=" + shapeOffset + " ~ " + (shapeOffset + shapeStepDuration));

                                                // Re-sends the page in effect at the cursor, so a
                                                // page turn inside the window reaches the listener
                                                // before that slice's shapes.
                                                PageSignal pageSignal = (PageSignal)signalFile.getDoc(shapeOffset);
                                                List<Signal> pages = new ArrayList<>(1);
                                                pages.add(pageSignal);
                                                if (!pages.isEmpty()) {
                                                    dispatchSignals(pages, "doc_list");
                                                }

                                                loadDocShapes(shapeOffset, shapeOffset + shapeStepDuration);

                                                shapeOffset += shapeStepDuration;
                                            }
                                        }, 0, 100);
                                    }

                                    break;
                                case 2: // 跳转
                                    EngineLog.log("SAEngine2 seekTo " + current.value);
                                    // Resetting the cursor to 0 makes the next position update
                                    // skip the catch-up step.
                                    shapeOffset = 0;
                                    offset = current.value;
                                    // A seek always loads exactly the target second, whatever the
                                    // speed.
                                    endOffset = offset + 1;
                                    int rawEndOffset = current.value + 1;
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }


                                    // A synthetic clear-cache signal, stamped at the end of the
                                    // target second, goes first in the same batch, ahead of the
                                    // latest announcements.
                                    Signal s = new Signal("{\"message_type\":\"mock_clear_cache\"}", rawEndOffset, "mock_clear_cache");
                                    List<Signal> announcements = new ArrayList<>();
                                    announcements.add(s);
                                    announcements.addAll(signalFile.getAnnouncements());
                                    dispatchAnnouncements(announcements);

                                    // Loading from -1 delivers the page, shapes, users and
                                    // messages up to the end of the target second. onSeekTo
                                    // switches messages to the page form and picks the page from
                                    // the target second.
                                    loadPosition(-1, rawEndOffset, true);

                                    break;
                                case 6: // 获取全部消息
                                    EngineLog.log("get all messages " + endOffset);
                                    // Sends every message from the start through the current
                                    // window end.
                                    dispatchSignals(signalFile.getMessageSlice(-1, endOffset), "message_list");
                                    break;
                                case 1: // 倍速
                                    EngineLog.log("speedUp " + current.speed);
                                    // The new rate only changes the window size computed by the
                                    // next position update.
                                    speed = current.speed;
                                    break;
                                case 3: // 获取课件画笔
                                    EngineLog.log("SAEngine2 get doc shapes docId:" + current.docId + ", page:" + current.value + ", endOffset:" + endOffset);
                                    // Returns shapes from the start through the window end. A
                                    // millisecond file scales the range, so an endOffset of 12
                                    // becomes -1000 to 12000.
                                    int st = -1;
                                    int et = endOffset;
                                    if (signalFile.isMsOffset()) {
                                        st = -1000;
                                        et = endOffset * 1000;
                                    }
                                    dispatchSignals(signalFile.getDocShapes(current.docId, current.value, st, et), "shape_list");
                                    break;
                                case 4: // 获取全部用户
                                    EngineLog.log("get all users " + endOffset);
                                    // Sends every user known up to the current window end.
                                    dispatchSignals(signalFile.getAllUsers(endOffset), "user_list");
                                    break;
                                case 7: // 获取公告
                                    EngineLog.log("get announcement " + endOffset);
                                    dispatchAnnouncements(signalFile.getAnnouncements());
                                    break;
                                case 8: // 只清除消息
                                    EngineLog.log("mock_clear_message_only" + endOffset);
                                    // The clear-only marker is stamped at the current offset and
                                    // sent on its own before the refreshed message page.
                                    Signal signal = new Signal("{\"message_type\":\"mock_clear_message_only\"}", offset, "mock_clear_message_only");
                                    List<Signal> filter = new ArrayList<>(1);
                                    filter.add(signal);
                                    dispatchAnnouncements(filter);

                                    // A value of 1 comes from requestClearMessages(true) and
                                    // switches the message selector to role filtering before the
                                    // page is rebuilt.
                                    signalFile.setClearOnly(current.value == 1);
                                    dispatchSignals(signalFile.getMessagePage(offset), "message_list");
                                    break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                EngineLog.log("SignalFile open Failed.");
            } finally {
                signalFile.close();
            }

            EngineLog.log("MockServer has been destroy.");
        }
    }

    /**
     * Finds the page in effect at the start time and sends its shapes between the two millisecond
     * times. When the doc id is "0", the page id replaces the page number in the shape lookup.
     */
    private void loadDocShapes(int shapeOffset, int shapeEndOffset) {
        PageSignal pageSignal = (PageSignal)signalFile.getDoc(shapeOffset);
        int page = pageSignal.getPage();
        if ("0".equals(pageSignal.getDocId())) {
            page = pageSignal.getPageId();
        }
        dispatchSignals(signalFile.getShapes(pageSignal.getDocId(), page, shapeOffset, shapeEndOffset), "shape_list");
    }

    @Deprecated
    public void pause() {
        // Only stops the shape slicer; the worker and its queue keep running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Deprecated
    public void onTick() {
        // do nothing
    }


    public void release() {
        // The interrupt makes the worker's blocked take throw, so it leaves its loop and closes
        // the file. Commands still queued are not run.
        worker.interrupt();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EngineLog.log("release");
    }

    /**
     * Sends users and the getSlice signals for the window. On a seek, messages come as the page
     * getMessagePage builds for endOffset; otherwise only messages inside the window are sent.
     */
    private void loadUsersAndMessages(int offset, int endOffset, boolean onSeekTo) {
        dispatchSignals(signalFile.getUserSlice(offset, endOffset), "user_list");
        dispatchAnnouncements(signalFile.getSlice(offset, endOffset));


        if (onSeekTo) {
            dispatchSignals(signalFile.getMessagePage(endOffset), "message_list");
        } else {
            dispatchSignals(signalFile.getMessageSlice(offset, endOffset), "message_list");
        }
    }

    private void loadPosition(int offset, int endOffset, boolean onSeekTo) {
        int begin = offset;
        int end = endOffset;
        // A millisecond file takes page and shape times in milliseconds, so the bounds are scaled
        // here. Users and messages below still use the unscaled seconds.
        if (signalFile.isMsOffset()) {
            begin *= 1000;
            end *= 1000;
        }

        // 先下发一次当前位置的课件页
        PageSignal d;
        // On a seek, end is one second past the target: (target+1)*1000 in a millisecond file, so
        // a seek to 30 looks up the page at 30000, and target+1 in a second-based file.
        if (onSeekTo) {
            d = (PageSignal) signalFile.getDoc(signalFile.isMsOffset() ? end - 1000 : end - 1);
        } else {
            // On a normal update the page is the one in effect at the window start.
            d = (PageSignal) signalFile.getDoc(begin);
        }
        List<Signal> signals = new ArrayList<>(1);
        signals.add(d);
        dispatchSignals(signals, "doc_list");
        // Shapes are looked up for the page just sent, over the scaled bounds.
        dispatchSignals(signalFile.getDocShapes(d.getDocId(), d.getPage(), begin, end), "shape_list");

        loadUsersAndMessages(offset, endOffset, onSeekTo);
    }

    public void requestClearMessages(boolean clearOnly) {
        Command cmd = new Command();
        cmd.what = 8;
        // The flag travels in value because Command has no boolean field.
        cmd.value = clearOnly ? 1 : 0;
        commandQueue.offer(cmd);
    }

    public void updatePosition(int second) {
        // Negative positions are clamped to 0. A 0 then always passes the worker's stale-update
        // check.
        int offset = Math.max(0, second);
        Command current = new Command();
        current.what = 5;
        current.value = offset;
        commandQueue.offer(current);
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public void seekTo(int position) {
        // The worker uses the clamped value. rawPosition keeps the caller's unclamped number.
        int offset = Math.max(0, position);
        Command cmd = new Command();
        cmd.what = 2;
        cmd.value = offset;
        cmd.rawPosition = position;
        commandQueue.offer(cmd);
        onTick();
    }

    public void requestDocShapes(String docId, int page) {
        Command current = new Command();
        current.what = 3;
        current.docId = docId;
        // The page number travels in value; the worker reads it together with docId.
        current.value = page;
        commandQueue.offer(current);
    }

    /**
     * Any exception from the listener is printed and swallowed, so a failing callback does not
     * stop the worker or the timer task.
     */
    private void dispatchSignals(List<? extends Signal> signals, String type) {
        try {
            if (listener != null) {
                listener.onSignalRecv(null, signals, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the listener's two-argument overload, which takes no type tag.
     */
    private void dispatchAnnouncements(List<? extends Signal> signals) {
        try {
            if (listener != null) {
                listener.onSignalRecv(null, signals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAllUsers() {
        Command current = new Command();
        current.what = 4;
        commandQueue.offer(current);
    }

    public void requestAnnouncement() {
        Command current = new Command();
        current.what = 7;
        commandQueue.offer(current);
    }

    /**
     * what selects the worker case. value carries a position, page number or clear flag depending
     * on what.
     */
    private static final class Command {
        int what;
        int value;
        float speed;
        String docId;
        int rawPosition;
    }
}
