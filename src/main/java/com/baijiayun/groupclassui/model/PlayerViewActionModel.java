package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

/**
 * A video window that joins the whiteboard (PlayerViewAdd): whose it is, the window, and where
 * the room places it.
 */
public class PlayerViewActionModel {
    public final String userNumber;
    public final VideoWindow videoWindow;
    public final LPPlayerViewUpdateModel model;

    public PlayerViewActionModel(String userNumber, VideoWindow videoWindow, LPPlayerViewUpdateModel model) {
        this.userNumber = userNumber;
        this.videoWindow = videoWindow;
        this.model = model;
    }
}
