package com.baijiayun.groupclassui.util;

import android.widget.ImageView;

/**
 * Shows the given drawables one after another on an image view, a frame every duration ms,
 * looping or stopping at the last frame.
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private int index;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || frames.length == 0) return;
            imageView.setImageResource(frames[index]);
            index++;
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    return;
                }
                index = 0;
            }
            imageView.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
    }

    public void start() {
        if (running) return;
        running = true;
        imageView.post(next);
    }

    public void stop() {
        running = false;
        imageView.removeCallbacks(next);
    }

    public void restartAnimation() {
        stop();
        index = 0;
        start();
    }
}
