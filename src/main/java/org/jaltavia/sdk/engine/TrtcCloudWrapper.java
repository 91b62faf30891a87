/*
 * Wraps the TRTC shared cloud instance for the room client. Most methods pass straight to TRTC,
 * while some translate this SDK's render modes, stream types, encoder settings and audio levels
 * into TRTC constants. enterRoom joins in the live scene as audience and applies encoder settings
 * from a new EncParam, so publishing needs a later switchRole(true). setListener mutes all remote
 * audio and video first. destroy releases the shared instance that every other call goes through.
 */
package org.jaltavia.sdk.engine;

import android.content.Context;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.RenderMode;
import org.jaltavia.sdk.VideoStreamType;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;

class TrtcCloudWrapper {
    /**
     * The last view handed to local preview.
     */
    private TXCloudVideoView renderView;
    /**
     * Starts as front and is flipped on each switchCamera call.
     */
    private boolean cameraFront = true;
    /**
     * Read once at construction; it gates audio quality presets and 1080p encoding.
     */
    private final String sdkVersion = TRTCCloud.getSDKVersion();
    private TRTCCloud cloud;

    TrtcCloudWrapper(Context ctx) {
        cloud = TRTCCloud.sharedInstance(ctx);
    }

    /**
     * A mode with no case keeps adjust-resolution, the same as fit, and a null mode throws
     * NullPointerException from the switch.
     */
    private static int toFillMode(RenderMode mode) {
        int fillMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        switch (mode) {
            case BRTCVideoRenderModeFill:
                fillMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
                break;
            case BRTCVideoRenderModeFit:
                fillMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
                break;
        }
        return fillMode;
    }

    void exitRoom() {
        cloud.exitRoom();
    }

    void stopPreview() {
        cloud.stopLocalPreview();
    }

    void muteLocalAudio(boolean mute) {
        cloud.muteLocalAudio(mute);
    }

    void muteLocalVideo(boolean mute) {
        cloud.muteLocalVideo(mute);
    }

    public void setEncoderMirror(boolean enable) {
        cloud.setVideoEncoderMirror(enable);
    }

