/* Stand-in for the vendor's native RTMP live player (a device/native engine that can't run on a JVM):
   it keeps the parameters it is given and reports per-stream statistics for streams it knows. */
package com.baijia.baijiashilian.liveplayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LivePlayer {
    private static JSONObject parameter;
    private final Map<Integer, LivePlayerInfo> streams = new HashMap<>();

    public static void setParameter(JSONObject json) {
        parameter = json;
    }

    public static JSONObject getParameter() {
        return parameter;
    }

    public LivePlayerInfo getStreamInfo(int streamId) {
        LivePlayerInfo info = streams.get(streamId);
        if (info == null) {
            streams.put(streamId, info = new LivePlayerInfo());
        }
        return info;
    }
}
