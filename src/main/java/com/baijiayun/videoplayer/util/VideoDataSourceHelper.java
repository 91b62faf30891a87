/*
 * Tracks where one video plays from: a local file path, or an online VideoItem whose play info
 * holds one PlayItem per definition, each with a list of CDN entries. For online playback,
 * setVideoItem must come before makeOnlineVideoItem, which rebuilds the server definition list,
 * picks the selected definition and fills RuntimeVideoInfo. getVideoUri and getVideoCDN then read
 * the current PlayItem's CDN entry at a rotating index that switchCDN advances and that definition
 * or item changes reset. For local playback, makeLocalVideoItem stores the path, and getVideoUri
 * returns it. release drops all references, including runtimeVideoInfo.
 */
package com.baijiayun.videoplayer.util;

import android.text.TextUtils;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.RuntimeVideoInfo;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDataSourceHelper {
    /**
     * Index into the current PlayItem's cdnList; readers take it modulo the list length, so it can
     * grow past the end.
     */
    private int mCdnIndex = 0;
    private List<VideoDefinition> serverDefinitionList;//服务器可用的清晰度
    private boolean isOnlineVideo = false;//是否为在线视频
    private VideoDefinition selectedDefinition;//当前选择的清晰度,本地视频该字段无用
    private boolean hasAudioUrl = false;
    private Iterable<VideoDefinition> preferredDefinitions;

    private RuntimeVideoInfo runtimeVideoInfo;
    private VideoItem videoItem;//网络视频
    private PlayItem playItem;
    private PlayItem audioPlayItem;

    public VideoDataSourceHelper() {
        serverDefinitionList = new ArrayList<>();
        runtimeVideoInfo = new RuntimeVideoInfo();
    }

    /**
     * Maps a server definition string to the enum, and falls back to HD for an empty or
     * unrecognized value; for example "720p" gives _720P and "4k" gives HD.
     */
    private VideoDefinition getVideoDefinitionFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return VideoDefinition.HD;
        }
        switch (str) {
            case "low":
                return VideoDefinition.SD;
            case "high":
                return VideoDefinition.HD;
            case "superHD":
                return VideoDefinition.SHD;
            case "720p":
                return VideoDefinition._720P;
            case "1080p":
                return VideoDefinition._1080P;
            case "audio":
                return VideoDefinition.Audio;
            default:
                return VideoDefinition.HD;
        }
    }

    /**
     * Wraps the audio-only url in a one-CDN PlayItem with zero size and dimensions, and stores it
     * in videoItem.playInfo.audio so the Audio case of getPlayInfoByDefinition finds it; videoItem
     * and its playInfo must be non-null.
     */
    private void makeAudioPlayItem(String audioUrl) {
        audioPlayItem = new PlayItem();
        CDNInfo cdnInfo = new CDNInfo();
        cdnInfo.definition = "audio";
        cdnInfo.duration = videoItem.duration;
        cdnInfo.height = 0;
        cdnInfo.weight = 0;
        cdnInfo.width = 0;
        cdnInfo.url = audioUrl;
        cdnInfo.enc_url = audioUrl;
        audioPlayItem.cdnList = new CDNInfo[]{cdnInfo};
        audioPlayItem.definition = "audio";
        audioPlayItem.size = 0;
        videoItem.playInfo.audio = audioPlayItem;
    }

    public void changeSelectedDefinition(VideoDefinition newDefinition) {
        selectedDefinition = newDefinition;
        // The new definition starts from its first CDN; playItem becomes null if playInfo has no
        // entry for that definition.
        mCdnIndex = 0;
        playItem = getPlayInfoByDefinition(videoItem, newDefinition);
        runtimeVideoInfo.setDefinition(newDefinition);
    }

    /**
     * Returns the playInfo field for the definition as it stands, which may be null; UNKNOWN and
     * any unlisted value fall back to high.
     */
    public PlayItem getPlayInfoByDefinition(VideoItem videoItem, VideoDefinition definition) {
        switch (definition) {
            case SD:
                return videoItem.playInfo.low;
            case HD:
                return videoItem.playInfo.high;
            case SHD:
                return videoItem.playInfo.superHD;
            case _720P:
                return videoItem.playInfo._720p;
            case _1080P:
                return videoItem.playInfo._1080p;
            case Audio:
                return videoItem.playInfo.audio;
            default:
                return videoItem.playInfo.high;
        }
    }

    public PlayItem getPlayItem() {
        return playItem;
    }

    public RuntimeVideoInfo getRuntimeVideoInfo() {
        return runtimeVideoInfo;
    }

    public VideoDefinition getSelectedDefinition() {
        return selectedDefinition;
    }

    public String getVideoCDN() {
        if (isOnlineVideo && playItem != null) {
            // The modulo wraps the index; with 3 CDNs and mCdnIndex 4, entry 1 is used. It assumes
            // cdnList has at least one entry.
            return playItem.cdnList[mCdnIndex % (playItem.cdnList.length)].cdn;
        }
        return null;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public String getVideoUri() {
        String uri = null;
        if (isOnlineVideo) {
            if (playItem != null) {
                uri = playItem.cdnList[mCdnIndex % (playItem.cdnList.length)].url;
            }
        } else if (runtimeVideoInfo != null) {
            uri = runtimeVideoInfo.getPath();
        }
        return uri;
    }

    public VideoItem.WaterMark getWatermark() {
        if (videoItem == null) {
            return null;
        }
        return videoItem.waterMark;
    }

    public boolean hasDefinition(VideoDefinition videoDefinition) {
        return serverDefinitionList.contains(videoDefinition);
    }

    public boolean isOnlineVideo() {
        return isOnlineVideo;
    }

    public void makeLocalVideoItem(String path) {
        isOnlineVideo = false;
        runtimeVideoInfo.setPath(path);
        // The suffix test is case-sensitive, so "a.MP3" is tagged UNKNOWN rather than Audio.
        if (path.endsWith(".mp3")) {
            runtimeVideoInfo.setDefinition(VideoDefinition.Audio);
        } else {
            runtimeVideoInfo.setDefinition(VideoDefinition.UNKNOWN);
        }
        runtimeVideoInfo.setDefinitions(null);
    }

    public void makeLocalVideoItem(DownloadModel model) {
        isOnlineVideo = false;
        runtimeVideoInfo.setVideoId(model.videoId);
        // The path is folder plus separator plus name, and the duration is cast to int, so
        // fractions are dropped.
        runtimeVideoInfo.setPath(model.targetFolder + File.separator + model.targetName);
        runtimeVideoInfo.setDefinition(model.definition);
        runtimeVideoInfo.setDuration((int) model.videoDuration);
    }

    public void makeOnlineVideoItem() {
        isOnlineVideo = true;
        // Cleared first, so with no videoItem the helper is left online with no selected
        // definition and playItem unchanged.
        selectedDefinition = null;
        if (videoItem == null) {
            return;
        }
        hasAudioUrl = !TextUtils.isEmpty(videoItem.audioUrl);

        VideoDefinition videoDefinition = getVideoDefinitionFromString(videoItem.vodDefaultDefinition);
        List<VideoItem.DefinitionItem> webServerDefinitionList = videoItem.definition;
        serverDefinitionList.clear();
        // Two server types that both map to the same enum, for example two unknown strings both
        // becoming HD, leave duplicates in the list.
        for (VideoItem.DefinitionItem item : webServerDefinitionList) {
            serverDefinitionList.add(getVideoDefinitionFromString(item.type));
        }
        if (hasAudioUrl) {
            makeAudioPlayItem(videoItem.audioUrl);
            serverDefinitionList.add(VideoDefinition.Audio);
        }

        // The first preferred definition, in iteration order, that the server offers wins; with
        // preferences [_1080P, HD] and server [SD, HD], HD is chosen. If none match, or no
        // preferences are set, the server default is used even when it is not in the server list.
        if (preferredDefinitions != null && preferredDefinitions.iterator().hasNext()) {
            for (VideoDefinition preferred : preferredDefinitions) {
                if (serverDefinitionList.contains(preferred)) {
                    selectedDefinition = preferred;
                    break;
                }
            }
            if (selectedDefinition == null) {
                selectedDefinition = videoDefinition;
            }
        } else {
            selectedDefinition = videoDefinition;
        }
        // May be null if the chosen definition has no play info; the CDN getters then return null.
        playItem = getPlayInfoByDefinition(videoItem, selectedDefinition);
        runtimeVideoInfo.setVideoId(videoItem.videoId);
        runtimeVideoInfo.setDefinition(selectedDefinition);
        runtimeVideoInfo.setDuration((int) videoItem.duration);
        runtimeVideoInfo.setDefinitions(serverDefinitionList);
        runtimeVideoInfo.setVideoTitle(videoItem.videoInfo.title);
    }

    public void release() {
        runtimeVideoInfo = null;
        videoItem = null;
        playItem = null;
        audioPlayItem = null;
    }

    public void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions) {
        this.preferredDefinitions = preferredDefinitions;
    }

    public void setRuntimeVideoId(long videoId) {
        // Marks the helper online and records the id without a VideoItem, so playItem and the URI
        // getters are unaffected.
        isOnlineVideo = true;
        runtimeVideoInfo.setVideoId(videoId);
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
        // Only stores the item and resets the CDN index; playItem is rebuilt only by
        // makeOnlineVideoItem or changeSelectedDefinition.
        mCdnIndex = 0;
    }

    /**
     * Returns true while the advanced index still names an untried CDN; with 2 CDNs the first call
     * moves to index 1 and returns true, the second moves to 2 and returns false, and getVideoUri
     * then wraps back to entry 0.
     */
    public boolean switchCDN() {
        if (playItem == null) {
            return false;
        }
        mCdnIndex++;
        return mCdnIndex < (playItem.cdnList.length);
    }
}