    void switchRole(boolean broadcaster) {
        cloud.switchRole(broadcaster ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    void setListener(TRTCCloudListener listener) {
        // Remote audio and video start muted, so nothing plays until a later mute call passes
        // false.
        cloud.muteAllRemoteAudio(true);
        cloud.muteAllRemoteVideoStreams(true);
        cloud.setListener(listener);
    }

    void muteAllAudio(boolean mute) {
        cloud.muteAllRemoteAudio(mute);
    }

    void muteAllVideo(boolean mute) {
        cloud.muteAllRemoteVideoStreams(mute);
    }

    void switchCamera() {
        cameraFront = !cameraFront;
        cloud.switchCamera();
    }

    void muteRemoteVideo(String remoteUserId, boolean muted) {
        cloud.muteRemoteVideoStream(remoteUserId, muted);
    }

    // Audio quality can only be set on SDK 7.3 and later.
    private void applyAudioQuality(AudioParam audioParam) {
        int level = audioParam.level;
        // Versions are compared part by part as numbers, so "7.10" sorts above "7.3".
        if (compareVersion(sdkVersion, "7.3") >= 0) {
            int audioQuality;
            // Levels up to 16 map to speech, 17 to 48 to default and above 48 to music; for
            // example, level 32 gives the default quality.
            if (level <= 16) {
                audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
            } else if (level <= 48) {
                audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            } else {
                audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
            }

            cloud.setAudioQuality(audioQuality);
        }
    }

    /**
     * Returns -1, 0 or 1, and a missing part counts as 0, so "7.3" equals "7.3.0" and "7.4.1" is
     * above "7.4".
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? leadingNumber(pa[i]) : 0;
            int vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads the digits at the start of a part and stops at the first non-digit, so "3beta" gives 3
     * and "beta" gives 0.
     */
    private static int leadingNumber(String part) {
        int value = 0;
        // Parsing stops once the value reaches 100000000, which keeps the result within int range;
        // longer digit runs are cut short.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && value < 100000000; i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    void destroy() {
        TRTCCloud.destroySharedInstance();
    }

    void enterRoom(TRTCCloudDef.TRTCParams trtcParams) {
        // Joins in the live scene and forces the audience role, so nothing is published until
        // switchRole(true).
        cloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        cloud.switchRole(TRTCCloudDef.TRTCRoleAudience);

        // Encoder settings on join come from a newly built EncParam, with whatever defaults its
        // fields hold.
        EncParam encParam = new EncParam();
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = buildEncParam(encParam);
        cloud.setVideoEncoderParam(videoEncParam);
    }

    private TRTCCloudDef.TRTCVideoEncParam buildEncParam(EncParam encParam) {
        // Null input gives null rather than throwing.
        if (encParam == null) {
            return null;
        }

        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The resolution must be non-null; its width and height are reduced to one TRTC preset by
        // getVideoResolution.
        EncParam.Resolution resolution = encParam.resolution;
        int width = resolution.width;
        int height = resolution.height;
        int bitrate = encParam.bitrate;

        videoEncParam.videoResolution = getVideoResolution(width, height);
        videoEncParam.videoBitrate = bitrate;
        videoEncParam.videoFps = encParam.fps;
        videoEncParam.videoResolutionMode = getOrientation(encParam.orientationMode);

        return videoEncParam;
    }

    void setLocalAudio(boolean isenable) {
        if (isenable) {
            cloud.startLocalAudio();
        } else {
            cloud.stopLocalAudio();
        }
    }

    void muteRemoteAudio(String userId, boolean mute) {
        cloud.muteRemoteAudio(userId, mute);
    }

    void setEncParam(EncParam encParam) {
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = buildEncParam(encParam);
        cloud.setVideoEncoderParam(videoEncParam);
    }

    void setAudioQuality(AudioParam audioParam) {
        applyAudioQuality(audioParam);
    }

    void startLocalPreview(BRTCCanvas canvas) {
        // The true argument selects the front camera, and the canvas view must be a
        // TXCloudVideoView, as TxVideoCanvas creates.
        renderView = (TXCloudVideoView) canvas.getView();
        cloud.startLocalPreview(true, renderView);
    }

    void startRemoteView(String userId, BRTCCanvas canvas) {
        // The cast needs a canvas whose view is a TXCloudVideoView.
        TXCloudVideoView videoView = (TXCloudVideoView) canvas.getView();
        cloud.startRemoteView(userId, videoView);
    }

    void setRemoteRenderMode(String userId, RenderMode renderMode) {
        cloud.setRemoteViewFillMode(userId, toFillMode(renderMode));
    }

    void enableSmallStream(boolean enabled, EncParam encParam) {
        // Small-stream settings go through the same preset mapping as the main stream.
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = buildEncParam(encParam);

        cloud.enableEncSmallVideoStream(enabled, videoEncParam);
    }

    void setRemoteStreamType(String userId, VideoStreamType streamType) {
        int type = streamType == VideoStreamType.BRTCVideoStreamTypeBig
                ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
                : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
        cloud.setRemoteVideoStreamType(userId, type);
    }

    // Maps a requested size to the nearest TRTC resolution preset, chosen by aspect ratio and short side.
    private int getVideoResolution(int width, int height) {
        int newWidth;
        int newHeight;
        // The sides are reordered so newWidth is the short side and newHeight the long side;
        // orientation is handled apart by getOrientation.
        if (width < height) {
            newWidth = width;
            newHeight = height;
        } else {
            newWidth = height;
            newHeight = width;
        }

        // Every branch below overwrites this starting value.
        int resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
        // Square sizes pick the smallest square preset at least as large, capped at 480x480; for
        // example, 200x200 gives 270_270.
        if (newWidth == newHeight) {
            if (newWidth <= 120) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            } else if (newWidth <= 160) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            } else if (newWidth <= 270) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270;
            } else {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            }
        } else if ((newHeight * 1.0 / newWidth) < 1.4) {
            if (newWidth <= 120) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            } else if (newWidth <= 180) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            } else if (newWidth <= 210) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
            } else if (newWidth <= 240) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
            } else if (newWidth <= 300) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300;
            } else if (newWidth <= 360) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            } else if (newWidth <= 480) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            } else {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            }
        } else {
            // Ratios of 1.4 and above use 16:9 presets; for example, 720x1280 has ratio 1.78 and
            // short side 720, which gives 1280_720.
            if (newWidth <= 90) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
            } else if (newWidth <= 144) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
            } else if (newWidth <= 180) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            } else if (newWidth <= 270) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
            } else if (newWidth <= 360) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            } else if (newWidth <= 540) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            } else if (newWidth > 720 && compareVersion(sdkVersion, "7.4") >= 0) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
            } else {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
            }
        }
        return resolution;
    }

    private int getOrientation(EncParam.OrientationMode orientationMode) {
        // Anything other than landscape, null included, maps to portrait.
        if (orientationMode == EncParam.OrientationMode.ORIENTATION_MODE_PORTRAIT) {
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        } else if (orientationMode == EncParam.OrientationMode.ORIENTATION_MODE_LANDSACPE) {
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        } else {
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        }
    }
}
