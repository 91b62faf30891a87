/*
 * Stores each presenter_change message as a PresenterSignal in arrival order and returns those in
 * a time range found by searchIndex and safeSubList.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PresenterSignalSelector extends BaseSignalSelector {
    private List<PresenterSignal> presenterSignals = new ArrayList<>();

    @Override
    public void clear() {
        presenterSignals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if ("presenter_change".equals(protocol)) {
            PresenterSignal presenterSignal = new PresenterSignal(dataJson.toString(), time, protocol);
            // presenter_id is optional: without it the message is still stored and reported as
            // handled, with a null presenter id.
            if (dataJson.has("presenter_id"))
                presenterSignal.setPresenterId(dataJson.get("presenter_id").getAsString());
            presenterSignals.add(presenterSignal);
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        // Both bounds use searchIndex with false, matching the other time-range selectors.
        int fromIndex = SignalListUtil.searchIndex(presenterSignals, startTime, false);
        int toIndex = SignalListUtil.searchIndex(presenterSignals, endTime, false);

        return SignalListUtil.safeSubList(presenterSignals, fromIndex, toIndex);
    }
}
