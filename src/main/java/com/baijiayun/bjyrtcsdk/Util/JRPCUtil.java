/*
 * Builds outgoing JSON-RPC 2.0 request frames and reads the id, method, session kind, feed, result
 * and params out of incoming ones. The readers use has and opt lookups, so a missing key gives
 * null instead of an exception.
 */
package com.baijiayun.bjyrtcsdk.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON-RPC 2.0 frames spoken with the SFU's signalling server. A request carries the
 * session's fields in its params: "userId", "sessionId" (the room) and "videoType" (the token kind
 * of the session that sent it: token, token2, screen_token, ...). Notifications name the session
 * they are for in params.videoType too.
 */
public class JRPCUtil {
    private static final String TAG = "bjyrtc-JRPCUtil";

    public static JSONObject buildJRPC(int id, String method, JSONObject content, String userId, String roomId, String videoType) {
        try {
            // Content is copied through its string form, so adding the session fields never
            // changes the caller's object; those fields overwrite any keys of the same name in
            // content.
            JSONObject params = content == null ? new JSONObject() : new JSONObject(content.toString());
            params.put("userId", userId);
            params.put("sessionId", roomId);
            // When videoType is null the key is left out rather than written as null.
            if (videoType != null) {
                params.put("videoType", videoType);
            }
            JSONObject msg = new JSONObject();
            msg.put("jsonrpc", "2.0");
            msg.put("id", id);
            msg.put("method", method);
            msg.put("params", params);
            return msg;
        } catch (JSONException e) {
            // On failure the error is logged and null is returned, so callers must check the
            // result before sending.
            LogUtil.e(TAG, "build JRPC message failed: " + e.getMessage());
            return null;
        }
    }

    // The id of a response, as the string the request was queued under.
    public static String getUID(JSONObject msg) {
        // Numeric and string ids both come back as text, for example id 7 gives "7".
        return msg.has("id") ? String.valueOf(msg.opt("id")) : null;
    }

    // The method of a notification, or null.
    public static String getMsgType(JSONObject msg) {
        return msg.has("method") ? msg.optString("method", null) : null;
    }

    // The session (token kind) a notification is for, or null.
    public static String getVideoType(JSONObject msg) {
        JSONObject params = msg.optJSONObject("params");
        return params != null && params.has("videoType") ? params.optString("videoType", null) : null;
    }

    // The subscribed user ("feed") named in a subscribe/unsubscribe request.
    public static String getUserID(JSONObject request) {
        JSONObject params = request == null ? null : request.optJSONObject("params");
        // A null request or missing params also gives null.
        return params != null && params.has("feed") ? params.optString("feed", null) : null;
    }

    public static JSONObject getParamsInResponse(JSONObject msg) {
        return msg.optJSONObject("result");
    }

    public static JSONObject getArgsInNotify(JSONObject msg) {
        return msg.optJSONObject("params");
    }
}
