/*
 * At construction, builds a PeerConnectionFactory whose encoder and decoder factories share one
 * EGL context. It hands that factory, the EGL context, a single-thread executor and a main-thread
 * Handler to the rest of the SDK. createLocalStream makes the local stream once and wires its
 * observer to the preview flag and to the LivePlayerEvents owner; closeLocalStream disposes it.
 * Republish requests reach the owner on the main thread. dispose comes last: it flags disposal,
 * closes the stream, drains the executor, then releases the factory and the EGL context.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.EglBase;
import com.baijiayun.PeerConnectionFactory;
import com.baijiayun.StatsReport;
import com.baijiayun.bjyrtcsdk.Codec.H264VideoDecoderFactory;
import com.baijiayun.bjyrtcsdk.Codec.H264VideoEncoderFactory;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.LocalStreamObserver;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The hub of the SFU client: one per engine adapter. It owns the worker thread that every stream,
 * peer and session task runs on, the EGL context and the PeerConnectionFactory, the local
 * camera/microphone stream, the encoder presets and codec, and hands the SFU session's requests
 * back to its adapter (republish, stats log).
 */
public class LivePlayer {
    private static final String TAG = "bjyrtc-LivePlayer";

    public enum CodecSupported {
        VP8, H264
    }

    public static class RTCCaptureFormat extends CameraEnumerationAndroid.CaptureFormat {
        public RTCCaptureFormat(CameraEnumerationAndroid.CaptureFormat format) {
            // Copies only the width, height and frame rate from the camera's format.
            super(format.width, format.height, format.framerate);
        }
    }

    /**
     * What the hub needs from the adapter that owns it.
     */
    public interface LivePlayerEvents {
        // A session lost its publisher connection and must publish again.
        void onRepublish(String sessionTokenType);

        void onLocalStreamError(Errors error);

        void onCameraSwitched(boolean isFrontCamera);
    }

