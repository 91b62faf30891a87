/*
 * Plays remote streams through bjyMediaPlayer instances in one process-wide engine, with three
 * maps keyed by uid: live players, their playAV arguments, and their StreamQualityRtmp freeze
 * checkers, of which the engine is the listener. playAV fills all three and playAVClose removes
 * all three for a uid. stopOrRestartAvStream drops a player while keeping its arguments so it can
 * rebuild it later, and a player error runs a stop followed by a restart. Every observer callback
 * is skipped while no observer is set.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityRtmp;
import com.baijiayun.bjyrtcengine.iPlayer.IRenderView;
import com.baijiayun.bjyrtcengine.iPlayer.SurfaceRenderView;
import com.baijiayun.bjyrtcengine.iPlayer.bjyMediaPlayer;
import com.baijiayun.bjyrtcengine.iPlayer.bjyMediaPlayerObserver;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine class
 */

public class BJYRtmpEngine implements StreamQualityRtmp.StreamQualityRtmpEvent {
    /**
     * One engine per process, created by getInstance; the static mContext beside it holds the
     * application context used to init players.
     */
    private static BJYRtmpEngine mInstance;
    private static final String TAG = "bjyrtc-BJYRtmpEngine";
    private static Context mContext;
    /**
     * Live players by uid; an entry exists from a successful playAV until playAVClose, an
     * automatic stop, replacement or dispose.
     */
    private ConcurrentHashMap<String, bjyMediaPlayer> mediaPlayerList = new ConcurrentHashMap<>();
    /**
     * playAV arguments by uid, kept after an automatic stop so stopOrRestartAvStream can rebuild
     * the player; isAutoClose marks entries waiting for that replay.
     */
    private HashMap<String, bjyMediaPlayer.AVParameters> mAVParams = new HashMap<>();
    private ConcurrentHashMap<String, StreamQualityRtmp> mRemoteCalculator = new ConcurrentHashMap<>();
    private BJYRtmpEventObserver mRtmpEventObserver = null;
    /**
     * mBufferTcp and mDisplayMode are read only when playAV creates a player, so changing them
     * leaves running players as they are.
     */
    private float mBufferTcp;
    private int mDisplayMode = 0;
    //Rtmp对外公开的方法

