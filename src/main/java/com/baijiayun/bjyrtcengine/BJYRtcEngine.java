/*
 * Defines the abstract RTC engine surface: room joining, publishing, subscribing, muting, preview
 * and playback are left to implementations. It also supplies a lazily created process-wide
 * BJYRtcEngineImpl that keeps only a weak reference to the application context. initEngine records
 * the engine type that getEngineType reports. BJYVideoCanvas wraps a render view chosen by engine
 * type at construction. It applies render-mode changes to its own player for the BJY engine, while
 * for Tencent and BRTC it hands them to a registered listener. getZipLogFile forwards log-archive
 * callbacks from LogUtil to the caller's listener.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.baijiayun.RendererCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.BRTCEngine;
import org.jaltavia.sdk.MirrorMode;
import org.jaltavia.sdk.RenderMode;

public abstract class BJYRtcEngine {
    /**
     * The singleton is created on the first getInstance call and returned by every later call.
     */
    private static BJYRtcEngineImpl mInstance;
    /**
     * This holds the application context weakly, so the singleton does not keep it alive.
     */
    protected static WeakReference<Context> mContext;

    protected BaseAdapter mEngineAdapter = null;
    protected BJYRtcEventObserver mObserver = null;
    protected boolean mInit;

    /**
     * The engine type stays BJY until initEngine stores the value passed under "engine_type".
     */
    private BJYRtcCommon.BJYEngineType mEngineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY;

    public abstract void setRtcLagConfigs(int downlinkLagParameter, int downlinkLagThreshold, int uplinkLagParameter, int uplinkLagThreshold);

    public static class BJYVideoResolution {

        public BJYVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;
    }

    public interface ZipFileListener {
        void onZipFileReady(String[] filePaths);

        void onHandleLogError(Errors err, Exception e);
    }

    /**
     * This uses double-checked locking: the outer null test skips the lock once an instance
     * exists. A context passed after that point is ignored.
     */
    public static BJYRtcEngineImpl  getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BJYRtcEngineImpl.class) {
                // Every caller that gets past the outer check overwrites the stored context, even
                // one that then finds the instance already created inside the lock.
                mContext = new WeakReference<Context>(context.getApplicationContext());
                if (mInstance == null) {
                    mInstance = new BJYRtcEngineImpl();
                }
            }
        }
        return mInstance;
    }

    abstract public String getSdkVersion();

    abstract public int joinRoom(Map<String, Object> roomParams);

    abstract public void publish(boolean audio, boolean video);

    abstract public boolean getRemoteStreamStatus(String uid, int videoIndex);

    abstract public void subscribe(String streamName, boolean audio, boolean video, int videoIndex);

    abstract public void unsubscribe(String streamName, int videoIndex);

    abstract public void setLocalVideoMirror(boolean mirror);

    abstract public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode model);

    abstract public BJYRtcCommon.VideoEncMirrorMode getEncVideoMirrorMode();

    abstract public void setVideoResolutionMode(int mode);

    abstract public int setRemoteVideoStreamType(String streamName, int index, BJYRtcCommon.DualStreamType streamType);

    abstract public String getMediaServers();

    abstract public void setVideoResolution(int width, int height);

    abstract public void setVideoResolution(int videoResolutionIndex);

    abstract public BJYVideoResolution getVideoResolution();

    abstract public void dispose();

    abstract public int muteLocalMic(boolean mute);

    abstract public int muteLocalCamera(boolean mute);

    abstract public void unpublish();

    abstract public boolean isAudioAttached();

    abstract public boolean isVideoAttached();

    abstract public boolean isPublished();

    // BJYEngineType: BJY, Agora, Tencent, BRTC
    public BJYRtcCommon.BJYEngineType getEngineType() {
        return mEngineType;
    }

    /**
     * An empty map returns false and leaves the engine type unchanged. A null map throws. A map
     * without "engine_type" sets the type to null, and a value of another type throws
     * ClassCastException.
     */
    public boolean initEngine(Map<String, Object> initParams) {
        if (initParams.isEmpty()) {
            return false;
        }

        mEngineType = (BJYRtcCommon.BJYEngineType)initParams.get("engine_type");

        return true;
    }

    abstract public void setRtcEngineObserver(BJYRtcEventObserver observer);

    /**
     * This wraps the caller's listener in a LogUtil listener that forwards both callbacks
     * unchanged. The listener is only dereferenced when LogUtil fires a callback.
     */
    public static void getZipLogFile(Context context, final ZipFileListener zipFileListener) {
        LogUtil.getZipLogFile(context, new LogUtil.ZipFileListener() {
            @Override
            public void onHandleLogError(Errors error, Exception e) {
                zipFileListener.onHandleLogError(error, e);
            }
            @Override
            public void onZipFileReady(String[] filePaths) {
                zipFileListener.onZipFileReady(filePaths);
            }
        });
    }

    abstract public void enableLogReport(boolean enable);

    abstract public boolean checkH264VideoCodecSupported();

    /**
     * 设置服务端格式化的高低画分流规则
     * @return true-成功 false-失败
     */
    abstract public boolean setBlockConfig(List<Map<String, Object>> blockConfig);

    abstract public boolean doTest();

    /**
     * return 0: success other: failure
     */
    abstract public int switchCamera();

    abstract public boolean isFrontCamera();

    abstract public int enableSpeakerphone(boolean enabled);

    abstract public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType);

    abstract public void muteAllRemoteVideo(boolean mute);

    abstract public void muteAllRemoteAudio(boolean mute);

    abstract public void muteRemoteVideo(String streamName, boolean mute, int videoIndex);

    abstract public void muteRemoteAudio(String streamName, boolean mute, int videoIndex);

    abstract public void switchMediaServer(String newMediaServer);

    abstract public int enableDualStreamMode(boolean enable);

    abstract public void saveScreenshot(String snapshotPath, int videoIndex);

    abstract public void stopPreview();

    abstract public void startPreview(BJYRtcEngine.BJYVideoCanvas videoCanvas);

    abstract public void unmuteRemoteVideo(String streamName, BJYVideoCanvas videoCanvas, int videoIndex);

    abstract public void play(String streamName, BJYVideoCanvas videoCanvas, int videoIndex);

    abstract public BJYVideoCanvas createVideoCanvas(boolean isHardwareRenderer);

    /**
     * Which view fields are filled depends on the engine type given to the constructor: a
     * VideoPlayer for BJY, an Agora surface for Agora, a SurfaceView inside a TXCloudVideoView for
     * Tencent, or a BRTCCanvas for BRTC. mCanvas always ends up as the view that is handed out.
     */
    public static class BJYVideoCanvas {
        protected View mCanvas;

        protected VideoPlayer mVideoPlayer;
        private BJYRtcCommon.BJYRtcRenderMode mRenderMode;
        private boolean mEnableFixedSize = false;
        private BJYRtcCommon.BJYEngineType mEngineType;
        private BRTCCanvas mBRTCCanvas;
        private int mSessionType = 0;
        private SurfaceView mAgoraSurfaceView;
        private SurfaceView mTencentSurfaceView;

        public void setSessionType(int sessionType) {
            mSessionType = sessionType;
        }

        public int getSessionType() {
            return mSessionType;
        }
        /**
         * For Tencent this returns the render view, normally the inner SurfaceView, rather than
         * the TXCloudVideoView wrapper; getTXCloudVideoView returns the wrapper.
         */
        public View getCanvas() {
            if (mEngineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
                return getRenderView();
            }
            return mCanvas;
        }

        public TXCloudVideoView getTXCloudVideoView() {
            if (mCanvas == null || mEngineType != BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
                return null;
            }
            return (TXCloudVideoView)mCanvas;
        }

        /**
         * This returns null once dispose has cleared mCanvas, even though mBRTCCanvas is still
         * set.
         */
        public BRTCCanvas getBRTCCanvas() {
            if (mCanvas == null || mEngineType != BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC) {
                return null;
            }
            return mBRTCCanvas;
        }

        public BJYRtcCommon.BJYRtcRenderMode getRenderMode() {
            return mRenderMode;
        }

        /**
         * After dispose this returns early without recording the mode.
         */
        public void setRenderMode(BJYRtcCommon.BJYRtcRenderMode renderMode) {
            if (mCanvas == null) {
                return;
            }
            this.mRenderMode = renderMode;
            RendererCommon.ScalingType scalingType = null;
            // Fit maps to aspect-fit, and every other mode, including null, maps to balanced.
            if (renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit) {
               scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
            } else {
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
            }

            // For BJY the hardware-scaler flag is applied before the scaling type, so
            // setEnableHardwareScaler must be called before this to take effect. Tencent and BRTC
            // only notify the listener. Agora only stores the mode.
            switch (mEngineType) {
                case BJY_ENGINE_TYPE_BJY:
                    if (mVideoPlayer != null && mVideoPlayer instanceof VideoPlayer) {
                        mVideoPlayer.setEnableHardwareScaler(mEnableFixedSize);
                        mVideoPlayer.setScalingType(scalingType);
                    }
                    break;
                case BJY_ENGINE_TYPE_TENCENT:
                case BJY_ENGINE_TYPE_BRTC:
                    if (mListener != null) {
                        mListener.onRenderModeChanged(this, renderMode);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * For the BJY engine mCanvas is the video player's render view.
         */
        public BJYVideoCanvas(Context applicationContext, boolean isScreenSharing, BJYRtcCommon.BJYEngineType engineType) {
            mEngineType = engineType;
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY) {
                mVideoPlayer = new VideoPlayer(applicationContext, isScreenSharing);
                mCanvas = mVideoPlayer.getRenderView();
            }
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA) {
                mAgoraSurfaceView = RtcEngine.CreateRendererView(applicationContext);
                mCanvas = mAgoraSurfaceView;
            }
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
                mTencentSurfaceView = new SurfaceView(applicationContext);
                // The TXCloudVideoView is built around the new SurfaceView, and that SurfaceView
                // is also kept so getRenderView can return it directly.
                mCanvas = new TXCloudVideoView(mTencentSurfaceView);
                mTencentSurfaceView.setVisibility(View.VISIBLE);
            }
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC) {
                mBRTCCanvas = BRTCEngine.getInstance().createCanvas(applicationContext);
                // New BRTC canvases start unmirrored in fill mode, whatever render mode is later
                // stored here.
                mBRTCCanvas.setMirrorMode(MirrorMode.BRTCVideoMirrorModeDisabled);
                mBRTCCanvas.setRenderMode(RenderMode.BRTCVideoRenderModeFill);
                mCanvas = mBRTCCanvas.getView();
            }
        }

        /**
         * This only takes effect at the next setRenderMode call on a BJY canvas.
         */
        protected void setEnableHardwareScaler(boolean enableHardwareScaler) {
            mEnableFixedSize = enableHardwareScaler;
        }

        public View getRenderView() {
            switch (mEngineType) {
                case BJY_ENGINE_TYPE_BJY:
                    if (mVideoPlayer != null)
                        return mVideoPlayer.getRenderView();
                    else {
                        return null;
                    }
                case BJY_ENGINE_TYPE_TENCENT:
                    // mTencentSurfaceView is set by the constructor, so this fallback runs only
                    // when it is null. It then probes the wrapper's SurfaceView, GL view and
                    // TextureView in that order.
                    if (mTencentSurfaceView == null) {
                        if (mCanvas != null) {
                            View glSurfaceView = ((TXCloudVideoView) mCanvas).getGLSurfaceView();
                            SurfaceView surfaceView = ((TXCloudVideoView) mCanvas).getSurfaceView();
                            TextureView textureView = ((TXCloudVideoView) mCanvas).getVideoView();
                            View currentView = null;
                            if (surfaceView != null) {
                                currentView = surfaceView;
                            } else if (glSurfaceView != null) {
                                currentView = glSurfaceView;
                            } else if (textureView != null) {
                                currentView = textureView;
                            }
                            return currentView;
                        }
                        return null;
                    }
                    return mTencentSurfaceView;
                case BJY_ENGINE_TYPE_AGORA:
                    return mAgoraSurfaceView;
                // BRTC reaches this branch and gets null, so use getCanvas or getBRTCCanvas for
                // its view.
                default:
                    return null;
            }
        }

        /**
         * Only the BJY player is disposed; clearing mCanvas makes later setRenderMode calls do
         * nothing and makes getTXCloudVideoView and getBRTCCanvas return null.
         */
        public void dispose() {
            if (mVideoPlayer != null) {
                mVideoPlayer.dispose();
                mVideoPlayer = null;
            }
            mCanvas = null;
        }

        public interface  onVideoRenderModeChangedListener {
            void onRenderModeChanged(BJYVideoCanvas canvas,BJYRtcCommon.BJYRtcRenderMode mode);
        }
        private onVideoRenderModeChangedListener mListener;

        /**
         * There is a single listener slot, so each call replaces the previous listener, and
         * passing null stops notifications.
         */
        public void addVideoRenderModeChangedListener(onVideoRenderModeChangedListener listener) {
            mListener = listener;
        }
    }
}
