/*
 * Hosts videos dragged out of their seats. startEnlarge moves a seat video into a new, scaled
 * VideoContainerWindow on this layer. scrollVideo moves the last child by each touch delta, kept
 * within the layer's bounds. scrollEndEnlarge either returns the video through
 * OnVideoResetListener or removes the window and sends its relative position to the blackboard
 * through requestPlayerViewUpdate. videoOriginX and videoOriginY carry the previous touch point
 * between calls, so startEnlarge must come before scrollVideo. The last child and the last list
 * entry are both taken as the window being dragged.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc: 视频拖拽层
 */
public class VideoDragLayer extends BaseLayer {
    private static final String TAG = VideoDragLayer.class.getName();
    // 存放container实例，用于数据管理
    private List<VideoContainerWindow> videoContainerWindows;
    // 回调接口
    private OnVideoResetListener onVideoResetListener;
    //记录滑动的上一位置
    private float videoOriginX = 0;
    /**
     * Previous touch point; scrollVideo moves the window by the difference from it.
     */
    private float videoOriginY = 0;
    //座位容器的宽高，计算视频位置时扣除
    private int seatContainerWidth;
    /**
     * Size of the seat area, subtracted when positions are normalised in scrollEndEnlarge. A value
     * of 0 means nothing is subtracted.
     */
    private int seatContainerHeight;

    public VideoDragLayer(Context context) {
        super(context);
    }

