/*
 * Carries an SDK failure or status as a numeric code, with an optional message, throwable cause
 * and audition-end link. It is built either through the public constructors or through the static
 * getNewError factories, which only forward to them. getNewError(Throwable) is the one path with
 * logic: an LPException keeps its own code and message, and any other throwable is filed under
 * CODE_ERROR_HTTP with the throwable's message. The constants share one space of distinct negative
 * values, which is neither contiguous nor declared in order, and it also holds non-failure
 * statuses such as CODE_RECONNECT_SUCCESS and the two warning codes.
 */
package com.baijiayun.livecore.context;

/**
 * desc   : 错误信息
 */
public class LPError {

    /**
     * Callers compare getCode() against these constants, so a new constant needs a negative value
     * not yet taken; the list skips values and declares -49, -48 and -50 after -63.
     */
    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    public static final int CODE_ERROR_NETWORK_MOBILE = -2;
    public static final int CODE_ERROR_NETWORK_WIFI = -3;
    public static final int CODE_ERROR_HTTP = -4;
    public static final int CODE_ERROR_JSON_PARSE_FAIL = -5;
    public static final int CODE_ERROR_INVALID_PARAMS = -6;
    public static final int CODE_ERROR_ROOMSERVER_FAILED = -7;
    public static final int CODE_ERROR_OPEN_AUDIO_RECORD_FAILED = -8;
    public static final int CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED = -9;
    public static final int CODE_ERROR_MAX_STUDENT = -10; //限制最大上课人数错误
    public static final int CODE_ERROR_ROOMSERVER_LOSE_CONNECTION = -11;//房间服务器断连
    public static final int CODE_ERROR_LOGIN_CONFLICT = -12;
    public static final int CODE_ERROR_PERMISSION_DENY = -13; //权限错误
    /**
     * Signals success rather than failure, yet it uses the same code space and carrier type as the
     * errors, so a handler cannot tell it apart by type alone.
     */
    public static final int CODE_RECONNECT_SUCCESS = -14;
    public static final int CODE_ERROR_STATUS_ERROR = -15;
    public static final int CODE_ERROR_MEDIA_SERVER_CONNECT_FAILED = -16;
    public static final int CODE_ERROR_MEDIA_PLAY_FAILED = -17;
    public static final int CODE_ERROR_CHATSERVER_LOSE_CONNECTION = -18;
    public static final int CODE_ERROR_MESSAGE_SEND_FORBID = -19;
    public static final int CODE_ERROR_VIDEO_PLAY_EXCEED = -20;
    public static final int CODE_ERROR_LOGIN_KICK_OUT = -21;
    public static final int CODE_ERROR_FORBID_RAISE_HAND = -22;
    public static final int CODE_ERROR_NEW_SMALL_COURSE = -23;
    public static final int CODE_ERROR_ENTER_ROOM_FORBIDDEN = -24;
    public static final int CODE_ERROR_INVALID_SIGNAL_KEY = -25;
    public static final int CODE_ERROR_INVALID_SIGNAL_VALUE = -26;
    public static final int CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH = -27;
    public static final int CODE_ERROR_INVALID_USER_ROLE = -28;
    public static final int CODE_ERROR_INVALID_ARGUMENT = -29;
    public static final int CODE_ERROR_FORBID_AUDIO_DISABLE = -31;
    public static final int CODE_ERROR_MIC_OPEN_FORBID = -32;
    /**
     * 播放器卡顿
     */
    public static final int CODE_WARNING_PLAYER_LAG = -33;
    /**
     * 媒体订阅超时
     */
    public static final int CODE_WARNING_PLAYER_MEDIA_SUBSCRIBE_TIME_OUT = -34;
    public static final int CODE_ERROR_WEBRTC_SERVER_DISCONNECTED = -35;

    public static final int CODE_ERROR_QUESTION_SEND_FORBID = -36;
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_LOW = -37;
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH = -38;
    /**
     * 唯一登录冲突
     */
    public static final int CODE_ERROR_LOGIN_UNIQUE_CONFLICT = -39;
    /**
     * 试听登录
     */
    public static final int CODE_ERROR_LOGIN_AUDITION = -40;

