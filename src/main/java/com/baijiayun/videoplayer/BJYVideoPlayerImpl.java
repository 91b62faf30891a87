/*
 * Wraps a DefaultPlayer behind the IBJYVideoPlayer interface. It sets up a source from a local
 * path, a download model, a given VideoItem, or a video id and token whose item is fetched
 * asynchronously, and then starts playback. Status, event and error callbacks from the internal
 * player are turned into calls on the public listener lists, the statistics reporter and the
 * TimerCounter, whose periodic tick publishes progress and buffering and saves break points. The
 * internal player works in milliseconds, while every position this class exposes or stores is in
 * whole seconds. bindPlayerView must come before play, pause or stop, and release ends the
 * instance.
 */
package com.baijiayun.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.log.BJFileLog;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.OnCounterListener;
import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerReportListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnTokenInvalidListener;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.TimerCounter;
import com.baijiayun.videoplayer.player.error.PlayerError;
import com.baijiayun.videoplayer.player.impl.DefaultPlayer;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

class BJYVideoPlayerImpl implements IBJYVideoPlayer {
    /**
     * Created once in initPlayer and set to null by release; its positions and durations are in
     * milliseconds, so every public getter divides by 1000.
     */
    private IPlayer internalPlayer;
    private BJYPlayerView playerView;
    private boolean supportBackgroundAudio = true; // 默认进入后台后，声音不暂停
    private boolean playingBeforePause = false; // 后台前是否是播放态
    private boolean supportLooping = false;

    /**
     * Set by reset, which also resets the internal player, and cleared on the next STARTED status,
     * when looping and speed are applied again.
     */
    private boolean needsRestore = false; // mediaPlayer reset后置为true
    /**
     * Read when the prepared event arrives; false makes that handler pause straight after
     * preparation.
     */
    private boolean autoPlay = true;
    private float playRate = 1f;
    /**
     * Position in seconds to start from when no break point memory is used; play(int) overwrites
     * it and seek stores it while the player is not yet prepared.
     */
    private int startOffset = 0;
    /**
     * Seek destination in seconds, or -1 when no seek is pending; while set, progress callbacks
     * for earlier positions are held back.
     */
    private int seekTarget = -1;
    /**
     * Token and cdn from the last setupOnlineVideoWithId, kept so rePlay and the reload branch of
     * the error handler can request the item again.
     */
    private String token;
    private String cdn;
    private com.baijiayun.videoplayer.statistics.PlayerStatisticsReporter statisticsTracker;
    private BreakPointMemoryStore breakPointMemory;
    /**
     * Last valid position in seconds seen by the counter tick; the CDN switch branch resumes from
     * it.
     */
    private int lastPosition;

    /**
     * Pending item request from loadVideoItem; release disposes it.
     */
    private Disposable loadSubscription;

