/*
 * Shows one classroom participant's camera feed in a window, either the current user's own preview
 * and outgoing stream through the room recorder or another user's incoming stream through the room
 * player. The constructor looks up the child views, installs touch and click handling, and calls
 * subscribe(), which builds the loss-rate queues and reacts to speak, debug, attach-audio/video
 * and media-control events. setMediaModel then binds a participant, decides whether the window is
 * local, and adds the per-user subscriptions for volume, camera, microphone, user updates, packet
 * loss and layout changes. The remoteVideoStatus field and enablePullAudioOnly together decide
 * whether a remote window plays video or only audio, and setRemoteVideoStatus restarts the stream
 * to match. Lifecycle callbacks detach local media on stop, remember what was on, and restore it
 * on resume; onDestroy clears every subscription and closes the stream.
 */
package com.baijiayun.groupclassui.window.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.AwardPopupWindow;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.model.LastLocalAVStateModel;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Declares Cloneable so that clone() can return a copy through the superclass clone; the window
 * itself shares the room's single player and recorder with every other window.
 */
public class VideoWindow extends BaseWindow implements Cloneable {

    /**
     * Four states for a remote video; isVideoRemoteClose treats every value other than the two
     * OPEN ones as closed, so AUTO_CLOSE and HAND_CLOSE both mean only audio is pulled.
     */
    public static final int REMOTE_VIDEO_AUTO_OPEN = 0;          //默认开启视频
    public static final int REMOTE_VIDEO_AUTO_CLOSE = 1;         //默认不开启视频
    public static final int REMOTE_VIDEO_HAND_OPEN = 2;          //手动把关闭的视频打开
    public static final int REMOTE_VIDEO_HAND_CLOSE = 3;         //手动把打开的视频关闭

    /**
     * Lint-only constraint on int parameters marked with RemoteVideoStatus; source retention means
     * nothing of it exists at run time.
     */
    @IntDef({REMOTE_VIDEO_AUTO_OPEN, REMOTE_VIDEO_AUTO_CLOSE, REMOTE_VIDEO_HAND_OPEN,REMOTE_VIDEO_HAND_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteVideoStatus{}

    /**
     * Must run after a media model is bound, because initAward and the click handler read the
     * bound user's number. initAward decides the mode first: with one enabled award the click
     * reports that award straight to the callback, otherwise the click toggles the popup anchored
     * on the award view.
     */
    public void setAwardClickListener(IVideoWindowCallback callback) {
        initAward(callback);
        $.id(R.id.window_video_awards).clicked(v -> {
            if (awardPopupWindow != null) {
                if (awardPopupWindow.isShowing()) {
                    awardPopupWindow.dismiss();
                } else {
                    awardPopupWindow.show($.id(R.id.window_video_awards).view());
                }
            } else {
                // Single-award path: the callback gets the bound user's number and the key of the
                // award that initAward stored.
                callback.onAwardTvClicked(getUserModel().getNumber(), availableAward.key);
            }
        });
    }

    /**
     * Log tag used by the background/foreground logging in onStop.
     */
    private final String TAG = VideoWindow.class.getCanonicalName();
    /**
     * Starts at 15 and is only read and written through getGroupPosition and setGroupPosition.
     */
    private int groupPosition = 15;
    private boolean isOverlay = false;
    private boolean isJoinBlackboard;
    /**
     * Starts at 0, which is REMOTE_VIDEO_AUTO_OPEN, so a fresh window counts as showing remote
     * video until a pull-audio-only rule or a user action changes it.
     */
    private int remoteVideoStatus;       //开启视频开关类型:REMOTE_VIDEO_AUTO_OPEN、REMOTE_VIDEO_AUTO_CLOSE、REMOTE_VIDEO_HAND_OPEN、REMOTE_VIDEO_HAND_CLOSE

    /**
     * Tap position stored relative to the window's top-left on screen by showMenu(int, int);
     * getMenuPosition adds the window's current screen position back, so the menu follows the
     * window if it moved.
     */
    public int currentX, currentY;

    protected IMediaModel iMediaModel;

    /**
     * For remote windows these flags are the displayed state; for the local window isAudioOn() and
     * isVideoOn() read the recorder instead, and these fields only feed the LocalAVState model and
     * placeholder logic.
     */
    protected boolean isAudioOn = false;
    protected boolean isVideoOn = false;
    private boolean isLocalVideo;   // 当前VideoWindow对应的MediaModel是不是当前用户
    /**
     * Changed only through setPlaying; nothing in this class reads it except the getter.
     */
    private boolean isPlaying;      // 当前VideoWindow绑定的MediaModel是否在播放
    private boolean isDrawAuthOn = false;
    private boolean isPPTAuthOn = false;
    private boolean isAssistCameraOn = false;

    private boolean isScreenShareOn = false;
    private boolean enablePullAudioOnly = false;              //控制是否仅拉音频流，不拉取视频流

    /**
     * Gate for the tap gesture: a confirmed single tap opens the menu only while this is true.
     */
    private boolean isShowMenu;

    protected LPConstants.MediaState videoState;
    /**
     * The chained assignment sets videoState first and then audioState, so both start as Normal
     * until initMediaState or a user update replaces them.
     */
    protected LPConstants.MediaState audioState = videoState = LPConstants.MediaState.Normal;
    /**
     * Set when media was attached at onStop, or when publishing began while the app was in the
     * background; onResume consumes these flags, resets them to false and re-attaches the matching
     * media.
     */
    protected boolean isVideoOnLast;
    protected boolean isAudioOnLast;

    protected LPRecorder mRecorder;
    protected LPPlayer mPlayer;
    /**
     * Pending 300 ms delayed video restore scheduled by onResume; disposed in onDestroy.
     */
    private Disposable timer;

    protected LPCameraView cameraView;
    protected LPVideoView videoView;
    private ViewGroup placeHolderContainer;
    private AppCompatImageView ivMenu;
    private AppCompatImageView ivPlaceholder, ivPlaceholderOnlyAudio;
    private AppCompatImageView ivSpeak, ivSignal, ivHandsUp;
    private View llHandsUpControl;

    private AppCompatImageView ivDrawAuth, ivPPTAuth;
    private LinearLayout awardContainer;
    private ImageView awardIcon;
    private TextView awardCount;
    private ViewGroup clBottom;

    /**
     * True between construction or onResume and onStop; media-control events are ignored while it
     * is false so a backgrounded app does not re-attach the camera or microphone.
     */
    private boolean isActive;

    /**
     * Created in subscribe() and cleared in onDestroy; every stream subscription of the window is
     * added here so one clear stops them all.
     */
    protected CompositeDisposable disposables;
    /**
     * All three queues hold at most packetLossDuration values from the partner config, and
     * getAverage over them smooths single-sample spikes before the UI reacts.
     */
    private LimitedQueue<Double> upLossRateQueue;  //上行网络丢包率计数器
    private LimitedQueue<Double> downLinkLossRateQueue;
    private LimitedQueue<Double> presenterUpLinkLossRateQueue;
    /**
     * Thresholds indexed 0 to 4 by handlerNetworkUI; the list must hold at least five entries or
     * get(4) throws.
     */
    private List<Integer> packetLossRateLevel;
    /**
     * Written by the up-link subscriber of every window, local or not, and used by remote windows
     * as the baseline their down-link loss must exceed twice over.
     */
    private double recorderAverageUpLinkLossRate; //当前上行丢率
    /**
     * Camera cover image URL of the bound user; when set, the closed-video placeholder shows this
     * image instead of the mute icon.
     */
    private String videoCloseBackGroundUrl;
    /**
     * Non-null only while the placeholder shows a cover image full-size; it keeps the original
     * layout params so the icon layout can be restored exactly once.
     */
    private ConstraintLayout.LayoutParams videoCloseImageOriginParams;
    /**
     * Created once by showLoading and reused; its update listeners are removed whenever loading is
     * hidden or the window is torn down.
     */
    private ValueAnimator animator;
    /**
     * Five bar views that the loading animation scales vertically, each a quarter step out of
     * phase with the previous one.
     */
    private int[] loadingImgGroup = new int[]{
            R.id.item_speak_speaker_loading_img1,
            R.id.item_speak_speaker_loading_img2,
            R.id.item_speak_speaker_loading_img3,
            R.id.item_speak_speaker_loading_img4,
            R.id.item_speak_speaker_loading_img5,
    };
    /**
     * Registered on the shared player the first time loading is shown and removed in onDestroy.
     */
    private LoadingListener loadingListener;
    /**
     * initAward sets exactly one of these two: availableAward when one award is enabled, the popup
     * otherwise.
     */
    private LPAwardConfig availableAward = null;
    private AwardPopupWindow awardPopupWindow;

    /**
     * Study rooms get the StudyVideoWindow subclass; every other room gets a plain VideoWindow, so
     * callers never construct either directly.
     */
    public static VideoWindow newInstance(Context context, IRouter iRouter) {
        VideoWindow videoWindow;
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom())
            videoWindow = new StudyVideoWindow(context);
        else
            videoWindow = new VideoWindow(context);
        return videoWindow;
    }

    /**
     * Protected so creation goes through newInstance. The order matters: views are looked up
     * before changePlaceholderState uses them, and subscribe() runs last because it casts the
     * recorder and needs the player and recorder fields already set.
     */
    protected VideoWindow(Context context) {
        super(context);
        mPlayer = iRouter.getLiveRoom().getPlayer();
        mRecorder = iRouter.getLiveRoom().getRecorder();
        // Drops the base window's touch handling; initListener installs the gesture-based listener
        // a few steps later.
        getView().setOnTouchListener(null);
        {
            // Both surfaces fill their bounds; only one of them is visible at a time, the camera
            // view for the local user and the video view for a remote one.
            cameraView = (LPCameraView) $.id(R.id.window_video_camera_view).view();
            cameraView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
            videoView = (LPVideoView) $.id(R.id.window_video_video_view).view();
            videoView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
            placeHolderContainer = (ViewGroup) $.id(R.id.window_video_placerHolder_container).view();
            ivMenu = (AppCompatImageView) $.id(R.id.window_video_menu).view();
            ivPlaceholder = (AppCompatImageView) $.id(R.id.iv_video_placeholder).view();
            ivPlaceholderOnlyAudio = (AppCompatImageView) $.id(R.id.iv_video_placeholder_only_audio).view();
            ivSpeak = (AppCompatImageView) $.id(R.id.window_video_mic).view();
            ivSignal = (AppCompatImageView) $.id(R.id.window_video_signal).view();
            ivHandsUp = (AppCompatImageView) $.id(R.id.window_video_hands_up).view();
            llHandsUpControl = $.id(R.id.window_video_hands_up_control).view();
            ivDrawAuth = (AppCompatImageView) $.id(R.id.window_video_draw_auth).view();
            ivPPTAuth = (AppCompatImageView) $.id(R.id.window_video_ppt_auth).view();
            awardContainer = (LinearLayout) $.id(R.id.window_video_awards).view();
            awardIcon = (ImageView) $.id(R.id.window_video_awards_icon).view();
            awardCount = (TextView) $.id(R.id.window_video_awards_count).view();
            clBottom = (ViewGroup) $.id(R.id.cl_bottom).view();
        }
        // At construction no model or cover URL exists yet, so this always shows the camera-mute
        // icon and text.
        changePlaceholderState(false);
        // Level 0 is the idle state of both level-list icons; changeMicLevel and handlerNetworkUI
        // raise it later.
        ivSpeak.setImageLevel(0);
        ivSignal.setImageLevel(0);
        // A new window counts as active so media-control events act on it before the first
        // onResume.
        isActive = true;
        // The agree button gets a rounded background in the theme's product colour with 2 dp
        // corners.
        $.id(R.id.window_video_agree).view()
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .cornerRadius(DisplayUtils.dip2px(context, 2))
                        .build());
        initListener();
        subscribe();
    }

