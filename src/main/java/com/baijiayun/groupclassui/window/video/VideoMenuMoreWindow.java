/*
 * Builds a vertical list of text items for one video window's menu from that window's state at
 * construction. Anyone gets camera and microphone toggles. A teacher or assistant looking at
 * someone else also gets courseware and drawing rights and taking the user off the seat. Labels
 * and toggle targets are fixed when built, so the menu shows the state at opening. Every item runs
 * its action and then posts an empty VideoMenuControlModel on ShowVideoMenu. repositionMenu places
 * the menu widthDp to the left of its window's menu point.
 */
package com.baijiayun.groupclassui.window.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * The menu of a video window: its camera and microphone, and for a teacher or assistant over a
 * student the courseware and drawing rights and taking the student off the seat. It opens to the
 * left of the point where the window was tapped and follows the window when it moves.
 */
public class VideoMenuMoreWindow extends BaseWindow {
    /**
     * The menu's width in dp, used to pull its left margin back from the window's menu point.
     */
    private final int widthDp;
    private VideoMenuControlModel model;

    public VideoMenuMoreWindow(Context context, int widthDp, VideoMenuControlModel model) {
        super(context);
        this.widthDp = widthDp;
        this.model = model;
        // Runs after the fields are set because buildItems reads model. The view already exists,
        // made by onCreateView during the base constructor.
        buildItems((LinearLayout) view);
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        return layout;
    }

    private void buildItems(LinearLayout layout) {
        VideoWindow videoWindow = model.getVideoWindow();
        IUserModel user = videoWindow.getUserModel();
        boolean videoOn = videoWindow.isVideoOn(), audioOn = videoWindow.isAudioOn();
        // Whether the menu is about the local user decides between switching locally and asking
        // the room, and hides the teacher items.
        boolean self = user.getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId());
        // Each toggle flips one device and passes the other unchanged. With the camera off and the
        // microphone on, this item sends (true, true).
        item(layout, videoOn ? "关闭摄像头" : "打开摄像头", () -> control(user, self, !videoOn, audioOn));
        item(layout, audioOn ? "关闭麦克风" : "打开麦克风", () -> control(user, self, videoOn, !audioOn));
        if (!self && iRouter.getLiveRoom().isTeacherOrAssistant()) {
            boolean pptAuth = videoWindow.isPPTAuthOn(), drawAuth = videoWindow.isDrawAuthOn();
            // Rights changes identify the student by number, while speak control uses the user id.
            item(layout, pptAuth ? "取消课件授权" : "课件授权", () -> iRouter.getLiveRoom().getDocListVM().requestStudentPPTAuthChange(!pptAuth, user.getNumber()));
            item(layout, drawAuth ? "取消画笔授权" : "画笔授权", () -> iRouter.getLiveRoom().getSpeakQueueVM().requestStudentDrawingAuthChange(!drawAuth, user.getNumber()));
            item(layout, "下台", () -> iRouter.getLiveRoom().getSpeakQueueVM().closeOtherSpeak(user.getUserId()));
        }
    }

    /** The user's own camera and microphone switch locally; another's are asked of the room. */
    private void control(IUserModel user, boolean self, boolean videoOn, boolean audioOn) {
        if (self) {
            // Both the video and the audio value are posted, even though only one of them changed.
            iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(videoOn);
            iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(audioOn);
        } else {
            iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(user.getUserId(), videoOn, audioOn);
        }
    }

    private void item(LinearLayout layout, String text, Runnable action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(0xFF333333);
        // Eight dp in pixels, e.g. 16 px at density 2.
        int padding = DisplayUtils.dip2px(context, 8);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            action.run();
            // The menu closes once an item is chosen.
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
        });
        layout.addView(item);
    }

    /** Puts the menu back beside the point of its window, which may have moved. */
    public void repositionMenu() {
        // Margins are set only through FrameLayout params, so nothing happens until the menu sits
        // in a FrameLayout.
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        int[] position = model.getVideoWindow().getMenuPosition();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // With the point at x=500 px and widthDp 120 at density 2, leftMargin is 500 - 240 = 260.
        params.leftMargin = position[0] - DisplayUtils.dip2px(context, widthDp);
        params.topMargin = position[1];
        view.setLayoutParams(params);
    }
}
