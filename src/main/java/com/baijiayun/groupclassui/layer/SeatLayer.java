/*
 * Shows the videos of users who are on stage in a classroom as a row or grid of seat windows, and
 * keeps them in step with the live room. mSpeakVideos maps user id to its VideoContainerWindow and
 * is the source of truth: onMeasure and onLayout walk its values in order, and they assume child
 * view i lines up with map entry i (shifted by one while the placeholder sits at child 0).
 * addVideo and addWindow keep that alignment by putting the teacher first and assistants before
 * the first student, in both the map and the child list. initView subscribes to live room streams
 * (active users, media publish, speak requests, awards, permissions) and routes them into addVideo
 * and removeVideo, which update the map, mSpeakList and the child views together. init must run
 * before initView because it creates the collections and caches mLiveRoom.
 */
package com.baijiayun.groupclassui.layer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.LastLocalAVStateModel;
import com.baijiayun.groupclassui.model.NotifyAwardModel;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.util.LayoutUtils;
import com.baijiayun.groupclassui.window.IWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频座位区，管理上台用户的视频窗口
 */

public class SeatLayer extends BaseLayer {
    /**
     * Logging tag for every LPLogger call in this layer.
     */
    private final static String TAG = SeatLayer.class.getName();
    protected static final int MAX_SPEAKERS_SIZE = 2;
    /**
     * Height in dp added below each one-on-one window in onMeasure. For example, with a width of
     * 300 px and a density of 2, the item height is 300*0.75 + 40 = 265 px.
     */
    public static final int BOTTOM_MENU_SIZE = 20;// dp
    /**
     * Microphone, camera and storage. hasPermissions requires all three before any local publish;
     * otherwise they are requested with request code 3 (or 2 on the accepted hand-up path).
     */
    private final String[] pushStreamPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 表明当前视图模式为：白板视图模式
     */
    private boolean isBoardLayout = true;
    /**
     * Keyed by user id. Insertion order is the on-screen order that onLayout relies on: the
     * teacher first, then assistants, then students. addVideo rebuilds the map when it needs to
     * insert at the front or before students.
     */
    protected LinkedHashMap<String, VideoContainerWindow> mSpeakVideos;
    /**
     * 占位符默认为false   true为无老师视频时，初始化生成占位符
     */
    protected boolean hasPlaceHolder;
    /**
     * Media models of the users on stage, including any model built locally for the current user.
     * It is replaced by each active-user snapshot and searched by user id in getIUserModel when
     * player views are synced.
     */
    protected List<IMediaModel> mSpeakList;
    /**
     * Placeholder kept at child index 0 while no teacher window is shown: a blank View in
     * one-on-one, an inflated empty layout otherwise.
     */
    protected View emptyView;
    /**
     * Wrap-content params given 1 dp margins in addEmptyView; removeVideo reuses them when it puts
     * the placeholder back.
     */
    private FrameLayout.LayoutParams emptyParams;
    /**
     * Only set for users who are neither teacher nor assistant. In board layout onLayout then
     * gives other students' windows zero width, and they are left out of the visible count.
     */
    protected boolean disableOtherStudentVideo = false;
    /**
     * Award totals keyed by student number, each holding a total count and per-type counts. They
     * are merged from award events, incremented locally by awardUser, and copied onto windows that
     * addVideo creates later.
     */
    private HashMap<String, LPAwardUserInfo> awardRecord = new HashMap<>();
    /**
     * Student numbers with drawing permission. This and the three lists below are replaced whole
     * by their events and read again in addVideo, so a window added later still gets its flag.
     */
    private List<String> drawingAuthList = new ArrayList<>();
    private List<String> pptAuthList = new ArrayList<>();
    private List<String> assistCameraList = new ArrayList<>();
    private List<String> screenShareList = new ArrayList<>();
    /**
     * Upper bound for automatic seating, read from the room's max active users in initView.
     */
    protected int maxSpeakers;
    protected LiveRoom mLiveRoom;
    private VideoDragLayer videoDragLayer;
    /**
     * Gap in dp between the stacked or side-by-side windows in one-on-one layout.
     */
    private static final int MARGIN = 8;//单位：DP

    /**
     * Set after the first active-user snapshot. Before that, the current user's own active-add
     * event only builds mySelfUserActiveModel, and the snapshot handler appends it to mSpeakList,
     * so the window is not added twice.
     */
    private boolean isInitActiveUserComplete;
    /**
     * The current user's own media model, built when this user is made active; cleared when this
     * user is removed from stage.
     */
    private LPMediaModel mySelfUserActiveModel;
    protected LPConstants.StudyRoomMode studyRoomMode = LPConstants.StudyRoomMode.None;

    public SeatLayer(Context context) {
        super(context);
    }

    public SeatLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        // The params must exist before addEmptyView runs just below, because it sets their
        // margins.
        emptyParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSpeakVideos = new LinkedHashMap<>();
        mSpeakList = new ArrayList<>();
        // Cached here; onRoomStatusChange re-reads it after a partial clear, and onDestroy sets it
        // to null.
        mLiveRoom = router.getLiveRoom();

