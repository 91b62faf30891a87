/*
 * Hosts one floating video menu as a child of this layer and removes it on outside touches and on
 * router events. addMenu sizes a VideoMenuMoreWindow from the video window's enabled features.
 * adjustWindow then shifts the model's anchor point so the menu stays on screen, and the menu is
 * placed so its right edge sits at that point. Router subscriptions start once the room status
 * reports OK, and they reposition or remove the menu. videoMenuControlModel and menuMoreWindow are
 * set only while a child is attached, so every handler checks getChildCount first.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.video.VideoMenuMoreWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.Utils;

public class VideoMenuContainer extends BaseLayer {
    private VideoMenuControlModel videoMenuControlModel;
    private VideoMenuMoreWindow menuMoreWindow;

    public VideoMenuContainer(Context context) {
        this(context, null);
    }

    public VideoMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoMenuContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Moves the model's currX/currY in place so the menu fits the screen, keeping an 8 dp gap from
     * each edge it crosses. Bottom and right overflow are measured against the screen height and
     * width, and top and left against zero. The horizontal bounds are the menu's unmeasured width
     * centred on currX, shifted left by half of distance in dp. Returns true when the left bound
     * was corrected, otherwise whether any other edge was. Example at density 1 with width 200 and
     * distance 80: currX 100 gives aimL = 100 - 100 - 40 = -40, so currX becomes 100 + 8 + 40 =
     * 148 and true is returned.
     */
    private boolean adjustWindow(VideoMenuControlModel videoMenuControlModel, View window, int distance) {
        boolean rst = true;
        boolean needAdjust = false;
        int[] size = Utils.unDisplayViewSize(window);
        int aimTMargin = videoMenuControlModel.currY;
        int aimBMargin = videoMenuControlModel.currY + size[1];
        int aimLMargin = videoMenuControlModel.currX - size[0] / 2 - DisplayUtils.dip2px(window.getContext(), distance * 0.5f);

        int aimRMargin = videoMenuControlModel.currX + size[0] / 2 - DisplayUtils.dip2px(window.getContext(), distance * 0.5f);
        int bMaxPosition = aimBMargin - DisplayUtils.getScreenHeight(window.getContext());
        int rMaxPosition = aimRMargin - DisplayUtils.getScreenWidth(window.getContext());
        int offset = DisplayUtils.dip2px(window.getContext(), 8);
        if (bMaxPosition >= 0) {
            videoMenuControlModel.currY -= (offset + bMaxPosition);
            needAdjust = true;
        }
        if (rMaxPosition >= 0) {
            videoMenuControlModel.currX -= (offset + rMaxPosition);
            needAdjust = true;
        }
        if (aimTMargin <= 0) {
            videoMenuControlModel.currY += (offset - aimTMargin);
            needAdjust = true;
        }
        if (aimLMargin <= 0) {
            videoMenuControlModel.currX += (offset - aimLMargin);
        } else {
            rst = needAdjust;
        }
        return rst;
    }

    private void subscribe() {
        compositeDisposable.add(
                router.<IUserModel>getSubjectByKey(EventKey.HideVideoMenu).ofType(IUserModel.class)
                        .subscribe(iUserModel -> {
                            // Events that arrive with no menu open are ignored, since the fields
                            // are null then. Hiding the user whose video window owns the menu
                            // closes it; any other user only repositions it.
                            if (getChildCount() > 0) {
                                if (iUserModel.getUserId().equals(videoMenuControlModel.getVideoWindow().getUserId())) {
                                    removeMenu();
                                } else menuMoreWindow.repositionMenu();
                            }
                        }));
        compositeDisposable.add(
                router.<Object>getSubjectByKey(EventKey.RepositionVideoMenu).subscribe(o -> {
                    if (getChildCount() == 0)
                        return;
                    menuMoreWindow.repositionMenu();
                }));
        // A study room switch drops the menu through removeMenu's own empty check.
        compositeDisposable.add(
                router.<Object>getSubjectByKey(EventKey.StudyRoomSwitch).subscribe(o -> removeMenu()));
    }

    public void addMenu(VideoMenuControlModel videoMenuControlModel) {
        this.videoMenuControlModel = videoMenuControlModel;
        VideoWindow videoWindow = videoMenuControlModel.getVideoWindow();
        // Width is in dp: 105 when any of the four video features is on, else 80. 120 overrides
        // both whenever the speak queue allows an attached phone camera.
        int menuMoreWindowWidth = videoWindow.isPPTAuthOn()
                || videoWindow.isAssistCameraOn() || videoWindow.isScreenShareOn()
                || videoWindow.isDrawAuthOn() ? 105 : 80;
        if (router.getLiveRoom().getSpeakQueueVM().enableAttachPhoneCamera()) {
            menuMoreWindowWidth = 120;
        }
        menuMoreWindow = new VideoMenuMoreWindow(getContext(), menuMoreWindowWidth, videoMenuControlModel);

        View menuWindow = menuMoreWindow.getView();
        // Explicit layout params are set only when adjustWindow reports a move. The left margin
        // subtracts the full menu width so the menu ends at currX, and the video window stores the
        // point relative to its own position.
        if (adjustWindow(this.videoMenuControlModel, menuWindow, menuMoreWindowWidth)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(menuWindow.getContext(), menuMoreWindowWidth), -2);
            layoutParams.leftMargin = this.videoMenuControlModel.getCurrX() - DisplayUtils.dip2px(menuWindow.getContext(), menuMoreWindowWidth);
            layoutParams.topMargin = this.videoMenuControlModel.getCurrY();
            menuWindow.setLayoutParams(layoutParams);
            videoWindow.currentX = this.videoMenuControlModel.getCurrX() - videoWindow.getWindowPosition()[0];
            videoWindow.currentY = this.videoMenuControlModel.getCurrY() - videoWindow.getWindowPosition()[1];
        }
        addView(menuWindow);
    }

    @Override
    public boolean onRoomStatusChange(boolean isOK) {
        // Subscriptions start only when the base layer accepts the change and the room is OK. The
        // change is reported as handled in every case.
        if (super.onRoomStatusChange(isOK) && isOK) {
            subscribe();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on this layer while a menu is shown closes it, clears the video window's menu
        // state and counts as handled, even when the base class does not consume the event.
        int childCount = getChildCount();
        boolean eventHasHandled = false;
        if (childCount > 0) {
            videoMenuControlModel.getVideoWindow().setMenuState(false);
            removeAllViews();
            videoMenuControlModel = null;
            menuMoreWindow = null;
            eventHasHandled = true;
        }
        return super.onTouchEvent(event) || eventHasHandled;
    }

    public void removeMenu() {
        // Does nothing when no menu is attached; otherwise it drops the view and both references
        // without changing the video window's menu state.
        if (getChildCount() > 0) {
            removeAllViews();
            videoMenuControlModel = null;
            menuMoreWindow = null;
        }
    }

}
