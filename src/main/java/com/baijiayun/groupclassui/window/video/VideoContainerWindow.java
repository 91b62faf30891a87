/*
 * Wraps a video window's view in a titled, movable window that either sits in a seat slot or is
 * placed on the blackboard. The constructor chooses the mode, the shadow and the press and join
 * scales from the room template. initView nests the video view, and initListener sends taps,
 * moves, resizes and close clicks to router subjects, carrying the window's position relative to
 * its parent. Seat-mode windows also pass touches to a seat layer set through bindToSeat: a long
 * press starts an enlarge on its drag layer, moves scroll it, and release ends it.
 * dragToBlackboard hands the video window out, and backToSeat takes one back in.
 */
package com.baijiayun.groupclassui.window.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GestureDetectorCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import java.lang.ref.WeakReference;

public class VideoContainerWindow extends BaseTitledWindow {

    private final String TAG = VideoWindow.class.getCanonicalName();

    private VideoWindow videoWindow;

    private IMediaModel iMediaModel;

    /**
     * True when built for the blackboard or after dragToBlackboard. initListener reads it only
     * once, during construction, to decide whether the seat touch handling is installed.
     */
    private boolean isJoinBlackboard;

    private FrameLayout flContainer;

    /**
     * Scale passed to startEnlarge on a long press in rooms that are not one-on-one.
     */
    public static final float PRESS_SCALE_RATIO = 1.2f;

    /**
     * One-on-one start scale, which is also the end scale on phones.
     */
    public static final float ONE2ONE_PRESS_SCALE_RATIO = 1.1f;


    /**
     * End scale for one-on-one rooms on tablets.
     */
    public static final float ONE2ONE_JOIN_SCALE_RATIO_PAD = 1.3f;


    /**
     * End scale passed to scrollEndEnlarge on release in rooms that are not one-on-one.
     */
    public static final float JOIN_BLACKBOARD_RATIO = 1.7f;

    /**
     * Set by the constructor. For example, a one-on-one room on a tablet gets 1.1 here and 1.3 as
     * the end scale, and other templates get 1.2 and 1.7.
     */
    private float startScale;

    private float endScale;

    /**
     * Defaults to blackboard mode.
     */
    public VideoContainerWindow(Context context, VideoWindow videoWindow) {
        this(context, videoWindow, true);
    }

    public VideoContainerWindow(Context context, VideoWindow videoWindow, boolean isJoinBlackboard) {
        super(context);
        this.videoWindow = videoWindow;
        this.isJoinBlackboard = isJoinBlackboard;
        // The mode flags are stored before initView and initListener run, because initListener
        // returns early based on isJoinBlackboard.
        showContainer(false);
        if (isJoinBlackboard) {
            // Only teachers and assistants get the scale icon on a blackboard window.
            showScaleIcon(iRouter.getLiveRoom().isTeacherOrAssistant());
            videoWindow.setJoinBlackboard(true);
            // Wraps the window view with an 8dp shadow and keeps the result in boundView.
            boundView = ShadowUtil.setViewBoundShadow(view,
                    DisplayUtils.dip2px(context, 8),
                    Color.parseColor("#000F0F0F"),
                    Color.parseColor("#0C0F0F0F"), ShadowUtil.Create());
        } else {
            showScaleIcon(false);
        }

        initView();
        initListener();

        //如果是1v1，座位占位UI变成居中的小尺寸
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.dip2px(context, 64), DisplayUtils.dip2px(context, 64));
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;

            $.id(R.id.window_video_container_to_seat_placeholder).view().setLayoutParams(layoutParams);

