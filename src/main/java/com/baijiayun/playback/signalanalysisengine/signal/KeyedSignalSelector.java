/*
 * Stores broadcast_cache_res and broadcast_receive messages whose key equals the subclass's
 * getKey(), in arrival order, and slices them by time through SignalListUtil.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyedSignalSelector extends BaseSignalSelector {

    /**
     * Package-visible so subclasses such as PlayMediaSignalSelector can insert into it directly.
     */
    List<Signal> signals = new ArrayList<>();

    @Override
    public void clear() {
        signals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if ("broadcast_cache_res".equals(protocol)
                || "broadcast_receive".equals(protocol)) {
            // A missing key, or one Gson can't read as a string, ends in a caught exception with
            // key still null, so the message is rejected instead of the error spreading.
            String key = null;
            try {
                key = dataJson.get("key").getAsString();
            } catch (ClassCastException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
                e.printStackTrace();
            }
            if (key == null) {
                return false;
            }
            if (key.equals(getKey())) {
                signals.add(new Signal(dataJson.toString(), time, protocol));
                return true;
            }
        }

        return false;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        int fromIndex = SignalListUtil.searchIndex(signals, startTime, false);
        int toIndex = SignalListUtil.searchIndex(signals, endTime, false);
        return SignalListUtil.safeSubList(signals, fromIndex, toIndex);
    }

    /**
     * Key value a broadcast must carry to be stored here.
     */
    abstract String getKey();
}