    // SDK不支持设备
    public static final int CODE_ERROR_DEVICE_NOT_SUPPORTED = -41;
    //超出最大流数量
    public static final int CODE_ERROR_EXCEED_MAX_STREAM_NUMBER = -51;
    //课程已过期
    public static final int CODE_ERROR_CLASS_EXPIRED = -52;
    //课程未开始
    public static final int CODE_ERROR_CLASS_NOT_STARTED = -53;
    //学生在后台
    public static final int CODE_ERROR_STUDENT_BACKSTAGE = -54;
    //学生不可用
    public static final int CODE_ERROR_STUDENT_UNAVAILABLE = -55;
    //学生被占用
    public static final int CODE_ERROR_STUDENT_OCCUPIED = -56;
    //创建桌面共享失败
    public static final int CODE_ERROR_SCREEN_SHARE = -57;
    //创建使用摄像头分享视频失败
    public static final int CODE_ERROR_CAMERA_SHARE = -58;
    //教室已关闭，退出房间
    public static final int CODE_ERROR_LOGOUT_CLASS_ROOM_CLOSE = -59;
    //主播已离开，退出房间
    public static final int CODE_ERROR_LOGOUT_PRESENTER_LEAVE = -60;
    //红包灵敏度太低
    public static final int CODE_ERROR_RED_PACKET_LOW_SENSITIVITY = -61;
    //被踢出房间（不阻断再次登录）
    public static final int CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK = -62;
    //不支持的 WebRTC 类型
    public static final int CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT = -63;
    /**
     * 主服务器不可达
     */
    public static final int CODE_ERROR_MASTERSERVER_LOSE_CONNECTION = -49;
    /**
     * 指定房间主服务器不存在
     */
    public static final int CODE_ERROR_HOST_UNKNOW = -48;
    /**
     * 无相机权限
     */
    public static final int CODE_ERROR_NO_CAMERA_PERMISSION = -50;

    /**
     * Stored as int while getCode widens it to long, and comparing with the int constants still
     * works because Java widens them as well.
     */
    private int code;
    private String message;
    /**
     * Stays null unless the three-argument constructor, its factory or the setter fills it in.
     */
    private String auditionEndLink;

    /**
     * 系统异常
     */
    private Throwable exception;

    public LPError(int code) {
        this.code = code;
        // Starts as an empty string rather than null, so a code-only error can have getMessage
        // used without a null check.
        this.message = "";
    }

    public static LPError getNewError(int code) {
        return new LPError(code);
    }

    public String getAuditionEndLink() {
        return auditionEndLink;
    }

    /**
     * Returns the int code widened to long, so -5 comes back as -5L, and a switch over the int
     * constants needs a cast back to int.
     */
    public long getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public void setAuditionEndLink(String auditionEndLink) {
        this.auditionEndLink = auditionEndLink;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static LPError getNewError(int code, String message) {
        return new LPError(code, message);
    }

    /**
     * e must not be null, because null fails the instanceof test and then reaches e.getMessage()
     * in the two-argument constructor, which throws NullPointerException.
     */
    public static LPError getNewError(Throwable e) {
        if (e instanceof LPException) {
            LPException exception = (LPException) e;
            // Keeps the exception's own code and message and also stores the exception itself, so
            // callers can still inspect its type and stack.
            LPError error = new LPError(exception.getErrorCode(), exception.getMessage());
            error.setException(e);
            return error;
        }
        // Any other throwable, for example a socket timeout, is reported as CODE_ERROR_HTTP (-4)
        // with the throwable's own message, which Throwable allows to be null.
        return new LPError(CODE_ERROR_HTTP, e);
    }

    public LPError(int code, String message) {
        this.code = code;
        // The message is stored as given, so passing null here makes getMessage return null,
        // unlike the code-only constructor.
        this.message = message;
    }

    public LPError(int code, Throwable e) {
        this.code = code;
        this.exception = e;
        // Dereferences e, so a null throwable throws NullPointerException here.
        this.message = e.getMessage();
    }

    public static LPError getNewError(int code, Throwable e) {
        return new LPError(code, e);
    }

    public static LPError getNewError(int code, String message, String auditionEndLink) {
        return new LPError(code, message, auditionEndLink);
    }

    /**
     * The only constructor that sets auditionEndLink; every other constructor leaves it null.
     */
    public LPError(int code, String message, String auditionEndLink) {
        this.code = code;
        this.message = message;
        this.auditionEndLink = auditionEndLink;
    }
}
