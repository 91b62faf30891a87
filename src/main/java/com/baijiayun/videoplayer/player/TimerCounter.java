/*
 * A Runnable that posts itself again on the main looper forms the tick loop. The running flag
 * guards against starting a second loop and lets a tick already queued end quietly after a stop.
 */
package com.baijiayun.videoplayer.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.videoplayer.event.OnCounterListener;

/**
 * Ticks the counter listener on the main thread every interval while the player plays. It follows
 * the player events handed to onPlayerEvent: prepared, start, resume and seek complete start it;
 * pause, stop, complete, destroy and any error (codes -88000 to -88999) stop it; other events
 * (buffering, size, rate) leave it as it is.
 */
public class TimerCounter {
    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread passes the
     * events in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private boolean running;
    private OnCounterListener counterListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that is already queued when stop runs returns here without posting itself
            // again.
            if (!running) return;
            if (counterListener != null) {
                counterListener.onCounterUpdated();
            }
            // interval is read on each pass, so setCounterInterval takes effect from the next
            // tick.
            handler.postDelayed(this, interval);
        }
    };

    public TimerCounter(int interval) {
        this.interval = interval;
    }

    public void setOnCounterListener(OnCounterListener listener) {
        counterListener = listener;
    }

    public void setCounterInterval(int interval) {
        this.interval = interval;
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99018:
            case -99004:
            case -99006:
            case -99014:
                start();
                break;
            case -99005:
            case -99007:
            case -99009:
            case -99016:
                stop();
                break;
            default:
                // The range covers -88000 down to -88999 inclusive; e.g. -88011 stops the counter,
                // while -99010 (buffering) falls through and leaves it running.
                if (eventCode <= -88000 && eventCode > -89000) {
                    stop();
                }
                break;
        }
    }

    private void start() {
        // Without this guard a resume or seek-complete during playback would post a second loop
        // and double the tick rate.
        if (running) return;
        running = true;
        // post, not postDelayed, so the first tick fires at once.
        handler.post(tick);
    }

    private void stop() {
        running = false;
        // Removing the queued tick matters: after a quick stop then start, the old tick would
        // otherwise run beside the new one and double the rate.
        handler.removeCallbacks(tick);
    }
}
