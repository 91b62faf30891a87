/*
 * Converts between session types, their 0–4 integer codes, the room-info token key names and
 * numeric user ids. Two numberings exist: the integer code follows enum order (screen master 2,
 * screen backup 3, file stream 4), while the last decimal digit of a uid uses file stream 2,
 * screen master 3 and screen backup 4. The convertTo*Uid methods add that digit to a numeric uid
 * and the convert*UidToBJYUid methods strip it, with the same arithmetic in all three variants.
 * Unmatched inputs fall back to camera master or the "token" key instead of failing.
 */
package com.baijiayun.bjyrtcsdk.Common;

public class Enums {


    public final static String BJYRTCENGINE_ROOMINFO_LOGSERVERLIST = "webrtc_log_url";

    public final static String BJYRTCENGINE_ROOMINFO_WEBRTC_EXT = "webrtc_ext";
    public final static String BJYRTCENGINE_ROOMINFO_AUTO_SWITCH = "auto_switch";
    public final static String BJYRTCENGINE_ROOMINFO_RESOLUTION = "resolution";
    public final static String BJYRTCENGINE_ROOMINFO_KEYFRAME_INTERVAL = "video_keyframe_interval";

    //SFU ext
    public static final String BJYRTCENGINE_ROOMINFO_AREA = "sfu_area";
    public static final String BJYRTCENGINE_ROOMINFO_SINGLE_SFU_NAME = "single_sfu_name";

    //ek-ext
    public static final String BJYRTCENGINE_ROOMINFO_SIGN = "sign";
    public final static String BJYRTCENGINE_ROOMINFO_AGORA_APPID = "appId";

    /**
     * Camera direction with a numeric id (FRONT 0, BACK 1) and a label that toString returns in
     * place of the constant name.
     */
    public static enum CameraFacing {
        FRONT(0, "FRONT"),
        BACK(1, "BACK");

        private int id;
        private String type;

