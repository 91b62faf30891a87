/*
 * Records every message_send message, and separately those whose from.type is 1 or 2, and serves
 * time-range or last-N slices from whichever list filterByRole selects. Both lists are always
 * filled, so setFilterByRole can change between calls without refilling anything.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageSignalSelector extends BaseSignalSelector {
    private List<Signal> messageSignals = new ArrayList<>();
    private List<Signal> roleMessageSignals = new ArrayList<>();
    private boolean filterByRole = false;

    @Override
    public void clear() {
        messageSignals.clear();
        roleMessageSignals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if ("message_send".equals(protocol)) {
            Signal messageSignal = new Signal(dataJson.toString(), time, protocol);
            messageSignals.add(messageSignal);

            // role stays -1 when from or its type is missing or not a number, since the exception
            // is caught, so such messages go only into messageSignals.
            int role = -1;
            try {
                JsonObject from = dataJson.getAsJsonObject("from");
                role = from.get("type").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same Signal object is shared by both lists.
            if (role == 1 || role == 2)
                roleMessageSignals.add(messageSignal);

            return true;
        }

        return false;
    }

    public void setFilterByRole(boolean filter) {
        this.filterByRole = filter;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        List<Signal> targetList;
        if (filterByRole)
            targetList = roleMessageSignals;
        else
            targetList = messageSignals;
        int fromIndex = SignalListUtil.searchIndex(targetList, startTime, false);
        int toIndex = SignalListUtil.searchIndex(targetList, endTime, false);
        return SignalListUtil.safeSubList(targetList, fromIndex, toIndex);
    }

    /**
     * Returns up to count signals ending at the index searchIndex gives for time: toIndex 10 and
     * count 3 pass 7 and 10 to safeSubList, while toIndex 2 and count 3 pass 0 and 2.
     */
    @Override
    public List<? extends Signal> sliceWithCount(int time, int count) {
        List<Signal> targetList;
        if (filterByRole)
            targetList = roleMessageSignals;
        else
            targetList = messageSignals;
        int toIndex = SignalListUtil.searchIndex(targetList, time, false);
        if (toIndex < count) {
            return SignalListUtil.safeSubList(targetList, 0, toIndex);
        } else {
            return SignalListUtil.safeSubList(targetList, toIndex - count, toIndex);
        }
    }
}
