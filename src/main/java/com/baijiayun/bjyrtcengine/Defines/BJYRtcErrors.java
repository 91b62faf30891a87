/*
 * Maps each engine-level error to a fixed numeric code and an English description. fromCode turns
 * an SDK error number into the matching constant by a linear scan over values(), and falls back to
 * SDK_ERROR. All codes are distinct, so the first match the scan finds is the only one.
 */
package com.baijiayun.bjyrtcengine.Defines;

/**
 * Errors reported through BJYRtcEventObserver.onOccurError; the codes of the SDK's own errors
 * (bjyrtcsdk Common.Errors) are kept, so callers can switch on getErrCode().
 */
public enum BJYRtcErrors {
    /**
     * Codes 10002 to 10005 and 20006 have no counterpart in Common.Errors; the remaining constants
     * reuse the SDK's numbers.
     */
    INVALID_PARAMS(10002, "Invalid parameters"),
    ENGINE_NOT_INITIALIZED(10003, "Engine is not initialized"),
    NULL_OBJECTS(10004, "Null objects"),
    ERR_INVALID_VENDOR_KEY(10005, "Invalid vendor key"),
    /**
     * NOT_CAMERA_PERMISSION and CAMERA_PERMISSION_DENIED have the same description but different
     * codes (11003 and 11012), so tell them apart by getErrCode, not by text.
     */
    NOT_CAMERA_PERMISSION(11003, "No camera permission"),
    PUBLISH_FAILED(20004, "Publish failed, the camera may be in use"),
    RENDER_LIMIT_EXCEEDED(20006, "Exceeds the maximum number of renderers"),
    SUBSCRIBE_FAILED(401, "Subscribe failed"),
    SIGNAL_MESSAGE_INVALID(402, "Signalling message without method or id"),
    SIGNAL_NO_TASK(503, "No task for the signalling message"),
    LOCAL_SDP_EMPTY(10001, "Local SDP is empty"),
    SWITCH_CAMERA_FAILED(11002, "Switch camera failed"),
    NO_CAMERA_FOUND(11004, "No camera found"),
    NO_SCREEN_CAPTURE_PERMISSION(11009, "No permission to capture the screen"),
    CAMERA_PERMISSION_DENIED(11012, "No camera permission"),
    JSON_ERROR(50000, "JSON error"),
    SIGNAL_CONNECT_ERROR(50002, "Signalling server connect error"),
    ICE_CONNECTION_FAILED(50003, "ICE connection failed"),
    PEER_CONNECTION_FAILED(50004, "Peer connection failed"),
    REMOTE_NOT_PUBLISHED(50006, "Remote user has not published"),
    SDK_ERROR(50099, "RTC SDK error");

    private final int errCode;
    private final String errDescription;

    BJYRtcErrors(int errCode, String errDescription) {
        this.errCode = errCode;
        this.errDescription = errDescription;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrDescription() {
        return errDescription;
    }

    // The engine error that carries the SDK error's code (each Common.Errors code has one), else SDK_ERROR.
    public static BJYRtcErrors fromCode(int code) {
        // Example: fromCode(50003) returns ICE_CONNECTION_FAILED, while both fromCode(12345) and
        // fromCode(50099) return SDK_ERROR. values() builds a new array on every call.
        for (BJYRtcErrors e : values()) {
            if (e.errCode == code) {
                return e;
            }
        }
        return SDK_ERROR;
    }
}
