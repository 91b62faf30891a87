/*
 * Keeps a most-recent-first list of per-video playback positions and durations in a private
 * SharedPreferences file, so playback can resume where it stopped. The constructor reads and
 * parses the whole list once as JSON. Each accepted save moves that video's entry to the front,
 * trims the list to 100 entries and rewrites the full JSON. Saves and lookups share one reusable
 * probe model, and they return early once release has cleared the state.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baijiayun.videoplayer.bean.BreakPointMemoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 多视频断点记忆信息的存储管理类
 */
class BreakPointMemoryStore {
    private SharedPreferences preferences;
    /**
     * Reusable search key: only videoId is set on it before each indexOf, which then finds entries
     * through the model's equals.
     */
    private BreakPointMemoryModel lookupModel;
    private LinkedList<BreakPointMemoryModel> memoryList;

    /**
     * False until loading finishes and false again after release; the save and lookup methods
     * check it so they never touch the fields that release sets to null.
     */
    private boolean loaded = false;
    private Gson gson = new Gson();

    BreakPointMemoryStore(Context context) {
        preferences = context.getSharedPreferences("BreakPointMemory", Context.MODE_PRIVATE);
        lookupModel = new BreakPointMemoryModel(0, 0, 0);
        loadFromPreferences();
    }

    private void loadFromPreferences() {
        String dataJson = preferences.getString("BreakPointMemoryInfo", null);
        // A missing or empty value means nothing has been saved yet, so the list starts empty.
        if (TextUtils.isEmpty(dataJson)) {
            memoryList = new LinkedList<>();
        } else {
            try {
                Type listType = new TypeToken<LinkedList<BreakPointMemoryModel>>() {
                }.getType();
                memoryList = gson.fromJson(dataJson, listType);
            } catch (Exception e) {
                e.printStackTrace();
                memoryList = new LinkedList<>();
            }
        }
        loaded = true;
    }

    /**
     * 保存视频播放位置及总时长信息
     *
     * @param videoId video id
     * @param pos position in this video
     * @param duration video length
     * @param immediately whether save now
     */
    public void savePosition(long videoId, int pos, int duration, boolean immediately) {
        // Non-positive ids are never recorded.
        if (videoId <= 0 || !loaded) {
            return;
        }
        // when not saving immediately, only every 5th position is stored
        if (!immediately && pos % 5 != 0) {
            // For example pos 12 is dropped and pos 15 is stored; passing immediately skips this
            // check entirely.
            return;
        }

        BreakPointMemoryModel memoryModel;

        lookupModel.videoId = videoId;
        int idx = memoryList.indexOf(lookupModel);
        if (idx < 0) {
            memoryModel = new BreakPointMemoryModel(videoId, pos, duration);
        } else {
            memoryModel = memoryList.remove(idx); // remove it, later insert to first item
            memoryModel.pos = pos;
            memoryModel.duration = duration;
        }

        // Front insertion keeps the list ordered from most to least recently saved, for both new
        // and updated entries.
        memoryList.addFirst(memoryModel);

        // save the recent 100 records.
        if (memoryList.size() > 100) {
            // Each call adds at most one entry, so removing one from the tail, the least recently
            // saved, holds the list at 100.
            memoryList.removeLast();
        }

        // The whole list is serialized on every accepted save; apply() updates the preferences in
        // memory at once and writes to disk in the background.
        preferences.edit().putString("BreakPointMemoryInfo", gson.toJson(memoryList)).apply();
    }

    public void savePositionNow(long videoId, int pos, int duration) {
        savePosition(videoId, pos, duration, true);
    }

    void release() {
        // Clearing loaded first makes later save and lookup calls return early instead of
        // dereferencing the fields nulled below.
        loaded = false;
        gson = null;
        memoryList = null;
        lookupModel = null;
        preferences = null;
    }

    public void savePositionThrottled(long videoId, int pos, int duration) {
        savePosition(videoId, pos, duration, false);
    }

    /**
     * 获取储存的播放位置
     *
     * @param videoId 视频id
     * @return 播放位置, 0代表从未存储该视频播放位置
     */
    int getSavedPosition(long videoId) {
        if (!loaded) {
            return 0;
        }

        lookupModel.videoId = videoId;
        int idx = memoryList.indexOf(lookupModel);
        // Returns 0 both for an unknown video and after release, so the caller sees these the same
        // as a saved position of 0.
        if (idx < 0) {
            return 0;
        } else {
            return memoryList.get(idx).pos;
        }
    }
}
