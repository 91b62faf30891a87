/*
 * Drives a 60-second Android CountDownTimer for one text view and swaps the view's text and
 * enabled state; a null timer field marks the idle state.
 */
package com.nj.baijiayun.module_public.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Runs the countdown of one code button: while it runs the button shows the seconds left and takes
 * no clicks; when it ends or is cancelled the button shows its first text again.
 */
public class CountDownController {
    static final int SECONDS = 60;
    private final TextView codeView;
    /**
     * Captured at construction, so reset restores the text the view had at that moment.
     */
    private final CharSequence idleText;
    private CountDownTimer timer;

    CountDownController(TextView codeView) {
        this.codeView = codeView;
        this.idleText = codeView.getText();
    }

    public void start() {
        // Cancelling first stops any running timer, so a restart never leaves two timers writing
        // to the view.
        cancel();
        codeView.setEnabled(false);
        codeView.setText(SECONDS + "s");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 1200 ms left shows "2s" and 59400 ms shows "60s",
                // so the count never reads 0s before onFinish.
                codeView.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        reset();
    }

    private void reset() {
        timer = null;
        codeView.setEnabled(true);
        codeView.setText(idleText);
    }
}
