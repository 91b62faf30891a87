/*
 * Runs the device camera and microphone and wraps them in a local media stream. init creates a
 * camera enumerator, a capturer, a video source fed by that capturer through a surface texture
 * helper, and an audio source, then builds the stream and its two tracks. A later init in the
 * CREATED state only rebuilds the stream if it is no longer alive, then restarts capture. Camera
 * start, stop and switch run as tasks on the player's executor, and those tasks share the state,
 * the capture flag and the format lists with the caller. dispose releases everything and leaves
 * the stream CLOSED so init can build it again.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.hardware.camera2.CaptureRequest;

import com.baijiayun.AudioSource;
import com.baijiayun.Camera1Enumerator;
import com.baijiayun.Camera2Capturer;
import com.baijiayun.Camera2Enumerator;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraEnumerator;
import com.baijiayun.CameraVideoCapturer;
import com.baijiayun.MediaConstraints;
import com.baijiayun.Size;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoSource;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LocalStream extends AbstractStream {

    private static final String TAG = "bjyrtc-" + "BJYLocalStream";

    private static final String AUDIO_TRACK_ID = "RTCatAudio";
    private static final String VIDEO_TRACK_ID = "RTCatVideo";

    private static final int VIDEO_FPS_DEFAULT=15;

    private CameraEnumerator mCameraEnumerator;

    private VideoCapturer mVideoCapture;
    private VideoSource mVideoSource;
    private AudioSource mAudioSource;
    private SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Capture formats of the chosen camera, appended by createCameraCapturer and then
     * de-duplicated and sorted by pixel count; getSupportedFormats returns this same list object.
     */
    private Vector<LivePlayer.RTCCaptureFormat> formatList = new Vector<LivePlayer.RTCCaptureFormat>(){};
    /**
     * Width and height pairs copied from formatList and used to pick the closest supported capture
     * size; while it is empty the requested size is used as is.
     */
    private List<Size> cameraSize = new ArrayList<Size>();
    /**
     * Set once startCapture has been called and cleared by stopVideoSource and dispose;
     * startVideoSource does nothing while it is true.
     */
    private boolean mIsVideoCapturing = false;

    // 摄像头参数
    private int mFps;
    private int mWidth;
    private int mHeight;
    private Enums.CameraFacing mFacing;

    private LocalStreamObserver mObserver;
    /**
     * init moves INIT or CLOSED to CREATING and then CREATED, a failed create returns it to INIT,
     * and dispose sets CLOSED.
     */
    private STREAM_STATE mState = STREAM_STATE.INIT;
    /**
     * Last mode chosen by setEncVideoMirrorMode.
     */
    private VideoSource.EncMirrorMode mEncMirrorMode = VideoSource.EncMirrorMode.NO_MIRROR;

    private static final int MAX_VIDEO_WIDTH = 1920;
    private static final int MAX_VIDEO_HEIGHT = 1080;

    // 音频处理约束参数
    private static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    private static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    private static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    private static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";

    public  LocalStream(LivePlayer livePlayer, boolean audioEnable, boolean videoEnable,
                        int fps, int width, int height, Enums.CameraFacing facing) {
        super(livePlayer, null);

        mFps = fps;
        mWidth = width;
        mHeight = height;
        mFacing = facing;

        LogUtil.v(TAG, "ctor" + Util.getThreadInfo());
        LogUtil.i(TAG, "Initial camera params: " + mWidth + "x" + mHeight + "," + mFps + "fps, facing:" + mFacing);
    }

    public void addObserver(LocalStreamObserver observer) {
        mObserver = observer;
    }

    /**
     * 初始化 LocalStream 对象
     */
    public boolean init(boolean isRestore) {
        LogUtil.v(TAG, "Current LocalStream state: " + mState);
        // A CREATED stream keeps its capturer and sources, so here only the media stream is
        // rebuilt, and only when it is no longer alive (as after unpublished), and then capture is
        // restarted. A stream still in CREATING matches neither branch and returns true without
        // doing anything.
        if (mState == STREAM_STATE.CREATED) {
            LogUtil.w(TAG, "### Local Stream has been created, ensure MediaStream alive and start video capture");
            if (!isMediaStreamAlive()) {
                LogUtil.w(TAG, "### Local stream MediaStream not alive, create it.");
                if (!ensureLocalMediaStreamReady()) {
                    LogUtil.e(TAG, "ensureLocalMediaStreamReady return false");
                    return false;
                }
            }
            startVideoSource();

        } else if (mState == STREAM_STATE.INIT || mState == STREAM_STATE.CLOSED) {
            // 避免重复初始化已创建完成的的流
            LogUtil.v(TAG, "Local stream has not been created, create it");
            // On failure the state drops back to INIT, not CLOSED, so a later init retries the
            // full creation.
            mState = STREAM_STATE.CREATING;
            if(!initLocalStreamInternal()){
                mState = STREAM_STATE.INIT;
                return false;
            }
        }
        return true;
    }

    /**
     * 获取设备支持的采集格式
     *
     * @return formatList
     */
    public List<LivePlayer.RTCCaptureFormat> getSupportedFormats() {
        // Stays empty until init has created the capturer.
        return formatList;
    }

    /**
     * Teardown starts at the producer: capture is stopped and the capturer disposed before the
     * video source it feeds, and the surface texture helper it was initialized with goes last. The
     * observer is cleared first, so events raised during or after disposal are dropped.
     */
    public void dispose() {
        mObserver = null;
        // Dropping the enumerator makes the next init or getCameraCount create a fresh one.
        mCameraEnumerator = null;
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
            LogUtil.v(TAG, "--== Audio source dispose done");
        }
        if (mVideoSource != null) {
            if (mVideoCapture != null) {
                try {
                    LogUtil.v(TAG, "--== StopCapture");
                    mVideoCapture.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mIsVideoCapturing = false;
                mVideoCapture.dispose();
                mVideoCapture = null;
            }
            setMediaStreamAlive(false);
            mVideoSource.dispose();
            mVideoSource = null;
            LogUtil.v(TAG, "--== Video source dispose done");
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        mState = STREAM_STATE.CLOSED;
        LogUtil.v(TAG, "--== Dispose local stream done");
    }

    // Switch video capture device.
    public void switchCamera() {
        // The switch runs on the player's executor, so it is ordered after any start or stop task
        // already queued; its result comes back through the observer, not as a return value.
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                switchCameraInternal();
            }
        });
    }

    // Change video source capture format.
    public void changeCapture(int width, int height, int frameRate) {
        // Has no effect before init has created the capturer; the stored size and rate change only
        // when the new format is passed on, and a later startVideoSource reuses them.
        if(mVideoCapture != null){
            mVideoCapture.changeCaptureFormat(width, height, frameRate);
            mWidth = width;
            mHeight = height;
            mFps = frameRate;
        }

    }

    public void startVideoSource() {
        mLivePlayer.getExecutor().execute(() -> {
            LogUtil.v(TAG, "### startVideoSource in, is_capturing:" + mIsVideoCapturing);
            try {
                // Skipped while capture is already running or before init has made a video source,
                // so repeated calls start the camera only once.
                if(!mIsVideoCapturing){
                    if (null != mVideoSource) {
                        Size closestSupportedSize = new Size(mWidth, mHeight);
                        // The closest supported size is used only when formats are known and
                        // neither requested dimension is zero; for example a 0x0 request reaches
                        // startCapture unchanged.
                        if (cameraSize != null && !cameraSize.isEmpty() && mWidth != 0 && mHeight != 0) {
                            closestSupportedSize = CameraEnumerationAndroid.getClosestSupportedSize(cameraSize, mWidth, mHeight);
                        }
                        LogUtil.v(TAG, "startVideoSource()::StartVideoCapture(), startCapture with [" + closestSupportedSize.width + "x" + closestSupportedSize.height + "," + mFps + "]");
                        if(mVideoCapture!=null){
                            mVideoCapture.startCapture(closestSupportedSize.width, closestSupportedSize.height, mFps);
                        }
                        mIsVideoCapturing = true;
                        if (mObserver != null) {
                            mObserver.videoCaptureStart();
                        }
                    }
                }
            }catch (Exception e){
                // If startCapture throws, the flag is not yet set, so the next call tries again.
                e.printStackTrace();
            }
            });
    }

    public void stopVideoSource() {
        // The flag is cleared on the executor, in order with any start task queued before it.
        mLivePlayer.getExecutor().execute(() -> {
                mIsVideoCapturing = false;
                if (null != mVideoSource) {
                    try {
                        LogUtil.v(TAG, "stopVideoSource()::stopCapture()");
                        if (mVideoCapture != null) {
                            mVideoCapture.stopCapture();
                            if (mObserver != null) {
                                mObserver.videoCaptureStop();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while stopping is rethrown unchecked on the executor
                        // thread; the flag was already cleared above.
                        throw new RuntimeException(e);
                    }
                }
        });
    }

    /**
     * Whether Camera Capturer is capturing
     *
     * @return boolean
     */
    public boolean isVideoCapturing() {
        // Also false once the media stream is no longer alive, for example after unpublished or
        // dispose, even if the camera is still running.
        return mIsVideoCapturing && isMediaStreamAlive();
    }

    /**
     * Set encode rotation
     *
     * @param bEnable Enable or disable encode rotation function
     */
    public void setEncRotateEnable(boolean bEnable) {
        // Ignored before init creates the video source; the setting is not kept for later.
        if (null != mVideoSource) {
            mVideoSource.setEncRotateEnable(bEnable);
        }
    }

    /**
     * Set mirror mode
     *
     * @param mirrorMode mirrorMode is 0 : No mirror. mirrorMode is 1 : Mirror.
     * @return Set successful true, failed false.
     */
    public boolean setEncVideoMirrorMode(int mirrorMode) {
        // For example 1 selects horizontal mirroring and 2 is rejected with false. A valid mode is
        // still stored when there is no video source yet, but the call returns false because
        // nothing was applied.
        switch (mirrorMode) {
            case 0:
                mEncMirrorMode = VideoSource.EncMirrorMode.NO_MIRROR;
                break;
            case 1:
                mEncMirrorMode = VideoSource.EncMirrorMode.HORIZON_MIRROR;
                break;
            default:
                LogUtil.w(TAG, "Don't support this encode mirror mode:" + mirrorMode);
                return false;
        }

        if (null != mVideoSource) {
            mVideoSource.setEncMirrorMode(mEncMirrorMode);
            return true;
        }
        return false;
    }

    public void unpublished() {
        // Only the references are dropped; the capturer and both sources stay alive, so a later
        // init in the CREATED state builds a new stream around them through
        // ensureLocalMediaStreamReady.
        mMediaStream = null;
        mVideoTrack = null;
        mAudioTrack = null;
        setMediaStreamAlive(false);
    }

    /**************************
     Private Func define
     **************************/

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // 遍历获取摄像头
        final String[] deviceNames = enumerator.getDeviceNames();
        // Callers must make sure at least one camera exists, because the fallback below reads the
        // first name.
        String deviceName = null;

        // First, try to find a camera with the requested facing
        if (deviceNames.length > 1) {
            // The first name matching the requested facing wins; with a single camera the facing
            // is not checked and that camera is used whatever mFacing asks for.
            for (String deviceName_1 : deviceNames) {

                if (mFacing == Enums.CameraFacing.FRONT && enumerator.isFrontFacing(deviceName_1)) {
                    deviceName = deviceName_1;
                    break;
                }

                if (mFacing == Enums.CameraFacing.BACK && enumerator.isBackFacing(deviceName_1)) {
                    deviceName = deviceName_1;
                    break;
                }
            }
        }

        // Requested camera not found, fall back to the first one
        if (deviceName == null) {
            deviceName = deviceNames[0];
        }
        LogUtil.i(TAG, "Using camera: " + deviceName);

        // The handler clears the enumerator on error, disconnect and close, so the next
        // getCameraCount or init enumerates cameras again; only an error reaches the observer, as
        // E11003.
        VideoCapturer videoCapture = enumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String s) {
                LogUtil.e(TAG, "##### Camera error: " + s);
                mCameraEnumerator = null;
                reportError(Errors.E11003);
            }

            @Override
            public void onCameraDisconnected() {
                mCameraEnumerator = null;
                LogUtil.w(TAG, "Camera disconnected");
            }

            @Override
            public void onCameraFreezed(String s) {
                LogUtil.w(TAG, "Camera freezed!");
            }

            @Override
            public void onCameraOpening(String s) {

            }

            @Override
            public void onFirstFrameAvailable() {
                LogUtil.i(TAG, "Camera 1st frame available");
            }

            @Override
            public void onCameraClosed() {
                mCameraEnumerator = null;
                LogUtil.w(TAG, "Camera closed");
            }
        });


        // Formats are appended without clearing earlier entries; removeRepeat later drops repeated
        // sizes.
        List<CameraEnumerationAndroid.CaptureFormat> list = enumerator.getSupportedFormats(deviceName);
        // 遍历获取摄像头支持的分辨率
        for (CameraEnumerationAndroid.CaptureFormat size : list) {
            LogUtil.i(TAG, "Found supported formats: " + size.toString());
            formatList.add(new LivePlayer.RTCCaptureFormat(size));
        }

        // Camera2 capturers are set to a preview capture intent; Camera1 capturers are left
        // unchanged.
        if (videoCapture instanceof Camera2Capturer) {
            LogUtil.i(TAG, "Create new camera 2 capturer");
            ((Camera2Capturer) videoCapture).setCaptureRequestType(CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
        }

        return videoCapture;
    }

    private void createCameraEnumeratorInternal() {
        // Camera2 is chosen whenever it reports support for this context, otherwise Camera1.
        if (Camera2Enumerator.isSupported(mLivePlayer.getContext())) {
            mCameraEnumerator = new Camera2Enumerator(mLivePlayer.getContext());
            LogUtil.i(TAG, "Support Camera2 API.");
        } else {
            mCameraEnumerator = new Camera1Enumerator(true);
            LogUtil.i(TAG, "Does not support Camera2 API, use Camera1 instead");
        }
    }

    private VideoCapturer createVideoCaptureInternal() {
        // Without the camera permission no capturer is made, E11012 goes to the observer, and the
        // null return makes initLocalStreamInternal fail.
        if (!Util.hasPermission(mLivePlayer.getContext(), "android.permission.CAMERA")) {
            LogUtil.w(TAG, "Camera error: " + Errors.E11012.message);
            reportError(Errors.E11012);
            return null;
        }

        mVideoCapture = createCameraCapturer(mCameraEnumerator);

        // cameraSize is filled last, so it holds the de-duplicated sizes in ascending pixel order.
        removeRepeat();
        sortFormatList();
        formatCameraSize(formatList);
        return mVideoCapture;
    }

    private void switchCameraInternal() {
        // With one camera, or a capturer that is not a camera capturer, nothing happens and no
        // observer event is raised.
        if (getCameraCount() > 1
                && null != mVideoCapture
                && mVideoCapture instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) mVideoCapture).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    // mObserver may be null if the stream was disposed meanwhile
                    if (mObserver != null) {
                        // afterSwitch carries whether the switch succeeded, and played is sent
                        // after it.
                        mObserver.afterSwitch(b);
                        mObserver.played();
                    }
                }

                @Override
                public void onCameraSwitchError(String s) {
                    // A failed switch is reported as E11002.
                    reportError(Errors.E11002);
                }
            });
        }
    }

    private boolean initLocalStreamInternal() {
        LogUtil.v(TAG, "LocalStream initLocalStreamInternal in");
        //获取摄像机设备信息
        if (mCameraEnumerator == null) {
            // The enumerator may be null after dispose or after a camera event cleared it.
            createCameraEnumeratorInternal();
        }
        //如果遍历不到摄像机设备
        if (mCameraEnumerator.getDeviceNames().length == 0) {
            // No camera means no stream: E11004 is reported and init resets the state to INIT.
            LogUtil.e(TAG, "##### Not found camera, cannot initialize local stream");
            reportError(Errors.E11004);
            return false;
        }

        // Any video setup exception is printed and init fails, so the stream does not reach
        // CREATED without working video.
        try {
            mVideoCapture = createVideoCaptureInternal();
            if (mVideoCapture == null) {
                LogUtil.e(TAG, "##### Failed to create video capture!");
                return false;
            }

            // Without a factory neither the video source nor the stream can be built.
            if (mLivePlayer.getPeerConnectionFactory() == null) {
                LogUtil.e(TAG, "Null peer connection factory, cannot initialize local stream");
                return false;
            }

            // The order matters: the capturer's isScreencast flag picks the video source type, and
            // the capturer is initialized with the helper's capture thread and that source's
            // capturer observer before startCapture, so frames reach the source.
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", mLivePlayer.getEglBaseCtx());
            mVideoSource = mLivePlayer.getPeerConnectionFactory().createVideoSource(mVideoCapture.isScreencast());
            mVideoCapture.initialize(surfaceTextureHelper, mLivePlayer.getContext(), mVideoSource.getCapturerObserver());

            LogUtil.v(TAG, "initLocalStreamInternal, want capture format:[" + mWidth + "x" + mHeight + "," + mFps + "]");
            // Same rule as in startVideoSource: the requested size is used as is unless formats
            // are known and both dimensions are nonzero.
            Size closestSupportedSize = new Size(mWidth, mHeight);
            if (cameraSize !=null && !cameraSize.isEmpty() && mWidth != 0 && mHeight != 0 ) {
                closestSupportedSize = CameraEnumerationAndroid.getClosestSupportedSize(cameraSize, mWidth, mHeight);
            }
            LogUtil.v(TAG, "initLocalStreamInternal, startCapture with [" + closestSupportedSize.width + "x" + closestSupportedSize.height + "," + mFps + "]");
            mVideoCapture.startCapture(closestSupportedSize.width, closestSupportedSize.height, mFps);
            mIsVideoCapturing = true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Echo cancellation and noise suppression are required on the audio source.
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "true"));
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "true"));

        mAudioSource = mLivePlayer.getPeerConnectionFactory().createAudioSource(constraints);
        // The stream is built only after both sources exist, because its tracks are created from
        // them.
        if (!ensureLocalMediaStreamReady()) {
            LogUtil.e(TAG, "ensureLocalMediaStreamReady return false");
            return false;
        }
        // CREATED is set only after capture has started and the stream holds its tracks.
        mState = STREAM_STATE.CREATED;

        // 本地流创建完成后通知观察者
        if (mObserver != null) {
            mObserver.played();
        }

        return true;
    }

    /**
     * Appends one Size per format without clearing cameraSize first; each RTCCaptureFormat is read
     * as the capture format it extends, and the returned list is cameraSize itself.
     */
    private List<Size>formatCameraSize(Vector<LivePlayer.RTCCaptureFormat> cameraVector){
        if(cameraVector != null){
            for (int i = 0; i < cameraVector.size(); i++) {
                Size size = new Size(0,0);
                CameraEnumerationAndroid.CaptureFormat format = cameraVector.get(i);
                size.width = format.width;
                size.height = format.height;
                LogUtil.v(TAG, "Camera size: ["+size.width+"x"+size.height+"], framerate range:["+format.framerate.min+"~"+format.framerate.max+"]");
                cameraSize.add(size);
            }
        }
        return cameraSize;
    }

    private boolean ensureLocalMediaStreamReady() {
        // Synchronized so that closing the old stream and creating the new one cannot interleave
        // with another call.
        synchronized (this) {
            closeMediaStream(); //allow recreate
            if (mLivePlayer == null || mLivePlayer.getPeerConnectionFactory() == null) {
                LogUtil.w(TAG, "LivePlayer or PeerConnectionFactory is null, cannot create media stream etc.");
                return false;
            }

            // Even for local stream, we still need to create it by PeerConnectionFactory
            mMediaStream = mLivePlayer.getPeerConnectionFactory().createLocalMediaStream("ARDAMS");
            if (mMediaStream == null) {
                return false;
            }
            //MediaStream创建成功
            setMediaStreamAlive(true);

            // The stream counts as alive before its tracks are added; a null track is skipped, and
            // the call still returns true with that track missing.
            mVideoTrack = mLivePlayer.getPeerConnectionFactory().createVideoTrack(VIDEO_TRACK_ID, mVideoSource);
            if (null != mVideoTrack) {
                mVideoTrack.setEnabled(true);
                if (mMediaStream.addTrack(mVideoTrack)) {
                    LogUtil.v(TAG, "Local MediaStream success to add VideoTrack.");
                }
            }
            mAudioTrack = mLivePlayer.getPeerConnectionFactory().createAudioTrack(AUDIO_TRACK_ID, mAudioSource);
            if (null != mAudioTrack) {
                mAudioTrack.setEnabled(true);
                if (mMediaStream.addTrack(mAudioTrack)) {
                    LogUtil.v(TAG, "Local MediaStream success to add AudioTrack.");
                }
            }
        }

        return true;
    }

    private int getCameraCount() {
        // Re-creates the enumerator if a camera event or dispose cleared it, so the count always
        // comes from a live enumerator.
        if (mCameraEnumerator == null) {
            createCameraEnumeratorInternal();
        }

        return mCameraEnumerator.getDeviceNames().length;
    }

    //Remove duplicate resolution
    private void removeRepeat(){
        // A size counts as repeated when it matches an earlier entry either way round; for example
        // 640x480, 480x640 and 640x480 leave only the first 640x480. The earlier entry is the one
        // kept, and after each removal the method calls itself to rescan from the start.
        for (int i = 0; i < formatList.size(); i++) {
            for (int j=i+1;j<formatList.size();j++){
                if(((formatList.get(i).width==formatList.get(j).width)&&(formatList.get(i).height==formatList.get(j).height))
                        ||((formatList.get(i).width==formatList.get(j).height)&&(formatList.get(i).height==formatList.get(j).width))){
                    formatList.remove(j);
                    removeRepeat();
                }
            }
        }
    }

    //Remove too large resolution
    private void removeToBig(){
        for (int i = 0; i < formatList.size(); i++) {
              if(formatList.get(i).width>MAX_VIDEO_WIDTH || formatList.get(i).height>MAX_VIDEO_HEIGHT){
                  formatList.remove(i);
                  removeToBig();
              }
        }

    }

    private void reportError(Errors error) {
        // Errors are dropped when no observer is set, for example after dispose.
        if (mObserver != null)
            mObserver.error(error);
    }

    //Sort formats by ascending pixel count
    private void sortFormatList(){
        // Swaps any pair that is out of order, so each position ends with the smallest remaining
        // pixel count; for example 1280x720 (921600 pixels) placed before 640x480 (307200) is
        // swapped.
        for (int i = 0; i < formatList.size(); i++) {
            for (int j=i+1;j<formatList.size();j++){
                if(formatList.get(i).width*formatList.get(i).height>formatList.get(j).width*formatList.get(j).height){
                    LivePlayer.RTCCaptureFormat rtcCaptureFormat = formatList.get(i);
                    formatList.set(i,formatList.get(j));
                    formatList.set(j,rtcCaptureFormat);
                }
            }
        }
    }

}
