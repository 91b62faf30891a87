/*
 * Each constant pairs a number with a message. getErrorByRemoteNum scans values() for an exact
 * match and returns null when none matches, so callers must check for null. toString prints
 * "number: message", for example "50003: ICE connection failed".
 */
package com.baijiayun.bjyrtcsdk.Common;

/**
 * Errors of the SFU client. The signalling server reports its errors by the same numbers
 * (getErrorByRemoteNum).
 */
public enum Errors {
    E401(401, "Subscribe failed"),
    E402(402, "Signalling message without method or id"),
    E503(503, "No task for the signalling message"),
    E10001(10001, "Local SDP is empty"),
    E11002(11002, "Switch camera failed"),
    E11003(11003, "Camera failed to open"),
    E11004(11004, "No camera found"),
    E11009(11009, "No permission to capture the screen"),
    E11012(11012, "No camera permission"),
    E20004(20004, "Publish failed"),
    E50000(50000, "JSON error"),
    E50002(50002, "Signalling server connect error"),
    E50003(50003, "ICE connection failed"),
    E50004(50004, "Peer connection failed"),
    E50006(50006, "Remote user has not published"),
    E50099(50099, "Unknown signalling server error");

    private final int num;
    public final String message;

    Errors(int num, String message) {
        this.num = num;
        this.message = message;
    }

    public int getNum() {
        return num;
    }

    // null when no error has this number.
    public static Errors getErrorByRemoteNum(int num) {
        for (Errors e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return num + ": " + message;
    }
}
