package com.baijiayun.videoplayer.bean;

import com.baijiayun.constant.VideoDefinition;

import java.util.List;

/**
 * 点播视频信息类
 */
public interface BJYVideoInfo {

    /**
     * 返回视频id
     */
    long getVideoId();

    /**
     * 返回视频标题
     */
    String getVideoTitle();

    /**
     * 返回视频总时长
     */
    int getDuration();

    /**
     * 返回当前视频正在播放的清晰度
     */
    VideoDefinition getDefinition();


    /**
     * 返回当前视频支持的清晰度列表
     */
    List<VideoDefinition> getSupportedDefinitionList();

}
