/*
 * Mutable holder implementing BJYVideoInfo: setters fill title, path, id, duration, current
 * definition and definition list, and the getters hand them back as stored, with path readable
 * only through this class.
 */
package com.baijiayun.videoplayer.bean;

import com.baijiayun.constant.VideoDefinition;

import java.util.List;

public class RuntimeVideoInfo implements BJYVideoInfo {

    /**
     * Stored as title but written by setVideoTitle and read by getVideoTitle.
     */
    private String title;
    private String path;
    private long videoId;
    /**
     * Fields left unset read as 0 or null, for example duration stays 0 until setDuration is
     * called.
     */
    private int duration;
    private VideoDefinition definition;
    /**
     * The list reference is kept and returned as given, so later changes by the caller show
     * through getSupportedDefinitionList.
     */
    private List<VideoDefinition> definitions;

    @Override
    public long getVideoId() {
        return videoId;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public VideoDefinition getDefinition() {
        return definition;
    }

    public String getPath() {
        return path;
    }

    @Override
    public List<VideoDefinition> getSupportedDefinitionList() {
        return definitions;
    }

    public void setDefinition(VideoDefinition definition) {
        this.definition = definition;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoTitle(String videoTitle) {
        this.title = videoTitle;
    }

    public void setDefinitions(List<VideoDefinition> definitions) {
        this.definitions = definitions;
    }
}
