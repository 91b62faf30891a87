/*
 * Captures the device screen through Android media projection and exposes it as a local media
 * stream holding one video track. The Activity's permission result must be handed to
 * setMediaProjectionPermissionResult before init, and init runs initInternal only from the INIT or
 * CLOSED state. initInternal builds the capturer, a texture helper thread and a video source,
 * starts capture at the display's real pixel size, then calls ensureLocalMediaStreamReady to wrap
 * the source in a track and a stream. dispose stops capture, releases the capturer, helper and
 * source, and sets CLOSED so that init can run again.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.VideoSource;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Util.Util;

public class ScreenStream extends AbstractStream {

    private static final String VIDEO_TRACK_ID = "BJYSCREENv0";
    private static final String TAG = "bjyrtc-" + ScreenStream.class.getSimpleName();
    /**
     * Static so the permission result from the Activity outlives this instance; it is handed in
     * through setMediaProjectionPermissionResult, and initInternal refuses to start unless the code
     * is RESULT_OK and the data is non-null.
     */
    private static int mediaProjectionPermissionResultCode;
    private static Intent mediaProjectionPermissionResultData;
    private ScreenCapturerAndroid mCapture;
    private VideoSource mVideoSource;
    private boolean mCapturing;
    private STREAM_STATE mState = STREAM_STATE.INIT;
    private SurfaceTextureHelper surfaceTextureHelper;

    public ScreenStream(LivePlayer player) {
        super(player, null);
        Log.v(TAG, "ctor" + Util.getThreadInfo());
    }

    /**
     * Takes the result the Activity got back for the screen-capture intent (onActivityResult).
     */
    public static void setMediaProjectionPermissionResult(int resultCode, Intent data) {
        mediaProjectionPermissionResultCode = resultCode;
        mediaProjectionPermissionResultData = data;
    }

    /**
     * Needs mVideoSource from initInternal, so it only works once that source exists. It first
     * calls the inherited closeMediaStream, then creates the stream and track from the player's
     * factory. A null factory, source, stream or track ends the method early with no track added.
     * setMediaStreamAlive(true) is applied as soon as the stream exists, before the track is made.
     */
    private synchronized void ensureLocalMediaStreamReady() {
        closeMediaStream();

        if ((null == mLivePlayer) || (null == mLivePlayer.getPeerConnectionFactory())) {
            Log.e(TAG, "LivePlayer or PeerConnectionFactory is null, cannot create media stream etc.");
            return;
        }

        if (null == mVideoSource) {
            Log.e(TAG, "Video source is null, cannot create video track");
            return;
        }

        mMediaStream = mLivePlayer.getPeerConnectionFactory().createLocalMediaStream("BJYSCREEN");
        if (null == mMediaStream) {
            return;
        }

        setMediaStreamAlive(true);

        mVideoTrack = mLivePlayer.getPeerConnectionFactory().createVideoTrack(VIDEO_TRACK_ID, mVideoSource);
        if (null == mVideoTrack) {
            return;
        }

        mVideoTrack.setEnabled(true);

        if (mMediaStream.addTrack(mVideoTrack)) {
            Log.v(TAG, "Local MediaStream success to add VideoTrack.");
        }
    }

    /**
     * getRealMetrics needs API 17 and reports the full physical display size, without subtracting
     * system decoration such as the navigation bar, so the capture covers the whole screen.
     */
    @TargetApi(17)
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) mLivePlayer.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }
    @TargetApi(21)
    private void initInternal() {
        if (Activity.RESULT_OK != mediaProjectionPermissionResultCode) {
            Log.e(TAG, "User didn't give permission to capture the screen.");
            reportError(Errors.E11009);
            return;
        }

        if (null == mediaProjectionPermissionResultData) {
            Log.e(TAG, "MediaProjectionPermissionResultData is null, cannot create screen capture object");
            reportError(Errors.E11009);
            return;
        }

        Log.v(TAG, "Screen stream has not been created, create it");
        // State becomes CREATING before capture starts and CREATED once the stream carries the
        // capture's track; a failure or exception leaves it at CREATING, which init then refuses.
        mState = STREAM_STATE.CREATING;

        try{
            // The projection callback only logs on stop; the state, mCapturing and the capturer
            // are left unchanged, so a revoked permission is not reflected in this object.
            mCapture = new ScreenCapturerAndroid(mediaProjectionPermissionResultData, new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    Log.e(TAG, "User revoked permission to capture the screen.");
                }
            });
            // This check runs after the capturer has been created, so returning here keeps
            // mCapture and leaves the state at CREATING.
            if ((null == mLivePlayer) || (null == mLivePlayer.getPeerConnectionFactory())) {
                Log.e(TAG, "Null pointer object, cannot initialize screen stream");
                return;
            }

            surfaceTextureHelper =
                    SurfaceTextureHelper.create("ScreenVideoCaptureThread", mLivePlayer.getEglBaseCtx());

            mVideoSource = mLivePlayer.getPeerConnectionFactory().createVideoSource(true);

            // The capturer must be initialized with the helper and the source's observer before
            // startCapture, so that captured frames flow into mVideoSource.
            mCapture.initialize(surfaceTextureHelper, mLivePlayer.getContext(), mVideoSource.getCapturerObserver());

            DisplayMetrics displayMetrics = getDisplayMetrics();
            // Width and height come straight from the real metrics, so a 1080x2340 display is
            // captured at 1080x2340.
            mCapture.startCapture(displayMetrics.widthPixels, displayMetrics.heightPixels, 0);
            mCapturing = true;
            ensureLocalMediaStreamReady();
            mState = STREAM_STATE.CREATED;

            Log.v(TAG, "Initialize screen stream done");

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Proceeds only when the state is INIT or CLOSED; CREATED and CREATING return at once. After a
     * failed attempt has left the state at CREATING, init does nothing until dispose sets CLOSED.
     */
    public void init() {
        if ((this.mState == STREAM_STATE.CREATED) ||
            ( !((this.mState == STREAM_STATE.INIT) || (this.mState == STREAM_STATE.CLOSED)) )
            ) {
            return;
        }

        initInternal();
    }

    public void dispose() {
        // A failing stopCapture is caught, so the capturer dispose, the helper and source release
        // and the CLOSED state still happen.
        if (null != mCapture) {
            try {
                mCapture.stopCapture();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCapture.dispose();
            mCapture = null;
        }
        mCapturing = false;
        if (null != surfaceTextureHelper) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (null != mVideoSource) {
            mVideoSource.dispose();
            mVideoSource = null;
        }
        mState = STREAM_STATE.CLOSED;
    }

    private void reportError(Errors type) {
    }
}