    private OnTokenInvalidListener tokenInvalidListener;
    /**
     * Runs on each TimerCounter tick, which is 1000 ms by default and 1000 / playRate after
     * setPlayRate. Nothing is published while duration is 0 or the position is negative.
     */
    private OnCounterListener counterListener = new OnCounterListener() {
        @Override
        public void onCounterUpdated() {
            int position = getCurrentPosition();
            int duration = getDuration();
            int buffer = getBufferPercentage();
            if (duration > 0 && position >= 0) {
                lastPosition = position;

                // 在seek中就不会更新播放进度
                if (position >= seekTarget) {
                    if (position > seekTarget || position == duration) {
                        seekTarget = -1;
                    }
                    for (OnPlayingTimeChangeListener listener : playingTimeListeners) {
                        listener.onPlayingTimeChange(position, duration);
                    }
                }

                for (OnBufferedUpdateListener listener : bufferedUpdateListeners) {
                    listener.onBufferedPercentageChange(buffer);
                }
                // Break points are saved only for a positive video id and only while playing; the
                // throttled call leaves the write rate to the store.
                if (breakPointMemory != null && getVideoInfo() != null && getVideoInfo().getVideoId() > 0 && getPlayerStatus() == PlayerStatus.STATE_STARTED) {
                    breakPointMemory.savePositionThrottled(getVideoInfo().getVideoId(), position, duration);
                }
                // Logs only on seconds divisible by 5, e.g. 0, 5, 10, so the file log gets about
                // one entry per five ticks at normal speed.
                if (position % 5 == 0) {
                    BJFileLog.d(BJYVideoPlayerImpl.class, "onCounterUpdated " + position + ", buffer=" + buffer);
                }
            }
        }
    };
    /**
     * Forwards each status to the reporter and to the public listeners, and after a reset
     * re-applies looping and speed on the first STARTED status.
     */
    private OnPlayerStatusChangeListener playerStatusListener = new OnPlayerStatusChangeListener() {
        @Override
        public void onStatusChange(PlayerStatus status) {
            statisticsTracker.onStatusChange(status);

            if (needsRestore) {
                if (status == PlayerStatus.STATE_STARTED) {
                    needsRestore = false;
                    applyLoopAndSpeed();
                }
            }

            for (OnPlayerStatusChangeListener listener : statusChangeListeners) {
                listener.onStatusChange(status);
            }
        }
    };
    /**
     * Every error is logged, forwarded to the timer counter and the reporter, then handled by
     * code: one code tries another CDN, one reloads the item, and every other code goes to the
     * error listeners.
     */
    private OnErrorEventListener errorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int event_code, Bundle bundle) {
            BJLog.e("BJYVideoPlayerImpl", "onError : code = " + event_code + ", Message = " + (bundle == null ? "no message" : bundle.toString()));
            BJFileLog.e(BJYVideoPlayerImpl.class, "onErrorEvent : code = " + event_code + ", Message = " + (bundle == null ? "no message" : bundle.toString()));

            eventDispatcher.onPlayerEvent(event_code, bundle);
            statisticsTracker.onPlayerEvent(event_code, bundle);

            switch (event_code) {
                // When the helper can switch CDN, playback resumes from the last counted position
                // on the new source; otherwise the string_data extra (or "no message") goes to the
                // error listeners.
                case -88011: {
                    if (dataSourceHelper.switchCDN()) {
                        // Taken from lastPosition because the player is about to be reset and
                        // would no longer report the old position.
                        startOffset = lastPosition;

                        reset();
                        statisticsTracker.setSourceUrl(dataSourceHelper.getVideoUri(), dataSourceHelper.getVideoCDN());
                        loadDataSourceAndPlay();
                    } else {
                        String errMsg = "no message";
                        if (bundle != null && !TextUtils.isEmpty(bundle.getString("string_data"))) {
                            errMsg = bundle.getString("string_data");
                        }
                        notifyError(event_code, errMsg);
                    }
                }
                break;

                case -88019:
                    // Reads int_arg1 with 0 as the default, so a null bundle or missing extra goes
                    // to the else branch.
                    int errCode = bundle != null ? bundle.getInt("int_arg1", 0) : 0;
                    if (errCode == 403) {
                        long videoId = dataSourceHelper.getRuntimeVideoInfo().getVideoId();
                        boolean isPlaying = getPlayerStatus() == PlayerStatus.STATE_STARTED;
                        // 记录当前播放的位置
                        startOffset = getCurrentPosition();
                        // loadVideoItem only starts an asynchronous request, so the play call
                        // below runs against the current source first, and onVideoItemLoaded later
                        // sets the new source and calls play again.
                        loadVideoItem(videoId, token, cdn);
                        if (isPlaying) {
                            play();
                        }
                    } else {
                        notifyError(event_code, bundle != null ? bundle.toString() : "no message");
                    }
                    break;

                default:
                    notifyError(event_code, bundle != null ? bundle.toString() : "no message");
                    break;
            }

            // The bundle is emptied after all handlers have run, so a listener that kept a
            // reference to it sees no extras afterwards; error messages were already copied into
            // strings above.
            if (bundle != null) {
                bundle.clear();
            }
        }
    };
    /**
     * Every event goes to the timer counter and reporter first; the cases below map specific codes
     * to buffering, completion, preparation, video size and seek handling.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int event_code, Bundle bundle) {
            eventDispatcher.onPlayerEvent(event_code, bundle);
            statisticsTracker.onPlayerEvent(event_code, bundle);
            switch (event_code) {
                case -99010:
                    for (OnBufferingListener listener : bufferingListeners) {
                        listener.onBufferingStart();
                    }
                    BJFileLog.d(BJYVideoPlayerImpl.class, "buffer start");
                    break;
                case -99011:
                    for (OnBufferingListener listener : bufferingListeners) {
                        listener.onBufferingEnd();
                    }
                    BJFileLog.d(BJYVideoPlayerImpl.class, "buffer end");
                    break;
                case -99016:
                    for (OnPlayingTimeChangeListener listener : playingTimeListeners) {
                        // On completion both arguments are the duration in seconds, so listeners
                        // see the progress at its end even if the last tick came earlier.
                        listener.onPlayingTimeChange(internalPlayer.getDuration() / 1000, internalPlayer.getDuration() / 1000);
                    }
                    seekTarget = -1;
                    BJFileLog.d(BJYVideoPlayerImpl.class, "play complete");
                    break;
                case -99018:
                    if (playerView != null) {
                        // On preparation the render is bound and the watermark from the current
                        // source is shown, but only when a view is bound.
                        playerView.bindRender();
                        playerView.showWaterMark(dataSourceHelper.getWatermark());
                    }

                    BJFileLog.d(BJYVideoPlayerImpl.class, "onPrepared autoPlay=" + autoPlay);
                    if (!autoPlay) {
                        pause();
                    }

                    break;
                case -99017:
                    if (bundle != null) {
                        // The four int extras are passed to the view in the order read here.
                        int video_width = bundle.getInt("int_arg1");
                        int video_height = bundle.getInt("int_arg2");
                        int sar_num = bundle.getInt("int_arg3");
                        int sar_den = bundle.getInt("int_arg4");
                        if (playerView != null) {
                            playerView.onVideoSizeChange(video_width, video_height, sar_num, sar_den);
                        }
                    }
                    break;
                case -99013:
                    // The seek destination arrives in milliseconds and is stored in seconds, e.g.
                    // 95500 becomes 95.
                    seekTarget = bundle.getInt("int_data") / 1000;
                    BJFileLog.d(BJYVideoPlayerImpl.class, "seekTo " + seekTarget);
                    break;
                case -99014:
                    for (OnSeekCompleteListener listener : seekCompleteListeners) {
                        listener.onSeekComplete();
                    }
                    // Saves the new position right away rather than waiting for the throttled save
                    // on the next tick.
                    reportProgress();
                    seekTarget = -1;
                    BJLog.d("seek complete " + getCurrentPosition());
                    BJFileLog.d(BJYVideoPlayerImpl.class, "seek complete " + getCurrentPosition());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Copy-on-write lists: a dispatch loop walks a snapshot, so a listener that registers another
     * listener during a callback doesn't disturb the loop. add does no duplicate check, so a
     * listener added twice is called twice.
     */
    private CopyOnWriteArrayList<OnPlayerErrorListener> playerErrorListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnPlayerStatusChangeListener> statusChangeListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnPlayingTimeChangeListener> playingTimeListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnBufferedUpdateListener> bufferedUpdateListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnBufferingListener> bufferingListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnSeekCompleteListener> seekCompleteListeners = new CopyOnWriteArrayList<>();
    private PlayerDataLoader dataLoader = new PlayerDataLoader();
    private VideoDataSourceHelper dataSourceHelper = new VideoDataSourceHelper();
    /**
     * Ticks every 1000 ms to drive counterListener and also receives every player event and error.
     */
    private TimerCounter eventDispatcher = new TimerCounter(1000);

    BJYVideoPlayerImpl() {
        initPlayer();
    }

    /**
     * Runs once from the constructor. Listeners are bound right after the internal player is
     * created, before the reporter exists.
     */
    private void initPlayer() {
        internalPlayer = new DefaultPlayer();
        bindPlayerListeners();

        statisticsTracker = new com.baijiayun.videoplayer.statistics.PlayerStatisticsReporter();
        statisticsTracker.setPlayer(internalPlayer);
    }

    /**
     * The three player callbacks and the counter tick are the only ways internal state changes
     * reach this class.
     */
    private void bindPlayerListeners() {
        eventDispatcher.setOnCounterListener(counterListener);
        if (internalPlayer != null) {
            internalPlayer.setOnPlayerStatusChangeListener(playerStatusListener);
            internalPlayer.setOnPlayerEventListener(playerEventListener);
            internalPlayer.setOnErrorEventListener(errorEventListener);
        }
    }

    /**
     * Called first in release so callbacks fired by stop and destroy no longer reach the cleared
     * lists and nulled fields.
     */
    private void unbindPlayerListeners() {
        eventDispatcher.setOnCounterListener(null);
        if (internalPlayer != null) {
            internalPlayer.setOnPlayerStatusChangeListener(null);
            internalPlayer.setOnPlayerEventListener(null);
            internalPlayer.setOnErrorEventListener(null);
        }
    }

    /**
     * Gives the helper itself to the player as its source and then starts through play(), which
     * picks the start position.
     */
    private void loadDataSourceAndPlay() {
        BJLog.d("loadDataSourceAndTryToPlay");
        internalPlayer.setDataSource(dataSourceHelper);
        play();
    }

    private void applyLoopAndSpeed() {
        internalPlayer.setLooping(supportLooping);
        internalPlayer.setSpeed(playRate);
    }

    /**
     * Drops all public listeners; the report listener is held by the reporter and is released
     * along with it.
     */
    private void clearListeners() {
        tokenInvalidListener = null;
        playerErrorListeners.clear();
        playingTimeListeners.clear();
        bufferedUpdateListeners.clear();
        bufferingListeners.clear();
        seekCompleteListeners.clear();
        statusChangeListeners.clear();
    }

    /**
     * Unlike the throttled save in the counter tick, this writes immediately; it is skipped unless
     * memory is enabled, the video id is positive and the player is STARTED.
     */
    private void reportProgress() {
        if (breakPointMemory != null && getVideoInfo() != null && getVideoInfo().getVideoId() > 0 && getPlayerStatus() == PlayerStatus.STATE_STARTED) {
            breakPointMemory.savePositionNow(getVideoInfo().getVideoId(), getCurrentPosition(), getDuration());
        }
    }

    /**
     * seekTarget is cleared even without a player. needsRestore is raised only after a real reset,
     * because reset drops looping and speed and they must be restored on the next start.
     */
    private void reset() {
        seekTarget = -1;
        if (internalPlayer == null) {
            return;
        }
        internalPlayer.reset();
        needsRestore = true;
    }

    @Override
    public void addOnBufferUpdateListener(OnBufferedUpdateListener listener) {
        bufferedUpdateListeners.add(listener);
    }

    @Override
    public void addOnBufferingListener(OnBufferingListener listener) {
        bufferingListeners.add(listener);
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
        playerErrorListeners.add(listener);
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusChangeListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        playingTimeListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.add(listener);
    }

    @Override
    public void addReportListener(OnPlayerReportListener listener) {
        statisticsTracker.setReportListener(listener);
    }

    /**
     * Hands the internal player to the view and starts the file log with the view's context.
     * pause, stop and play need this binding because setScreenKeepOn throws without a view.
     */
    @Override
    public void bindPlayerView(BJYPlayerView container) {
        playerView = container;
        playerView.setVideoPlayer(internalPlayer);
        statisticsTracker.setContext(container.getContext());
        BJLog.d("bindPlayerView");
        BJFileLog.start(container.getContext());
        BJFileLog.d(BJYVideoPlayerImpl.class, "-----------------------------------------------bindPlayerView-----------------------------------------------");
    }

    /**
     * Returns false without doing anything when the definition is already selected, or when an
     * online video doesn't offer it. Local videos are switched whatever the helper lists. On a
     * switch the player is reset, keeps the current second as startOffset and reloads the same
     * helper.
     */
    @Override
    public boolean changeDefinition(VideoDefinition definition) {
        BJLog.d("changeDefinition : " + definition);
        BJFileLog.d(BJYVideoPlayerImpl.class, "changeDefinition : " + definition);
        if (definition == dataSourceHelper.getSelectedDefinition()) {
            return false;
        } else if (!dataSourceHelper.hasDefinition(definition) && dataSourceHelper.isOnlineVideo()) {
            return false;
        }
        dataSourceHelper.changeSelectedDefinition(definition);
        // The size passed to the reporter is 0 when the helper has no play item.
        statisticsTracker.setDefinition(definition.getType(), dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        startOffset = getCurrentPosition();
        reset();
        internalPlayer.setDataSource(dataSourceHelper);
        play();
        return true;
    }

    /**
     * Only the first call creates the store; later calls keep the existing one and ignore their
     * context.
     */
    @Override
    public void enableBreakPointMemory(Context context) {
        BJLog.d("enable break point memory");
        BJFileLog.d(BJYVideoPlayerImpl.class, "enable break point memory");
        if (breakPointMemory == null)
            breakPointMemory = new BreakPointMemoryStore(context);
    }

    @Override
    public int getBufferPercentage() {
        return internalPlayer != null ? internalPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds are truncated to whole seconds, e.g. 65999 ms gives 65; it is 0 when no
        // player exists.
        return internalPlayer != null ? internalPlayer.getCurrentPosition() / 1000 : 0;
    }

    @Override
    public int getDuration() {
        return internalPlayer != null ? internalPlayer.getDuration() / 1000 : 0;
    }

    @Override
    public MediaPlayerDebugInfo getMediaPlayerDebugInfo() {
        return new MediaPlayerDebugInfo(internalPlayer.getMediaPlayer());
    }

    @Override
    public float getPlayRate() {
        return playRate;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return internalPlayer.getPlayerState();
    }

    @Override
    public BJYVideoInfo getVideoInfo() {
        return dataSourceHelper.getRuntimeVideoInfo();
    }

    @Override
    public boolean isPlayLocalVideo() {
        return !dataSourceHelper.isOnlineVideo();
    }

    @Override
    public boolean isPlaying() {
        return internalPlayer.isPlaying();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        BJFileLog.d(BJYVideoPlayerImpl.class, "onDestroy");
        release();
    }

    /**
     * The playing flag is recorded on every pause, but playback is paused only when background
     * audio is turned off.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        playingBeforePause = getPlayerStatus() == PlayerStatus.STATE_STARTED;
        if (getPlayerStatus() == PlayerStatus.STATE_STARTED && !supportBackgroundAudio) {
            pause();
            BJFileLog.d(BJYVideoPlayerImpl.class, "onPause");
        }
    }

    /**
     * Resumes only when all three hold: the player is still PAUSED, background audio is off and it
     * was playing when the host paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (getPlayerStatus() == PlayerStatus.STATE_PAUSED && !supportBackgroundAudio && playingBeforePause) {
            play();
            BJFileLog.d(BJYVideoPlayerImpl.class, "onResume");
        }
    }

    /**
     * The position is saved after pausing; reportProgress saves only in STARTED, so the save
     * happens only if the internal pause leaves that state unchanged.
     */
    @Override
    public void pause() {
        BJLog.d("pause");
        BJFileLog.d(BJYVideoPlayerImpl.class, "pause");
        internalPlayer.pause();
        reportProgress();
        setScreenKeepOn(false);
    }

    /**
     * With break point memory enabled and video info present, the saved position is used and
     * startOffset is ignored.
     */
    @Override
    public void play() {
        if (breakPointMemory != null && getVideoInfo() != null)
            play(breakPointMemory.getSavedPosition(getVideoInfo().getVideoId()));
        else
            play(startOffset);
    }

    /**
     * For online videos the source is rebuilt from the stored item, or else reloaded by id with
     * the stored token. Local videos, or online ones with neither, just call play on the current
     * source.
     */
    @Override
    public void rePlay() {
        if (!isPlayLocalVideo()) {
            if (dataSourceHelper.getVideoItem() != null) {
                setupOnlineVideoWithVideoItem(dataSourceHelper.getVideoItem());
            } else if (!TextUtils.isEmpty(token)) {
                setupOnlineVideoWithId(dataSourceHelper.getRuntimeVideoInfo().getVideoId(), token);
            }
        }
        play();
    }

    /**
     * Unbinds callbacks, clears listeners, cancels loading and releases the reporter, store,
     * helper and player, setting each to null. After this, methods such as play, seek or
     * getPlayerStatus dereference null fields, so the instance must not be used again.
     */
    @Override
    public void release() {
        unbindPlayerListeners();
        clearListeners();

        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        if (statisticsTracker != null) {
            statisticsTracker.release();
            statisticsTracker = null;
        }
        if (breakPointMemory != null) {
            breakPointMemory.release();
            breakPointMemory = null;
        }
        if (dataSourceHelper != null) {
            dataSourceHelper.release();
            dataSourceHelper = null;
        }
        if (internalPlayer != null) {
            internalPlayer.stop();
            internalPlayer.destroy();
            internalPlayer = null;
        }
        LPRxUtils.dispose(loadSubscription);
        playerView = null;

        BJFileLog.stop();
    }

    @Override
    public void seek(int time) {
        // before the player is prepared, only remember the position to start from
        if (getPlayerStatus() == PlayerStatus.STATE_IDLE
                || getPlayerStatus() == PlayerStatus.STATE_INITIALIZED) {
            startOffset = time;
        } else {
            // Seeking while prepared or later turns reporting on in the reporter and passes
            // milliseconds, e.g. seek(30) calls seekTo(30000).
            statisticsTracker.enableReport();
            internalPlayer.seekTo(time * 1000);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setOnTokenInvalidListener(OnTokenInvalidListener tokenInvalidListener) {
        this.tokenInvalidListener = tokenInvalidListener;
    }

    /**
     * Rates outside 0.5 to 2 are ignored without changing anything. A valid rate also shortens the
     * tick so it roughly follows playback seconds, e.g. 2.0 gives 500 ms and 0.5 gives 2000 ms.
     */
    @Override
    public void setPlayRate(float playRate) {
        BJLog.d("setPlayRate : " + playRate);
        BJFileLog.d(BJYVideoPlayerImpl.class, "setPlayRate : " + playRate);
        if (playRate < 0.5f || playRate > 2f) {
            return;
        }
        internalPlayer.setSpeed(playRate);
        this.playRate = playRate;
        eventDispatcher.setCounterInterval((int) (1000 / playRate));
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> definitionsIterable) {
        dataSourceHelper.setPreferredDefinitions(definitionsIterable);
    }

    @Override
    public void setUserInfo(String userViewId, String userViewName) {
        statisticsTracker.setUserInfo(userViewId, userViewName);
        BJLog.d("setUserInfo");
        BJFileLog.d(BJYVideoPlayerImpl.class, "setUserInfo userName=" + userViewId + ", userIdentity=" + userViewName);
    }

    /**
     * Resets, builds a local item from the download model and starts playing at once. The
     * reporter's initialized flag is false for local sources and true for online ones.
     */
    @Override
    public void setupLocalVideoWithDownloadModel(DownloadModel downloadModel) {
        BJLog.d("setupLocalVideoWithDownloadModel");
        BJFileLog.d(BJYVideoPlayerImpl.class, "setupLocalVideoWithDownloadModel " + downloadModel.toString());
        reset();
        dataSourceHelper.makeLocalVideoItem(downloadModel);
        statisticsTracker.initialized = false;
        loadDataSourceAndPlay();
    }

    @Override
    public void setupLocalVideoWithFilePath(String path) {
        BJLog.d("setupLocalVideoWithFilePath");
        BJFileLog.d(BJYVideoPlayerImpl.class, "setupLocalVideoWithFilePath " + path);
        // A path starting with "http" (which includes "https") is reported with code -6 and
        // nothing else happens; a missing file is reported with code -7 before any reset.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            notifyError(-6, "invalid path:" + path);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                notifyError(-7, "file not exist:" + path);
                return;
            }
            reset();
            dataSourceHelper.makeLocalVideoItem(path);
            statisticsTracker.initialized = false;
            loadDataSourceAndPlay();
        }
    }

    /**
     * Delegates with an empty cdn string; the offset logged is the one play() will use unless
     * break point memory overrides it.
     */
    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        BJLog.d("setupOnlineVideoWithId");
        BJFileLog.d(BJYVideoPlayerImpl.class, "play offset : " + startOffset);
        setupOnlineVideoWithId(videoId, token, "");
    }

    /**
     * The video id is stored before the request, so error handling and the token callback can read
     * it while the item is still loading. Playback starts only when onVideoItemLoaded runs.
     */
    @Override
    public void setupOnlineVideoWithId(long videoId, String token, @Deprecated String cdn) {
        BJFileLog.d(BJYVideoPlayerImpl.class, "setupOnlineVideoWithId videoId=" + videoId);
        reset();
        dataSourceHelper.setRuntimeVideoId(videoId);
        this.token = token;
        this.cdn = cdn;
        loadVideoItem(videoId, token, cdn);
        statisticsTracker.initialized = true;
    }

    /**
     * Uses the given item directly with no network request, so the reporter gets the video info
     * here instead of in onVideoItemLoaded.
     */
    @Override
    public void setupOnlineVideoWithVideoItem(VideoItem videoItem) {
        String url = videoItem.url;
        String audioUrl = videoItem.audioUrl;
        BJFileLog.d(BJYVideoPlayerImpl.class, "setupOnlineVideoWithVideoItem videoItem: url=" + url + ", audioUrl=" + audioUrl);
        reset();
        dataSourceHelper.setVideoItem(videoItem);
        dataSourceHelper.makeOnlineVideoItem();
        statisticsTracker.initialized = true;
        statisticsTracker.setVideoInfo(dataSourceHelper.getVideoUri(), videoItem, dataSourceHelper.getSelectedDefinition(), dataSourceHelper.getVideoCDN(),
                dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        loadDataSourceAndPlay();
    }

    @Override
    public void stop() {
        BJLog.d("stop");
        BJFileLog.d(BJYVideoPlayerImpl.class, "stop");
        internalPlayer.stop();
        setScreenKeepOn(false);
    }

    @Override
    public void supportBackgroundAudio(boolean playBack) {
        this.supportBackgroundAudio = playBack;
    }

    @Override
    public void supportAdvertisement(boolean enable) {
    }

    /**
     * setLooping is called only when the player's flag differs. The value is also kept so
     * applyLoopAndSpeed can restore it after a reset.
     */
    @Override
    public void supportLooping(boolean supportLooping) {
        BJLog.d("set support looping : " + supportLooping);
        BJFileLog.d(BJYVideoPlayerImpl.class, "set support looping : " + supportLooping);
        if (supportLooping != internalPlayer.isLooping()) {
            internalPlayer.setLooping(supportLooping);
        }
        this.supportLooping = supportLooping;
    }

    /**
     * Only an Activity context has a window to flag; with any other context the call does nothing,
     * but a missing view still throws.
     */
    private void setScreenKeepOn(boolean on) {
        if (playerView == null)
            throw new IllegalStateException("playerView is null, call bindPlayerView first!");
        if (playerView.getContext() instanceof Activity) {
            Activity activity = (Activity) playerView.getContext();
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    private void loadVideoItem(long videoId, String token, String cdn) {
        BJLog.d("load video item");
        BJFileLog.d(BJYVideoPlayerImpl.class, "loadVideoItem videoId" + videoId);
        // The request runs on the io scheduler and its result is handled on the main thread. Only
        // the latest subscription is kept; an earlier pending one is disposed before a new request.
        LPRxUtils.dispose(loadSubscription);
        // videoId and cdn are captured for the failure handler so a token refresh can request the
        // same video again.
        loadSubscription = dataLoader.requestVideoItem(videoId, token, cdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        this::onVideoItemLoaded,
                        e -> onVideoItemLoadFailed(videoId, cdn, e));
    }

    /**
     * Retries with the token handed back through the token-invalid callback; the stored token
     * field keeps its old value.
     */
    private void reloadVideoItem(long videoId, String cdn, String refreshToken) {
        loadVideoItem(videoId, refreshToken, cdn);
    }

    /**
     * Saves the current position before startOffset changes. When PREPARED, it starts at the
     * offset and also seeks if it is above 0. When STARTED, it only seeks, e.g. play(30) seeks to
     * 30000 ms. In any other state it calls start with the offset in milliseconds. The screen is
     * kept on afterwards.
     */
    @Override
    public void play(int time) {
        BJLog.d("play offset : " + time);
        BJFileLog.d(BJYVideoPlayerImpl.class, "play offset : " + time);
        reportProgress();

        startOffset = time;
        switch (getPlayerStatus()) {
            case STATE_PREPARED:
                BJLog.d("STATE_PREPARED start : " + time);
                internalPlayer.start(time * 1000);
                if (time > 0) {
                    seek(time);
                }
                break;

            case STATE_STARTED:
                BJLog.d("STATE_STARTED start : " + time);
                seek(time);
                break;

            default:
                BJLog.d("default start : " + time);
                internalPlayer.start(time * 1000);
                break;
        }
        setScreenKeepOn(true);
    }

    /**
     * Each listener receives its own PlayerError built from the same code and message.
     */
    private void notifyError(int errCode, String errMsg) {
        for (OnPlayerErrorListener listener : playerErrorListeners) {
            listener.onError(new PlayerError(errCode, errMsg));
        }
    }

    /**
     * Runs on the main thread. The item becomes the helper's online source, its info goes to the
     * reporter, and playback starts through loadDataSourceAndPlay.
     */
    private void onVideoItemLoaded(VideoItem video) {
        dataSourceHelper.setVideoItem(video);
        dataSourceHelper.makeOnlineVideoItem();
        BJLog.d("load video success " + dataSourceHelper.getVideoUri());
        BJFileLog.d(BJYVideoPlayerImpl.class, "load video success " + dataSourceHelper.getVideoUri());
        statisticsTracker.setVideoInfo(dataSourceHelper.getVideoUri(), video, dataSourceHelper.getSelectedDefinition(), dataSourceHelper.getVideoCDN(),
                dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        loadDataSourceAndPlay();
    }

    /**
     * Error codes 5101 to 5103 go to the token-invalid listener, if one is set, with a callback
     * that reloads the item with a new token. All other codes, and those three when no listener is
     * set, go to the error listeners.
     */
    private void onVideoItemLoadFailed(long videoId, String cdn, Throwable throwable) {
        BJLog.d("load video item fail: " + throwable.getMessage());
        BJFileLog.e(BJYVideoPlayerImpl.class, "load video item fail: " + throwable.getMessage());
        LPError error = PBUtils.convertException(throwable);
        if (error.getCode() >= 5101 && error.getCode() <= 5103 && tokenInvalidListener != null) {
            tokenInvalidListener.onTokenInvalid(dataSourceHelper.getRuntimeVideoInfo().getVideoId(),
                    refreshToken -> BJYVideoPlayerImpl.this.reloadVideoItem(videoId, cdn, refreshToken));
        } else {
            notifyError(error.getCode(), error.getMessage());
        }
    }
}
