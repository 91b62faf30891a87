package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;

/**
 * A request to show the menu of a video window at screen point (currX, currY), or, made without
 * arguments, to close the open menu. The menu container moves the point to keep the menu on screen.
 */
public class VideoMenuControlModel {
    public int currX;
    public int currY;
    public final boolean show;
    private final VideoWindow videoWindow;

    public VideoMenuControlModel() {
        this(null, 0, 0, false);
    }

    public VideoMenuControlModel(VideoWindow videoWindow, int currX, int currY, boolean show) {
        this.videoWindow = videoWindow;
        this.currX = currX;
        this.currY = currY;
        this.show = show;
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }
}
