/*
 * Drives one playback room through three launch paths. Online playback fetches room info and emoji
 * data in parallel, downloads the signal file and then loads the room; cached and local-file
 * playback read a local signal file and then load the local video. Each path is built as a cold Rx
 * chain in a constructor and is subscribed only when enterRoom runs, reporting numbered steps to
 * the launch listener. Once bound, the player's time, status, seek and error events drive the
 * signal engine, while media and presenter events from the room server feed a throttled video
 * on/off stream. quitRoom tears everything down and trims the cached-playback record list.
 */
package com.baijiayun.playback.mocklive;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.log.BJFileLog;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.ExpressionBean;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.LPKVModel;
import com.baijiayun.playback.bean.models.LPMediaModel;
import com.baijiayun.playback.bean.models.LPPresenterChangeModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.bean.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.dataloader.RoomLoader;
import com.baijiayun.playback.dataloader.SignalDownloader;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.util.FileUtils;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.PPTVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.impl.ChatVMImpl;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;
import com.baijiayun.playback.viewmodel.impl.OnlineUserVMImpl;
import com.baijiayun.playback.viewmodel.impl.PPTVMImpl;
import com.baijiayun.playback.viewmodel.impl.ShapeVMImpl;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.error.PlayerError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 回放课程类
 * <p>
 * 回放课程类支持在线，离线回放,3种不同构造函数对应不同场景
 * 1.一般在线回放使用 {@link #PlaybackRoomImpl(Context, long, long, String)} 构造函数；
 * 2.缓存回放使用 {@link #PlaybackRoomImpl(Context, DownloadModel, DownloadModel)} 构造函数；
 * 3.离线(U盘)回放使用 {@link #PlaybackRoomImpl(Context, String, String)} 构造函数；
 *
 * @see PBRoom
 * @see LPSDKContext
 * @see DownloadModel
 */
public class PlaybackRoomImpl implements PBRoom, OnLiveRoomListener {

    /**
     * The online constructors take these as arguments, the cached-playback constructor copies them
     * from the video download model, and the local-file constructor leaves them at their defaults.
     * A sessionId of 0 changes the record key built in recordPlayback.
     */
    private long roomId;
    private long sessionId;

    private String token;

    /**
     * Signal data for the room goes here and quitRoom deletes it; only the online and local-file
     * constructors set it.
     */
    private File cacheDir;

    /**
     * Network loader for the online launch; only the online constructor creates it, and quitRoom
     * cancels it and sets it to null.
     */
    private PlayerDataLoader mDataLoader;
    /**
     * These hold the subscriptions enterRoom makes for the online and offline chains; quitRoom
     * disposes both.
     */
    private Disposable roomSubscription;
    private Disposable offlineRoomSubscription;

    /**
     * Image CDN hosts copied from the room's partner config in onRoomInfoLoaded; they stay null
     * until that step runs or when the config is absent.
     */
    private String defaultPicHost;
    private List<String> backupPicHosts;

    private OnLiveRoomListener liveRoomListener;

    private IBJYVideoPlayer player;

    /**
     * Selects which launch chain enterRoom subscribes to; both the cached and the local-file
     * constructors set it to true.
     */
    private boolean offline = false;
    /**
     * Holds the last interface passed to newPPTVM; its start is called when the player reaches
     * STATE_STARTED.
     */
    private PPTVM.LPPPTFragmentInterface pptInterface;

    /**
     * Signal analysis engine shared with the SDK context; its position, start, pause and seek
     * follow the player's events.
     */
    private SAEngine engine;

    private OnlineUserVM onlineUserVM;

    private ChatVM chatVM;
    private DocListVM docListVM;

    /**
     * Set by enterRoom before any chain is subscribed. The step callbacks call it without a null
     * check, so they rely on that order; quitRoom clears it.
     */
    private LPLaunchListener launchListener;

    /**
     * Only the cached-playback constructor sets this directory and prefs; quitRoom needs both to
     * trim and persist the records.
     */
    private File offlineDir;
    private SharedPreferences prefs;

    /**
     * Lets step 1 of 4 be reported once, by whichever of the room info and emoji requests succeeds
     * first.
     */
    private boolean stepOneReported;

    /**
     * Set by onSignalDownloaded online or by onPlaybackRoomReady offline; the getters that read it
     * depend on the launch having reached that point.
     */
    private PBRoomData roomData;

    /**
     * 当前上麦的presenter的id
     */
    private String presenterId = "";

    /**
     * Only the online constructor creates these; quitRoom disposes them.
     */
    private Disposable mediaSubscription;
    private Disposable presenterSubscription;

    /**
     * Created lazily by getObservableOfVideoStatus. Pushes made before that are dropped, because
     * both push paths check for null.
     */
    private PublishSubject<Boolean> videoStatusSubject;

    /**
     * 记录用户的视频打开状态，key为用户ID
     */
    private Map<String, Boolean> videoStates;

    /**
     * Gives access to the room server, the users and the global VM; every constructor wires its
     * errors back to onError.
     */
    private LPSDKContext sdkContext;

    /**
     * Each constructor builds only the chain that matches offline; enterRoom is the only place
     * either is subscribed.
     */
    private Observable<PBRoomData> roomObservable;

    private Observable<PBRoomData> offlineRoomObservable;

    /**
     * Cached-playback history, most recently opened first. recordPlayback loads and reorders it,
     * and quitRoom writes it back to prefs under playback_record.
     */
    private LinkedList<PlaybackRecord> playbackRecords = new LinkedList<>();

    /**
     * Passes the mode straight to the engine's enabled flag.
     */
    @Override
    public void setMessageModeTAOnly(boolean mode) {
        if (engine != null)
            engine.setEnabled(mode);
    }

    /**
     * One cached-playback entry: key is the room id or roomId_sessionId, and size is the amount
     * summed against the cache limit in quitRoom.
     */
    public class PlaybackRecord {
        public String key;
        public long size;

        public PlaybackRecord(String key, long size) {
            this.key = key;
            this.size = size;
        }

        /**
         * Equality is by key only, so indexOf in recordPlayback finds a stored entry whatever its
         * size.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof PlaybackRecord && ((PlaybackRecord) obj).key.equals(this.key);
        }
    }

    /**
     * 在线回放构造函数
     *
     * @param context
     * @param roomId  课程ID
     * @param token   回放token
     */
    public PlaybackRoomImpl(Context context, long roomId, String token) {
        // Delegates with sessionId 0, meaning no session.
        this(context, roomId, 0, token);
    }

    /**
     * 在线回放构造函数
     *
     * @param context
     * @param roomId    课程ID
     * @param sessionId 课节ID，当课程有多个课节时需要填写
     * @param token     回放token
     */
    public PlaybackRoomImpl(Context context, long roomId, long sessionId, String token) {
        this.token = token;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.offline = false;

        // The engine is created first because the SDK context is built around it.
        engine = new SAEngine();
        sdkContext = new PlaybackSDKContext(context, engine);
        sdkContext.setErrorListener(this);

        mDataLoader = new PlayerDataLoader(PBUtils.getUAString(context));
        videoStates = new ConcurrentHashMap<>();
        cacheDir = new File(context.getFilesDir() + File.separator + "baijiacloud/");
        cacheDir.mkdirs();

        BJFileLog.start(context);
        BJFileLog.e(PlaybackRoomImpl.class, "-----------------------------------------------enterRoom-----------------------------------------------");
        BJFileLog.d(PlaybackRoomImpl.class, "classId=" + roomId + ", sessionId=" + sessionId);

        // One RoomLoader is shared by the chain and is used in loadVideoAfterSignal once the
        // signal file is saved.
        RoomLoader vip = new RoomLoader(engine);
        stepOneReported = false;

        // Media and presenter listeners are subscribed here, so room server events are tracked
        // from construction and do not wait for enterRoom.
        subscribeMediaChanges();
        subscribePresenterChanges();

        // Room info and expressions are requested in parallel. zip waits for one of each and
        // combines them in applyExpressions (step 2); the signal is then downloaded on an IO
        // thread (step 3) and the room is loaded, and enterRoom's subscriber receives the final
        // data as step 4.
        roomObservable = Observable.zip(
                mDataLoader.requestRoomInfo(String.valueOf(roomId), sessionId, token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onRoomInfoLoaded),

                mDataLoader.requestExpressions(String.valueOf(roomId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onEmojiInfoLoaded),

                this::applyExpressions
        ).observeOn(Schedulers.io())
                .flatMap(this::downloadSignal)
                .observeOn(Schedulers.io())
                .flatMap(signalFile -> loadVideoAfterSignal(vip, signalFile));

    }

    @Override
    public void requestAnnouncement() {
        sdkContext.getRoomServer().requestNotice();
    }

    @Override
    public void onError(LPError error) {
        // SDK context errors are dropped when no room listener is set.
        if (liveRoomListener != null) {
            liveRoomListener.onError(error);
        }
    }

    @Override
    public PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface pptInterface) {
        // The interface is remembered so that STATE_STARTED can start it; the PPT view model
        // shares the lazily created doc list view model.
        this.pptInterface = pptInterface;
        return new PPTVMImpl(pptInterface, sdkContext, getDocListVM());
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener) {
        return new ShapeVMImpl(sdkContext, listener);
    }

    public String getToken() {
        return token;
    }

    public String getSessionIdText() {
        return String.valueOf(sessionId);
    }

    /**
     * 判断媒体事件是否来自当前presenter（无presenter时取老师）
     *
     * @param mediaModel 媒体状态事件
     * @return true，推送视频状态；false，忽略
     * @see LPMediaModel
     */
    private boolean shouldShowMedia(LPMediaModel mediaModel) {
        // With no presenter yet (empty id), only teacher events pass; otherwise only events from
        // the presenter's user id pass. For example, with presenterId "" a teacher event passes
        // and a student event does not, and once presenterId is "u2" only u2's events pass,
        // whatever the user type.
        return (TextUtils.isEmpty(presenterId) && mediaModel.getUser().getType() == PBConstants.LPUserType.Teacher) ||
                (presenterId.equals(mediaModel.getUser().getUserId()));
    }

    /**
     * 记录用户的视频打开状态
     *
     * @param mediaModel 媒体状态事件
     * @return 媒体状态事件
     * @see LPMediaModel
     */
    private LPMediaModel recordVideoState(LPMediaModel mediaModel) {
        // Every user's state is recorded before filtering, so onPresenterChanged can replay the
        // state of a presenter whose events were filtered out earlier.
        videoStates.put(mediaModel.getUser().getUserId(), mediaModel.videoOn);
        return mediaModel;
    }

    /**
     * 在线回放第二步：房间信息与表情包信息都获取完成后设置表情包数据
     *
     * @param roomData
     */
    private PBRoomData applyExpressions(PBRoomData roomData, ExpressionBean expressionBean) {
        // Runs once zip has both results. If the room data, the bean or its data is null, chat
        // gets an empty expression list.
        launchListener.onLaunchSteps(2, 4);
        if (roomData != null && expressionBean != null && expressionBean.data != null) {
            getChatVM().setExpressions(expressionBean.data.expression);
        } else {
            getChatVM().setExpressions(new ArrayList<>());
        }

        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 2/4");

        return roomData;
    }

    @Override
    public void bindPlayer(IBJYVideoPlayer player) {
        // Must run before the launch chain completes, because both ready callbacks call the
        // player; each listener forwards player events to the engine.
        this.player = player;
        player.addOnPlayingTimeChangeListener(this::onPlayingTimeChanged);
        player.addOnPlayerStatusChangeListener(this::onPlayerStatusChanged);
        player.addOnPlayerErrorListener(this::onPlayerError);
        player.addOnSeekCompleteListener(() -> PlaybackRoomImpl.this.onSeekComplete(player));
    }

    @Override
    public void quitRoom() {
        // Each resource is null-checked, because which ones exist depends on the constructor used
        // and on whether enterRoom ran; the subscriptions are disposed after the objects they feed
        // are destroyed.
        if (chatVM != null) {
            chatVM.destroy();
        }
        if (docListVM != null) {
            docListVM.destroy();
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
        }
        if (sdkContext != null) {
            sdkContext.onDestroy();
        }

        if (engine != null) {
            engine.destroy();
        }

        if (player != null) {
            player.release();
            player = null;
        }

        if (launchListener != null) {
            launchListener = null;
        }

        if (mDataLoader != null) {
            mDataLoader.cancel();
            mDataLoader = null;
        }

        LPRxUtils.dispose(roomSubscription);
        LPRxUtils.dispose(offlineRoomSubscription);
        LPRxUtils.dispose(mediaSubscription);
        LPRxUtils.dispose(presenterSubscription);

        // File cleanup failures are caught and printed, so they do not escape quitRoom.
        try {
            FileUtils.safeDeleteFile(cacheDir);
            // Trimming runs only for cached playback, the only mode that sets offlineDir and
            // prefs.
            if (offlineDir != null) {
                long size = 0L;
                for (PlaybackRecord record : playbackRecords) {
                    size += record.size;
                }
                // When the summed sizes exceed 500 * 1024 * 1024 = 524288000, the last entry (the
                // least recently opened) is removed and its directory under offlineDir deleted, at
                // most one entry per quit. Example: sizes of 300 MiB and 250 MiB total 550 MiB, so
                // the older one is removed.
                if (size > 500 * 1024 * 1024) {
                    PlaybackRecord record = playbackRecords.removeLast();
                    FileUtils.safeDeleteFile(new File(offlineDir, record.key));
                }
                // The list is saved even when nothing is removed, which keeps the front ordering
                // set by recordPlayback.
                prefs.edit().putString("playback_record", new Gson().toJson(playbackRecords)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<Boolean> getObservableOfVideoStatus() {
        // The subject is made on the first call and shared by later calls; each call returns a new
        // throttled view that emits the latest value in every 500 ms window.
        if (videoStatusSubject == null) {
            videoStatusSubject = PublishSubject.create();
        }
        return videoStatusSubject.throttleLast(500, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getAudioUrl() {
        // Null until the launch has stored roomData.
        return this.roomData == null ? null : roomData.audioUrl;
    }

    @Override
    public IUserModel getTeacherUser() {
        return sdkContext.getTeacherUser();
    }

    @Override
    public IUserModel getCurrentUser() {
        return sdkContext.getCurrentUser();
    }

    @Override
    public ChatVM getChatVM() {
        // Created lazily and reused. applyExpressions and onPlaybackRoomReady also go through this
        // getter, so the view model exists after launch even if the caller never asked for it.
        if (chatVM == null) {
            chatVM = new ChatVMImpl(sdkContext);
        }
        return chatVM;
    }

    @Override
    public DocListVM getDocListVM() {
        if (docListVM == null) {
            docListVM = new DocListVMImpl(sdkContext);
        }
        return docListVM;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            onlineUserVM = new OnlineUserVMImpl(sdkContext, sdkContext.getGlobalVM());
        }
        return onlineUserVM;
    }

    @Override
    public Observable<Integer> getObservableOfUserNumberChange() {
        return getOnlineUserVM().getPublishSubjectUserCount();
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        // Consecutive notices with equal content and link are dropped, and each notice model is
        // passed on as the announcement itself.
        return sdkContext.getRoomServer()
                .getObservableOfNoticeChange()
                .distinctUntilChanged(PlaybackRoomImpl::isSameNotice)
                .map(PlaybackRoomImpl::toAnnouncement);
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return sdkContext.getGlobalVM().getKvObservable();
    }

    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return sdkContext.getGlobalVM().getPlayMediaObservable();
    }

    /**
     * 初始化老师媒体状态监听器
     */
    private void subscribeMediaChanges() {
        // Normal and republished media events are merged. Every event updates videoStates, only
        // current-presenter events pass the filter, and of those the last one in each 200 ms
        // window is pushed on the main thread.
        mediaSubscription = sdkContext.getRoomServer().getObservableOfMedia()
                .mergeWith(sdkContext.getRoomServer().getObservableOfMediaRepublish())
                .map(this::recordVideoState)
                .filter(this::shouldShowMedia)
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::pushVideoStatus);
    }

    /**
     * 初始化presenter变化监听器
     */
    private void subscribePresenterChanges() {
        // Presenter changes are throttled to the last one per 200 ms. On the main thread
        // presenterId is updated for each one, but a video state is pushed only if that presenter
        // already has a recorded state.
        presenterSubscription = sdkContext.getRoomServer()
                .getObservableOfPresenterChange()
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::updatePresenterId)
                .filter(this::isPresenterTracked)
                .subscribe(this::onPresenterChanged);
    }

    @Override
    public boolean isPlayBackOffline() {
        return offline;
    }

    @Override
    public int getRecordType() {
        // Reads roomData without a null check, so it needs a launch that has stored the data.
        return roomData.recordType;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public String getPackageSignalFile() {
        // Null until the launch stores roomData, or when the room has no package signal.
        return roomData == null || roomData.packageSignal == null ? null : roomData.packageSignal.packageUrl;
    }

    @Override
    public HashMap<String, String> tryLocalPPTFile() {
        return this.roomData.pptFiles;
    }

    @Override
    public String getDefaultPicHost() {
        return defaultPicHost;
    }

    @Override
    public List<String> getBackupPicHosts() {
        return backupPicHosts;
    }

    @Override
    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        this.liveRoomListener = listener;
    }

    /**
     * Error handler for the offline chains; it converts the throwable for the launch listener and
     * logs its message.
     */
    private void onLaunchFailed(Throwable throwable) {
        launchListener.onLaunchError(PBUtils.convertException(throwable));
        String msg = throwable.getMessage();
        BJFileLog.e(PlaybackRoomImpl.class, "onLaunchError " + msg);
    }

    @Override
    public void enterRoom(LPLaunchListener launchListener) {
        // The listener is stored before subscribing because every step callback uses it.
        this.launchListener = launchListener;

        if (offline) {
            // The offline chains already end on the main thread. Only the online chain adds
            // observeOn here, and its onTerminateDetach drops the upstream and subscriber
            // references when it terminates.
            offlineRoomSubscription = offlineRoomObservable
                    .subscribe(this::onPlaybackRoomReady, this::onLaunchFailed);
        } else {
            roomSubscription = roomObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(this::onOnlineRoomReady,
                            this::onLaunchError);
        }
    }

    private String readFileText(File file) {
        // Returns all lines joined without separators, or an empty string for a null or missing
        // file; the scanner is closed in every case.
        if (file == null) return "";

        StringBuilder builder = new StringBuilder();
        Scanner scanner = null;
        try {
            scanner = new Scanner(file, "utf-8");
            while (scanner.hasNextLine()) {
                builder.append(scanner.nextLine());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        return builder.toString();
    }

    /**
     * 解析本地表情包文件，离线回放时表情图片地址改为本地路径
     *
     * @return 表情包数据列表
     */
    private List<LPExpressionModel> parseExpressions(PBRoomData roomData) {
        // Returns an empty list when there is no expression file or its text is empty.
        List<LPExpressionModel> expressions = new ArrayList<>();
        PBRoomData.FileUrl expressionFileUrl = roomData.signal.expression;
        if (expressionFileUrl == null) {
            return expressions;
        }

        String text = readFileText(expressionFileUrl.localFile);
        if (!TextUtils.isEmpty(text)) {
            ExpressionBean data = new Gson().fromJson(text, ExpressionBean.class);
            expressions = data.data.expression;
            if (offline) {
                String imagePath = roomData.signal.expressionDir.localFile + File.separator;
                for (LPExpressionModel model : expressions) {
                    String ext = model.url;
                    if (ext.length() > 3) {
                        ext = ext.substring(ext.length() - 4);
                        model.url = "file:" + File.separator + File.separator + imagePath + model.key + ext;
                    }
                }
            }
        }

        return expressions;
    }

    /**
     * 记录当前presenter的id
     *
     * @return LPPresenterChangeModel 见{@link LPPresenterChangeModel}
     */
    private LPPresenterChangeModel updatePresenterId(LPPresenterChangeModel presenterChangeModel) {
        // Runs for every throttled presenter change, even when isPresenterTracked then filters the
        // change out, so shouldShowMedia always sees the latest presenter.
        presenterId = presenterChangeModel.presenterId;
        return presenterChangeModel;
    }

    private boolean isPresenterTracked(LPPresenterChangeModel presenterChangeModel) {
        // Passes only presenters whose video state the media chain has already recorded.
        return videoStates.containsKey(presenterChangeModel.presenterId);
    }

    /**
     * 第一步获取房间初始化信息完成
     *
     * @param roomData
     */
    private void onRoomInfoLoaded(PBRoomData roomData) {
        BJFileLog.d(PlaybackRoomImpl.class, "getRoomInfo success");
        // launch step1
        if (!stepOneReported) {
            BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 1/4");
            launchListener.onLaunchSteps(1, 4);
            stepOneReported = true;
        }

        PBRoomData.PartnerConfig partnerConfig = roomData.partnerConfig;
        // Without a partner config, the host fields keep their previous values.
        if (partnerConfig != null) {
            backupPicHosts = partnerConfig.cdnHostFallbacks;
            defaultPicHost = partnerConfig.cdnHostDefault;
        }
    }

    /**
     * 第一步获取表情包信息完成
     *
     * @param expressionBean
     */
    private void onEmojiInfoLoaded(ExpressionBean expressionBean) {
        BJFileLog.d(PlaybackRoomImpl.class, "getEmojiInfo success");
        // launch step1
        if (!stepOneReported) {
            BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 1/4");
            launchListener.onLaunchSteps(1, 4);
            stepOneReported = true;
        }
    }

    /**
     * 下载SignalFile
     *
     * @param roomData
     */
    private ObservableSource<File> downloadSignal(PBRoomData roomData) {
        // Downloads the room's full signal URL into cacheDir. onSignalDownloaded runs on the main
        // thread before the file moves on to loadVideoAfterSignal.
        return mDataLoader.downloadSignalFile(roomData.signal.all.url, cacheDir)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(file -> PlaybackRoomImpl.this.onSignalDownloaded(roomData, file));
    }

    /**
     * 第四步在线回放
     * 1.回调launchSuccess，参数为当前房间
     * 2.设置在线视频
     *
     * @param data 加载回放数据完成
     */
    private void onOnlineRoomReady(PBRoomData data) {
        // Needs bindPlayer to have run, since the loaded data is handed to the player for online
        // playback.
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 4/4");
        launchListener.onLaunchSteps(4, 4);
        launchListener.onLaunchSuccess(this);
        player.setupOnlineVideoWithVideoItem(data);
    }

    /**
     * 第三步下载信令完成
     * 记录信令本地文件并保存房间数据
     *
     * @param roomData  上一步回传roomData
     * @param signalFile signal本地保存文件
     */
    private void onSignalDownloaded(PBRoomData roomData, File signalFile) {
        BJFileLog.d(PlaybackRoomImpl.class, "downloadSignal onLaunchSteps 3/4");
        launchListener.onLaunchSteps(3, 4);
        // The local file is stored on the room data, and the data is kept in the field that
        // loadVideoAfterSignal reads next.
        roomData.signal.all.localFile = signalFile;
        this.roomData = roomData;
    }

    /**
     * 信令下载完成后加载房间数据
     *
     * @param vip
     * @param file
     */
    private ObservableSource<PBRoomData> loadVideoAfterSignal(RoomLoader vip, File file) {
        // Loads from the stored roomData rather than the file argument. This relies on
        // onSignalDownloaded having set the field for the same emission just before.
        return vip.loadRoom(roomData);
    }

    /**
     * 离线及缓存回放加载完成
     * 设置本地视频与表情包，回调launchSuccess
     */
    private void onPlaybackRoomReady(PBRoomData pBRoomData) {
        // Offline launches have three steps, and this is the last one.
        roomData = pBRoomData;
        launchListener.onLaunchSteps(3, 3);
        // Throws if bindPlayer was not called before enterRoom. Offline-file playback has no
        // download model, only offlineVideoPath.
        if (pBRoomData.videoDownloadModel != null) {
            this.player.setupLocalVideoWithDownloadModel(pBRoomData.videoDownloadModel);
        } else {
            this.player.setupLocalVideoWithFilePath(pBRoomData.offlineVideoPath);
        }
        // Expressions come from the local expression file, with image URLs rewritten for offline
        // mode in parseExpressions.
        getChatVM().setExpressions(parseExpressions(pBRoomData));
        launchListener.onLaunchSuccess(this);
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 3/3");
    }

    /**
     * 离线回放第二步，设置本地视频路径后加载房间数据
     *
     * @param videoOfflinePath
     * @param roomData
     */
    private ObservableSource<PBRoomData> loadOfflineVideo(String videoOfflinePath, PBRoomData roomData) {
        // Local-file mode sets only the path and leaves videoDownloadModel null, so
        // onPlaybackRoomReady plays from the file path.
        roomData.offlineVideoPath = videoOfflinePath;
        RoomLoader videoManager = new RoomLoader(engine);
        return videoManager.loadRoom(roomData);
    }

    /**
     * 缓存回放第二步回调
     *
     * @param pBRoomData
     */
    private void onOfflineLaunchStep2(PBRoomData pBRoomData) {
        launchListener.onLaunchSteps(2, 3);
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 2/3");
    }

    /**
     * 缓存回放第一步，加载信令文件
     *
     * @param signalOfflinePath
     * @param record
     * @param subscriber
     */
    private void loadOfflineSignal(String signalOfflinePath, PlaybackRecord record, ObservableEmitter subscriber) {
        // SignalDownloader reads the cached signal into offlineDir and feeds the chain's emitter;
        // the record goes with the room and session ids.
        new SignalDownloader(signalOfflinePath, offlineDir, roomId, sessionId, record).loadSignal(subscriber);
    }

    private void loadSignalFile(String signalFilePath, ObservableEmitter subscriber) {
        // Local-file mode uses cacheDir and the room id only.
        new SignalDownloader(signalFilePath, cacheDir, roomId).loadSignal(subscriber);
    }

    /**
     * 缓存回放第一步回调
     *
     * @param pBRoomData
     */
    private void onOfflineLaunchStep1(PBRoomData pBRoomData) {
        launchListener.onLaunchSteps(1, 3);
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 1/3");
    }

    /**
     * 离线回放第一步回调
     *
     * @param pBRoomData
     */
    private void onLaunchStep1(PBRoomData pBRoomData) {
        launchListener.onLaunchSteps(1, 3);
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 1/3");
    }

    /**
     * 离线回放第二步回调
     *
     * @param pBRoomData
     */
    private void onLaunchStep2(PBRoomData pBRoomData) {
        launchListener.onLaunchSteps(2, 3);
        BJFileLog.d(PlaybackRoomImpl.class, "onLaunchSteps 2/3");
    }

    /**
     * 缓存回放第二步
     * 设置本地视频路径与视频下载model后加载房间数据
     *
     * @param offlinePath   视频文件本地路径
     * @param downloadModel 视频下载model
     * @param pBRoomData    信令加载得到的房间数据
     */
    private ObservableSource<PBRoomData> loadLocalVideo(String offlinePath, DownloadModel downloadModel, PBRoomData pBRoomData) {
        // Cached mode sets both the path and the download model, and onPlaybackRoomReady prefers
        // the model.
        pBRoomData.offlineVideoPath = offlinePath;
        pBRoomData.videoDownloadModel = downloadModel;
        RoomLoader videoManager = new RoomLoader(engine);
        return videoManager.loadRoom(pBRoomData);
    }

    /**
     * Error handler for the online chain; it matches onLaunchFailed.
     */
    private void onLaunchError(Throwable throwable) {
        launchListener.onLaunchError(PBUtils.convertException(throwable));
        String msg = throwable.getMessage();
        BJFileLog.e(PlaybackRoomImpl.class, "onLaunchError " + msg);
    }

    /**
     * 播放时间变化回调
     *
     * @param current  当前播放位置
     * @param duration 总时长
     */
    private void onPlayingTimeChanged(int current, int duration) {
        // Only the current position drives the engine; duration is not used.
        engine.updatePosition(current);
    }

    /**
     * 播放器状态变化监听
     *
     * @param status 播放器当前状态
     */
    private void onPlayerStatusChanged(PlayerStatus status) {
        // Completion pauses the engine and seeks it to -1. Start starts the PPT interface before
        // the engine, error and pause both pause the engine, and any other status is ignored.
        switch (status) {
            case STATE_PLAYBACK_COMPLETED:
                engine.pause();
                engine.seekTo(-1);
                break;
            case STATE_STARTED:
                if (pptInterface != null) {
                    pptInterface.start();
                }
                engine.start();
                break;
            case STATE_ERROR:
            case STATE_PAUSED:
                engine.pause();
                break;
        }
    }

    /**
     * 播放器错误回调
     *
     * @param error see {@link PlayerError}
     */
    private void onPlayerError(PlayerError error) {
        engine.pause();
    }

    /**
     * seek完成回调
     *
     * @param player 播放器
     */
    private void onSeekComplete(IBJYVideoPlayer player) {
        // Moves the engine to the position the player reports after seeking.
        engine.seekTo(player.getCurrentPosition());
    }

    /**
     * 媒体状态变化时推送视频开关状态给{@link #videoStatusSubject}
     *
     * @param media 媒体状态事件
     * @see LPMediaModel
     */
    private void pushVideoStatus(LPMediaModel media) {
        if (videoStatusSubject != null) {
            videoStatusSubject.onNext(media.videoOn);
        }
    }

    /**
     * presenter变化回调
     * 变化的presenter有视频的情况下 {@link #videoStates}会有缓存的视频状态推送给{@link #videoStatusSubject}订阅者
     *
     * @param presenterChangeModel LPPresenterChangeModel 见{@link LPPresenterChangeModel}
     */
    private void onPresenterChanged(LPPresenterChangeModel presenterChangeModel) {
        if (videoStatusSubject != null) {
            // Uses the presenterId that updatePresenterId stored for this same event.
            Boolean videoOn = videoStates.get(presenterId);
            if (videoOn != null)
                videoStatusSubject.onNext(videoOn);
        }
    }

    private static boolean isSameNotice(LPResRoomNoticeModel a, LPResRoomNoticeModel b) {
        // A notice counts as a repeat only when both its content and its link match.
        return a.getContent().equals(b.getContent()) && a.getLink().equals(b.getLink());
    }

    private static IAnnouncementModel toAnnouncement(LPResRoomNoticeModel resRoomNoticeModel) {
        return resRoomNoticeModel;
    }

    /**
     * 缓存回放构造函数
     * 回放记录key：场次ID有值，回放号ID_场次ID，否则回放号ID
     *
     * @param videoDownloadModel     视频下载model
     * @param signalDownloadDataItem 信令下载model
     */
    public PlaybackRoomImpl(Context context, DownloadModel videoDownloadModel, DownloadModel signalDownloadDataItem) {
        // Unlike the online path, this constructor builds no data loader and subscribes no media
        // or presenter listeners.
        offline = true;

        engine = new SAEngine();
        sdkContext = new PlaybackSDKContext(context, engine);
        sdkContext.setErrorListener(this);

        videoStates = new ConcurrentHashMap<>();
        // Persistent directory of cached playback data; quitRoom trims it.
        offlineDir = new File(context.getFilesDir() + File.separator + "baijiayun/playback/offline");
        offlineDir.mkdirs();

        roomId = videoDownloadModel.roomId;
        sessionId = videoDownloadModel.sessionId;
        // Each path joins the model's target folder and target name with a slash.
        String signalOfflinePath = signalDownloadDataItem.targetFolder + "/" + signalDownloadDataItem.targetName;
        String videoOfflinePath = videoDownloadModel.targetFolder + "/" + videoDownloadModel.targetName;

        BJFileLog.start(context);
        BJFileLog.e(PlaybackRoomImpl.class, "-----------------------------------------------enterRoom-----------------------------------------------");
        BJFileLog.d(PlaybackRoomImpl.class, "classId=" + roomId + ", sessionId=" + sessionId + ", videoFilePath=" + videoOfflinePath + ", signalFilePath=" + signalOfflinePath);

        // prefs must be set before recordPlayback reads the saved list.
        prefs = context.getSharedPreferences("playback_offline_record", Context.MODE_PRIVATE);
        PlaybackRecord offlineRecord = recordPlayback(roomId, sessionId);

        // The chain reads the cached signal on an IO thread, reports step 1 on the main thread,
        // loads the room with the local video on an IO thread, then reports step 2 on the main
        // thread; enterRoom's subscriber finishes step 3.
        offlineRoomObservable = Observable.<PBRoomData>create(subscriber -> loadOfflineSignal(signalOfflinePath, offlineRecord, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onOfflineLaunchStep1)
                .observeOn(Schedulers.io())
                .flatMap(vip -> loadLocalVideo(videoOfflinePath, videoDownloadModel, vip))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onOfflineLaunchStep2);
    }

    private PlaybackRecord recordPlayback(long roomId, long sessionId) {
        // Replaces the in-memory list with the saved JSON; an empty or missing value leaves it
        // empty.
        playbackRecords.clear();
        String json = prefs.getString("playback_record", "");
        if (!TextUtils.isEmpty(json)) {
            playbackRecords = new Gson().fromJson(json, new TypeToken<LinkedList<PlaybackRecord>>() {
            }.getType());
        }

        String roomIdText = String.valueOf(roomId);
        // The key is roomId_sessionId when sessionId is positive, and roomId otherwise. For
        // example, 123 and 45 give 123_45, and 123 and 0 give 123.
        String key = sessionId > 0 ? roomIdText + "_" + sessionId : roomIdText;
        PlaybackRecord record = new PlaybackRecord(key, 0);
        int index = playbackRecords.indexOf(record);
        // A stored entry with the same key is removed and the new size-0 record is put at the
        // front; a new key is simply added at the front. Either way, the returned record is the
        // first element.
        if (index != -1) {
            playbackRecords.remove(index);
            playbackRecords.addFirst(record);
        } else {
            playbackRecords.addFirst(record);
        }
        return record;
    }

    /**
     * 离线回放构造函数
     * 离线场景下，需要用户手动指定回放文件路径
     *
     * @param videoOfflinePath  视频文件路径
     * @param signalOfflinePath 信令文件路径
     */
    public PlaybackRoomImpl(Context context, String videoOfflinePath, String signalOfflinePath) {
        // Like the cached constructor, but it sets no prefs, records or offlineDir and uses
        // cacheDir instead, so quitRoom deletes the signal copy and skips trimming.
        offline = true;

        engine = new SAEngine();
        sdkContext = new PlaybackSDKContext(context, engine);
        sdkContext.setErrorListener(this);

        videoStates = new ConcurrentHashMap<>();
        cacheDir = new File(context.getFilesDir() + File.separator + "baijiacloud");
        cacheDir.mkdirs();

        BJFileLog.start(context);
        BJFileLog.e(PlaybackRoomImpl.class, "-----------------------------------------------enterRoom-----------------------------------------------");
        BJFileLog.d(PlaybackRoomImpl.class, "classId=" + roomId + ", videoFilePath=" + videoOfflinePath + ", signalFilePath=" + signalOfflinePath);

        // Same steps as the cached chain, using loadSignalFile and loadOfflineVideo.
        offlineRoomObservable = Observable.<PBRoomData>create(subscriber -> loadSignalFile(signalOfflinePath, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onLaunchStep1)
                .observeOn(Schedulers.io())
                .flatMap(bjyOfflineRoomData -> loadOfflineVideo(videoOfflinePath, bjyOfflineRoomData))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onLaunchStep2);
    }
}
