/*
 * Gives callers one RTC engine object that, in initEngine, builds one of four backend adapters
 * from the engine type and then forwards almost every call to it. When no adapter exists, calls
 * return a fallback (-1, false, null or a default) instead. The adapter, the observer and the
 * Android context are base-class fields shared by every method here. The expected order is
 * setRtcEngineObserver, initEngine, then joinRoom, preview, publish and subscribe, and finally
 * dispose, which clears the initialized flag so initEngine can run again. A phone-state listener
 * registered during init turns call hang-up and connect events into adapter notifications and
 * observer callbacks.
 */
package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Tools.AppRTCPhoneListener;
import com.baijiayun.bjyrtcengine.Tools.DeviceInfoHelper;
import com.baijiayun.bjyrtcengine.Tools.LogConfig;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BJYRtcEngineImpl extends BJYRtcEngine {

    private final static String TAG = "bjyrtc-BJYRtcEngineImpl";

    /**
     * Becomes true on a connected call and false on hang-up. Any other call state leaves it
     * unchanged, so the observer just gets the previous value again.
     */
    private boolean mPhoneCallIned = false; // 接打电话状态

    TelephonyManager telephonyManager = null;
    private AppRTCPhoneListener callPhoneListener = null;
    private AppRTCPhoneListener.PhoneStateListener callPhoneStateListener = null;

    /**
     * Stays 0 until joinRoom finds a "buffer_tcp_default" entry in the room info and parses it.
     */
    private float buffer_tcp_default = 0;

    /**
     * Set to true only after the adapter's own initEngine succeeds and the phone listener is set
     * up. dispose resets it. initEngine checks it to skip a second init, and the guarded calls
     * check it to report ENGINE_NOT_INITIALIZED.
     */
    private boolean mInit = false;

    // Check for required permissions for a particular device permission |perm|.
    private static boolean hasPermission(Context context, String perm) {
        // Checks the permission for this process's own pid and uid. Any result other than
        // PERMISSION_GRANTED counts as not granted.
        return (context.checkPermission(perm, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds the call-state callback and wraps it in an AppRTCPhoneListener. The wrapper is
     * registered with the system TelephonyManager only when no manager is held yet.
     */
    private void initPhoneListener() {
        Log.d(TAG, "Init phone call listener.");

        // Because the field is reset first, the null check below always passes, so each call
        // builds a new callback and listener.
        callPhoneListener = null;
        if (callPhoneListener == null) {
            Log.d(TAG, "Phone call listener is null.");
            callPhoneStateListener = new AppRTCPhoneListener.PhoneStateListener() {
                @Override
                public void onPhoneStateChanged(AppRTCPhoneListener.PHONESTATE state) {
                    Log.d(TAG, "Receive phone call state changed: " + state);
                    // The adapter hears only hang-up and connect; other states leave it and the
                    // flag untouched.
                    if (mEngineAdapter != null) {
                        if (state == AppRTCPhoneListener.PHONESTATE.PHONE_STATE_HANGUP) {
                            mPhoneCallIned = false;
                            mEngineAdapter.phoneStateChanged(false);
                        } else if (state == AppRTCPhoneListener.PHONESTATE.PHONE_STATE_CONNECT) {
                            mPhoneCallIned = true;
                            mEngineAdapter.phoneStateChanged(true);
                        }
                    }
                    // The observer is told on every state change, including states the adapter
                    // never hears about.
                    if (null != mObserver) {
                        mObserver.onPhoneStatus(mPhoneCallIned);
                    }
                }
            };
            Log.d(TAG, "Create phone call listener.");
            callPhoneListener = new AppRTCPhoneListener(mContext.get(), callPhoneStateListener);
            // dispose unregisters the listener and clears the manager, which lets the next
            // initEngine register again. While a manager is held, a newly built listener is not
            // registered.
            if (null == telephonyManager) {
                telephonyManager = (TelephonyManager) mContext.get().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(callPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }


    @Override
    public boolean checkH264VideoCodecSupported() {
        if (null != mEngineAdapter) {
            return mEngineAdapter.isH264VideoCodecSupported();
        }
        return false;
    }

    @Override
    public BJYVideoCanvas createVideoCanvas(boolean isZOrderMediaOverlay) {
        Log.d(TAG, "create video canvas.");
        if (mEngineAdapter != null) {
            return mEngineAdapter.createVideoCanvas(isZOrderMediaOverlay);
        }
        return null;
    }

    /**
     * Teardown order: stop call-state callbacks first, then drop the observer, then dispose the
     * adapter. The adapter reference itself is kept until the next initEngine replaces it.
     */
    @Override
    public void dispose() {
        LogUtil.i(TAG, "dispose BJYRtcEngine");
        if (null != telephonyManager) {
            // LISTEN_NONE removes every call-state subscription for this listener.
            telephonyManager.listen(callPhoneListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        callPhoneStateListener = null;
        callPhoneListener = null;

        mObserver = null;

        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "engine adapter dispose.");
            mEngineAdapter.dispose();
        }
        // With the flag cleared, a later initEngine rebuilds everything, and guarded calls report
        // not-initialized in the meantime.
        mInit = false;

        System.gc();
    }

    @Override
    public boolean doTest() {
        if (null != mEngineAdapter) {
            return mEngineAdapter.doTest();
        }
        return false;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        if (null != mEngineAdapter) {
            return mEngineAdapter.enableDualStreamMode(enabled);
        }
        // -1 is the result every int-returning forwarder gives when no adapter has been created.
        return -1;
    }

    @Override
    public void enableLogReport(boolean enabled) {
        if (null != mEngineAdapter) {
            mEngineAdapter.enableLogReport(enabled);
        }
    }

    @Override
    public int enableSpeakerphone(boolean set) {
        LogUtil.i(TAG, "enable speaker phone:" + set);
        if (null != mEngineAdapter) {
            return mEngineAdapter.enableSpeakerphone(set);
        }
        return -1;
    }

    @Override
    public BJYRtcCommon.VideoEncMirrorMode getEncVideoMirrorMode() {
        if (null != mEngineAdapter) {
            return mEngineAdapter.getEncVideoMirrorMode();
        }
        // Without an adapter the reported mode falls back to AUTO_MIRROR.
        return BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR;
    }

    @Override
    public String getMediaServers() {
        if (null != mEngineAdapter) {
            Log.d(TAG, "get media servers address.");
            return mEngineAdapter.getMediaServers();
        }
        return null;
    }

    @Override
    public boolean getRemoteStreamStatus(String streamId, int sessionType) {
        if (null != mEngineAdapter) {
            // The adapter is queried once for the log and again for the return value.
            Log.d(TAG, "remote stream uid:" + streamId + " status:" + mEngineAdapter.getRemoteStreamStatus(streamId, sessionType));
            return mEngineAdapter.getRemoteStreamStatus(streamId, sessionType);
        }
        return false;
    }

    @Override
    public String getSdkVersion() {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "engine Adapter sdk version:" + mEngineAdapter.getSdkVersion());
            return mEngineAdapter.getSdkVersion();
        } else {
            LogUtil.e(TAG, "engine Adapter is null.");
            // With no adapter this returns a fixed placeholder text instead of null, so callers
            // that log or show it never see null.
            return "null EngineAdapter";
        }
    }

    @Override
    public BJYVideoResolution getVideoResolution() {
        if (null != mEngineAdapter) {
            Log.d(TAG, "get video resolution [" + mEngineAdapter.getVideoResolution().width + "x" + mEngineAdapter.getVideoResolution().height + "]");
            return mEngineAdapter.getVideoResolution();
        }
        return null;
    }

    @Override
    public boolean initEngine(Map<String, Object> params) {
        if (mInit) {
            Log.w(TAG, "Engine had been initialized");
            return true;
        }
        // Base-class initialization runs before the engine type is read or the context is used
        // below.
        super.initEngine(params);

        DeviceInfoHelper.printDeviceInfo();
        DeviceInfoHelper.printMediaCodecInfo();
        LogConfig.start(BJYRtcEngine.mContext.get());

        // Reports whether an adapter was already present, as after an earlier dispose or a failed
        // init.
        LogUtil.i(TAG, "begin init Engine..." + ((null == this.mEngineAdapter) ? "null" : "not null") + " engine type: " + getEngineType());
        if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY) {
            LogUtil.i(TAG, "create BJYRtc Adapter.");
            mEngineAdapter = new BJYRtcAdapter(BJYRtcEngine.mContext.get());
        } else if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA) {
            LogUtil.i(TAG, "create Agora Adapter.");
            mEngineAdapter = new AgoraAdapter(BJYRtcEngine.mContext.get());
        } else if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
            LogUtil.i(TAG, "Create Tencent Adapter.");
            mEngineAdapter = new TcAdapter(BJYRtcEngine.mContext.get());
        } else if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC) {
            mEngineAdapter = new BRTCAdapter(BJYRtcEngine.mContext.get());
        } else {
            return false;
        }
        // The adapter is set by now, so this version lookup goes through it rather than returning
        // the placeholder text.
        Log.d(TAG, "init Engine finished, version:" + getSdkVersion());

        if (!mEngineAdapter.initEngine(params)) {
            return false;
        }
        // The phone listener is installed only after the adapter's init succeeds, so its callbacks
        // have a working adapter to notify.
        initPhoneListener();
        mInit = true;
        return true;
    }

    @Override
    public boolean isAudioAttached() {
        if (null != mEngineAdapter) {
            return mEngineAdapter.isAudioAttached();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (null != mEngineAdapter) {
            Log.d(TAG, "current camera is front:" + mEngineAdapter.isFrontCamera());
            return mEngineAdapter.isFrontCamera();
        }
        // With no adapter the front camera is assumed.
        return true;
    }

    @Override
    public boolean isPublished() {
        if (null != mEngineAdapter) {
            Log.d(TAG, "isPublished:" + mEngineAdapter.isPublished());
            return mEngineAdapter.isPublished();
        }
        return false;
    }

    @Override
    public boolean isVideoAttached() {
        if (null != mEngineAdapter) {
            return mEngineAdapter.isVideoAttached();
        }
        return false;
    }

    /**
     * Reads the TCP buffer value first, then checks for an empty map and for init, then forwards
     * to the adapter and returns its result.
     */
    @Override
    public int joinRoom(Map<String, Object> roomInfo) {
        LogUtil.i(TAG, "start to join room.");

        // Any value type works through toString; for example "1.5" or the Double 1.5 both store
        // 1.5f. Non-numeric text makes Float.parseFloat throw NumberFormatException.
        Object buffer = roomInfo.get("buffer_tcp_default");
        if (null != buffer) {
            buffer_tcp_default = Float.parseFloat(buffer.toString());
        }

        // An empty map is rejected with INVALID_PARAMS and -1 only when an observer is set;
        // without one, the empty map still reaches the adapter.
        if (roomInfo.isEmpty()) {
            if (null != mObserver) {
                LogUtil.e(TAG, "roomInfo is empty.");
                mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
                return -1;
            }
        }
        // Unlike publish and subscribe, this check reports the error but does not return, so the
        // join still goes to the adapter.
        if (!mInit) {
            if (null != mObserver) {
                LogUtil.e(TAG, "engine is not initialized when join room.");
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            }
        }
        if (null != mEngineAdapter) {
            return mEngineAdapter.joinRoom(roomInfo);
        }
        return -1;
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        LogUtil.i(TAG, "all remote audio is mute:" + mute);
        if (null != mEngineAdapter) {
            mEngineAdapter.muteAllRemoteAudio(mute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        LogUtil.i(TAG, "all remote video is mute:" + mute);
        if (null != mEngineAdapter) {
            mEngineAdapter.muteAllRemoteVideo(mute);
        }
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        LogUtil.i(TAG, "mute local camera:" + mute);
        if (null != mEngineAdapter) {
            return mEngineAdapter.muteLocalCamera(mute);
        }
        return -1;
    }

    @Override
    public int muteLocalMic(boolean mute) {
        LogUtil.i(TAG, "mute local mic:" + mute);
        if (mEngineAdapter != null) {
            return mEngineAdapter.muteLocalMic(mute);
        }
        return -1;
    }

    @Override
    public void muteRemoteAudio(String streamId, boolean mute, int sessionType) {
        LogUtil.i(TAG, "remote audio:" + streamId + " is mute:" + mute + ", session type:" + sessionType);
        if (null != mEngineAdapter) {
            mEngineAdapter.muteRemoteAudio(streamId, mute, sessionType);
        }
    }

    @Override
    public void muteRemoteVideo(String streamId, boolean mute, int sessionType) {
        LogUtil.i(TAG, "mute remote video:" + streamId + ", session type:" + sessionType + ", mute:" + mute);
        if (null != mEngineAdapter) {
            mEngineAdapter.muteRemoteVideo(streamId, mute, sessionType);
        }
    }

    @Override
    public void play(String streamId, BJYVideoCanvas canvas, int sessionType) {
        LogUtil.i(TAG, "play stream:" + streamId + ", session type:" + sessionType + "" +
                "The adapter is " + Objects.hashCode(mEngineAdapter));
        if (null != mEngineAdapter) {
            // Any exception from the adapter's play is printed and swallowed, so callers never see
            // it.
            try {
                mEngineAdapter.play(streamId, canvas, sessionType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void publish(boolean hasAudio, boolean hasVideo) {
        LogUtil.i(TAG, "publish, audio:" + hasAudio + " video:" + hasVideo + ""
                + ", The adapter is " + Objects.hashCode(mEngineAdapter));
        // The early return happens only when an observer exists; with no observer, an
        // uninitialized engine still forwards to the adapter.
        if (!mInit) {
            if (null != mObserver) {
                LogUtil.e(TAG, "engine is not initialized when publish.");
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
                return;
            }
        }
        if (null != mEngineAdapter) {
            mEngineAdapter.publish(hasAudio, hasVideo);
        }
    }

    @Override
    public void saveScreenshot(String streamId, int sessionType) {
        if (null != mEngineAdapter) {
            // IOException from saving the screenshot is printed and not passed to the caller.
            try {
                mEngineAdapter.saveScreenshot(streamId, sessionType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean setBlockConfig(List<Map<String, Object>> blockList) {

        // The result only tells whether an adapter was there to receive the list, not whether the
        // adapter accepted it.
        if (null == mEngineAdapter) {
            return false;
        }
        mEngineAdapter.setBlockConfig(blockList);
        return true;
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode encVideoMirrorMode) {
        if (null != mEngineAdapter) {
            mEngineAdapter.setEncVideoMirrorMode(encVideoMirrorMode);
        }
    }

    @Override
    public void setLocalVideoMirror(boolean shouldMirror) {
        if (null != mEngineAdapter) {
            mEngineAdapter.setLocalVideoMirror(shouldMirror);
        }
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        if (null != mEngineAdapter) {
            return mEngineAdapter.setRemoteDefaultVideoStreamType(streamType);
        }
        return -1;
    }

    @Override
    public int setRemoteVideoStreamType(String streamId, int sessionType, BJYRtcCommon.DualStreamType streamType) {
        if (null != mEngineAdapter) {
            return mEngineAdapter.setRemoteVideoStreamType(streamId, sessionType, streamType);
        }
        return -1;
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver obs) {
        Log.d(TAG, "set rtcEngine observer:" + obs);
        // Stored here so that errors raised by this class and phone-status callbacks reach the
        // observer. When no adapter exists yet, only this class keeps it, because initEngine here
        // does not pass it on.
        this.mObserver = obs;
        if (null != mEngineAdapter) {
            mEngineAdapter.setRtcEngineObserver(obs);
        }
    }

    @Override
    public void setRtcLagConfigs(int downlinkLagParameter, int downlinkLagThreshold, int uplinkLagParameter, int uplinkLagThreshold) {
        if (mEngineAdapter == null) {
            return;
        }
        // Lag settings reach only the Tencent and Agora adapters. The BJY adapter returns early,
        // and the BRTC adapter matches no branch, so both ignore them.
        if (mEngineAdapter instanceof BJYRtcAdapter) {
            return;
        } else if (mEngineAdapter instanceof TcAdapter) {
            mEngineAdapter.setRtcLagConfigs(downlinkLagParameter, downlinkLagThreshold, uplinkLagParameter, uplinkLagThreshold);
        } else if (mEngineAdapter instanceof AgoraAdapter) {
            mEngineAdapter.setRtcLagConfigs(downlinkLagParameter, downlinkLagThreshold, uplinkLagParameter, uplinkLagThreshold);
        }
    }

    @Override
    public void setVideoResolution(int level) {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "wanted video resolution by level: " + level);
            mEngineAdapter.changeVideoResolutionByLevel(level);
        }
    }

    @Override
    public void setVideoResolutionMode(int mode) {
        // Writes a static setting on TcVideoEncConfig for whatever engine type is active, and
        // works even before initEngine.
        TcVideoEncConfig.mode = mode;
    }

    @Override
    public void startPreview(BJYVideoCanvas canvas) {
        LogUtil.i(TAG, "start preview.");
        if (!mInit) {
            if (null != mObserver) {
                LogUtil.e(TAG, "engine is not initialized when start preview.");
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
                return;
            }
        }
        // A null canvas is rejected only when an observer exists; otherwise the call goes on to
        // the permission check and the adapter.
        if (null == canvas) {
            if (null != mObserver) {
                LogUtil.e(TAG, "canvas is null when start preview.");
                mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
                return;
            }
        }

        // CAMERA permission is checked on every call. Without it the adapter is never asked to
        // preview, and the observer, if set, gets NOT_CAMERA_PERMISSION.
        if (!hasPermission(mContext.get(), Manifest.permission.CAMERA)) {
            LogUtil.e(TAG, "camera no permission.");
            if (null != mObserver) {
                mObserver.onOccurError(BJYRtcErrors.NOT_CAMERA_PERMISSION);
            }
        } else {
            if (null != mEngineAdapter) {
                mEngineAdapter.startPreview(canvas);
            }
        }
    }

    @Override
    public void stopPreview() {
        LogUtil.i(TAG, "stop preview.");
        if (null != mEngineAdapter) {
            try {
                // Exceptions from stopping the preview are printed and swallowed.
                mEngineAdapter.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void subscribe(String streamId, boolean hasAudio, boolean hasVideo, int sessionType) {
        LogUtil.i(TAG, "subscribe stream:" + streamId + "" +
                "(a:" + hasAudio + ",v:" + hasVideo + "), session type:" + sessionType + ""
                + "The adapter is " + Objects.hashCode(mEngineAdapter));
        // Same guard as publish: it stops the subscribe only when an observer is present to
        // receive the error.
        if (!mInit) {
            if (null != mObserver) {
                LogUtil.e(TAG, "engine is not initialized when subscribe.");
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
                return;
            }
        }
        if (null != mEngineAdapter) {
            mEngineAdapter.subscribe(streamId, hasAudio, hasVideo, sessionType);
        }
    }

    @Override
    public int switchCamera() {
        LogUtil.i(TAG, "switch camera.");
        if (null != mEngineAdapter) {
            return mEngineAdapter.switchCamera();
        }
        return -1;
    }

    @Override
    public void switchMediaServer(String mediaServers) {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "switch media server to " + mediaServers);
            mEngineAdapter.switchMediaServer(mediaServers);
        }
    }

    @Override
    public void unmuteRemoteVideo(String streamId, BJYVideoCanvas canvas, int sessionType) {
        LogUtil.i(TAG, "unmute remote video:" + streamId + ", session type:" + sessionType);
        if (null != mEngineAdapter) {
            mEngineAdapter.unmuteRemoteVideo(streamId, canvas, sessionType);
        }
    }

    @Override
    public void unpublish() {
        LogUtil.d(TAG, "unpublish local stream.+" + "The adapter is " + Objects.hashCode(mEngineAdapter));
        // Same guard as publish: without an observer, an uninitialized engine still forwards the
        // unpublish.
        if (!mInit) {
            if (null != mObserver) {
                LogUtil.e(TAG, "engine is not initialized when unpublish.");
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
                return;
            }
        }
        if (null != mEngineAdapter) {
            mEngineAdapter.unpublish();
        }
    }

    @Override
    public void unsubscribe(String streamId, int sessionType) {
        LogUtil.i(TAG, "unsubscribe stream:" + streamId + ", session type:" + sessionType);
        if (null != mEngineAdapter) {
            mEngineAdapter.unsubscribe(streamId, sessionType);
        }
    }

    /**
     * Passes the explicit width and height to the adapter's two-argument
     * changeVideoResolutionByLevel, not to the single-level form.
     */
    @Override
    public void setVideoResolution(int width, int height) {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "wanted video resolution [" + width + "x" + height + "]");
            mEngineAdapter.changeVideoResolutionByLevel(width, height);
        }
    }
}
