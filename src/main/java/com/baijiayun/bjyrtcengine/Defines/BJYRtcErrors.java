package com.baijiayun.bjyrtcengine.Defines;

/**
 * Errors reported through BJYRtcEventObserver.onOccurError; the codes of the SDK's own errors
 * (bjyrtcsdk Common.Errors) are kept, so callers can switch on getErrCode().
 */
public enum BJYRtcErrors {
    INVALID_PARAMS(10002, "Invalid parameters"),
    ENGINE_NOT_INITIALIZED(10003, "Engine is not initialized"),
    NULL_OBJECTS(10004, "Null objects"),
    ERR_INVALID_VENDOR_KEY(10005, "Invalid vendor key"),
    NOT_CAMERA_PERMISSION(11003, "No camera permission"),
    PUBLISH_FAILED(20004, "Publish failed, the camera may be in use"),
    RENDER_LIMIT_EXCEEDED(20006, "Exceeds the maximum number of renderers"),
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

    // The engine error that carries the SDK error's code, else SDK_ERROR.
    public static BJYRtcErrors fromCode(int code) {
        for (BJYRtcErrors e : values()) {
            if (e.errCode == code) {
                return e;
            }
        }
        return SDK_ERROR;
    }
}