    /**
     * isShow false with a cover URL loads the cover asynchronously; otherwise the mute icon and
     * text are shown at once. Once a model is bound, a non-Normal video state then overrides with
     * its own icon, e.g. Backstage gives the backstage icon and text, Unavailable the camera-error
     * icon. With a model bound and audio off, the mic icon shows the error drawable for an
     * Unavailable audio state, else the level list reset to 0.
     */
    protected void changePlaceholderState(boolean isShow) {
        if(!isShow && !TextUtils.isEmpty(videoCloseBackGroundUrl)) {
            Glide.with(view.getContext())
                    .load(videoCloseBackGroundUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed cover download falls back to the same mute icon and text as
                            // the no-URL path.
                            setPlaceholderResourse(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
                            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Passing true stretches the placeholder to fill the window for the
                            // cover image.
                            setPlaceholderResourse(true, resource);
                        }
                    });
        } else {
            setPlaceholderResourse(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
        }

        // Runs after the default choice so a known device state always replaces the plain mute
        // icon.
        if(iMediaModel != null && videoState != LPConstants.MediaState.Normal) {
            if(videoState == LPConstants.MediaState.Unavailable) {
                setPlaceholderResourse(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_error));
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
            } else if(videoState == LPConstants.MediaState.Backstage) {
                setPlaceholderResourse(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_backstage));
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_backstage);
            } else {
                setPlaceholderResourse(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_occupied));
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
            }
        }

        // Only while audio is off; an open microphone keeps whatever level changeMicLevel last
        // set.
        if(iMediaModel != null && !isAudioOn) {
            if(audioState == LPConstants.MediaState.Unavailable) {
                ivSpeak.setImageResource(R.drawable.bjysc_video_ic_mic_error);
            } else {
                ivSpeak.setImageResource(R.drawable.level_ic_video_mic);
                ivSpeak.setImageLevel(0);
            }
        }
    }

    /**
     * Switches the placeholder between a full-size, centre-cropped cover image and the original
     * icon layout with fit-centre scaling. The first switch to a URL image saves the original
     * params and repeated URL calls keep them; switching back restores them and clears the saved
     * copy. Returns early when iRouter is null so nothing is touched after teardown.
     */
    private void setPlaceholderResourse(boolean isUrl, Drawable draw) {
        if(iRouter == null) {
            return;
        }
        if(isUrl && videoCloseImageOriginParams == null){
            videoCloseImageOriginParams = (ConstraintLayout.LayoutParams) ivPlaceholder.getLayoutParams();
            // A copy is edited so the saved original params stay unchanged for the restore.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(videoCloseImageOriginParams);
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
            ivPlaceholder.setLayoutParams(params);
            ivPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (!isUrl && videoCloseImageOriginParams != null){
            ivPlaceholder.setLayoutParams(videoCloseImageOriginParams);
            ivPlaceholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            videoCloseImageOriginParams = null;
        }
        ivPlaceholder.setImageDrawable(draw);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // A confirmed single tap opens the menu at the raw screen point shifted 40 dp right and 2
        // dp down, only when isShowMenu allows it.
        GestureDetectorCompat detector = new GestureDetectorCompat(getView().getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isShowMenu()) {
                    showMenu((int) e.getRawX() + DisplayUtils.dip2px(getView().getContext(), 40), (int) e.getRawY() + DisplayUtils.dip2px(getView().getContext(), 2));
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        // Every touch is fed to the detector, but the event is consumed only in gallery layout, so
        // in other layouts touches pass on to the views below.
        getView().setOnTouchListener((v, e) -> {
            detector.onTouchEvent(e);
            return isTouchAble();
        });

        // Tapping the raised-hand icon swaps it for the agree/disagree controls.
        $.id(R.id.window_video_hands_up)
                .clicked(v -> {
                    llHandsUpControl.setVisibility(View.VISIBLE);
                    ivHandsUp.setVisibility(View.GONE);
                })
                .id(R.id.window_video_agree)
                .clicked(v -> controlHansUp(getUserId(), true))
                .id(R.id.window_video_disagree)
                .clicked(v -> controlHansUp(getUserId(), false))
                .id(R.id.window_video_mic)
                .clicked(v -> {
                    // Students cannot toggle a microphone from the mic icon, neither their own nor
                    // anyone else's.
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                        return;
                    }
                    // For the local window the tap flips the recorder's audio directly, attaching
                    // when it is off or not attached.
                    if (isLocalVideo()) {
                        if (isAudioOn() && mRecorder.isAudioAttached()) {
                            iRouter.getLiveRoom().getRecorder().detachAudio();
                        } else {
                            iRouter.getLiveRoom().getRecorder().attachAudio();
                        }
                    } else {
                        // An assistant may not toggle a teacher's microphone; every other remote
                        // case asks the speak queue to set the opposite audio state while keeping
                        // the current video state.
                        if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Assistant || getUserModel().getType() != LPConstants.LPUserType.Teacher) {
                            iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(getUserId(), isVideoOn(), !isAudioOn());
                        }
                    }
                });
    }

    /**
     * Copies only non-null audio and video states from an LPUserModel, so a missing field keeps
     * the previous state and other user model types change nothing.
     */
    private void initMediaState(IMediaModel iMediaModel) {
        IUserModel userModel = iMediaModel.getUser();
        if(userModel instanceof LPUserModel){
            LPUserModel lpUserModel = (LPUserModel) userModel;
            if(lpUserModel.audioState != null) {
                this.audioState = lpUserModel.audioState;
            }
            if(lpUserModel.videoState != null) {
                this.videoState = lpUserModel.videoState;
            }
        }
    }

    /**
     * True only for a remote student's window when either the room-wide audio-only setting or the
     * given flag is on; needs iMediaModel and isLocalVideo already set. Example: room setting off,
     * isDisable true, remote student gives true; the same inputs on the local window give false.
     */
    private boolean initEnablePullAudioOnly(boolean isDisable) {
        return iRouter != null && iMediaModel != null
                && (iRouter.getLiveRoom().enablePullAudioOnly() || isDisable)
                && iMediaModel.getUser().getType() == LPConstants.LPUserType.Student && !isLocalVideo;
    }

    /**
     * Rebinds the model and routes by video on/off and local/remote. Remote with video on:
     * AUTO_CLOSE re-applies the closed state (audio only) and then becomes HAND_CLOSE, HAND_CLOSE
     * changes nothing, and an open status restarts the video stream. Remote with video off: the
     * stream is closed and audio played if the model has audio on.
     */
    public void changeVideoState(IMediaModel media) {
        this.iMediaModel = media;
        initMediaState(media);
        if(media.getUser() instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel)media.getUser()).cameraCover;
        }
        if (media.isVideoOn()) {
            if (isLocalVideo()) {
                mRecorder.attachVideo();
            } else {
                if (isVideoRemoteClose()) {
                    if (remoteVideoStatus == REMOTE_VIDEO_AUTO_CLOSE) {
                        setRemoteVideoStatus(remoteVideoStatus);
                        remoteVideoStatus = REMOTE_VIDEO_HAND_CLOSE;
                    }
                } else {
                    // Closing first means the player never keeps an earlier stream for this media
                    // id while the video stream starts.
                    stopStreaming(getMediaId());
                    streamVideo(getMediaId());
                }
            }
        } else {
            if (isLocalVideo()) {
                if (mRecorder.isVideoAttached()) {
                    mRecorder.detachVideo();
                }
            } else {
                stopStreaming(getMediaId());
                if (media.isAudioOn()) {
                    streamAudio(getMediaId());
                }
            }
        }
    }

    /**
     * The loading bars stay visible until the player reports ready or video success for this media
     * id through LoadingListener.
     */
    private void streamVideo(String streamId) {
        showLoading();
        if (mPlayer != null) {
            mPlayer.playVideo(streamId, videoView);
        }
    }

    /**
     * Hides loading first so a stopped stream never leaves the bars animating.
     */
    private void stopStreaming(String streamId) {
        hideLoading();
        if (mPlayer != null) {
            mPlayer.playAVClose(streamId);
        }
    }

    /**
     * Audio playback shows no loading indicator.
     */
    private void streamAudio(String streamId) {
        if (mPlayer != null) {
            mPlayer.playAudio(streamId);
        }
    }

    /**
     * Sends the decision for the given user and always hides the agree/disagree controls
     * afterwards.
     */
    private void controlHansUp(String userId, boolean isAgree) {
        if (isAgree) {
            iRouter.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(userId);
        } else {
            iRouter.getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(userId);
        }
        llHandsUpControl.setVisibility(View.GONE);
    }

    /**
     * 根据网络丢包率进行UI处理
     * @param showDialog 丢包率超过最高档时是否通过弹窗提示
     */
    private void handlerNetworkUI(double lossRate,boolean showDialog) {
        // Compares inclusively against the five configured levels in order. If the levels were 5,
        // 10, 20, 30, 40, a rate of 15 falls in the third branch: level-2 text and signal level 1.
        // The signal icon uses level 0 for the first band, 1 for the next two and 2 for anything
        // higher.
        if (lossRate <= packetLossRateLevel.get(0)) {
            $.id(R.id.window_video_network_tips).text("");
            ivSignal.setImageLevel(0);
        } else if (lossRate <= packetLossRateLevel.get(1)) {
            $.id(R.id.window_video_network_tips).text(
                    getView().getContext().getString(R.string.bjysc_network_tips_level_1)).textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (lossRate <= packetLossRateLevel.get(2)) {
            $.id(R.id.window_video_network_tips).text(
                    getView().getContext().getString(R.string.bjysc_network_tips_level_2)).textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (lossRate <= packetLossRateLevel.get(3)) {
            $.id(R.id.window_video_network_tips).text(
                    getView().getContext().getString(R.string.bjysc_network_tips_level_3)).textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        } else if (lossRate <= packetLossRateLevel.get(4)) {
            $.id(R.id.window_video_network_tips).text(
                    getView().getContext().getString(R.string.bjysc_network_tips_level_3)).textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        } else {
            // Above the last level: with showDialog the message is pushed to the network-tips
            // dialog subject and the tip text and signal icon keep their previous values; without
            // it the window shows the same worst-level text and signal.
            if (showDialog) {
                iRouter.getSubjectByKey(EventKey.NetworkTipsDialog).onNext(getView().getContext().getString(R.string.bjysc_network_tips_level_5));
            } else {
                $.id(R.id.window_video_network_tips).text(
                        getView().getContext().getString(R.string.bjysc_network_tips_level_3)).textColor(R.color.bjysc_low_network_tips_terrible);
                ivSignal.setImageLevel(2);
            }
        }
    }

    private void initAward(IVideoWindowCallback callback) {
        // Returns early when the room has no award configs, leaving both availableAward and
        // awardPopupWindow null.
        LPAwardConfig[] awardConfigs = iRouter.getLiveRoom().getAwardConfigs();
        if (awardConfigs == null) {
            return;
        }

        int awardCount = 0;
        LPAwardConfig firstAvailableAward = null;
        // Counts configs whose isEnable is 1; because each match overwrites it,
        // firstAvailableAward ends as the last enabled config in array order.
        for (LPAwardConfig awardConfig : awardConfigs) {
            if (awardConfig.isEnable == 1) {
                awardCount += 1;
                firstAvailableAward = awardConfig;
            }
        }

        // Exactly one enabled award shows that award's logo and stores it for direct clicks. Zero
        // enabled awards (null) or two or more take the else branch: the default icon and a popup.
        if (awardCount <= 1 && firstAvailableAward != null) {
            awardIcon.setImageDrawable(LPConstants.getAwardTypeDrawable(firstAvailableAward.key, LPConstants.AwardTypeDrawable.Logo));
            availableAward = firstAvailableAward;
        } else {
            awardIcon.setImageResource(R.drawable.bjysc_ic_video_award_default);
            // The popup gets the bound user's number and forwards its choice to the same callback
            // method.
            awardPopupWindow = new AwardPopupWindow(context, iRouter, getUserModel().getNumber(), callback::onAwardTvClicked);
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // One-on-one classes use a separate layout; both are inflated without a parent, so the
        // base window attaches the result.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_one, null);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video, null);
        }
    }


    /**
     * Nothing is released on pause; local media is detached only in onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        // Audio is restored at once and video after a 300 ms delay, and each only when onStop or a
        // background publish set its flag; a flag is cleared as soon as it is used.
        AliYunLogHelper.getInstance().addDebugLog("VideoWindow onResume video:" + isVideoOnLast + " audio:" + isAudioOnLast);
        isActive = true;
        if (isLocalVideo()) {
            if (mRecorder != null) {
                if (isAudioOnLast) {
                    isAudioOnLast = false;
                    if (!mRecorder.isPublishing()) {
                        mRecorder.publish();
                    }
                    if (!mRecorder.isAudioAttached()) {
                        mRecorder.attachAudio();
                    }
                }
                // The delay runs on a timer thread and the work on the main thread; the filter
                // reads isVideoOnLast when the timer fires, so a flag cleared in the meantime
                // skips the restore.
                timer = Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(timer -> mRecorder != null && isVideoOnLast)
                        .subscribe(timer -> {
                            isVideoOnLast = false;
                            // Without camera permission a request with code 1 is made and the
                            // video stays detached; isVideoOnLast is already cleared at this
                            // point.
                            if (hasPermissions(new String[]{"android.permission.CAMERA"})) {
                                mRecorder.setPreview(cameraView);
                                if (!mRecorder.isPublishing()) {
                                    mRecorder.publish();
                                }
                                if (!mRecorder.isVideoAttached()) {
                                    mRecorder.attachVideo();
                                }
                            } else {
                                requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
                            }
                        }, throwable -> {
                        });
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        // Marks the window inactive so media-control events are ignored until onResume.
        isActive = false;
        if (isLocalVideo()) {
            if (mRecorder != null) {
                LPLogger.d(TAG, "onAppBackground: disable own av......");
                // Only media that was actually attached is remembered, so onResume restores
                // exactly what was on before the app went to the background.
                if (mRecorder.isVideoAttached()) {
                    mRecorder.detachVideo();
                    isVideoOnLast = true;
                }

                if (mRecorder.isAudioAttached()) {
                    mRecorder.detachAudio();
                    isAudioOnLast = true;
                }

                // Publishing stops after both detaches; onResume publishes again if it restores
                // anything.
                if (mRecorder.isPublishing()) {
                    mRecorder.stopPublishing();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing first stops every subscriber before the player and recorder fields are set to
        // null below.
        disposables.clear();
        if(animator != null){
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // LPRxUtils.dispose is given the resume timer, which may never have been created.
        LPRxUtils.dispose(timer);
        // closeAV runs while mPlayer and mRecorder are still set, because stopStreaming and
        // stopPublishing need them.
        closeAV();
        if(mPlayer != null) {
            mPlayer.removePlayerListener(loadingListener);
        }
        if (awardPopupWindow != null) {
            awardPopupWindow.dismiss();
            awardPopupWindow.onDestroy();
            awardPopupWindow = null;
            availableAward = null;
        }

        // After this, subscriber lambdas that check mRecorder for null return without touching the
        // UI.
        mPlayer = null;
        mRecorder = null;
        upLossRateQueue.clear();
        downLinkLossRateQueue.clear();
        super.onDestroy();
        AliYunLogHelper.getInstance().addDebugLog("VideoWindow onDestroy");
    }

    /**
     * The local window stops publishing; a remote window closes its stream and hides loading.
     */
    public void closeAV() {
        if (isLocalVideo()) {
            //本地用户停止推流
            if (mRecorder != null) {
                mRecorder.stopPublishing();
            }
        } else {
            stopStreaming(getMediaId());
        }
    }

    public boolean getEnablePullAudioOnly() {
        return enablePullAudioOnly;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    /**
     * Empty string when no model is bound, so callers that compare ids see no match instead of
     * failing.
     */
    public String getMediaId() {
        return iMediaModel != null ? iMediaModel.getMediaId() : "";
    }

    /**
     * Requires a bound model; unlike getMediaId there is no null check.
     */
    public LPConstants.MediaSourceType getMediaSourceType() {
        return iMediaModel.getMediaSourceType();
    }

    /**
     * Example: a tap stored 30, 20 inside a window now at 100, 400 on screen gives 130, 420.
     */
    int[] getMenuPosition() {
        return new int[]{currentX + getWindowPosition()[0], currentY + getWindowPosition()[1]};
    }

    /**
     * Returns the displayed text, which setMediaModel fills through
     * CommonUtils.getEncodePhoneNumber rather than the raw user name.
     */
    public String getName() {
        return ((TextView) $.id(R.id.window_video_name).view()).getText().toString();
    }

    /**
     * Empty string when no model is bound.
     */
    public String getUserId() {
        return iMediaModel != null ? iMediaModel.getUser().getUserId() : "";
    }

    public IUserModel getUserModel() {
        return iMediaModel.getUser();
    }

    /**
     * Falls back to 0, 0 when the window has no view.
     */
    public int[] getWindowPosition() {
        int[] position = new int[]{0, 0};
        if (getView() != null) {
            getView().getLocationOnScreen(position);
        }
        return position;
    }

    protected boolean isAppForeground() {
        return CommonUtils.isAppForeground(view.getContext());
    }

    public boolean isAssistCameraOn() {
        return isAssistCameraOn;
    }

    /**
     * The local window trusts the recorder's real attach state; remote windows use the flag from
     * setAudioOn.
     */
    public boolean isAudioOn() {
        return isLocalVideo ? mRecorder.isAudioAttached() : isAudioOn;
    }

    /**
     * Inverse of the base window's isWindowInit flag.
     */
    public boolean isDestroyed() {
        return !isWindowInit;
    }

    public boolean isDrawAuthOn() {
        return isDrawAuthOn;
    }

    /**
     * Reads the room's current layout on every call rather than caching it.
     */
    public boolean isGalleryLayout() {
        return iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe() == LPConstants.RoomLayoutMode.GALLERY;
    }

    public boolean isJoinBlackboard() {
        return isJoinBlackboard;
    }


    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    public boolean isOverlay() {
        return isOverlay;
    }

    public boolean isPPTAuthOn() {
        return isPPTAuthOn;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Requires a bound model; true for any video published through the screen-share interface.
     */
    public boolean isScreenShare() { //所有通过屏幕分享接口上台的视频
        return iMediaModel.isScreenShare();
    }

    public boolean isScreenShareOn() { //所有通过屏幕分享接口上台的视频处于分享中
        return isScreenShareOn;
    }

    public boolean isShowMenu() {
        return isShowMenu;
    }

    /**
     * Same check as isGalleryLayout; the touch listener consumes events only while this is true.
     */
    public boolean isTouchAble() {
        return iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe() == LPConstants.RoomLayoutMode.GALLERY;
    }

    public boolean isVideoOn() {
        // As with audio, local windows report the recorder's state and remote windows the stored
        // flag.
        return isLocalVideo ? mRecorder.isVideoAttached() : isVideoOn;
    }

    /**
     * True for AUTO_CLOSE, HAND_CLOSE and any value outside the two OPEN constants.
     */
    public boolean isVideoRemoteClose() {
        return remoteVideoStatus != REMOTE_VIDEO_AUTO_OPEN && remoteVideoStatus != REMOTE_VIDEO_HAND_OPEN;
    }

    /**
     * Hook checked by the AttachAudio subscription; here it always allows attaching.
     */
    protected boolean canAttachAudio() {
        return true;
    }

    public void playRemoteAudioStream() {
        streamAudio(getMediaId());
    }

    /**
     * Hides the camera view, shows the video view, then lets setRemoteVideoStatus start the right
     * stream. Audio-only pulling closes the video unless the user has hand-opened it, e.g.
     * enablePullAudioOnly true with HAND_OPEN still plays video.
     */
    public void playRemoteStream() {
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.setVisibility(View.GONE);
        }
        videoView.setVisibility(View.VISIBLE);
        if (enablePullAudioOnly && remoteVideoStatus != REMOTE_VIDEO_HAND_OPEN) {
            setRemoteVideoStatus(REMOTE_VIDEO_AUTO_CLOSE);
        }else{
            setRemoteVideoStatus(REMOTE_VIDEO_AUTO_OPEN);
        }
    }

    /**
     * Shows the local preview and starts publishing, then picks defaults: in one-on-one every
     * non-assistant gets audio and video; otherwise a teacher gets both, and anyone else gets
     * video plus audio only when class has started and liveStudentDefaultAudioOn is 1. In the
     * background nothing is attached and the Last flags make onResume attach it. The result is
     * published as LocalAVState.
     */
    public void publishLocalStream() {
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.setVisibility(View.GONE);
        }
        cameraView.setVisibility(View.VISIBLE);
        mRecorder.setPreview(cameraView);
        mRecorder.publish();
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            // In this branch the bound user is the local user, so the assistant check is about who
            // is publishing.
            if (getUserModel().getType() != LPConstants.LPUserType.Assistant) {
                if (isAppForeground()) {
                    mRecorder.attachAudio();
                    mRecorder.attachVideo();
                } else {
                    isVideoOnLast = true;
                    isAudioOnLast = true;
                }
                isAudioOn = true;
                isVideoOn = true;
            }
        } else {
            if (getUserModel().getType() == LPConstants.LPUserType.Teacher) { //老师
                isAudioOn = true;
                isVideoOn = true;
                if (isAppForeground()) {
                    mRecorder.attachAudio();
                    mRecorder.attachVideo();
                } else {
                    isAudioOnLast = true;
                    isVideoOnLast = true;
                }
            } else {
                if (isAppForeground()) {
                    mRecorder.attachVideo();
                    if (iRouter.getLiveRoom().isClassStarted() && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1) {
                        mRecorder.attachAudio();
                        isAudioOn = true;
                    }
                    isVideoOn = true;
                } else {
                    // Both Last flags are set explicitly here, so a false audio default also
                    // clears a leftover flag.
                    isVideoOn = true;
                    isVideoOnLast = true;
                    if (iRouter.getLiveRoom().isClassStarted() && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1) {
                        isAudioOn = true;
                        isAudioOnLast = true;
                    } else {
                        isAudioOn = false;
                        isAudioOnLast = false;
                    }
                }
            }
        }
        // Stores the chosen audio/video defaults under LocalAVState for other components to read.
        iRouter.setObjectByKey(EventKey.LocalAVState, new LastLocalAVStateModel(isAudioOn, isVideoOn));
    }

    /**
     * Same preview and publish steps with caller-chosen states; in the foreground each medium is
     * explicitly attached or detached, in the background the choice is only remembered for
     * onResume.
     */
    public void publishLocalStream(boolean isAudioOn,boolean isVideoOn){
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.setVisibility(View.GONE);
        }
        cameraView.setVisibility(View.VISIBLE);
        mRecorder.setPreview(cameraView);
        mRecorder.publish();

        this.isAudioOn = isAudioOn;
        this.isVideoOn = isVideoOn;
        if(isAppForeground()){
            if(isAudioOn){
                mRecorder.attachAudio();
            }else{
                mRecorder.detachAudio();
            }
            if(isVideoOn){
                mRecorder.attachVideo();
            }else{
                mRecorder.detachVideo();
            }
        }else{
            isAudioOnLast = isAudioOn;
            isVideoOnLast = isVideoOn;
        }
        iRouter.setObjectByKey(EventKey.LocalAVState, new LastLocalAVStateModel(isAudioOn, isVideoOn));
    }

    /**
     * Does nothing while the window is joined to the blackboard. Starts video if the model has it,
     * else audio if it has that. With audio-only pulling the flags are not synced; the status
     * field alone is set to AUTO_CLOSE without touching views or streams.
     */
    public void replayRemoteStream() {
        if (isJoinBlackboard) {
            return;
        }
        if (iMediaModel.isVideoOn()) {
            playRemoteStream();
        } else if (iMediaModel.isAudioOn()) {
            playRemoteAudioStream();
        }
        if (!enablePullAudioOnly) {
            setVideoOn(iMediaModel.isVideoOn());
            setAudioOn(iMediaModel.isAudioOn());
        } else {
            setVideoRemoteClose(REMOTE_VIDEO_AUTO_CLOSE);
        }
    }

    public void setAssistCameraOn(boolean assistCameraOn) {
        isAssistCameraOn = assistCameraOn;
    }


    /**
     * Ignored while audio is off, so a muted window keeps level 0 or the error icon. NONE maps to
     * 1 up to HIGH to 4, while the mic is on; any other enum value leaves 0.
     */
    private void changeMicLevel(LPConstants.VolumeLevel volume) {
        if (!isAudioOn()) {
            return;
        }
        int level = 0;
        switch (volume) {
            case NONE:
                level = 1;
                break;
            case LOW:
                level = 2;
                break;
            case MIDDLE:
                level = 3;
                break;
            case HIGH:
                level = 4;
                break;
        }
        ivSpeak.setImageLevel(level);
    }

    /**
     * Receives network quality from the player subscription in setMediaModel; here it changes
     * nothing.
     */
    public void changeSignalLevel(LPConstants.MediaNetworkQuality quality) {
    }

    /**
     * Level 1 is the open-mic idle level and 0 the closed one. For the current user's own window
     * the menu is allowed and LocalAVState updated with the stored video flag. For others the menu
     * depends on the viewer: students only while the video is on, assistants not on a teacher
     * unless both media are on, every other role always.
     */
    public void setAudioOn(boolean audioOn) {
        isAudioOn = audioOn;
        ivSpeak.setImageLevel(isAudioOn ? 1 : 0);

        if(getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())){
            showMenu(true);
            iRouter.setObjectByKey(EventKey.LocalAVState, new LastLocalAVStateModel(isAudioOn,this.isVideoOn));
            return;
        }

        if(iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student){
            showMenu(this.isVideoOn());
        }else if(iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant){
            //助教对音视频未全开的老师不显示菜单
            showMenu(getUserModel().getType() != LPConstants.LPUserType.Teacher ||
                    (this.isAudioOn() && this.isVideoOn()));
        }else {
            showMenu(true);
        }
    }

    /**
     * A positive count shows the container, but zero or less never hides it; the text is updated
     * in every case.
     */
    public void setAwardCount(int count) {
        if (count > 0) {
            awardContainer.setVisibility(View.VISIBLE);
        }
        awardCount.setText(String.valueOf(count));
    }

    public void setAwardTvVisibility(int visibility) {
        awardContainer.setVisibility(visibility);
    }

    public void setBottomVisibility(int visibility) {
        clBottom.setVisibility(visibility);
    }

    public void setDrawAuthOn(boolean drawAuthOn) {
        isDrawAuthOn = drawAuthOn;
        ivDrawAuth.setVisibility(isDrawAuthOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setGroupColor(String color) {
        View group = $.id(R.id.window_video_view_group).view();
        group.setVisibility(View.VISIBLE);
        group.setBackgroundColor(Color.parseColor(color));
    }

    public void clearGroupColor() {
        View group = $.id(R.id.window_video_view_group).view();
        group.setVisibility(View.GONE);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    /**
     * Only an audio-only-pulled remote window whose video is on reacts: joining the blackboard
     * opens the video and leaving closes it again. The change is posted to the video view so it
     * runs on the UI thread after the current work.
     */
    public void setJoinBlackboard(boolean joinBlackboard) {
        isJoinBlackboard = joinBlackboard;
        if (enablePullAudioOnly && isVideoOn && videoView != null) {
            videoView.post(() -> {
                setRemoteVideoStatus(!isJoinBlackboard ? REMOTE_VIDEO_AUTO_CLOSE : REMOTE_VIDEO_AUTO_OPEN);
            });
        }
    }

    /**
     * Binds a participant and starts every per-user subscription; each call adds new subscriptions
     * to the shared composite. The avatar goes into the audio-only placeholder; isLocalVideo is
     * decided here by comparing user ids, and most later branches and filters depend on it.
     */
    public void setMediaModel(IMediaModel mediaModel) {
        iMediaModel = mediaModel;
        initMediaState(mediaModel);
        Glide.with(view.getContext())
                .load(mediaModel.getUser().getAvatar())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ivPlaceholderOnlyAudio.setImageResource(R.drawable.level_list_window_video_only_audio);
                        ivPlaceholderOnlyAudio.setImageLevel(1);
                        return true;
                    }

                    // Returning false lets Glide place the avatar into the view itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivPlaceholderOnlyAudio);
        IUserModel userModel = mediaModel.getUser();
        if(userModel instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel)userModel).cameraCover;
        }
        setName(CommonUtils.getEncodePhoneNumber(mediaModel.getUser().getName()));
        isLocalVideo = userModel.getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId());
        // Remote windows take their flags from the model, request the high stream in gallery
        // layout, and show awards when a teacher or assistant views a student.
        if (!isLocalVideo) {
            setAudioOn(mediaModel.isAudioOn());
            setVideoOn(mediaModel.isVideoOn());
            if (isGalleryLayout()) {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
            }
            if ((iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)
                    && userModel.getType() == LPConstants.LPUserType.Student) {
                setAwardTvVisibility(View.VISIBLE);
            }

            // Volume and network quality come from the player per user id; both return early once
            // onDestroy has set mRecorder to null.
            Disposable volumeDisposable = mPlayer.getObservableOfVolume(getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(volume -> {
                        if (mRecorder == null) {
                            return;
                        }
                        changeMicLevel(volume);
                    });
            Disposable signalDisposable = mPlayer.getObservableOfNetworkQuality(getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(quality -> {
                        if (mRecorder == null) {
                            return;
                        }
                        changeSignalLevel(quality);
                    });
            disposables.add(volumeDisposable);
            disposables.add(signalDisposable);
        } else {
            // The local window follows the recorder's volume, camera and microphone instead of the
            // model's flags.
            Disposable volumeDisposable = mRecorder.getObservableOfVolume()
                    .filter(i -> {
                        // 用户退出房间后直播间可能为空
                        return iRouter.getLiveRoom() != null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(volume -> {
                        if (mRecorder == null) {
                            return;
                        }
                        changeMicLevel(volume);
                    });

            // A camera change updates the flag, keeps the video view hidden, shows the camera view
            // only while the camera is on and refreshes the placeholder.
            Disposable cameraDisposable = iRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                    .filter(i -> {
                        return iRouter.getLiveRoom() != null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isCameraOn -> {
                        setVideoOn(isCameraOn);
                        if (videoView.getVisibility() == View.VISIBLE) {
                            videoView.setVisibility(View.GONE);
                        }
                        cameraView.setVisibility(isCameraOn ? View.VISIBLE : View.GONE);
                        changePlaceHolder();
                    });

            Disposable micDisposable = iRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isMicOn -> setAudioOn(isMicOn));
            disposables.add(volumeDisposable);
            disposables.add(cameraDisposable);
            disposables.add(micDisposable);
        }

        // Only updates for this window's user, and never for the current user, change the stored
        // states and cover. The placeholder is refreshed with whether it is currently hidden, so a
        // showing video gets the plain icon choice and a hidden one may load the new cover.
        Disposable userDisposable = iRouter.getLiveRoom().getObservableOfUserUpdate().observeOn(AndroidSchedulers.mainThread())
                .filter(lpUserModel -> TextUtils.equals(lpUserModel.userId, iMediaModel.getUser().getUserId()) && !TextUtils.equals(lpUserModel.userId, iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .subscribe(model -> {
                    if(model.audioState != null) {
                        VideoWindow.this.audioState = model.audioState;
                    }
                    if(model.videoState != null) {
                        VideoWindow.this.videoState = model.videoState;
                    }
                    videoCloseBackGroundUrl = model.cameraCover;
                    changePlaceholderState(ivPlaceholder.getVisibility() == View.GONE);
                });
        disposables.add(userDisposable);

        // Every window tracks the local up-link loss, choosing video or audio loss by whether its
        // video is on; only the local window shows it, with the dialog allowed for the worst
        // level.
        Disposable upLinkDisposable = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localStreamStats -> {
                    //通过计算队列平均值，减少由于丢包率的抖动可能带来的UI影响
                    double lossRate = isVideoOn() ? localStreamStats.videoPacketsLostRateSent : localStreamStats.audioPacketsLostRateSent;
                    upLossRateQueue.add(lossRate);
                    double averageLossRate = upLossRateQueue.getAverage();
                    if(isLocalVideo){
                        handlerNetworkUI(averageLossRate,true);
                    }

                    recorderAverageUpLinkLossRate = averageLossRate;
                });

        // Remote windows check only their own user's stats, using video or audio loss as above.
        // The presenter's down-link is compared with twice the presenter's up-link average, others
        // with twice the local up-link average. Example: local up-link average 0.05 and down-link
        // 0.12 exceeds 0.10, so this window shows the warning; at 0.08 the value is broadcast to
        // the local window instead.
        Disposable downLinkDisposable = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .filter(remoteStreamStats -> {
                    //只观察远端的视频流
                    return !isLocalVideo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remoteStreamStats -> {
                    //通过计算队列平均值，减少由于丢包率的抖动可能带来的UI影响
                    if(!getUserId().equals(remoteStreamStats.uid)) {
                        return;
                    }
                    double lossRate = isVideoOn() ? remoteStreamStats.receivedVideoLostRate : remoteStreamStats.receivedAudioLossRate;
                    downLinkLossRateQueue.add(lossRate);
                    double averageDownLinkLossRate = downLinkLossRateQueue.getAverage();
                    if (getUserModel().equals(iRouter.getLiveRoom().getPresenterUser())){
                        //当前主讲人与其上行丢包率比较
                        if (averageDownLinkLossRate > presenterUpLinkLossRateQueue.getAverage() * 2) {
                            handlerNetworkUI(averageDownLinkLossRate,false);
                        }else {
                            // Loss at or below the threshold is treated as a local network issue
                            // and forwarded through NetWorkLossRateNotify.
                            iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify).onNext(averageDownLinkLossRate);
                        }
                    } else {
                        //下行丢包率超过本地上行丢包率两倍时才显示
                        if (averageDownLinkLossRate > recorderAverageUpLinkLossRate * 2) {
                            handlerNetworkUI(averageDownLinkLossRate,false);
                        }else {
                            iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify).onNext(averageDownLinkLossRate);

                        }
                    }

                });
        // Only the window showing the presenter, and only when it is remote, fills the presenter
        // up-link queue.
        Disposable presenterLossDisposable = iRouter.getLiveRoom().getObservableOfLPPresenterLossRate()
                .filter(lpPresenterLossRateModel -> !isLocalVideo && userModel.equals(iRouter.getLiveRoom().getPresenterUser()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpPresenterLossRateModel -> {
                    presenterUpLinkLossRateQueue.add(lpPresenterLossRateModel.rate);
                });
        // Only the local window reacts to forwarded down-link loss, showing it without the dialog.
        Disposable netNotifyDisposable = iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify)
                .ofType(Double.class)
                .filter(value -> isLocalVideo)
                .subscribe(value -> handlerNetworkUI(value,false));


        // Board layout requests the low-quality stream and every other layout the high one;
        // setRemoteVideoStreamType ignores the local window.
        Disposable roomLayoutDisposable = iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((roomLayoutMode) -> {
                    if (roomLayoutMode == LPConstants.RoomLayoutMode.BOARD) {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    } else {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
                    }
                });
        disposables.add(roomLayoutDisposable);

        // Study-room mode switches pick the stream the same way: high in gallery layout, low
        // otherwise.
        Disposable studyRoomModeChangeDisposable = iRouter.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .subscribe(mode -> {
                    if (mode.isGalleryLayout()) {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
                    } else {
                        setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    }
                });
        disposables.add(studyRoomModeChangeDisposable);

        boolean isStudent = !(mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher || mediaModel.getUser().getType() == LPConstants.LPUserType.Assistant);
        //远端学生用户，且当前用户不是老师或助教时，根据禁止观看其他学生视频的设置决定是否仅拉音频流
        if (!isLocalVideo && isStudent && !iRouter.getLiveRoom().isTeacherOrAssistant()) {
            // Whenever the other-students video setting changes, the audio-only decision is
            // recomputed, the status reset to match, and the stream replayed.
            Disposable disableVideoDataSubscribeDisposable = iRouter.getLiveRoom().getObservableOfDisableOtherStudentVideoData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpDisableOtherStuVideoModel -> {
                        enablePullAudioOnly = initEnablePullAudioOnly(lpDisableOtherStuVideoModel.isDisable());
                        remoteVideoStatus = enablePullAudioOnly ? REMOTE_VIDEO_AUTO_CLOSE : REMOTE_VIDEO_AUTO_OPEN;
                        replayRemoteStream();
                    });
            disposables.add(disableVideoDataSubscribeDisposable);
            // The initial decision uses the current setting; iMediaModel and isLocalVideo are
            // already set above, which initEnablePullAudioOnly needs.
            enablePullAudioOnly = initEnablePullAudioOnly(iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable());
            remoteVideoStatus = enablePullAudioOnly ? REMOTE_VIDEO_AUTO_CLOSE : REMOTE_VIDEO_AUTO_OPEN;
        }


        disposables.add(upLinkDisposable);
        disposables.add(downLinkDisposable);
        disposables.add(presenterLossDisposable);
        disposables.add(netNotifyDisposable);
        // One-on-one always asks for the high stream, after the layout subscriptions have been set
        // up.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
        }
    }

    /**
     * The selected state of the menu icon is what showMenu(int, int) reads to decide between
     * opening and closing.
     */
    public void setMenuState(boolean isMenuOpen) {
        ivMenu.setSelected(isMenuOpen);
    }

    public void setName(String name) {
        $.id(R.id.window_video_name).text(name);
    }

    public void setNameVisibility(boolean visible) {
        $.id(R.id.window_video_name).visibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The PPT authority icon follows the flag the same way as the draw authority icon.
     */
    public void setPPTAuthOn(boolean PPTAuthOn) {
        isPPTAuthOn = PPTAuthOn;
        ivPPTAuth.setVisibility(isPPTAuthOn ? View.VISIBLE : View.GONE);
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Stores the status and applies it: a closed status shows the placeholder and audio-only
     * image, hides the video view and switches the stream to audio. Example: HAND_OPEN shows the
     * video view, closes the stream and starts video with the loading bars.
     */
    public void setRemoteVideoStatus(@RemoteVideoStatus int remoteStatus){
        remoteVideoStatus = remoteStatus;
        placeHolderContainer.setVisibility(isVideoRemoteClose() ? View.VISIBLE : View.GONE);
        ivPlaceholderOnlyAudio.setVisibility(isVideoRemoteClose() ? View.VISIBLE : View.GONE);
        videoView.setVisibility(isVideoRemoteClose() ? View.GONE : View.VISIBLE);
        if (isVideoRemoteClose()) {
            stopStreaming(getMediaId());
            streamAudio(getMediaId());
        } else {
            stopStreaming(getMediaId());
            streamVideo(getMediaId());
        }
    }

    /**
     * Local windows have no remote stream, so the request is skipped for them.
     */
    public void setRemoteVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        if (isLocalVideo()) {
            return;
        }
        mPlayer.setRemoteVideoStreamType(getMediaId(), streamType);
    }

    public void setScreenShareOn(boolean screenShareOn) {
        isScreenShareOn = screenShareOn;
    }

    public void showHandsUpControl(boolean isShow) {
        llHandsUpControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showHandsUpIcon(boolean isShow) {
        ivHandsUp.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The current user's window only refreshes menu, placeholder and LocalAVState. For a remote
     * window the video view shows only when video is on and not remotely closed, then the menu
     * follows the same role rules as setAudioOn.
     */
    public void setVideoOn(boolean videoOn) {
        isVideoOn = videoOn;
        if(getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())){
            showMenu(true);
            changePlaceHolder();
            iRouter.setObjectByKey(EventKey.LocalAVState, new LastLocalAVStateModel(isAudioOn,this.isVideoOn));
            return;
        }
        videoView.setVisibility((isVideoOn && !isVideoRemoteClose()) ? View.VISIBLE : View.GONE);
        changePlaceHolder();

        if(iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student){
            showMenu(this.isVideoOn());
        }else if(iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant){
            //助教对音视频未全开的老师不显示菜单
            showMenu(getUserModel().getType() != LPConstants.LPUserType.Teacher ||
                    (this.isAudioOn() && this.isVideoOn()));
        }else{
            showMenu(true);
        }

    }

    /**
     * Video off shows the placeholder with its icon and hides the audio-only image. Video on hides
     * the placeholder icon; if the remote video is closed the container and audio-only image stay
     * visible, otherwise the container is hidden.
     */
    private void changePlaceHolder() {
        ivPlaceholder.setVisibility(isVideoOn ? View.GONE : View.VISIBLE);
        changePlaceholderState(isVideoOn);

        if (isVideoOn){
            if(isVideoRemoteClose()){
                placeHolderContainer.setVisibility(View.VISIBLE);
                ivPlaceholderOnlyAudio.setVisibility(View.VISIBLE);
            }else {
                placeHolderContainer.setVisibility(View.GONE);
            }
        }else {
            placeHolderContainer.setVisibility(View.VISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the field only; unlike setRemoteVideoStatus it changes no views and no streams.
     */
    public void setVideoRemoteClose(int videoClose) {
        remoteVideoStatus = videoClose;
    }


    public void setZOrderMediaOverlay(boolean overlay) {
        // A destroyed window is left unchanged.
        if (isDestroyed()) {
            return;
        }
        isOverlay = overlay;
        // The layer is applied to the camera view for the current user's own window and to the
        // video view for everyone else; this needs a bound model.
        if (getUserModel().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            cameraView.setZOrderMediaOverlay(overlay);
        } else {
            videoView.setZOrderMediaOverlay(overlay);
        }
    }

    @Override
    public VideoWindow clone() throws CloneNotSupportedException {
        return (VideoWindow) super.clone();
    }

    /**
     * Toggles the menu: when the icon is selected an empty control model is sent to close it,
     * otherwise the tap is stored relative to the window and a model carrying this window and the
     * screen point opens it.
     */
    void showMenu(int x, int y) {
        if (ivMenu.isSelected()) {
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
            setMenuState(false);
        } else {
            currentX = x - getWindowPosition()[0];
            currentY = y - getWindowPosition()[1];
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel(this, x, y, true));
            setMenuState(true);
        }
    }

    /**
     * Records whether taps may open the menu; the menu icon itself is hidden in every case.
     */
    public void showMenu(boolean isShow) {
        isShowMenu = isShow;
        ivMenu.setVisibility(View.GONE);
    }

    /**
     * The player listener is registered once; the animator is created once but gets a new update
     * listener on every call, which hideLoading removes.
     */
    private void showLoading() {
        if (loadingListener == null) {
            loadingListener = new LoadingListener(this);
            mPlayer.addPlayerListener(loadingListener);
        }
        $.id(R.id.item_speak_speaker_loading_container).visible();
        if (animator == null) {
            // Animates 0.5 to 1 over 500 ms, reversing forever, so the bars swell and shrink
            // continuously.
            animator = ValueAnimator.ofFloat(0.5f, 1f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each bar is a quarter step ahead of the last, folded back into the 0.5 to 1 range.
            // Example: an animated value of 1 gives bars of 1, 0.75, 0.5, 0.75 and 1; a value of
            // 0.5 gives 0.5, 0.75, 1, 0.75 and 0.5.
            for (int i = 0; i < loadingImgGroup.length; i++) {
                if (value >= 0.5f && value <= 1.5f) {
                    $.id(loadingImgGroup[i]).view().setScaleY(value <= 1f ? value : 2f - value);
                } else {
                    value -= 1f;
                    $.id(loadingImgGroup[i]).view().setScaleY(value);
                }
                $.id(loadingImgGroup[i]).view().requestLayout();
                value += 0.25f;
            }

        });
        animator.start();
    }

    private void hideLoading() {
        // Guards against calls after the window's view helper is gone, since the player listener
        // can still fire late.
        if($ == null){
            return;
        }
        $.id(R.id.item_speak_speaker_loading_container).gone();
        if(animator != null){
            animator.removeAllUpdateListeners();
            animator.cancel();
        }

        for (int value : loadingImgGroup) {
            $.id(value).view().clearAnimation();
        }
    }

    /**
     * Called once from the constructor, before any model is bound, so the subscribers here check
     * isLocalVideo and the model when each event arrives. Queue capacity comes from the partner
     * config's packetLossDuration.
     */
    protected void subscribe() {
        int maxCount = iRouter.getLiveRoom().getPartnerConfig().packetLossDuration;
        upLossRateQueue = new LimitedQueue<>(maxCount);
        downLinkLossRateQueue = new LimitedQueue<>(maxCount);
        presenterUpLinkLossRateQueue = new LimitedQueue<>(maxCount);
        disposables = new CompositeDisposable();
        // Read after what onDestroy clears exists: a window whose partner config lacks the levels
        // still lets the screen close and leave the room.
        packetLossRateLevel = iRouter.getLiveRoom().getPartnerConfig().packetLossRate.packetLossRateLevel;

        // 上课时若仅拉音频流，则远端视频默认关闭
        Disposable classStartDisposable = iRouter.getLiveRoom().getObservableOfClassStart()
                .filter(o -> enablePullAudioOnly)
                .subscribe(o -> {
                    // Only the field changes; views and streams follow on the next replay or
                    // status change.
                    remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                });

        // Reads the bound model, so a model must already be bound when speak responses arrive. A
        // rejected apply hides the raised hand and its controls; an accepted one sets the mic icon
        // to its lowest active level if audio is on.
        Disposable disposable = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!iMediaModel.getUser().getUserId().equals(response.getUser().getUserId())) {
                        return;
                    }
                    if (!response.isApplyAgreed()) {
                        showHandsUpIcon(false);
                        if (llHandsUpControl.getVisibility() == View.VISIBLE) {
                            llHandsUpControl.setVisibility(View.GONE);
                        }
                    } else {
                        changeMicLevel(LPConstants.VolumeLevel.NONE);
                    }
                });

        // The recorder must implement IDebugLink; debug mode attaches the local camera and leaving
        // it detaches it.
        Disposable debugDisposable = ((IDebugLink) mRecorder).getObservableDebugStateUI()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isDebugMode -> {
                    if (isDebugMode) {
                        mRecorder.attachVideo();
                    } else {
                        mRecorder.detachVideo();
                    }
                });

        // Event-bus entry for turning local video on or off. On: with camera permission the
        // preview is shown, publishing started if needed and video attached; without it,
        // permission is requested with code 1. Off: video is detached and publishing stops only
        // when audio is not attached either.
        Disposable attachVideoDisposable = iRouter.getPublishSubjectByKey(EventCode.AttachVideo)
                .filter(a -> isLocalVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if ((boolean) o) {

                        if (hasPermissions(new String[]{"android.permission.CAMERA"})) {
                            if (cameraView != null) {
                                cameraView.setVisibility(View.VISIBLE);
                                mRecorder.setPreview(cameraView);
                            }
                            if (!mRecorder.isPublishing()) {
                                mRecorder.publish();
                            }
                            mRecorder.attachVideo();
                        } else {
                            requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
                        }

                    } else {
                        mRecorder.detachVideo();
                        if (!mRecorder.isAudioAttached()) {
                            mRecorder.stopPublishing();
                        }
                    }
                });

        // Mirror of the video handler for audio, using the push-stream permissions and request
        // code 2, and stopping publishing only when video is not attached.
        Disposable attachAudioDisposable = iRouter.getPublishSubjectByKey(EventCode.AttachAudio)
                .filter(a -> isLocalVideo)
                .filter(b -> canAttachAudio())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if ((boolean) o) {
                        if (hasPermissions(pushStreamPermissions)) {
                            if (!mRecorder.isPublishing()) {
                                mRecorder.publish();
                            }
                            mRecorder.attachAudio();
                        } else {
                            requestPermissions(pushStreamPermissions, 2);
                        }
                    } else {
                        mRecorder.detachAudio();
                        if (!mRecorder.isVideoAttached()) {
                            mRecorder.stopPublishing();
                        }
                    }
                });

        // Turns server media control into AttachVideo/AttachAudio events only when the requested
        // state differs from the recorder's, so the bus handlers above do the actual work. Remote
        // windows and an inactive local window ignore it.
        Disposable mediaDisposable = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaControl -> {
                    if (!isLocalVideo) {
                        return;
                    }
                    if (!isActive) {
                        return;
                    }
                    if (mediaControl.isVideoOn()) {
                        if (!mRecorder.isVideoAttached()) {
                            iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
                        }
                    } else {
                        if (mRecorder.isVideoAttached()) {
                            iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(false);
                        }
                    }
                    if (mediaControl.isAudioOn()) {
                        if (!mRecorder.isAudioAttached()) {
                            iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(true);
                        }
                    } else {
                        if (mRecorder.isAudioAttached()) {
                            iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(false);
                        }
                    }
                });
        disposables.add(classStartDisposable);
        disposables.add(disposable);
        disposables.add(debugDisposable);
        disposables.add(attachVideoDisposable);
        disposables.add(attachAudioDisposable);
        disposables.add(mediaDisposable);
    }

    /**
     * Also stops the loading animation so no update listener keeps running after unsubscribe.
     */
    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        if(animator != null){
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Holds the window weakly so the shared player's listener list does not keep a destroyed
     * window alive.
     */
    public static class LoadingListener implements LPPlayerListener {
        private WeakReference<VideoWindow> videoWindowWeakReference;

        LoadingListener(VideoWindow videoWindow) {
            videoWindowWeakReference = new WeakReference<>(videoWindow);
        }

        private void hideLoading(String streamID) {
            VideoWindow videoWindow = videoWindowWeakReference.get();
            // The player is shared by all windows, so events for other stream ids, or arriving
            // after the window or its view is gone, are ignored.
            if (videoWindow == null || videoWindow.getView() == null || !TextUtils.equals(streamID, videoWindow.getMediaId())) {
                return;
            }
            videoWindow.hideLoading();
        }

        @Override
        public void onPlayVideoSuccess(String streamID) {
            hideLoading(streamID);
        }

        /**
         * Audio success does not hide loading, since audio playback never shows it.
         */
        @Override
        public void onPlayAudioSuccess(String streamID) {

        }

        @Override
        public void onReadyToPlay(String streamID) {
            hideLoading(streamID);
        }

        @Override
        public void onPlayClose(String streamID) {

        }

    }

    /**
     * Receives the award click with the bound user's number and the chosen award's key.
     */
    public interface IVideoWindowCallback {
        void onAwardTvClicked(String number, String key);
    }

}