    //创建实例
    public static BJYRtmpEngine getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BJYRtmpEngine.class) {
                // The application context is stored, so the static field does not keep the
                // caller's own context alive.
                mContext = context.getApplicationContext();
                mInstance = new BJYRtmpEngine();
            }
        }
        return mInstance;
    }

    /**
     * Disposes checkers and players only when at least one player exists; the observer is cleared
     * in every case, so callbacks stop until setRtmpEngineObserver is called again.
     */
    public void dispose() {
        if (mediaPlayerList.size() > 0) {
            //Disposal allocation generated instance

            for (Map.Entry<String, StreamQualityRtmp> entry: mRemoteCalculator.entrySet()) {
                entry.getValue().stopCheckFreeze();
            }

            for(bjyMediaPlayer player : mediaPlayerList.values()) {
                player.dispose();
            }

            mediaPlayerList.clear();
            mAVParams.clear();


        }
        mRtmpEventObserver = null;
        Log.i(TAG, "dispose BJYRtmpEngine");
    }

    public long getCurrentPosition(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return 0;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if(player != null)
            return player.getCurrentPosition();
        return 0;
    }

    public long getDuration(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return 0;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if (player != null)
            return player.getDuration();
        return 0;
    }

    public bjyMediaPlayer.PLAYER_STATE getState(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return bjyMediaPlayer.PLAYER_STATE.UINT;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if (player != null)
            return player.getState();
        return bjyMediaPlayer.PLAYER_STATE.UINT;
    }

    /**
     * Called by the checkers started in playAV with the uid they were built for, and forwarded as
     * onRtmpLag.
     */
    @Override
    public void onRemoteFrameFreeze(String uid){
        if(mRtmpEventObserver != null){
            mRtmpEventObserver.onRtmpLag(uid);
            Log.i(TAG,"rtmp  onRemoteFrameFreeze is frozen uid:" + uid);
        }
    }

    public void pause(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if (player != null)
            player.pause();
    }

    /**
     * Starts or replaces playback for uid. A null or empty URL, or audio and video both off,
     * reports INVALID_PARAMS and creates nothing. view must be a SurfaceRenderView, as it is cast
     * to one. If init fails nothing is stored or reported, so a replaced uid is left with no
     * player and no parameters.
     */
    public void playAV(final String uid, String playUrl, boolean enableAudio,
                        boolean enableVideo, IRenderView view, final int sType) {
        LogUtil.i(TAG, "playAV, uid=" + uid + ", url=" + playUrl
                + ", a=" + enableAudio + ", v=" + enableVideo + ", sessionType=" + sType + ", canvas=" + view);
        if (playUrl == null || playUrl.isEmpty() || (!enableAudio && !enableVideo)) {
            if (mRtmpEventObserver != null) {
                mRtmpEventObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            }
            return;
        }

        if (mediaPlayerList.containsKey(uid)) {
            bjyMediaPlayer targetPlayer = mediaPlayerList.get(uid);
            Log.w(TAG, "Exist player, current state=" + targetPlayer.getState());
            // The player being created is kept; a repeated call during creation only moves its
            // output to the new view.
            if (targetPlayer.getState() == bjyMediaPlayer.PLAYER_STATE.CREATING) {
                Log.w(TAG, "Previous player[uid=" + uid + "] is creating, discard this playAV action");
                targetPlayer.setRenderView(view);
                return;
            }
            // Any other existing player is torn down first: checker stopped, player disposed, and
            // all three map entries removed.
            StreamQualityRtmp streamQualityRtmp = mRemoteCalculator.get(uid);
            if (streamQualityRtmp != null) {
                streamQualityRtmp.stopCheckFreeze();
                mRemoteCalculator.remove(uid);
            }

            targetPlayer.dispose();
            mediaPlayerList.remove(uid);
            mAVParams.remove(uid);
        }
        Log.i(TAG, "Create a new bjy media player");

        final bjyMediaPlayer.AVParameters avParams = new bjyMediaPlayer.AVParameters(uid, playUrl, (SurfaceRenderView)view,
                                                                                    sType, enableAudio, enableVideo, false,
                                                                                    mBufferTcp);
        final bjyMediaPlayer player = new bjyMediaPlayer(avParams);
        player.enableMediaCodec(false);
        player.setRenderView(view);
        player.setMixedStreamDisplayMode(mDisplayMode);
        if (!player.init(mContext)) {
            Log.e(TAG, "Failed to init bjy media player");
            return;
        }
        player.setObserver(new bjyMediaPlayerObserver(){

            @Override
            public void onError(int what, int extra) {
                // Close and reopen the stream on the main thread after a short delay
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.w(TAG, "pull stream error, auto close and pull again");
                        // Stop must come first: it disposes the player and sets isAutoClose, and
                        // the restart call only replays entries with that flag, building a new
                        // view in the old parent and calling playAV again.
                        stopOrRestartAvStream(true, uid);
                        stopOrRestartAvStream(false, uid);
                    }
                }, 1000);

            }

            @Override
            public void onPrepared() {
                LogUtil.i(TAG, "~ bjy media player prepared ~ video size: " + player.getVideoWidth() + "x" + player.getVideoHeight());

                if(mRtmpEventObserver != null) {
                    mRtmpEventObserver.onRemoteVideoAvailable(uid, sType);
                    mRtmpEventObserver.onFirstFrameAvailable(uid, sType);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                LogUtil.i(TAG, "rtmp stream video size changed to: " + width + "x" + height);
                if (mRtmpEventObserver != null) {
                    mRtmpEventObserver.onFrameResolutionChanged(width, height, 0, sType, player.getId());
                }
            }
        });

        // Registered only after init succeeded and the observer is attached; parameters go under
        // the same uid so stopOrRestartAvStream can rebuild the player later.
        mediaPlayerList.put(uid, player);
        mAVParams.put(uid, avParams);

        final StreamQualityRtmp streamQualityRtmp = new StreamQualityRtmp(uid, player);

        streamQualityRtmp.addStreamQualityRtmpEvent(this);
        streamQualityRtmp.startCheckFreeze();

        mRemoteCalculator.put(uid,streamQualityRtmp);

    }

    /**
     * Ends playback for uid: stops its checker, disposes its player and drops its parameters; av
     * is only logged.
     */
    public void playAVClose(String uid,  int av) {
        LogUtil.i(TAG, "playAVClose, uid=" + uid + ", sessionType=" + av + ", player size=" + mediaPlayerList.size());

        // When no players exist, drops any saved parameters for uid and returns early.
        // This includes parameters kept after an automatic stop.
        if(mediaPlayerList.isEmpty()) {
            mAVParams.remove(uid);
            return;
        }

        StreamQualityRtmp targetRmotecalculator = mRemoteCalculator.get(uid);
        if (targetRmotecalculator != null) {
            targetRmotecalculator.stopCheckFreeze();
            mRemoteCalculator.remove(uid);
        }
        bjyMediaPlayer targetPlayer = mediaPlayerList.get(uid);
        if (targetPlayer != null) {
            targetPlayer.dispose();
            mediaPlayerList.remove(uid);
            Log.d(TAG, "remove mediaPlayerList key=" + uid);
        }
        mediaPlayerList.remove(uid);
        mAVParams.remove(uid);
    }

    public void resume(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(String uid, int pos){
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.seekTo(pos);
        }
    }

    public void setBufferTcp(float bufferTcp) {
        mBufferTcp = bufferTcp;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    /**
     * Replaces the single observer; null silences every callback, since each use checks it.
     */
    public void setRtmpEngineObserver(BJYRtmpEventObserver observer){
        mRtmpEventObserver = observer;
    }
    /**
     * Zero or negative speeds are ignored, as is an unknown uid.
     */
    public void setSpeed(String uid, float speed) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        if (speed <= 0) {
            return;
        }
        bjyMediaPlayer player = mediaPlayerList.get(uid);
        if(player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * true disposes matching players and marks their kept parameters isAutoClose; false replays
     * only entries so marked. A null or empty targetUid matches every uid, otherwise keys match
     * ignoring case, so targetUid "AB" also selects key "ab".
     */
    public void stopOrRestartAvStream(boolean stop, String targetUid) {
        LogUtil.i(TAG, "stopOrRestartAvStream, stop:" + stop + ", uid:" + targetUid +  ", av params size:" + mAVParams.size());
        Set<String> uids = mAVParams.keySet();
        for (String uid : uids) {
            if (targetUid == null || targetUid.isEmpty() || uid.compareToIgnoreCase(targetUid) == 0) {
                if (stop) {
                    bjyMediaPlayer player = mediaPlayerList.get(uid);
                    // Entries without a live player stay unmarked, so a later restart skips them.
                    if (player != null) {
                        StreamQualityRtmp streamQualityRtmp = mRemoteCalculator.get(uid);
                        if (streamQualityRtmp != null) {
                            streamQualityRtmp.stopCheckFreeze();
                            mRemoteCalculator.remove(uid);
                        }
                        Log.w(TAG, "Dispose bjy media player[uid=" + uid + "] automatically");
                        player.dispose();
                        mediaPlayerList.remove(uid);
                        mAVParams.get(uid).isAutoClose = true;
                    }
                } else {
                    if (mAVParams.get(uid).isAutoClose) {
                        Log.w(TAG, "Replay bjy media player[uid=" + uid + "] automatically");
                        // The flag is cleared before replay, so each stop leads to at most one
                        // replay even when no view can be rebuilt.
                        mAVParams.get(uid).isAutoClose = false;
                        SurfaceView oldView = mAVParams.get(uid).view;
                        if (oldView != null) {
                            Log.i(TAG, "remove old surface view from parent");
                            // The old view is swapped in its parent for a new SurfaceRenderView,
                            // which is saved in the parameters and passed to playAV; if the old
                            // view has no parent, the old view itself is passed.
                            ViewGroup parent = (ViewGroup)oldView.getParent();
                            if (parent != null) {
                                parent.removeView(oldView);
                                Log.i(TAG, "create a new surface view");
                                mAVParams.get(uid).view = new SurfaceRenderView(mContext);
                                parent.addView(mAVParams.get(uid).view);
                            }

                            // playAV then stores a fresh AVParameters entry under the saved uid,
                            // replacing this one.
                            if (mAVParams.get(uid) != null)
                                playAV(mAVParams.get(uid).uid, mAVParams.get(uid).url,
                                        mAVParams.get(uid).enableAudio, mAVParams.get(uid).enableVideo,
                                        mAVParams.get(uid).view, mAVParams.get(uid).sessType);
                        } else {
                            // No view was saved, so nothing is replayed.
                            Log.e(TAG, "Surface view disappeared, cannot play automatically");
                        }
                    }
                }
            }
        }
    }
}
