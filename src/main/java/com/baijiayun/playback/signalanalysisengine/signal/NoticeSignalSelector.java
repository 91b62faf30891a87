/*
 * Keeps notice_change messages in arrival order; slice yields at most the one notice indexAtTime
 * picks for endTime, and getLatestNoticeSignals the last one received.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NoticeSignalSelector extends BaseSignalSelector {
    private List<Signal> noticeSignals = new ArrayList<>();

    /**
     * Returns a one-element subList view of the last notice rather than a copy, or an empty
     * immutable list when none were stored.
     */
    public List<? extends Signal> getLatestNoticeSignals() {
        if (noticeSignals.size() <= 0) {
            return Collections.emptyList();
        }
        return noticeSignals.subList(noticeSignals.size() - 1, noticeSignals.size());
    }

    @Override
    public void clear() {
        noticeSignals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if ("notice_change".equals(protocol)) {
            noticeSignals.add(new Signal(dataJson.toString(), time, protocol));
            return true;
        }

        return false;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        // startTime is ignored, and a negative index is checked here, giving an empty list instead
        // of a failed get.
        int indexMore = SignalListUtil.indexAtTime(noticeSignals, endTime);
        if (noticeSignals.size() > indexMore && indexMore >= 0) {
            List<Signal> result = new LinkedList<>();
            result.add(noticeSignals.get(indexMore));
            return result;
        }

        return Collections.emptyList();
    }
}
