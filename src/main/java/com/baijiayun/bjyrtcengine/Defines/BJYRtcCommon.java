/*
 * Groups the enums that describe engine vendor, session kind, render mode, dual-stream layer,
 * encoder mirroring, warnings and local preview state. None of them has fields or methods, so each
 * value is only its constant name and its declared position.
 */
package com.baijiayun.bjyrtcengine.Defines;

/**
 * Enums shared by the engine facade, its adapters and their callers.
 */
public class BJYRtcCommon {

    // Chosen from the room's rtcType: 1 BJY, 2 Agora, 3 Tencent, 4/5 BRTC.
    public enum BJYEngineType {
        BJY_ENGINE_TYPE_BJY,
        BJY_ENGINE_TYPE_AGORA,
        BJY_ENGINE_TYPE_TENCENT,
        BJY_ENGINE_TYPE_BRTC
    }

    public enum BJYSessionType {
        BJY_SESSION_TYPE_UNKNOWN,
        BJY_SESSION_CAMERA_MASTER,
        BJY_SESSION_CAMERA_SLAVE,
        BJY_SESSION_SCREEN_MASTER,
        BJY_SESSION_SCREEN_SLAVE,
        BJY_SESSION_FILE_STREAM
    }

    public enum BJYRtcRenderMode {
        BJYRtcRenderModeFit,
        BJYRtcRenderModeFill
    }

    /**
     * Names the high and the low layer of a dual stream.
     */
    public enum DualStreamType {
        VIDEO_STREAM_HIGH,
        VIDEO_STREAM_LOW
    }

    public enum VideoEncMirrorMode {
        AUTO_MIRROR,
        HORIZONTAL_MIRROR
    }

    public enum WarningCode {
        REMOTE_VIDEO_FREEZED
    }

    // Local preview state reported by onVideoPreviewStateChanged_BJY.
    public enum BJYStateCode {
        BJY_PREVIEW_STARTED,
        BJY_PREVIEW_STOPPED
    }
}
