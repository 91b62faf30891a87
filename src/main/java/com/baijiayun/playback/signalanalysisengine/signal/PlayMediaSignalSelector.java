/*
 * Keyed selector for play_media broadcasts; onSelectionEnd puts a not-playing default first, and
 * slice returns only the last signal in the range.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import java.util.List;

public class PlayMediaSignalSelector extends KeyedSignalSelector {

    @Override
    String getKey() {
        return "play_media";
    }

    @Override
    public void onSelectionEnd() {
        // add a default signal {"playing": false} at the start of the list.
        if (signals.size() > 0) {
            // Inserted only when at least one play_media signal was stored, at index 0 with time
            // -1 so it sits before all collected signals.
            signals.add(0, new Signal("{\n" +
                    "agent_id: 0,\n" +
                    "agent_policy: 3,\n" +
                    "class_id: \"0\",\n" +
                    "key: \"play_media\",\n" +
                    "message_type: \"broadcast_receive\",\n" +
                    "offset_timestamp: -1,\n" +
                    "timestamp: 0,\n" +
                    "user_id: \"0\",\n" +
                    "value: {\n" +
                    "playing: false\n" +
                    "}\n" +
                    "}",
                    -1, "broadcast_receive"));
        }
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        int fromIndex = SignalListUtil.searchIndex(signals, startTime, false);
        int toIndex = SignalListUtil.searchIndex(signals, endTime, false);
        // Example: a range holding three signals returns a one-element view of the third; an empty
        // range returns the empty result as is.
        List<Signal> subList = SignalListUtil.safeSubList(signals, fromIndex, toIndex);
        // 只取当前时刻的该 signal
        if (subList.size() > 0)
            return subList.subList(subList.size() - 1, subList.size());
        return subList;
    }
}
