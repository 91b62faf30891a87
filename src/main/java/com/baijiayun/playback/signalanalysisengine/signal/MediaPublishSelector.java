/*
 * Keeps media_publish and media_republish messages that carry audio_on or video_on as
 * MediaPublishSignal records with user id and flags, in arrival order, and returns those within a
 * time range.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MediaPublishSelector extends BaseSignalSelector {
    private List<Signal> mediaSignals = new ArrayList<>();

    @Override
    public void clear() {
        mediaSignals.clear();
    }

    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if (!"media_publish".equals(protocol)
                && !"media_republish".equals(protocol)) {
            return false;
        }

        MediaPublishSignal signal = new MediaPublishSignal(dataJson.toString(), time, protocol);
        // A message with neither flag is rejected even though a signal was already built; a flag
        // that is absent stays false, so {"audio_on": true} stores audio on and video off.
        if (!dataJson.has("audio_on") && !dataJson.has("video_on")) {
            return false;
        }
        // user_id is optional and stays null when missing.
        if (dataJson.has("user_id")) {
            signal.setUserId(dataJson.get("user_id").getAsString());
        }
        if (dataJson.has("audio_on")) {
            signal.setAudioOn(dataJson.get("audio_on").getAsBoolean());
        }
        if (dataJson.has("video_on")) {
            signal.setVideoOn(dataJson.get("video_on").getAsBoolean());
        }

        mediaSignals.add(signal);
        return true;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        int fromIndex = SignalListUtil.searchIndex(mediaSignals, startTime, false);
        int toIndex = SignalListUtil.searchIndex(mediaSignals, endTime, false);
        List<Signal> subList = SignalListUtil.safeSubList(mediaSignals, fromIndex, toIndex);
        if (subList.size() > 0) {
            System.out.println();
        }
        return subList;
    }
}