        CameraFacing(int id, String type) {
            this.id = id;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    public enum LogReportType {
        LOG_TYPE_DYNAMIC,
        LOG_TYPE_EVENTS,
        LOG_TYPE_CALLS,
        LOG_TYPE_ERRORS
    }

    /**
     * BJY_SESSION_TYPE_INITIAL has no integer code or token key of its own; the conversions below
     * treat it like camera master (code 0, key "token").
     */
    public static enum BJYSessionType {
        BJY_SESSION_CAMERA_MASTER,
        BJY_SESSION_CAMERA_BACKUP,
        BJY_SESSION_SCREEN_MASTER,
        BJY_SESSION_SCREEN_BACKUP,
        BJY_SESSION_FILE_STREAM,
        BJY_SESSION_TYPE_INITIAL
    }

    /**
     * One token key per session type; the session conversions below map to and from exactly these
     * five strings.
     */
    public static final String BJYRTCENGINE_ROOMINFO_TOKEN = "token";
    public static final String BJYRTCENGINE_ROOMINFO_TOKEN2 = "token2";
    public static final String BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN = "screen_token";
    public static final String BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN2 = "screen_token2";
    public static final String BJYRTCENGINE_ROOMINFO_FILE_TOKEN = "file_token";

    /**
     * Ordered to match the integer codes, so BJYTokenNameGroup[i] equals
     * SessionIntegerTypeToString(i) for i from 0 to 4.
     */
    public static final String[] BJYTokenNameGroup = { BJYRTCENGINE_ROOMINFO_TOKEN, BJYRTCENGINE_ROOMINFO_TOKEN2, BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN, BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN2, BJYRTCENGINE_ROOMINFO_FILE_TOKEN };

    /**
     * Decodes the 0–4 integer code in enum order; any other value, negatives included, falls back
     * to camera master.
     */
    public static BJYSessionType IntegerToSessionType(int value){
        BJYSessionType sessionType = BJYSessionType.BJY_SESSION_CAMERA_MASTER;
        switch (value) {
            case 0:
                sessionType = BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                break;
            case 1:
                sessionType = BJYSessionType.BJY_SESSION_CAMERA_BACKUP;
                break;
            case 2:
                sessionType = BJYSessionType.BJY_SESSION_SCREEN_MASTER;
                break;
            case 3:
                sessionType = BJYSessionType.BJY_SESSION_SCREEN_BACKUP;
                break;
            case 4:
                sessionType = BJYSessionType.BJY_SESSION_FILE_STREAM;
                break;
        }
        return sessionType;
    };

    /**
     * Inverse of IntegerToSessionType for the five real types; BJY_SESSION_TYPE_INITIAL keeps the
     * starting 0, and a null argument throws NullPointerException from the switch.
     */
    public static int SessionTypeToInteger(BJYSessionType sessionType){
        int value = 0;
        switch (sessionType){
            case BJY_SESSION_CAMERA_MASTER:
                value = 0;
                break;
            case BJY_SESSION_CAMERA_BACKUP:
                value = 1;
                break;
            case BJY_SESSION_SCREEN_MASTER:
                value = 2;
                break;
            case BJY_SESSION_SCREEN_BACKUP:
                value = 3;
                break;
            case BJY_SESSION_FILE_STREAM:
                value = 4;
                break;
        }
        return value;
    };

    /**
     * Gives the room-info token key for a session type; the initial type returns the camera master
     * key "token", and null throws NullPointerException.
     */
    public static String SessionTypeToString(BJYSessionType sessionType){
        String value = BJYRTCENGINE_ROOMINFO_TOKEN;
        switch (sessionType){
            case BJY_SESSION_CAMERA_MASTER:
                value = BJYRTCENGINE_ROOMINFO_TOKEN;
                break;
            case BJY_SESSION_CAMERA_BACKUP:
                value = BJYRTCENGINE_ROOMINFO_TOKEN2;
                break;
            case BJY_SESSION_SCREEN_MASTER:
                value = BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN;
                break;
            case BJY_SESSION_SCREEN_BACKUP:
                value = BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN2;
                break;
            case BJY_SESSION_FILE_STREAM:
                value = BJYRTCENGINE_ROOMINFO_FILE_TOKEN;
                break;
        }
        return value;
    }

    /**
     * Same mapping as SessionTypeToString, but keyed by the 0–4 integer code; out-of-range codes
     * return "token".
     */
    public static String SessionIntegerTypeToString(int sessionType){
        String value = BJYRTCENGINE_ROOMINFO_TOKEN;
        switch (sessionType){
            case 0:
                value = BJYRTCENGINE_ROOMINFO_TOKEN;
                break;
            case 1:
                value = BJYRTCENGINE_ROOMINFO_TOKEN2;
                break;
            case 2:
                value = BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN;
                break;
            case 3:
                value = BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN2;
                break;
            case 4:
                value = BJYRTCENGINE_ROOMINFO_FILE_TOKEN;
                break;
        }
        return value;
    }

    /**
     * Case-insensitive reverse of SessionTypeToString, so "Screen_Token" gives screen master;
     * unknown strings give camera master, and a null string throws NullPointerException.
     */
    public static BJYSessionType StringToSessionType(String type){
        BJYSessionType sessionType = BJYSessionType.BJY_SESSION_CAMERA_MASTER;
        if(type.compareToIgnoreCase(BJYRTCENGINE_ROOMINFO_TOKEN) == 0){
            sessionType = BJYSessionType.BJY_SESSION_CAMERA_MASTER;
        }else if (type.compareToIgnoreCase(BJYRTCENGINE_ROOMINFO_TOKEN2) == 0){
            sessionType = BJYSessionType.BJY_SESSION_CAMERA_BACKUP;
        }else if (type.compareToIgnoreCase(BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN) == 0){
            sessionType = BJYSessionType.BJY_SESSION_SCREEN_MASTER;
        }else if (type.compareToIgnoreCase(BJYRTCENGINE_ROOMINFO_SCREEN_TOKEN2) == 0){
            sessionType = BJYSessionType.BJY_SESSION_SCREEN_BACKUP;
        }else if (type.compareToIgnoreCase(BJYRTCENGINE_ROOMINFO_FILE_TOKEN) == 0){
            sessionType = BJYSessionType.BJY_SESSION_FILE_STREAM;
        }
        return sessionType;
    }

    /**
     * Reads the session from the uid's last decimal digit, whose order differs from the integer
     * code: 2 is file stream, 3 screen master, 4 screen backup. Digits 5–9, and negative uids with
     * a nonzero last digit, give BJY_SESSION_TYPE_INITIAL; for example, 1233 gives screen master.
     */
    public static BJYSessionType getSessionTypeByUserId(int userId){
        BJYSessionType sessionType = BJYSessionType.BJY_SESSION_TYPE_INITIAL;
        switch (userId % 10){
            case 0:
                sessionType = BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                break;
            case 1:
                sessionType = BJYSessionType.BJY_SESSION_CAMERA_BACKUP;
                break;
            case 2:
                sessionType = BJYSessionType.BJY_SESSION_FILE_STREAM;
                break;
            case 3:
                sessionType = BJYSessionType.BJY_SESSION_SCREEN_MASTER;
                break;
            case 4:
                sessionType = BJYSessionType.BJY_SESSION_SCREEN_BACKUP;
                break;
        }
        return sessionType;
    }

    /**
     * Because the initial type encodes as 0, uids ending in 5–9 yield 0 just as camera master
     * does; for example, 1233 becomes screen master and then code 2.
     */
    public static int UserIdToSessionIntegar(int userId){
        return SessionTypeToInteger(getSessionTypeByUserId(userId));
    }

    /**
     * Builds a uid by adding the session's last-digit offset to the numeric uid, taking the
     * session from the 0–4 integer code. For example, 1230 with code 4 (file stream) gives 1232,
     * and with code 2 (screen master) gives 1233. Camera backup keeps the uid and screen backup
     * adds 3, so convertAgoraUidToBJYUid reverses these only when the uid ends in 1, as 1231 to
     * 1234 does. A non-numeric uid throws NumberFormatException, and values near Integer.MAX_VALUE
     * wrap to negative.
     */
    public static int convertToAgoraUid(String uid, int sessionIntegerType){
        BJYSessionType sessionType = IntegerToSessionType(sessionIntegerType);
        // Offset digit: 0 camera master, 1 camera backup, 2 file stream, 3 screen master, 4 screen
        // backup; the two backup branches below do not use it.
        int sessionInt = SessionTypeToAgoraStreamType(sessionIntegerType);
        int uidInt = Integer.parseInt(uid);
        int uidRet = uidInt;
        if (sessionType == BJYSessionType.BJY_SESSION_CAMERA_BACKUP)
            uidRet = uidInt;
        else if (sessionType == BJYSessionType.BJY_SESSION_SCREEN_BACKUP)
            uidRet = uidInt + 3;
        else
            uidRet = uidInt + sessionInt;
        return uidRet;
    }

    /**
     * Same arithmetic as convertToAgoraUid, returned as a decimal string; for example, uid "1230"
     * with code 4 (file stream) gives "1232".
     */
    public static String convertToBRTCUid(String uid, int sessionIntegerType){
        BJYSessionType sessionType = IntegerToSessionType(sessionIntegerType);

        int sessionInt = SessionTypeToAgoraStreamType(sessionIntegerType);
        int uidInt = Integer.parseInt(uid);
        String uidRet = "";
        if (sessionType == BJYSessionType.BJY_SESSION_CAMERA_BACKUP)
            uidRet = String.valueOf(uidInt);
        else if (sessionType == BJYSessionType.BJY_SESSION_SCREEN_BACKUP)
            uidRet = String.valueOf(uidInt + 3);
        else
            uidRet = String.valueOf(uidInt + sessionInt);
        return uidRet;
    }

    /**
     * Identical to convertToBRTCUid; for example, uid "1231" with code 3 (screen backup) gives
     * "1234".
     */
    public static String convertToTencentUid(String uid, int sessionIntegerType){
        BJYSessionType sessionType = IntegerToSessionType(sessionIntegerType);

        int sessionInt = SessionTypeToAgoraStreamType(sessionIntegerType);
        int uidInt = Integer.parseInt(uid);
        String uidRet = "";
        if (sessionType == BJYSessionType.BJY_SESSION_CAMERA_BACKUP)
            uidRet = String.valueOf(uidInt);
        else if (sessionType == BJYSessionType.BJY_SESSION_SCREEN_BACKUP)
            uidRet = String.valueOf(uidInt + 3);
        else
            uidRet = String.valueOf(uidInt + sessionInt);
        return uidRet;
    }

    /**
     * Undoes convertToAgoraUid using the last digit: 1 is kept as is, 4 loses 3 (1234 to 1231),
     * and every other digit is cleared (1233 and 1232 both to 1230). Negative uids have a negative
     * remainder, so they always take the default branch; for example, -1233 gives -1230.
     */
    public static String convertAgoraUidToBJYUid(int uid) {
        String uidRet = "";
        switch (uid % 10) {
            case 1: {
                uidRet = String.valueOf(uid);
                break;
            }
            case 4: {
                uidRet = String.valueOf(uid - 3);
                break;
            }
            default:
                uidRet = String.valueOf(uid - uid % 10);
                break;
        }
        return uidRet;
    }

    /**
     * Same digit rules as convertAgoraUidToBJYUid, applied to the numeric form of an id made by
     * convertToBRTCUid.
     */
    public static String convertBRTCUidToBJYUid(int uid) {
        String uidRet = "";
        switch (uid % 10) {
            case 1: {
                uidRet = String.valueOf(uid);
                break;
            }
            case 4: {
                uidRet = String.valueOf(uid - 3);
                break;
            }
            default:
                uidRet = String.valueOf(uid - uid % 10);
                break;
        }
        return uidRet;
    }

    /**
     * Same digit rules again, for ids made by convertToTencentUid; for example, 1234 gives "1231".
     */
    public static String convertTencentUidToBJYUid(int uid) {
        String uidRet = "";
        switch (uid % 10) {
            case 1: {
                uidRet = String.valueOf(uid);
                break;
            }
            case 4: {
                uidRet = String.valueOf(uid - 3);
                break;
            }
            default:
                uidRet = String.valueOf(uid - uid % 10);
                break;
        }
        return uidRet;
    }

    /**
     * Takes the 0–4 integer code but returns the last-digit offset used in uids, so the two
     * numberings differ for file and screen sessions: code 4 (file) gives 2, code 2 (screen
     * master) gives 3, and code 3 (screen backup) gives 4. Out-of-range codes fall to camera
     * master and return 0.
     */
    public static int SessionTypeToAgoraStreamType(int sessionIntegerType){
        int retAgoraStreamType = 0;
        BJYSessionType sessionType = IntegerToSessionType(sessionIntegerType);
        switch(sessionType){
            case BJY_SESSION_CAMERA_MASTER:
                retAgoraStreamType = 0;
                break;
            case BJY_SESSION_CAMERA_BACKUP:
                retAgoraStreamType = 1;
                break;
            case BJY_SESSION_FILE_STREAM:
                retAgoraStreamType = 2;
                break;
            case BJY_SESSION_SCREEN_MASTER:
                retAgoraStreamType = 3;
                break;
            case BJY_SESSION_SCREEN_BACKUP:
                retAgoraStreamType = 4;
                break;
        }
        return retAgoraStreamType;
    }
}