        // showTeacherPlaceholder defaults to true while no placeholder exists, so a fresh layer
        // starts with the placeholder in the first slot.
        if (showTeacherPlaceholder()) {
            addEmptyView();
        }
    }

    protected void addEmptyView() {
        // Guards against a second placeholder, which would shift every child index that onLayout
        // maps to mSpeakVideos.
        if (hasPlaceHolder) return;
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            emptyView = new View(getContext());
        } else {
            emptyView = View.inflate(getContext(), R.layout.bjysc_layout_video_empty, null);
        }
        int margin = DisplayUtils.dip2px(getContext(), 1);
        emptyParams.setMargins(margin, margin, margin, margin);
        // Index 0 is the slot the teacher window later takes; addWindow removes this view before
        // inserting the teacher there.
        addView(emptyView, 0, emptyParams);
        hasPlaceHolder = true;
    }

    protected void removeEmptyView() {
        // The flag is cleared before the view is removed, so measure and layout stop counting an
        // extra child.
        if (hasPlaceHolder) {
            hasPlaceHolder = false;
            removeView(emptyView);
        }
    }

    private void requestUpToSeat() {
        // Only the teacher seats users. The teacher is requested first, and students follow only
        // when automatic seating is on.
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            return;
        }
        // 如果老师本人没在列表里面，邀请老师上台
        if (!mSpeakVideos.containsKey(router.getLiveRoom().getCurrentUser().getUserId())) {
            router.getLiveRoom().getOnlineUserVM().requestAddActiveUser(router.getLiveRoom().getCurrentUser());
        }

        // When the room reports more active users than its maximum, the teacher's own window is
        // added directly: audio off, video on only if class has started, and keepAlive set so
        // media-publish events do not remove it.
        if (router.getLiveRoom().getMaxActiveUsers() < router.getLiveRoom().getOnlineUserVM().getActiveUserList().size()) {
            //上台人数超过上限时，直接添加老师窗口
            LPMediaModel mediaModel = new LPMediaModel();
            mediaModel.user = (LPUserModel) router.getLiveRoom().getCurrentUser();
            mediaModel.audioOn = false;
            mediaModel.videoOn = router.getLiveRoom().isClassStarted();
            mediaModel.keepAlive = true;
            mSpeakList.add(mediaModel);
            addVideo(mediaModel, router.getLiveRoom().isClassStarted());
        }

        if (!autoOnStage()) {
            return;
        }

        // A count equal to maxSpeakers still passes this check; only a count above it stops auto
        // seating.
        if (mSpeakVideos.size() > maxSpeakers) {
            return;
        }

        int userCount = mLiveRoom.getOnlineUserVM().getUserCount();
        // Caps the requests. For example, with 10 online users and maxSpeakers 6, at most 6
        // students are asked to come on stage.
        int maxNeedUpToSeatStudents = Math.min(userCount, maxSpeakers);

        int upToSeatCounter = 0;
        for (int i = 0; i < userCount; i++) {
            IUserModel user = mLiveRoom.getOnlineUserVM().getUser(i);
            // Only students without a seat are requested, in online-list order. Teachers,
            // assistants and seated students are skipped, but every user is still logged.
            if (user.getType() == LPConstants.LPUserType.Student && !mSpeakVideos.containsKey(user.getUserId())){
                if (upToSeatCounter < maxNeedUpToSeatStudents) {
                    router.getLiveRoom().getOnlineUserVM().requestAddActiveUser(user);
                    upToSeatCounter++;
                }
            }
            LPLogger.d(TAG, "requestUpToSeat: " + user.getName());
        }
    }

    protected void initView() {
        // Read on each initView call, so a resubscribe after a partial room clear picks up the
        // room's current limit.
        maxSpeakers = mLiveRoom.getMaxActiveUsers();
        LPLogger.d(TAG,"maxSpeakers=" + maxSpeakers);

        // Posted after runtime permissions are answered. "all" publishes the local window's
        // stream, restoring the saved audio/video state after re-entering the room. "camera" and
        // "mic" publish only video or only audio, using the same audio-then-video argument order
        // as the re-enter path.
        Disposable permissionDisposable = router.getSubjectByKey(EventKey.AllowMediaPermissions)
                .ofType(String.class)
                .subscribe(key -> {
                    if ("all".equals(key)) {
                        LPLogger.d(TAG, "granted publish stream permissions......");
                        if (mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()) != null) {
                            boolean isReenterRoom = router.getValueByKey(EventKey.ReEnterRoomSuccess, Boolean.class, false);
                            // After a re-entry with no saved state model, nothing is published
                            // here.
                            if (isReenterRoom) {
                                LastLocalAVStateModel lastStateModel = router.getValueByKey(EventKey.LocalAVState, LastLocalAVStateModel.class);
                                if (lastStateModel != null) {
                                    mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream(lastStateModel.isAudioOn(), lastStateModel.isVideoOn());
                                }
                            } else {
                                mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream();
                            }
                        }
                    } else if ("camera".equals(key)) {
                        mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream(false, true);
                    } else if ("mic".equals(key)) {
                        mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream(true, false);
                    }
                });
        //在初始化，刷新用户列表完成后，如果当前用户在主讲列表中，那么就显示该用户
        Disposable activeUsersDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaModels -> {
                    // Each snapshot replaces the list rather than merging into it.
                    mSpeakList.clear();
                    mSpeakList.addAll(mediaModels);
                    //查找是否有辅助流
                    for (IMediaModel item : mediaModels) {
                        if (item.getExtraStreams() != null) {
                            if (item.getUser().getType() != LPConstants.LPUserType.Teacher && router.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.ONEONONE) {
                                List<IMediaModel> models = item.getExtraStreams();
                                if (models != null && !models.isEmpty()) {
                                    for (IMediaModel extraModel : models) {
                                        if (extraModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare) {
                                            //主屏幕共享流，修补标志位
                                            if (item instanceof LPMediaModel) {
                                                LPMediaModel model = ((LPMediaModel) item);
                                                model.screenShareFlag = true;
                                                model.videoOn = extraModel.isVideoOn();
                                                model.audioOn = extraModel.isAudioOn();
                                            }
                                            if (item instanceof LPResRoomActiveUserModel) {
                                                LPResRoomActiveUserModel model = (LPResRoomActiveUserModel) item;
                                                model.screenShareFlag = true;
                                                model.videoOn = extraModel.isVideoOn();
                                                model.audioOn = extraModel.isAudioOn();
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Appends the model built by an active-add event that arrived before this
                    // snapshot; see isInitActiveUserComplete.
                    if (mySelfUserActiveModel != null) {
                        mSpeakList.add(mySelfUserActiveModel);
                    }

                    isInitActiveUserComplete = true;
                    LPLogger.d(TAG, "active users=" + mediaModels.size() + "....speak list=" + mSpeakList.size());
                    // The teacher first requests seats, then adds windows for every other listed
                    // user who is still active. The teacher's own window comes from
                    // requestUpToSeat, the active-add event or class start.
                    if (mLiveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                        LPLogger.d(TAG, "active users : teacher init...");
                        requestUpToSeat();//邀请上台,再添加镜头
                        for (IMediaModel mediaModel : mSpeakList) {
                            //选择邀请在台上的用户，也不添加老师镜头
                            if (!mediaModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                                //check user is active
                                if (router.getLiveRoom().getOnlineUserVM().isActiveUser(mediaModel.getUser())) {
                                    addVideo(mediaModel, mediaModel.isVideoOn() || mediaModel.isAudioOn());
                                }
                            }
                        }
                    } else if (mLiveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                        LPLogger.d(TAG, "active users : assistant init...");
                        for (IMediaModel mediaModel : mSpeakList) {
                            //选择邀请在台上的用户，也不添加自己的镜头
                            if (!mediaModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                                //check user is active
                                if (router.getLiveRoom().getOnlineUserVM().isActiveUser(mediaModel.getUser())) {
                                    addVideo(mediaModel, mediaModel.isVideoOn() || mediaModel.isAudioOn());
                                }
                            }
                        }
                    } else {
                        LPLogger.d(TAG, "active users : student init... " + mSpeakList.size());
                        for (IMediaModel mediaModel : mSpeakList) {
                            addVideo(mediaModel, mediaModel.isVideoOn() || mediaModel.isAudioOn());
                        }
                    }
                    // Runs after the windows exist, so player positions can be matched to seats.
                    sendSyncPlayView(mLiveRoom.getPlayerViewUpdate());
                });
        // The snapshot request is made after the subscription above, so its response is handled
        // there.
        router.getLiveRoom().getSpeakQueueVM().requestActiveUsers();
        // The teacher also loads a first batch of online users, which requestUpToSeat and
        // getSpeakModelWithUserNumber iterate.
        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            //初始获取一部分用户
            router.getLiveRoom().getOnlineUserVM().loadMoreUser();
        }

        // Only a class-start value of 0 is handled.
        Disposable classStartDisposable = router.getLiveRoom().getObservableOfClassStart()//收到上课的通知，自动上麦
                .observeOn(AndroidSchedulers.mainThread())
                .filter(integer -> integer == 0)
                .subscribe(integer -> {

                    // An active current user without a window gets a local one with video on and
                    // audio off, added with devices open.
                    if (router.getLiveRoom().getOnlineUserVM().isActiveUser(router.getLiveRoom().getCurrentUser()) && !mSpeakVideos.containsKey(router.getLiveRoom().getCurrentUser().getUserId())) {
                        LPMediaModel mediaModel = new LPMediaModel();
                        mediaModel.user = (LPUserModel) router.getLiveRoom().getCurrentUser();
                        mediaModel.audioOn = false;
                        mediaModel.videoOn = true;
                        mediaModel.keepAlive = true;
                        mSpeakList.add(mediaModel);
                        addVideo(mediaModel, true);
                    }
                    //主动发布一次
                    for (VideoContainerWindow video : mSpeakVideos.values()) {
                        if (video.getVideoWindow().isLocalVideo()) {
                            if (hasPermissions(pushStreamPermissions))
                                video.getVideoWindow().publishLocalStream();
                            else
                                requestPermissions(pushStreamPermissions);
                            break;
                        }
                    }
                });

        Disposable userInDisposable = mLiveRoom.getObservableOfUserIn()//进入了新用户，按顺序上台
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Auto seating of newcomers is the teacher's job, and assistants are never
                    // auto-seated.
                    if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
                        return;
                    }
                    if (model.getUser().getType() == LPConstants.LPUserType.Assistant) {
                        return;
                    }
                    // Same cap and automatic-seating check as requestUpToSeat, applied to one
                    // newcomer at a time.
                    if (mSpeakVideos.size() > maxSpeakers) {
                        return;
                    }
                    if (!autoOnStage()) {
                        return;
                    }
                    router.getLiveRoom().getOnlineUserVM().requestAddActiveUser(model.getUser());
                });

        Disposable userOutDisposable = mLiveRoom.getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    LPLogger.d(TAG, "user out");
                    // The event value is a user id string, used both as the map key and to match
                    // the window's user id below.
                    if (mSpeakVideos.get(user) == null) {
                        return;
                    }
                    LPLogger.d(TAG, "user out" + mSpeakVideos.get(user).getMediaModel().getUser().getName());
                    for (VideoContainerWindow video : mSpeakVideos.values()) {
                        if (video.getVideoWindow().getUserId().equals(user)) {
                            removeVideo(video.getMediaModel());
                            break;
                        }
                    }
                });

        Disposable mediaPublishDisposable = mLiveRoom.getSpeakQueueVM().getObservableOfMediaPublish()
                .filter(iMediaModel -> {
                    if (iMediaModel.getUser().getType() != LPConstants.LPUserType.Teacher && router.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.ONEONONE) {
                        return LPConstants.MediaSourceType.MainCamera == iMediaModel.getMediaSourceType() || LPConstants.MediaSourceType.MainScreenShare == iMediaModel.getMediaSourceType();
                    }
                    return LPConstants.MediaSourceType.MainCamera == iMediaModel.getMediaSourceType();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMediaModel -> {
                    iMediaModel.setScreenShareFlag(LPConstants.MediaSourceType.MainScreenShare == iMediaModel.getMediaSourceType() || LPConstants.MediaSourceType.ExtScreenShare == iMediaModel.getMediaSourceType());
                    // The handler assumes every published model is an LPMediaModel, because it
                    // reads keepAlive from it.
                    LPMediaModel lpMediaModel = (LPMediaModel) iMediaModel;

                    IUserModel userModel = lpMediaModel.getUser();
                    VideoContainerWindow video = mSpeakVideos.get(userModel.getUserId());
                    LPLogger.d(TAG, "media_publish: ...name=" + userModel.getName() + "...number=" + userModel.getNumber() + "....video_on=" + iMediaModel.isVideoOn() + "....audio_on=" + iMediaModel.isAudioOn() + "......keep_alive=" + lpMediaModel.keepAlive);
                    // A model with audio, video or keepAlive keeps or creates a seat. New seats
                    // open devices only if audio or video is on. Existing remote seats take the
                    // new state; the local seat is left alone so local device state is not
                    // overwritten. Otherwise the seat is removed.
                    if (iMediaModel.isAudioOn() || iMediaModel.isVideoOn() || lpMediaModel.keepAlive) {
                        if (video == null) {//该用户不在界面上，添加视频
                            mSpeakList.add(iMediaModel);
                            addVideo(iMediaModel, iMediaModel.isAudioOn() || iMediaModel.isVideoOn());
                        } else {
                            if (!video.getVideoWindow().getUserId().equals(mLiveRoom.getCurrentUser().getUserId())) {
                                iMediaModel.setScreenShareFlag(LPConstants.MediaSourceType.MainScreenShare == iMediaModel.getMediaSourceType() || LPConstants.MediaSourceType.ExtScreenShare == iMediaModel.getMediaSourceType());
                                // 不改本地上麦用户状态
                                video.getVideoWindow().changeVideoState(iMediaModel);
                                video.getVideoWindow().setAudioOn(iMediaModel.isAudioOn());
                                video.getVideoWindow().setVideoOn(iMediaModel.isVideoOn());
                            }
                        }
                    } else {
                        if (video != null) {
                            removeVideo(video.getMediaModel());
                        }
                    }
                });

        if (!mLiveRoom.isTeacher()) {
            // Non-teachers see a reminder for live changes (cached values stay silent). Only
            // students apply the flag and relayout; assistants get the message only.
            compositeDisposable.add(mLiveRoom.getObservableOfDisableOtherStudentVideoData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disableOtherStudentVideoModel -> {
                        if (!disableOtherStudentVideoModel.isFromCache()) {
                            router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(disableOtherStudentVideoModel.isDisable() ? R.string.bjysc_disable_other_student_video_tint : R.string.bjysc_enable_other_student_video_tint));
                        }
                        if (!mLiveRoom.isTeacherOrAssistant()) {
                            this.disableOtherStudentVideo = disableOtherStudentVideoModel.isDisable();
                            requestLayout();
                        }
                    }));
        }

        if (!mLiveRoom.isTeacherOrAssistant()) {
            // Takes the room's current value once, so the first layout already hides other
            // students when required.
            disableOtherStudentVideo = mLiveRoom.getDisableOtherStudentVideoData().isDisable();
            requestLayout();
        }

        // The group colors are always cleared first, so users who left every group lose their
        // color before the new grouping is applied.
        Disposable groupItemDisposable = mLiveRoom.getOnlineUserVM().getObservableOfOnGroupItem().subscribe(items -> {
            if (items.size() > 0) {
                cancelGroup();
                setGroup(items);
            } else {
                cancelGroup();
            }
        });

        Disposable speakApplyDisposable = mLiveRoom.getSpeakQueueVM().getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {
                    // The reminder fires for every application; the hands-up icon appears only if
                    // the applicant already has a seat.
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_hans_up_from_student));
                    VideoContainerWindow video = mSpeakVideos.get(userModel.getUser().getUserId());
                    if (video == null)
                        return;
                    video.getVideoWindow().showHandsUpIcon(true);
                });

        Disposable speakResponseDisposable = mLiveRoom.getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {
                    LPLogger.d(TAG, "speak response: " + userModel.isApplyAgreed());
                    // Denied responses and responses without a user are ignored.
                    if (!userModel.isApplyAgreed()) {
                        return;
                    }
                    IUserModel user = userModel.getUser();
                    if (user == null) {
                        return;
                    }

                    // Teachers and assistants only clear the hands-up icon and control on the
                    // approved user's seat.
                    if (router.getLiveRoom().isTeacherOrAssistant()) {
                        if (mSpeakVideos.containsKey(user.getUserId())) {
                            mSpeakVideos.get(user.getUserId()).getVideoWindow().showHandsUpIcon(false);
                            mSpeakVideos.get(user.getUserId()).getVideoWindow().showHandsUpControl(false);
                        }
                        return;
                    }

                    // From here on only the approved user acts. A seated user publishes if not yet
                    // publishing and attaches audio, or asks for permissions with request code 2.
                    if (!user.getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                        return;
                    }
                    if (mSpeakVideos.containsKey(user.getUserId())) {
                        if (hasPermissions(pushStreamPermissions)) {
                            if (!mLiveRoom.getRecorder().isPublishing()) {
                                mLiveRoom.getRecorder().publish();
                            }
                            mLiveRoom.getRecorder().attachAudio();
                        } else {
                            ActivityCompat.requestPermissions(((Activity) getContext()), pushStreamPermissions, 2);
                        }
                    } else {
                        // An unseated user gets a hand-up model; addVideo then publishes with
                        // audio and video on, provided the permissions are granted.
                        LPMediaModel model = new LPMediaModel();
                        model.user = (LPUserModel) user;
                        model.audioOn = userModel.isAudioOn();
                        model.videoOn = userModel.isVideoOn();
                        model.isHandUp = true;
                        addVideo(model, true);//直接显示本地视频
                        mSpeakList.add(model);
                        // The default hook returns true, so an approved hand-up also turns the
                        // microphone on.
                        if (handsAutoAttachAudio()) {
                            mLiveRoom.getRecorder().attachAudio();
                        }
                    }
                });

        Disposable speakDenyDisposable = mLiveRoom.getSpeakQueueVM().getObservableOfSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // Every denial shows the same limit reminder.
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getResources().getString(R.string.bjysc_speak_apply_deny_limit));
                });

        Disposable awardDisposable = mLiveRoom.getObservableOfAward()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // New totals are merged before any branch runs, so later windows read the
                    // latest counts.
                    HashMap<String, LPAwardUserInfo> awardUserInfoHashMap = model.value.getRecordAward();
                    awardRecord.putAll(awardUserInfoHashMap);
                    // A cached award restores counts on the seats of matching users and plays no
                    // animation.
                    if (model.isFromCache) {
                        for (HashMap.Entry<String, LPAwardUserInfo> entry : awardUserInfoHashMap.entrySet()) {
                            IUserModel userModel = getSpeakModelWithUserNumber(entry.getKey());
                            if (userModel == null)
                                continue;
                            VideoContainerWindow video = mSpeakVideos.get(userModel.getUserId());
                            if (video != null)
                                video.getVideoWindow().setAwardCount(entry.getValue().count);
                        }
                    } else {
                        // Target "-1" updates every seat's count from the record and posts
                        // ShowAward once per seated window.
                        if (model.value.to.equals("-1")) {
                            for (HashMap.Entry<String, VideoContainerWindow> entry : mSpeakVideos.entrySet()) {
                                VideoWindow window = entry.getValue().getVideoWindow();
                                LPAwardUserInfo info = awardUserInfoHashMap.get(window.getUserModel().getNumber());
                                if (info != null)
                                    window.setAwardCount(info.count);
                                router.getSubjectByKey(EventKey.ShowAward).onNext(new NotifyAwardModel(true));
                            }
                        } else {
                            // A single award animates from the centre of the winner's seat. For
                            // example, a seat at (100, 50) on screen, 200 by 150 px, gives (200,
                            // 125). A winner without a seat, or whose seat is on the blackboard,
                            // gets a transfer event with a zero location instead.
                            IUserModel userModel = getSpeakModelWithUserNumber(model.value.to);
                            if (userModel == null)
                                return;
                            VideoContainerWindow video = mSpeakVideos.get(userModel.getUserId());
                            if (awardUserInfoHashMap.get(model.value.to) == null)
                                return;
                            LPAwardUserInfo info = awardUserInfoHashMap.get(model.value.to);
                            if (info != null) {
                                int[] location = new int[2];
                                if (video != null && !video.isJoinedBlackboard()) {
                                    video.getVideoWindow().setAwardCount(info.count);
                                    video.getView().getLocationOnScreen(location);
                                    location[0] = location[0] + (video.getView().getMeasuredWidth() / 2);
                                    location[1] = location[1] + (video.getView().getMeasuredHeight() / 2);
                                    if (awardUserInfoHashMap.containsKey(model.value.to))
                                        router.getSubjectByKey(EventKey.ShowAward).onNext(new NotifyAwardModel(userModel, false, location, model.value.awardType));
                                } else {
                                    if (awardUserInfoHashMap.containsKey(model.value.to))
                                        router.getSubjectByKey(EventKey.ShowAwardTransfer).onNext(new NotifyAwardModel(userModel, info.count, location, model.value.awardType));
                                }
                            }
                        }
                    }
                });

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfGroupAward().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            int[] location = new int[2];
            // Group 0 means a whole-class award (type 3). Any other group is forwarded on
            // GroupAward and shown as type 2 under the group's name. Both use a zero location.
            if (model.group == 0) {
                LPUserModel userModel = new LPUserModel();
                userModel.name = "全体奖励";
                router.getSubjectByKey(EventKey.ShowAward).onNext(new NotifyAwardModel(3, userModel, location));
            } else {
                LPUserModel userModel = new LPUserModel();
                userModel.name = model.groupName;
                router.getSubjectByKey(EventKey.GroupAward).onNext(model);
                router.getSubjectByKey(EventKey.ShowAward).onNext(new NotifyAwardModel(2, userModel, location));
            }
        }));

        compositeDisposable.add(mLiveRoom.getToolBoxVM().getObservableOfAnswerRacerEnd().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            // Revoked races and races without a winner show nothing. A winner seated off the
            // blackboard animates from the seat centre as type 4; otherwise a praise transfer is
            // shown.
            if (!model.isRevoke && model.winner != null) {     //不显示撤销抢答时候的奖杯显示
                LPUserModel winnerModel = model.winner;
                IUserModel winnerViewModel = getSpeakModelWithUserNumber(winnerModel.getNumber());
                int[] location = new int[2];
                if (winnerViewModel == null) {
                    router.getSubjectByKey(EventKey.ShowAwardTransfer).onNext(new NotifyAwardModel(model.winner, false, location, "praise"));
                    return;
                }
                VideoContainerWindow video = mSpeakVideos.get(winnerViewModel.getUserId());
                if (video != null && !video.isJoinedBlackboard()) {
                    video.getView().getLocationOnScreen(location);
                    location[0] += video.getView().getMeasuredWidth() / 2;
                    location[1] += video.getView().getMeasuredHeight() / 2;
                    router.getSubjectByKey(EventKey.ShowAward).onNext(new NotifyAwardModel(4, model.winner, location));
                } else {
                    router.getSubjectByKey(EventKey.ShowAwardTransfer).onNext(new NotifyAwardModel(model.winner, false, location, "praise"));
                }
            }
        }));

        Disposable micOnDisposable = router.getLiveRoom().getRecorder().getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    // Only the first local seat is updated, matching how the class-start publish
                    // picks the local window.
                    for (VideoContainerWindow video : mSpeakVideos.values()) {
                        if (video.getVideoWindow().isLocalVideo()) {
                            video.getVideoWindow().setAudioOn(aBoolean);
                            break;
                        }
                    }
                });

        Disposable drawingAuthDisposable = mLiveRoom.getSpeakQueueVM().getPublishSubjectOfDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // The list is read back from the view model, not taken from the event. An
                    // empty or null list switches drawing off on every seat; otherwise each seat
                    // is matched by user number.
                    List<String> stuDrawingGranted = mLiveRoom.getSpeakQueueVM().getStudentsDrawingAuthList();
                    drawingAuthList = stuDrawingGranted;
                    if (stuDrawingGranted != null && stuDrawingGranted.size() != 0) {
                        for (VideoContainerWindow value : mSpeakVideos.values()) {
                            value.getVideoWindow().setDrawAuthOn(stuDrawingGranted.contains(value.getVideoWindow().getUserModel().getNumber()));
                        }
                    } else {
                        for (VideoContainerWindow value : mSpeakVideos.values()) {
                            value.getVideoWindow().setDrawAuthOn(false);
                        }
                    }
                });

        Disposable pptAuthDisposable = mLiveRoom.getDocListVM().getPublishSubjectOfStudentPPTAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stuList -> {
                    // Same pattern for PPT permission: the list is replaced, and an empty list
                    // clears every seat.
                    pptAuthList = stuList;
                    if (stuList == null || stuList.isEmpty()) {
                        for (VideoContainerWindow value : mSpeakVideos.values()) {
                            value.getVideoWindow().setPPTAuthOn(false);
                        }
                        return;
                    }
                    for (VideoContainerWindow value : mSpeakVideos.values()) {
                        value.getVideoWindow().setPPTAuthOn(stuList.contains(value.getVideoWindow().getUserModel().getNumber()));
                    }
                });

        Disposable assistCameraDisposable = mLiveRoom.getDocListVM().getPublishSubjectOfStudentAssistCamera()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stuList -> {
                    // Same pattern for assist camera permission.
                    assistCameraList = stuList;
                    if (stuList == null || stuList.isEmpty()) {
                        for (VideoContainerWindow value : mSpeakVideos.values()) {
                            value.getVideoWindow().setAssistCameraOn(false);
                        }
                        return;
                    }
                    for (VideoContainerWindow value : mSpeakVideos.values()) {
                        value.getVideoWindow().setAssistCameraOn(stuList.contains(value.getVideoWindow().getUserModel().getNumber()));
                    }
                });

        Disposable screenShareDisposable = mLiveRoom.getDocListVM().getPublishSubjectOfStudentScreenShare()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stuList -> {
                    // Same pattern for screen share permission, using CommonUtils for the empty
                    // test.
                    screenShareList = stuList;
                    if (CommonUtils.isEmptyList(stuList)) {
                        for (VideoContainerWindow value : mSpeakVideos.values()) {
                            value.getVideoWindow().setScreenShareOn(false);
                        }
                        return;
                    }
                    for (VideoContainerWindow value : mSpeakVideos.values()) {
                        value.getVideoWindow().setScreenShareOn(stuList.contains(value.getVideoWindow().getUserModel().getNumber()));
                    }
                });

        //监听视频窗口从黑板移除，回到座位
        Disposable playerViewRemoveDisposable = router.getSubjectByKey(EventKey.PlayerViewRemove).ofType(VideoWindow.class)
                .filter(videoWindow -> mSpeakVideos.get(videoWindow.getUserId()) != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> {
                    // Checked again on the main thread, because the filter ran before observeOn
                    // and the seat may have been removed in between.
                    VideoContainerWindow window = mSpeakVideos.get(videoWindow.getUserId());
                    if (window == null) {
                        return;
                    }
                    // A returning window stops overlaying other surfaces and drops to the low
                    // remote stream. Only main camera or screen-share windows are moved back into
                    // the seat.
                    window.getVideoWindow().setZOrderMediaOverlay(false);
                    window.getVideoWindow().setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    if (videoWindow.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera || videoWindow.isScreenShare()) {
                        window.backToSeat(videoWindow);
                    }
                });

        Disposable activeUserAddDisposable = router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> {
                    LPLogger.d(TAG, "user_active_add: " + lpResRoomUserInModel.getUser().getName());

                    LPUserModel user = (LPUserModel) lpResRoomUserInModel.getUser();

                    // Events for users who are no longer active, or who are invisible, add
                    // nothing.
                    if (!router.getLiveRoom().getOnlineUserVM().isActiveUser(user)) {
                        return;
                    }

                    if (user.status == LPConstants.LPUserState.Invisible) {
                        return;
                    }

                    // For the current user, the model's audio depends on the role: the teacher
                    // follows class start, an assistant starts muted, and a student needs class
                    // start plus the partner setting liveStudentDefaultAudioOn == 1.
                    if (user.equals(router.getLiveRoom().getCurrentUser())) {
                        mySelfUserActiveModel = new LPMediaModel();
                        mySelfUserActiveModel.user = user;
                        mySelfUserActiveModel.videoOn = router.getLiveRoom().isClassStarted();
                        mySelfUserActiveModel.keepAlive = true;
                        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                            mySelfUserActiveModel.audioOn = router.getLiveRoom().isClassStarted();
                        } else if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                            mySelfUserActiveModel.audioOn = false;    // 助教默认关闭音频，学生根据配置项控制是否默认打开
                        } else {
                            mySelfUserActiveModel.audioOn = router.getLiveRoom().isClassStarted() && router.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1;
                        }

                        // Before the first snapshot, the model is only stored; the snapshot
                        // handler adds it.
                        if (!isInitActiveUserComplete) {
                            return;
                        }
                    }

                    // A new seat starts with audio and video off and keepAlive set, and opens
                    // devices only when class has started.
                    if (mSpeakVideos.get(user.getUserId()) == null) {
                        LPMediaModel mediaModel = new LPMediaModel();
                        mediaModel.user = user;
                        mediaModel.audioOn = false;
                        mediaModel.videoOn = false;
                        mediaModel.keepAlive = true;
                        mSpeakList.add(mediaModel);
                        addVideo(mediaModel, router.getLiveRoom().isClassStarted());
                    }

                    // Asks the view model to refresh media state, then announces the user with the
                    // name masked by CommonUtils.
                    router.getLiveRoom().getOnlineUserVM().updateMediaState();
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getResources().getString(R.string.bjysc_seat_up_tips, CommonUtils.getEncodePhoneNumber(lpResRoomUserInModel.getUser().getName())));
                });

        Disposable activeUserRemoveDisposable = router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserOutModel -> {
                    LPLogger.d(TAG, "user_active_remove: " + lpResRoomUserOutModel.getUser().getName());
                    IUserModel userModel = lpResRoomUserOutModel.getUser();
                    VideoContainerWindow belongsTo = mSpeakVideos.get(lpResRoomUserOutModel.getUser().getUserId());
                    if (belongsTo != null) {
                        //缓存该用户的画笔颜色授权
                        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                            Map<String, String> map = router.getLiveRoom().getAuthPaintColor();
                            Map<String, String> cacheMap = router.getMapValueByKey(EventKey.CachePaintColorMap, String.class, String.class);

                            if (map == null)
                                map = new HashMap<>();
                            for (String color : map.keySet()) {
                                if (map.get(color).equals(belongsTo.getVideoWindow().getUserModel().getNumber())) {
                                    cacheMap.put(color, belongsTo.getVideoWindow().getUserModel().getNumber());
                                    router.setObjectByKey(EventKey.CachePaintColorMap, cacheMap);
                                }
                            }
                        }
                        // Audio and video are closed before the seat is destroyed in removeVideo.
                        belongsTo.getVideoWindow().closeAV();
                        removeVideo(belongsTo.getMediaModel());
                    }
                    // Dropping the stored self model stops a later snapshot from re-adding the
                    // current user.
                    if (userModel.equals(router.getLiveRoom().getCurrentUser())) {
                        mySelfUserActiveModel = null;
                    }
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getResources().getString(R.string.bjysc_seat_down_tips, CommonUtils.getEncodePhoneNumber(lpResRoomUserOutModel.getUser().getName())));
                });

        Disposable activeUserAddDenyDisposable = router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAddDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> {
                    // In one-on-one the deny is ignored; elsewhere the overridable
                    // onActiveUserDeny reacts.
                    if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                        return;//1V1屏蔽上麦过多限制
                    }
                    onActiveUserDeny(lpResRoomUserInModel);
                });

        Disposable playerViewUpdateDisposable = mLiveRoom.getObservableOfPlayerViewUpdate()
                .filter(lpPlayerViewUpdateModel -> lpPlayerViewUpdateModel.action != null && !mSpeakVideos.isEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpPlayerViewUpdateModel -> {
                    // Only ADD is handled: the seat shows its placeholder, and a copy of the
                    // update is forwarded so the board can host the video.
                    if (lpPlayerViewUpdateModel.action == LPConstants.LPPlayerAction.ADD) {
                        VideoContainerWindow window = mSpeakVideos.get(lpPlayerViewUpdateModel.id);
                        if (window == null) {
                            return;
                        }
                        window.showPlaceholder();
                        router.getSubjectByKey(EventKey.PlayerViewAdd).onNext(new PlayerViewActionModel(window.getMediaModel().getUser().getNumber(), window.getVideoWindow(), LPPlayerViewUpdateModel.copy(lpPlayerViewUpdateModel)));
                    }
                });

        Disposable resumeButtonDisposable = router.getSubjectByKey(EventKey.ResumeButton).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Only a seated teacher reacts. One-on-one forwards the flag; otherwise the
                    // teacher's seat shows or hides its resume button.
                    if (mLiveRoom.isTeacher()) {
                        VideoContainerWindow belongsTo = mSpeakVideos.get(mLiveRoom.getCurrentUser().getUserId());
                        if (belongsTo != null) {
                            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                                router.getSubjectByKey(EventKey.OneResumeButton).onNext(aBoolean);
                            } else {
                                if (aBoolean)
                                    belongsTo.showResumeButton();
                                else
                                    belongsTo.hideResumeButton();
                            }
                        }
                    }
                });

        // Every subscription goes into compositeDisposable, so they share its lifetime.
        compositeDisposable.add(playerViewUpdateDisposable);
        compositeDisposable.add(permissionDisposable);
        compositeDisposable.add(classStartDisposable);
        compositeDisposable.add(activeUsersDisposable);
        compositeDisposable.add(userInDisposable);
        compositeDisposable.add(userOutDisposable);
        compositeDisposable.add(mediaPublishDisposable);
        compositeDisposable.add(groupItemDisposable);
        compositeDisposable.add(speakApplyDisposable);
        compositeDisposable.add(speakResponseDisposable);
        compositeDisposable.add(speakDenyDisposable);
        compositeDisposable.add(awardDisposable);
        compositeDisposable.add(micOnDisposable);
        compositeDisposable.add(drawingAuthDisposable);
        compositeDisposable.add(playerViewRemoveDisposable);
        compositeDisposable.add(activeUserAddDisposable);
        compositeDisposable.add(activeUserRemoveDisposable);
        compositeDisposable.add(activeUserAddDenyDisposable);
        compositeDisposable.add(pptAuthDisposable);
        compositeDisposable.add(assistCameraDisposable);
        compositeDisposable.add(screenShareDisposable);
        compositeDisposable.add(resumeButtonDisposable);
    }

    /**
     * Overridable hook. Returning true makes an accepted hand-up also attach audio.
     */
    protected boolean handsAutoAttachAudio() {
        return true;
    }

    protected boolean autoOnStage() {
        // When backup users are configured (max backup above 0), the room's own setting decides;
        // otherwise auto seating is always on.
        if (router.getLiveRoom().getMaxBackUpUsers() > 0) {
            return router.getLiveRoom().autoOnStage();
        }
        return true;
    }

    private void setGroup(List<LPGroupItem> items) {
        // Seats are indexed by user number because group members are listed by number rather than
        // by user id.
        Map<String, VideoContainerWindow> map = new HashMap<>();
        for (HashMap.Entry<String, VideoContainerWindow> entry : mSpeakVideos.entrySet()) {
            VideoContainerWindow video = entry.getValue();
            map.put(video.getMediaModel().getUser().getNumber(),video);
        }

        // Only members of groups that have item data are colored, and each also gets its group id
        // as a position.
        for (LPGroupItem lpGroupItem : items) {
            for (LPUserModel lpUserModel : lpGroupItem.userModelList) {
                if (map.containsKey(lpUserModel.number)) {
                    LPResRoomGroupInfoModel.GroupItem groupItemModel = lpGroupItem.groupItemModel;
                    if (groupItemModel != null) {
                        map.get(lpUserModel.number).getVideoWindow().setGroupColor(groupItemModel.color);
                        map.get(lpUserModel.number).getVideoWindow().setGroupPosition(lpGroupItem.id);
                    }
                }
            }
        }
        requestLayout();
    }

    /**
     * 恢复分组默认颜色
     */
    private void cancelGroup() {
        // Resets every seat to the default color.
        for (VideoContainerWindow video : mSpeakVideos.values()) {
            video.getVideoWindow().clearGroupColor();
        }
    }

    /**
     * Overridable reaction to a refused seat request; by default it posts a fixed error reminder.
     */
    protected void onActiveUserDeny(LPResRoomUserInModel lpResRoomUserInModel) {
        router.getSubjectByKey(EventKey.ReminderErrorMessage).onNext("上麦人数已满");
    }

    @Override
    public boolean onRoomStatusChange(boolean isPartClear) {
        // Only acts when the base class accepts the change. A partial clear rebinds the room and
        // subscribes again; a full clear detaches this view and releases it. The method always
        // returns true.
        if (super.onRoomStatusChange(isPartClear)) {
            if (isPartClear) {
                LPLogger.d("wtf2", "seatLayer subscribe");
                mLiveRoom = router.getLiveRoom();
                initView();
            } else {
                CommonUtils.removeSelfFromParent(this);
                onDestroy();
                LPLogger.d("wtf2", "seatLayer destroy");
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases every seat window and the award totals, then drops the drag layer and room
        // references.
        super.onDestroy();
        clearSpeakVideo();
        if (awardRecord != null) {
            awardRecord.clear();
        }
        videoDragLayer = null;
        mLiveRoom = null;
    }

    private void clearSpeakVideo() {
        // Each container is destroyed before the map is cleared.
        if (mSpeakVideos != null && !mSpeakVideos.isEmpty()) {
            for (VideoContainerWindow videoContainerWindow : mSpeakVideos.values()) {
                videoContainerWindow.onDestroy();
            }
            mSpeakVideos.clear();
        }
    }


    /**
     * Overridable. By default the placeholder is wanted only while none is present.
     */
    protected boolean showTeacherPlaceholder() {
        return !hasPlaceHolder;
    }

    protected void addVideo(IMediaModel mediaModel, boolean isOpenDevice) {
        // Null models and users who already have a seat are ignored, so repeated events cannot
        // create duplicate windows.
        if (mediaModel == null) return;
        if (mSpeakVideos.containsKey(mediaModel.getUser().getUserId())) {
            return;
        }

        IUserModel userModel = mediaModel.getUser();

        // The new window is bound to this seat before it is stored, so it can return here later
        // through backToSeat.
        VideoContainerWindow videoWindow = new VideoContainerWindow(getContext(), VideoWindow.newInstance(getContext(), router), false);
        videoWindow.setMediaModel(mediaModel);
        videoWindow.bindToSeat(this);

        videoWindow.getVideoWindow().setAwardClickListener(this::awardUser);
        // The teacher goes first: the map is rebuilt as teacher plus the old entries. For example,
        // {s1, a1} plus t gives {t, s1, a1}.
        if (userModel.getType() == LPConstants.LPUserType.Teacher) {
            LinkedHashMap<String, VideoContainerWindow> clone = new LinkedHashMap<>(mSpeakVideos);
            mSpeakVideos.clear();
            mSpeakVideos.put(userModel.getUserId(), videoWindow);
            mSpeakVideos.putAll(clone);
            LPLogger.d(TAG, "addVideo: type= teacher..." + userModel.getName() + "...userId=" + userModel.getUserId() + "...videoOn=" + mediaModel.isVideoOn() + "....audioOn=" + mediaModel.isAudioOn());
        } else {
            // An assistant goes before the first student. For example, {t, s1, s2} plus a gives
            // {t, a, s1, s2}; with no students it is appended. Students are simply appended.
            if (userModel.getType() == LPConstants.LPUserType.Assistant) {
                LinkedHashMap<String, VideoContainerWindow> clone = new LinkedHashMap<>();
                boolean added = false;
                for (VideoContainerWindow video : mSpeakVideos.values()) {
                    if (!added && video.getMediaModel().getUser().getType() == LPConstants.LPUserType.Student) {
                        clone.put(userModel.getUserId(), videoWindow);
                        added = true;
                    }
                    clone.put(video.getMediaModel().getUser().getUserId(), video);
                }
                if (!added)
                    clone.put(userModel.getUserId(), videoWindow);
                mSpeakVideos.clear();
                mSpeakVideos.putAll(clone);
            } else {
                mSpeakVideos.put(userModel.getUserId(), videoWindow);
            }

            // Applies permissions granted before this window existed. The teacher branch skips
            // these and the award count.
            if (drawingAuthList != null && drawingAuthList.contains(userModel.getNumber())) {
                videoWindow.getVideoWindow().setDrawAuthOn(true);
            }

            if (pptAuthList != null && pptAuthList.contains(userModel.getNumber())) {
                videoWindow.getVideoWindow().setPPTAuthOn(true);
            }

            if (assistCameraList != null && assistCameraList.contains(userModel.getNumber())) {
                videoWindow.getVideoWindow().setAssistCameraOn(true);
            }

            if (screenShareList != null && screenShareList.contains(userModel.getNumber())) {
                videoWindow.getVideoWindow().setScreenShareOn(true);
            }

            if (awardRecord.get(userModel.getNumber()) != null) {
                videoWindow.getVideoWindow().setAwardCount(awardRecord.get(userModel.getNumber()).count);
            }
            LPLogger.d(TAG, "addVideo: type= student..." + userModel.getName() + "...userId=" + userModel.getUserId() + "...videoOn=" + mediaModel.isVideoOn() + "....audioOn=" + mediaModel.isAudioOn());
        }
        // Inserts the view at the child index that matches the map position just chosen.
        addWindow(videoWindow);

        //分组颜色
        if (userModel.getType() == LPConstants.LPUserType.Student) {
            // Only students in a nonzero group whose group item has data and a nonzero id get a
            // group color.
            if (userModel.getGroup()!=0){
                LPGroupItem lpGroupItem = (LPGroupItem) router.getLiveRoom().getOnlineUserVM().getGroupMap().get(userModel.getGroup());
                if (lpGroupItem!=null &&  lpGroupItem.groupItemModel!=null){
                    if (lpGroupItem.id !=0){
                        videoWindow.getVideoWindow().setGroupColor(lpGroupItem.groupItemModel.color);
                    }
                }
            }
        }

        // When devices stay closed, video and audio are shown off. An audio-only pull also marks
        // the video as remotely closed.
        if (!isOpenDevice) {
            if (videoWindow.getVideoWindow().getEnablePullAudioOnly()) {
                videoWindow.getVideoWindow().setVideoRemoteClose(1);
            }
            videoWindow.getVideoWindow().setVideoOn(false);//上麦不自动开启摄像头和麦克风
            videoWindow.getVideoWindow().setAudioOn(false);
        } else if (videoWindow.getVideoWindow().isLocalVideo()) {
            // All three permissions must be granted before publishing. Otherwise they are
            // requested, and the class screen posts AllowMediaPermissions "all" once they are
            // granted, which publishes.
            if (hasPermissions(pushStreamPermissions)) {
                // A hand-up seat publishes with audio and video on; otherwise the window's default
                // publish is used.
                if (mediaModel.isHandUp()) {
                    mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream(true, true);
                } else {
                    mSpeakVideos.get(router.getLiveRoom().getCurrentUser().getUserId()).getVideoWindow().publishLocalStream();
                }
                LPLogger.d(TAG, "addVideo: has permissions,publish......");
            } else {
                LPLogger.d(TAG, "addVideo: no permissions,request permissions...");
                requestPermissions(pushStreamPermissions);
            }
        } else {
            // Remote seats with media on start playing their stream.
            videoWindow.getVideoWindow().replayRemoteStream();
            LPLogger.d(TAG, "addVideo: play remote stream........." + "videoOn="+mediaModel.isVideoOn()+"....audioOn="+mediaModel.isAudioOn());
        }
    }

    private void awardUser(String studentNumber, String awardName) {
        // For example, a first award gives count 1 and {name: 1}. An existing count 3 with
        // {praise: 2} given "praise" becomes count 4 and {praise: 3}. The whole record is then
        // sent with the request.
        LPAwardUserInfo info = awardRecord.get(studentNumber);
        if (info == null) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put(awardName, 1);
            info = new LPAwardUserInfo(1, map);
        } else {
            info.count = info.count + 1;
            if (info.typeCount == null)
                info.typeCount = new HashMap<>();
            Integer typeCount = info.typeCount.get(awardName);
            if (typeCount == null)
                info.typeCount.put(awardName, 1);
            else
                info.typeCount.put(awardName, typeCount + 1);
        }
        awardRecord.put(studentNumber, info);
        router.getLiveRoom().requestAward(studentNumber, awardName, awardRecord);
    }

    protected void removeVideo(IMediaModel mediaModel) {
        // Looks the seat up by user id. The list entry removed is the seat's own model, which may
        // differ from the argument.
        String userId = mediaModel.getUser().getUserId();
        VideoContainerWindow videoContainer = mSpeakVideos.get(userId);
        if (videoContainer != null) {
            mSpeakList.remove(videoContainer.getMediaModel());
            mSpeakVideos.remove(userId);
            // Marks the remote video as closed, then destroys the window and removes its view.
            videoContainer.getVideoWindow().setRemoteVideoStatus(1);
            videoContainer.onDestroy();
            removeWindow(videoContainer);
            // Removing the teacher restores the placeholder at index 0 when the hook allows it.
            if (mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher && showTeacherPlaceholder()) {
                addView(emptyView, 0, emptyParams);
                hasPlaceHolder = true;
            }
        }
        // Sent even when no seat existed, so any open menu for that user closes.
        router.getSubjectByKey(EventKey.HideVideoMenu).onNext(mediaModel.getUser());
    }

    /**
     * 布局，分3种情况
     *
     * @param changed 若改变，则重新布局
     * @param left    getView边缘相对于父view的x坐标
     * @param top     getView边缘相对于父view的y坐标
     * @param right   getView边缘相对于父view的x坐标
     * @param bottom  getView边缘相对于父view的y坐标
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Map order is read alongside getChildAt(index); both orders must match for each window to
        // get its own frame.
        Object[] childViews = mSpeakVideos.values().toArray();
        int count = childViews.length;
        // In one-on-one, fewer than two windows plus a placeholder count one extra slot.
        if (mLiveRoom.getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            /*
             * 若存在默认布局，且小于2个Item，则再加上占位的Item
             */
            int realCount = hasPlaceHolder && count < 2 ? ++count : count;
            int margin = com.baijiayun.livecore.utils.DisplayUtils.dip2px(getContext(), MARGIN);

            // Board mode stacks items vertically at their measured height, and each later item is
            // pushed down by the margin. For example, with a height of 265 and a margin of 16,
            // child 1 spans top+281 to top+546.
            if (isBoardLayout) {//控件高宽度相等
                for (int i = 0; i < realCount; i++) {
                    View childView = getChildAt(i);
                    int l = left;
                    int t = top + childView.getMeasuredHeight() * i;
                    int r = right;
                    int b = top + childView.getMeasuredHeight() * (i + 1);
                    if (i != 0) {
                        t += margin;
                        b += margin;
                    }
                    childView.layout(l, t, r, b);
                }
            } else {
                // Grid mode centres a single item vertically; two items split the width. For
                // example, with left 0 and right 800, child 0 spans 0 to 400 and child 1 spans 400
                // to 800.
                for (int i = 0; i < realCount; i++) {
                    View childView = getChildAt(i);
                    switch (realCount) {
                        case 1:
                            int l = left;
                            int t = top + (getMeasuredHeight() - childView.getMeasuredHeight()) / 2;
                            int r = right;
                            int b = bottom;
                            childView.layout(l, t, r, b);
                            break;
                        case 2:
                            l = right * i / 2 + left;
                            t = top + (getMeasuredHeight() - childView.getMeasuredHeight()) / 2 + margin;
                            r = right * (i + 1) / 2;
                            b = bottom + margin;
                            childView.layout(l, t, r, b);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            /*
             * 说明存在默认布局，则生成默认Item
             */
            boolean hasPlaceHolder = this.hasPlaceHolder;
            int showCount = 0;
            /*
             * 想要显示的Item数量，禁止查看其他学生视频后，不计入被隐藏的学生视频
             */
            for (Object item : childViews) {
                boolean isTeacher = ((VideoContainerWindow) item).getMediaModel().getUser().getType() == LPConstants.LPUserType.Teacher;
                boolean isLocalUser = ((VideoContainerWindow) item).getVideoWindow().isLocalVideo();
                if (!(disableOtherStudentVideo && !isTeacher && !isLocalUser) || router.getLiveRoom().isTeacherOrAssistant() || !isBoardLayout) {
                    showCount++;
                }
            }
            int realCount = showCount;
            realCount += hasPlaceHolder ? 1 : 0;
            int batch = 0;
            /*
             * 遍历所有子控件（包括占位符）进行布局
             */
            for (int index = 0; index < childViews.length + (hasPlaceHolder ? 1 : 0); index++) {
                View childView = getChildAt(index);
                //实际渲染的索引
                int realCurrentIndex = index - (hasPlaceHolder ? 1 : 0);
                boolean isDisable = false;
                // The placeholder is never hidden. Here both teacher and assistant seats count as
                // not hideable.
                if (hasPlaceHolder && index == 0) {
                    isDisable = false;
                } else {
                    boolean isTeacher = ((VideoContainerWindow) childViews[realCurrentIndex]).getMediaModel().getUser().getType() == LPConstants.LPUserType.Teacher || ((VideoContainerWindow) childViews[realCurrentIndex]).getMediaModel().getUser().getType() == LPConstants.LPUserType.Assistant;
                    boolean isLocalUser = ((VideoContainerWindow) childViews[realCurrentIndex]).getVideoWindow().isLocalVideo();
                    isDisable = disableOtherStudentVideo && !isTeacher && !isLocalUser;
                }

                // Board mode is one centred row. For example, width 1000, item width 200 and three
                // visible items start at (1000-600)/2 = 200, giving 200-400, 400-600 and 600-800.
                if (isBoardLayout) {
                    int l;
                    int r;
                    //禁止查看其他学生视频时，被隐藏的学生视频不占位置
                    if (isDisable) {
                        // A hidden seat gets zero width at x 0 and does not advance batch, so
                        // visible seats stay adjacent.
                        l = 0;
                        r = 0;
                    } else {
                        l = ((getMeasuredWidth() - childView.getMeasuredWidth() * realCount) / 2) + childView.getMeasuredWidth() * batch;
                        batch++;
                        r = l + childView.getMeasuredWidth();
                    }
                    int t = top;
                    int b = bottom;
                    childView.layout(l, t, r, b);
                } else {
                    // Grid mode: the row is index / per-row count, and each row is height / rows
                    // tall. For example, height 600, five items and three per row give two rows of
                    // 300, so index 4 lands at t=300.
                    int lowest = LayoutUtils.getMaxNumPerLine(realCount);//每排人数
                    int count1 = lowest;

                    int l = 0, t = 0;
                    int r = 0, b = 0;
                    int position = index / count1;//第几排
                    t = top + position * ((int) Math.ceil(getMeasuredHeight()) / (int) Math.ceil((realCount * 1.0 / count1)));
                    // Rows above the last lose 1 px at the bottom, leaving a divider line.
                    b = t + ((int) Math.ceil(getMeasuredHeight()) / (int) Math.ceil((realCount * 1.0 / count1))) - ((position + 1) * count1 >= realCount ? 0 : 1);

                    int width = getMeasuredWidth() / count1;
                    //这排 头部位置。同时 剩余空余距离
                    int head = (count1 - Math.min(realCount - count1 * position, count1)) * width / 2;
                    l = head + width * (index - position * count1);
                    // One px is trimmed on the right unless index+1 starts the next row, which
                    // leaves vertical dividers inside a row.
                    r = l + width - (((index + 1) / count1 == position ? 1 : 0));
                    childView.layout(l, t, r, b);
                }
            }
        }

        //重新布局后，重新定位视频的菜单
        router.getSubjectByKey(EventKey.RepositionVideoMenu).onNext(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layer fills whatever size its parent gives; only the children are sized from the
        // count.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int count = mSpeakVideos.values().size();

        if (mLiveRoom.getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            // One-on-one measures each window up to the full width and width*0.75 plus the bottom
            // menu height.
            int realCount = hasPlaceHolder && count < 2 ? ++count : count;

            int marginHeight = com.baijiayun.livecore.utils.DisplayUtils.dip2px(getContext(), BOTTOM_MENU_SIZE);
            int itemHeight = (int) (width * 0.75 + marginHeight);

            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);

            for (int i = 0; i < realCount; i++) {
                View childView = getChildAt(i);
                childView.measure(widthSpec, heightSpec);
            }
        } else {
            int realCount;
            // The placeholder occupies a slot of the same size as a window.
            if (hasPlaceHolder) {
                realCount = count + 1;
            } else {
                realCount = count;
            }

            int visibleWidth = width;
            int visibleHeight = height;

            int w;
            int h;
            if (isBoardLayout) {
                // The seat ratio follows the class resolution, which defaults to 720 unless the
                // partner config sets one. At 720 or above, 16:9 is used with six seats before
                // shrinking; below that, 4:3 with seven.
                int fitResolutionHeight = LPConstants.LPResolutionType._720.getResolutionHeight();

                if (mLiveRoom.getPartnerConfig().smallCourseResolution != null) {
                    fitResolutionHeight = mLiveRoom.getPartnerConfig().smallCourseResolution.height;
                }

                float ratio = 4f / 3f;
                int line = 7;
                if (fitResolutionHeight >= 720) {
                    ratio = 16f / 9f;
                    line = 6;
                }
                // Up to that count each seat is ratio * height wide. For example, height 180 at
                // 16:9 gives 320. Beyond it the width is split evenly, so 8 seats on a width of
                // 1600 are 200 each.
                if (realCount <= line) {
                    w = (int) (ratio * visibleHeight);
                } else {
                    w = visibleWidth / (realCount);
                }
                h = visibleHeight;
            } else {
                // The grid divides the width by the per-row count and the height by the row count
                // from LayoutUtils.
                w = visibleWidth / LayoutUtils.getMaxNumPerLine(realCount);
                h = visibleHeight / LayoutUtils.getLineCount(realCount);
            }

            int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            for (int i = 0; i < realCount; i++) {
                View childView = getChildAt(i);
                childView.measure(widthSpec, heightSpec);
            }
        }
    }

    /**
     * @return 当前视图模式
     */
    public boolean isBoardLayout() {
        return isBoardLayout;
    }

    /**
     * 切换视频宫格布局模式
     *
     * @param boardLayout 若为true, 则为白板视图模式, false则相反
     */
    public void switchLayoutMode(boolean boardLayout) {
        // The mode is set first so the layout pass and the player-view sync see it.
        this.isBoardLayout = boardLayout;
        // Entering board mode re-posts PlayerViewAdd for each stored player position that has a
        // seat, putting those videos back on the board. It returns early when no positions are
        // stored or no one is seated.
        if (boardLayout) {
            if (router.getValueByKey(EventKey.AllPlayerViewList, Set.class) == null) {
                return;
            }
            Set<LPPlayerViewUpdateModel.PlayerPosition> all = new HashSet<>(router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class));
            for (LPPlayerViewUpdateModel.PlayerPosition right : all) {
                LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
                model.action = LPConstants.LPPlayerAction.ADD;
                model.all = all;
                model.id = right.id;
                model.mediaId = right.mediaId;
                if (mSpeakVideos.isEmpty())
                    return;

                VideoContainerWindow window = mSpeakVideos.get(model.id);
                if (window == null) {
                    continue;
                }
                window.showPlaceholder();
                router.getSubjectByKey(EventKey.PlayerViewAdd).onNext(new PlayerViewActionModel(window.getMediaModel().getUser().getNumber(), window.getVideoWindow(), model));
            }
        }
        // Board seats sit edge to edge; grid seats keep 1 px margins. Only views with FrameLayout
        // params are changed.
        for (int i = 0; i < mSpeakVideos.size(); i++) {
            VideoContainerWindow videoContainerWindow = (VideoContainerWindow) mSpeakVideos.values().toArray()[i];
            View view = videoContainerWindow.getVideoWindow().getView();
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (boardLayout) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(1, 1, 1, 1);
                }
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void addWindow(IWindow iwindow) {
        // The tag set on student views is how assistant windows find where students start among
        // the child views.
        VideoContainerWindow window = (VideoContainerWindow) iwindow;
        //如果添加的窗口是老师的话，将其添加在第一位
        if (window.getMediaModel().getUser().getType() == LPConstants.LPUserType.Teacher) {
            // The teacher replaces the placeholder at index 0, matching the teacher-first order in
            // mSpeakVideos.
            removeEmptyView();
            addView(iwindow.getView(), 0);
        } else {
            if (window.getMediaModel().getUser().getType() == LPConstants.LPUserType.Assistant) {
                //添加在第一个学生窗口之前
                int index = -1;
                int size = getChildCount();
                for (int i = 0; i < size; i++) {
                    Object tag = getChildAt(i).getTag();
                    if (tag instanceof Boolean && (Boolean) tag) {
                        // 找到了学生的窗口
                        index = i;
                        break;
                    }
                }
                // 学生窗口不存在，添加到队尾
                if (index == -1) {
                    addView(iwindow.getView());
                } else {
                    // 否则在学生之前添加助教窗口
                    addView(iwindow.getView(), index);
                }
            } else {
                // 学生窗口打上标记
                View v = iwindow.getView();
                v.setTag(true);
                addView(v);
            }
        }
    }

    public void setVideoDragLayer(VideoDragLayer videoDragLayer) {
        this.videoDragLayer = videoDragLayer;
        // A video reset from the drag layer returns the window to its seat, but only if that user
        // still has one.
        this.videoDragLayer.setOnVideoResetListener((userId, videoWindow) -> {
            if (mSpeakVideos.containsKey(userId)) {
                mSpeakVideos.get(userId).backToSeat(videoWindow);
            }
        });
    }

    public VideoDragLayer getDragLayer() {
        return videoDragLayer;
    }

    private boolean hasPermissions(String[] permission) {
        // Returns false at the first permission not granted; an empty array counts as granted.
        for (String per : permission) {
            int hadPhoneState = ContextCompat.checkSelfPermission(getContext(), per);
            if (hadPhoneState != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissions(String[] permission) {
        // The cast requires this view's context to be an Activity.
        ActivityCompat.requestPermissions(((Activity) getContext()), permission, 3);
    }

    private void sendSyncPlayView(LPPlayerViewUpdateModel model) {
        // With nobody on stage there is nothing to sync, and the stored position set is left
        // unchanged.
        if (mSpeakList.isEmpty()) {
            return;
        }
        if (model == null) {
            model = new LPPlayerViewUpdateModel();
            model.all = new HashSet<>();
        }

        Set<LPPlayerViewUpdateModel.PlayerPosition> all = model.all;
        // Stored so switchLayoutMode can restore board positions later.
        router.setObjectByKey(EventKey.AllPlayerViewList, all);
        if (model.all.size() > 0) {
            for (LPPlayerViewUpdateModel.PlayerPosition right : model.all) {
                // Positions whose user has no speak model are skipped. Seats are created for the
                // rest with devices closed.
                if (getIUserModel(right.id) == null) {
                    continue;
                }
                if (mSpeakVideos.get(right.id) == null) {
                    addVideo(getIUserModel(right.id), false);
                }

                VideoContainerWindow mediaContainerView = mSpeakVideos.get(right.id);

                // Only board layout hands seats to the board, each with a copy of the update whose
                // id is that position.
                if (mediaContainerView == null || !isBoardLayout)
                    continue;
                LPPlayerViewUpdateModel clone = LPPlayerViewUpdateModel.copy(model);
                clone.id = right.id;
                mediaContainerView.showPlaceholder();
                router.getSubjectByKey(EventKey.PlayerViewAdd).onNext(new PlayerViewActionModel(mediaContainerView.getMediaModel().getUser().getNumber(), mediaContainerView.getVideoWindow(), clone));
            }
        }
    }

    private IMediaModel getIUserModel(String number) {
        // Compares the argument with each model's user id and returns the first match, or null.
        for (IMediaModel item : mSpeakList) {
            if (item.getUser().getUserId().equals(number))
                return item;
        }
        return null;
    }

    public IUserModel getSpeakModelWithUserNumber(String number) {
        // The current user is matched first. Otherwise the loaded online users are scanned in
        // order; null means the number is not among them.
        if (router.getLiveRoom().getCurrentUser().getNumber().equals(number)) {
            return router.getLiveRoom().getCurrentUser();
        }

        int count = mLiveRoom.getOnlineUserVM().getUserCount();
        for (int i = 0; i < count; i++) {
            if (number.equals(mLiveRoom.getOnlineUserVM().getUser(i).getNumber())) {
                return mLiveRoom.getOnlineUserVM().getUser(i);
            }
        }
        return null;
    }
}