    private final Context mContext;
    private final LivePlayerEvents mEvents;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread named bjyrtc-LivePlayer, so submitted tasks run one at a time, in submission
     * order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "bjyrtc-LivePlayer"));
    /**
     * Created with the object. Both codec factories in the constructor are built on its context,
     * and dispose releases it last.
     */
    private final EglBase mEglBase = EglBase.create();
    private PeerConnectionFactory mFactory;
    private LocalStream mLocalStream;
    private VideoEncConfig mVideoEncConfig;
    private CodecSupported mVideoCodec = CodecSupported.VP8;
    private boolean mSimulcastEnabled;
    private boolean mLogReportEnabled;
    private boolean mAutoMuteRemoteStreamAudio;
    /**
     * volatile because the local stream's played() callback sets it while isPreviewReady reads it,
     * possibly on different threads.
     */
    private volatile boolean mPreviewReady;
    /**
     * Set first in dispose; noticeAdapterRepublish checks it and drops requests once teardown has
     * begun.
     */
    private volatile boolean mDisposing;
    private boolean mSaveAudio;

    public LivePlayer(Context context, VideoEncConfig videoEncConfig, LivePlayerEvents events) {
        mContext = context;
        mVideoEncConfig = videoEncConfig;
        mEvents = events;
        mFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new H264VideoEncoderFactory(mEglBase.getEglBaseContext()))
                .setVideoDecoderFactory(new H264VideoDecoderFactory(mEglBase.getEglBaseContext()))
                .createPeerConnectionFactory();
    }

    public Context getContext() {
        return mContext;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public EglBase.Context getEglBaseCtx() {
        return mEglBase.getEglBaseContext();
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return mFactory;
    }

    public VideoEncConfig getVideoEncConfig() {
        return mVideoEncConfig;
    }

    public CodecSupported getVideoCodec() {
        return mVideoCodec;
    }

    // "H264" selects H264; anything else keeps VP8.
    public void setVideoCodec(String codec) {
        // The match is case-insensitive, so "h264" also selects H264; null or "VP9" keeps VP8,
        // since equalsIgnoreCase(null) is false.
        mVideoCodec = "H264".equalsIgnoreCase(codec) ? CodecSupported.H264 : CodecSupported.VP8;
    }

    public boolean getSimulcastEnabled() {
        return mSimulcastEnabled;
    }

    public void setSimulcastEnabled(boolean enabled) {
        mSimulcastEnabled = enabled;
    }

    public boolean isLogReportEnabled() {
        return mLogReportEnabled;
    }

    public void enableLogReport(boolean enabled) {
        mLogReportEnabled = enabled;
    }

    public boolean isAutoMuteRemoteStreamAudio() {
        return mAutoMuteRemoteStreamAudio;
    }

    public void setAutoMuteRemoteStreamAudio(boolean mute) {
        mAutoMuteRemoteStreamAudio = mute;
    }

    public boolean isDisposing() {
        return mDisposing;
    }

    public boolean isPreviewReady() {
        return mPreviewReady;
    }

    public LocalStream getLocalStream() {
        return mLocalStream;
    }

    /**
     * Creates (once) and starts the local camera/microphone stream; isPreviewReady turns true when
     * the stream plays.
     */
    public LocalStream createLocalStream(boolean audio, boolean video, int fps, int width, int height, Enums.CameraFacing facing) {
        // The stream and its observer are created only on the first call; later calls reuse the
        // stream and their arguments are not applied.
        if (mLocalStream == null) {
            mLocalStream = new LocalStream(this, audio, video, fps, width, height, facing);
            mLocalStream.addObserver(new LocalStreamObserver() {
                @Override
                public void played() {
                    mPreviewReady = true;
                }

                @Override
                public void afterSwitch(boolean isFrontCamera) {
                    mEvents.onCameraSwitched(isFrontCamera);
                }

                @Override
                public void videoCaptureStart() {
                    LogUtil.i(TAG, "local video capture started");
                }

                @Override
                public void videoCaptureStop() {
                    LogUtil.i(TAG, "local video capture stopped");
                }

                @Override
                public void error(Errors error) {
                    mEvents.onLocalStreamError(error);
                }
            });
        }
        // init runs on every call, even for an existing stream. A failure is only logged, and the
        // stream is still returned.
        if (!mLocalStream.init(false)) {
            LogUtil.e(TAG, "local stream init failed");
        }
        return mLocalStream;
    }

    public void closeLocalStream() {
        // Cleared before disposal, so isPreviewReady turns false even when no stream exists.
        mPreviewReady = false;
        if (mLocalStream != null) {
            mLocalStream.dispose();
            mLocalStream = null;
        }
    }

    public void noticeAdapterRepublish(String sessionTokenType) {
        if (!mDisposing && mEvents != null) {
            // Posted to the main looper, so onRepublish always runs on the main thread, after this
            // call returns.
            mMainHandler.post(() -> mEvents.onRepublish(sessionTokenType));
        }
    }

    // The peer's raw stats go to the RTC log when log reporting is on.
    public void sendPeerStatsLog(Enums.LogReportType type, ArrayList<StatsReport> reports, String userNumber) {
        if (!mLogReportEnabled || reports == null) {
            return;
        }
        for (StatsReport report : reports) {
            // One line per report: the type, the user number (or "local" when it is null), the
            // report type and id, then every value as name=value.
            StringBuilder sb = new StringBuilder().append(type).append(' ').append(userNumber == null ? "local" : userNumber)
                    .append(' ').append(report.type).append(' ').append(report.id);
            for (StatsReport.Value v : report.values) {
                sb.append(' ').append(v.name).append('=').append(v.value);
            }
            LogUtil.v(TAG, sb.toString());
        }
    }

    // While publishing, the microphone's audio is kept (not dropped) for the outgoing stream.
    public void toggleAudioSave(boolean save) {
        mSaveAudio = save;
    }

    public void dispose() {
        mDisposing = true;
        closeLocalStream();
        // shutdown lets queued tasks finish but accepts no new ones. awaitTermination waits up to
        // two seconds, and teardown continues whether or not the tasks finished.
        mExecutor.shutdown();
        try {
            mExecutor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees the interruption; disposal
            // carries on.
            Thread.currentThread().interrupt();
        }
        // The factory is released after the wait, and the EGL context after the factory, because
        // the factory's codec factories were built on that context.
        if (mFactory != null) {
            mFactory.dispose();
            mFactory = null;
        }
        mEglBase.release();
    }
}