    public VideoDragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDragLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoDragLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        // Holds each window added by startEnlarge in the order it was added, matching child order
        // for the index lookup in scrollEndEnlarge.
        videoContainerWindows = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoContainerWindows != null) {
            // Each stored window is destroyed before the list is cleared.
            for (VideoContainerWindow videoContainerWindow : videoContainerWindows) {
                videoContainerWindow.onDestroy();
            }
            videoContainerWindows.clear();
        }
    }

    /**
     * 将当前的视频移动到遮罩层
     */
    public void startEnlarge(float relativePadding, VideoContainerWindow videoContainerWindow, float x, float y) {
        Log.d(TAG, "startEnlarge: " + x + "..." + y);
        // Starting point for the deltas computed in scrollVideo.
        videoOriginX = x;
        videoOriginY = y;
        View targetView = videoContainerWindow.getView();
        int[] seatLocations = new int[2]; // 用于存放在屏幕中的位置
        // The seat's screen position is used only by the templates in the last branch below, to
        // compute topMargin.
        targetView.getLocationOnScreen(seatLocations);
        //将真正添加的视频迁移到最顶层

        if (videoContainerWindow.getVideoWindow().getView().getParent() != null) {
            ((FrameLayout) videoContainerWindow.getVideoWindow().getView().getParent()).removeView(targetView);
        }
        FrameLayout.LayoutParams targetViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Scaled size. Example: a 200x150 seat with relativePadding 1.2 becomes 240x180.
        targetViewParams.width = (int) (targetView.getMeasuredWidth() * relativePadding);
        targetViewParams.height = (int) (targetView.getMeasuredHeight() * relativePadding);
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            // Centres the enlarged rectangle over the seat using integer division. Example: left
            // 100 gives 100 - (240-200)/2 = 80.
            targetViewParams.leftMargin = (int) (targetView.getLeft() - (targetViewParams.width - targetView.getMeasuredWidth()) / 2);
            targetViewParams.topMargin = (int) (targetView.getTop() - (targetViewParams.height - targetView.getMeasuredHeight()) / 2);
        } else if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            // One-on-one places the view from the layer's right edge: layer width minus seat
            // width, then shifted left by half of the extra width.
            targetViewParams.leftMargin = (int) (getMeasuredWidth() - targetView.getMeasuredWidth() - (targetViewParams.width - targetView.getMeasuredWidth()) / 2);
            targetViewParams.topMargin = (int) (targetView.getTop() - (targetViewParams.height - targetView.getMeasuredHeight()) / 2);
        } else {
            targetViewParams.leftMargin = (int) (targetView.getLeft() - (targetViewParams.width - targetView.getMeasuredWidth()) / 2);
            int[] layoutLocation = new int[2];
            getLocationOnScreen(layoutLocation);
            // Converts the seat's screen y to layer coordinates, then raises it by the full extra
            // height so the bottom edge stays in place. Example: seat y 300, layer y 100, extra
            // height 30 gives 170.
            targetViewParams.topMargin = seatLocations[1] - layoutLocation[1] - (targetViewParams.height - targetView.getMeasuredHeight());
        }
        targetView.setLayoutParams(targetViewParams);
        // The new window wraps the same VideoWindow, so the existing video view is reused. Its
        // scale icon is hidden.
        BaseTitledWindow containerWindow = new VideoContainerWindow(getContext(), videoContainerWindow.getVideoWindow());
        containerWindow.showScaleIcon(false);
        addWindow(containerWindow, targetViewParams);
        // Appended so that its list index matches its child position in later calls.
        videoContainerWindows.add((VideoContainerWindow) containerWindow);
    }

    /**
     * 根据x,y轴移动被拖拽的视图
     */
    public void scrollVideo(float x, float y) {
        Log.d(TAG, "draggingVideo: " + x + "..." + y + "...count=" + getChildCount());
        // With no dragged window there is nothing to move.
        if (getChildCount() == 0) {
            return;
        }
        // 找到被拖拽的容器
        View targetView = getChildAt(getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        // 记录上次偏移
        int left = (int) (x - videoOriginX);
        int top = (int) (y - videoOriginY);
        params.leftMargin += left;
        params.topMargin += top;
        // 控制拖动边界
        if (params.leftMargin < 0) {
            // Keeps the window inside the layer's left and top edges.
            params.leftMargin = 0;
        }
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }

        // Upper clamp. Example: a 1000-wide layer and a 240-wide window give a maximum leftMargin
        // of 760. If the window is larger than the layer, this clamp runs last and leaves a
        // negative margin.
        if (params.leftMargin > getMeasuredWidth() - targetView.getMeasuredWidth()) {
            params.leftMargin = getMeasuredWidth() - targetView.getMeasuredWidth();
        }
        if (params.topMargin > getMeasuredHeight() - targetView.getMeasuredHeight()) {
            params.topMargin = getMeasuredHeight() - targetView.getMeasuredHeight();
        }
        targetView.setLayoutParams(params);
        // Saved for the next event, so each call applies only the movement since the previous one.
        videoOriginX = x;
        videoOriginY = y;
    }

    /**
     * Decides where a dragged video ends up when the drag is released.
     */
    public void scrollEndEnlarge(float relativePadding) {
        if (getChildCount() == 0) {
            return;
        }
        // 找到被拖拽的容器
        VideoContainerWindow videoContainerWindow = videoContainerWindows.get(getChildCount() - 1);
        // A video is returned to its seat when dropped near the seats. In one-on-one rooms this is
        // when its right edge is within one scaled width of the layer's right edge; otherwise it
        // is when its top is above one window height. Example: height 180 and top 120 means reset.
        boolean isReset;
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            isReset = videoContainerWindow.getView().getRight() > getRight() - videoContainerWindow.getView().getMeasuredWidth() * relativePadding;
        } else {
            isReset = videoContainerWindow.getView().getTop() < videoContainerWindow.getView().getMeasuredHeight();
        }
        // A window that was never measured is always reset.
        if (videoContainerWindow.getView().getMeasuredWidth() == 0) {
            isReset = true;
        }
        if (isReset) {
            //重置状态
            if (onVideoResetListener != null) {
                // The listener receives the video so it can go back to its seat, and then the
                // wrapper window is removed here.
                onVideoResetListener.onReset(videoContainerWindow.getVideoWindow().getUserId(), videoContainerWindow.getVideoWindow());
                removeWindow(videoContainerWindow);
                videoContainerWindows.remove(videoContainerWindow);
                Log.d(TAG, "scrollEndEnlarge: reset video...video count =" + getChildCount());
            }
        } else {
            // Otherwise the wrapper is removed and the video's position is sent to the blackboard.
            removeWindow(videoContainerWindow);
            videoContainerWindows.remove(videoContainerWindow);
            //创建播放器位置信息，并往黑板插入
            Set<LPPlayerViewUpdateModel.PlayerPosition> set = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
            model.action = LPConstants.LPPlayerAction.ADD;
            // The id sent is the mediaId after conversion by FECompatUtil; model.id is set to the
            // same value.
            model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(videoContainerWindow.getVideoWindow().getMediaId());
            model.id = model.mediaId;
            LPPlayerViewUpdateModel.PlayerPosition playerPosition = new LPPlayerViewUpdateModel.PlayerPosition();
            int layoutWidth = getMeasuredWidth();
            int layoutHeight = getMeasuredHeight();
            int left = videoContainerWindow.getView().getLeft();
            int top = videoContainerWindow.getView().getTop();
            // Size is taken from the inner video view's measured size, scaled by relativePadding
            // as in startEnlarge.
            int width = videoContainerWindow.getVideoWindow().getView().getMeasuredWidth();
            int height = videoContainerWindow.getVideoWindow().getView().getMeasuredHeight();
            float relativeWidth = width * relativePadding;
            float relativeHeight = height * relativePadding;
            // Pulls the scaled rectangle back so it does not extend past getRight and getBottom.
            if (relativeWidth + left > getRight()) {
                left = (int) (getRight() - relativeWidth);
            }
            if (relativeHeight + top > getBottom()) {
                top = (int) (getBottom() - relativeHeight);
            }
            // One-on-one subtracts the seat width from the layout width only. Other templates
            // subtract the seat height and shift top up by it, so y is measured from below the
            // seat area.
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                if (seatContainerWidth != 0) {
                    layoutWidth -= seatContainerWidth;
                }
            } else {
                if (seatContainerHeight != 0) {
                    layoutHeight -= seatContainerHeight;
                    top -= seatContainerHeight;
                }
            }
            // Positions are sent as fractions of the layout, in strings. Example: layoutWidth
            // 1000, relativeWidth 240 and left 380 give width "0.24" and x "0.38".
            playerPosition.id = model.id;
            playerPosition.width = String.valueOf(relativeWidth / layoutWidth);
            playerPosition.height = String.valueOf(relativeHeight / layoutHeight);
            playerPosition.x = String.valueOf(left * 1.0f / layoutWidth);
            playerPosition.y = String.valueOf(top * 1.0f / layoutHeight);
            // When no set has been stored yet, a new one is created holding only this position.
            if (set != null) {
                set.add(playerPosition);
            } else {
                set = new HashSet<>();
                set.add(playerPosition);
            }
            router.setObjectByKey(EventKey.AllPlayerViewList, set);
            model.all = set;
            // The request carries the ADD action for this player together with the full set of
            // positions.
            router.getLiveRoom().requestPlayerViewUpdate(model);
            Log.d(TAG, "scrollEndEnlarge: join to blackboard...video count=" + getChildCount());
        }
    }

    public void setSeatContainerWidth(int seatContainerWidth) {
        this.seatContainerWidth = seatContainerWidth;
    }


    public void setSeatContainerHeight(int seatContainerHeight) {
        this.seatContainerHeight = seatContainerHeight;
    }

    public void setOnVideoResetListener(OnVideoResetListener onVideoResetListener) {
        this.onVideoResetListener = onVideoResetListener;
    }

    /**
     * Called when a dragged video is dropped back at the seats, with the video's user id and its
     * VideoWindow.
     */
    public interface OnVideoResetListener {
        void onReset(String userId, VideoWindow videoWindow);
    }
}