            // In one-on-one rooms, the start and end scales differ only on tablets.
            startScale = ONE2ONE_PRESS_SCALE_RATIO;
            endScale = ONE2ONE_PRESS_SCALE_RATIO;
            if (DisplayUtils.isPad(context)) {
                endScale = ONE2ONE_JOIN_SCALE_RATIO_PAD;
            }
        } else {
            startScale = PRESS_SCALE_RATIO;
            endScale = JOIN_BLACKBOARD_RATIO;
        }
    }

    /**
     * Null until bindToSeat is called. Until then, the seat touch listener consumes events and
     * does nothing.
     */
    private WeakReference<SeatLayer> seatLayerWeakReference;

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Taps act only on blackboard windows. They open the video menu 40dp right of and 2dp
        // below the touch point, then, for teachers and assistants, publish the current position
        // on StickVideoWindow.
        setOnSingleTapListener(e -> {
            if (!isJoinBlackboard) {
                return;
            }

            if (videoWindow != null && videoWindow.isShowMenu() && isJoinedBlackboard() && videoWindow.getView() != null) {
                videoWindow.showMenu((int) e.getRawX() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 40),
                        (int) e.getRawY() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 2));
            }

            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }

            iRouter.getSubjectByKey(EventKey.StickVideoWindow).onNext(getPlayerPosition());
        });

        // Moving and resizing both publish the same MoveVideoWindow event with a freshly computed
        // relative position.
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int scaleWidth, int scaleHeight) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }

            @Override
            public void onWindowMove(int x, int y) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }
        });

        // Only teachers and assistants can close. The media id identifies which window
        // CloseVideoWindow refers to.
        ivClose.setOnClickListener(v -> {
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
        });

        // The resume button publishes false on RemoveAllBlackboardVideoWindow.
        $.id(R.id.window_video_resume_button).view().setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.RemoveAllBlackboardVideoWindow).onNext(false));

        $.id(R.id.window_video_container_back_to_seat).clicked(view -> {
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
        });

        // Blackboard windows stop here, so only seat-mode windows get the long-press drag handling
        // below.
        if (isJoinBlackboard) {
            return;
        }

        GestureListener gestureListener = new GestureListener(this);
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getView().getContext(), gestureListener);

        // Returns true for every event, so this view keeps the whole gesture sequence, including
        // the move and up events the drag relies on.
        getView().setOnTouchListener((v, event) -> {

            if (seatLayerWeakReference == null) {
                return true;
            }

            SeatLayer seatLayer = seatLayerWeakReference.get();

            switch (event.getAction()) {
                // On release after a long press, the flag is cleared and the drag layer finishes
                // enlarging at endScale.
                case MotionEvent.ACTION_UP:
                    if (gestureListener.isLongPress) {
                        gestureListener.isLongPress = false;
                        if (seatLayer.getDragLayer() != null) {
                            seatLayer.getDragLayer().scrollEndEnlarge(endScale);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored until a long press has started. After that, the drag layer
                    // follows the raw screen coordinates.
                    if (!gestureListener.isLongPress) {
                        return true;
                    }
                    if (seatLayer.getDragLayer() != null) {
                        seatLayer.getDragLayer().scrollVideo(event.getRawX(), event.getRawY());
                    }
                    break;
                default:
                    break;
            }

            // The detector sees events only while the seat layer reports board layout, so long
            // presses and confirmed taps are recognised only then.
            if (seatLayer.isBoardLayout()) {
                gestureDetector.onTouchEvent(event);
            }
            return true;
        });
    }

    @Override
    protected void onCreateContentView(Context context) {
        setNeedShowShadow(false);
        // The container layout is inflated into the base window's content area, and the base
        // shadow is turned off first.
        LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_container, rlContentContainer);
    }

    private void initView() {
        // Without a video view this returns before flContainer is assigned.
        if (videoWindow.getView() == null) {
            return;
        }
        flContainer = (FrameLayout) $.id(R.id.window_video_container_fl).view();

        // A view can have only one parent, and adding it while it is still attached throws. So the
        // previous parent is emptied first.
        if (videoWindow.getView() != null && videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * The seat label shows the user's name, passed through getEncodePhoneNumber, followed by a
     * suffix meaning seat. showPlaceholder later relies on the model stored here.
     */
    public void setMediaModel(IMediaModel iMediaModel) {
        videoWindow.setMediaModel(iMediaModel);
        this.iMediaModel = iMediaModel;
        $.id(R.id.window_video_container_seat_name).text(CommonUtils.getEncodePhoneNumber(iMediaModel.getUser().getName()) + "的座位");
    }

    public IMediaModel getMediaModel() {
        return iMediaModel;
    }

    public void bindToSeat(SeatLayer seatView) {
        seatLayerWeakReference = new WeakReference<>(seatView);
    }

    /**
     * Empties the container so the caller can attach the returned video view elsewhere. This
     * container still keeps its reference. The back-to-seat button appears only for a teacher
     * whose own local video is being moved.
     */
    public VideoWindow dragToBlackboard() {
        flContainer.removeAllViews();
        isJoinBlackboard = true;
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher && videoWindow.isLocalVideo()) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.VISIBLE);
        }
        videoWindow.setJoinBlackboard(true);
        return videoWindow;
    }

    /**
     * May receive a different video window than the current one; it replaces the field and refills
     * the container. Does nothing if that window has no view.
     */
    public void backToSeat(VideoWindow videoWindow) {
        if (videoWindow.getView() == null) {
            return;
        }
        this.videoWindow = videoWindow;
        if (videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoWindow.setJoinBlackboard(false);

        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.GONE);
        }
        $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.GONE);
        $.id(R.id.window_video_container_seat_name).gone();
    }

    /**
     * Changes visibility only when it differs from the target.
     */
    public void showResumeButton() {
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.VISIBLE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.VISIBLE);
        }
    }

    public void hideResumeButton() {
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.GONE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.GONE);
        }
    }

    /**
     * The wrapped window is destroyed and the field nulled before the base teardown. After that,
     * isJoinedBlackboard returns false and the null checks in the tap handlers skip the menu.
     */
    @Override
    public void onDestroy() {
        if (videoWindow != null)
            videoWindow.onDestroy();
        videoWindow = null;
        super.onDestroy();
    }

    /**
     * Builds the position as fractions of the parent's measured size, stored as strings. For
     * example, a left edge of 200 in a parent 1000 wide gives x "0.2". If the window is maximised
     * in full, full is set; otherwise, if it is maximised in sync, max is set.
     */
    private LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition playerPosition = new LPPlayerViewUpdateModel.PlayerPosition();
        playerPosition.id = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());
        playerPosition.x = String.valueOf(getView().getLeft() * 1f / getParentViewGroup().getMeasuredWidth());
        playerPosition.y = String.valueOf(getView().getTop() * 1f / getParentViewGroup().getMeasuredHeight());
        playerPosition.width = String.valueOf(getView().getMeasuredWidth() * 1f / getParentViewGroup().getMeasuredWidth());
        playerPosition.height = String.valueOf(getView().getMeasuredHeight() * 1f / getParentViewGroup().getMeasuredHeight());
        if (isMaxInFull()) {
            playerPosition.full = 1;
        } else if (isMaxInSync()) {
            playerPosition.max = 1;
        }
        return playerPosition;
    }

    public boolean isJoinedBlackboard() {
        return videoWindow != null && videoWindow.isJoinBlackboard();
    }

    /**
     * If the media belongs to the current user and that user is a teacher, the back-to-seat button
     * is shown. Otherwise the seat placeholder and the name label appear.
     */
    public void showPlaceholder() {

        if (iMediaModel.getUser().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId()) &&
                iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.VISIBLE);
        } else {
            $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.VISIBLE);
            $.id(R.id.window_video_container_seat_name).visible();
        }
    }

    /**
     * Each of the four overrides below runs the base transition and then hides the matching
     * maximise button.
     */
    @Override
    public void maxInFull() {
        super.maxInFull();
        ivMaxFull.setVisibility(View.GONE);
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        ivMaxSync.setVisibility(View.GONE);
    }

    @Override
    public void resetInFull() {
        super.resetInFull();
        ivMaxFull.setVisibility(View.GONE);
    }

    @Override
    public void resetInSync() {
        super.resetInSync();
        ivMaxSync.setVisibility(View.GONE);
    }

    /**
     * Detects long presses and taps for seat-mode windows. It shares isLongPress with the touch
     * listener in initListener.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        WeakReference<VideoContainerWindow> containerWindowWeakReference;

        GestureListener(VideoContainerWindow weakReference) {
            containerWindowWeakReference = new WeakReference<>(weakReference);
        }

        /**
         * Set by onLongPress and cleared by the touch listener on ACTION_UP. ACTION_MOVE events
         * are forwarded to the drag layer only while it is set.
         */
        boolean isLongPress = false;

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.d(TAG, "onLongPress: start....");
            // A long press does nothing once the video is on the blackboard.
            if (videoWindow != null && videoWindow.isJoinBlackboard()) {
                return;
            }

            // Only users who are neither students nor assistants can start the enlarge drag from
            // the press point, using startScale.
            if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student && iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
                isLongPress = true;
                SeatLayer seatLayer = seatLayerWeakReference.get();
                if (seatLayer.getDragLayer() != null) {
                    VideoContainerWindow videoContainerWindow = containerWindowWeakReference.get();
                    seatLayer.getDragLayer().startEnlarge(startScale, videoContainerWindow, e.getRawX(), e.getRawY());
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In seat mode a confirmed tap opens the video menu near the touch point. The method
            // returns true whether or not the menu was shown.
            if (videoWindow != null && videoWindow.isShowMenu() && !isJoinedBlackboard()) {
                videoWindow.showMenu((int) e.getRawX() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 40), (int) e.getRawY() + DisplayUtils.px2dip(videoWindow.getView().getContext(), 2));
            }
            return true;
        }
    }

}
