/*
 * VideoSizeMeasurer starts with AspectRatio_FIT_PARENT. Reordering the constants changes which
 * mode each attribute value selects.
 */
package com.baijiayun.videoplayer.render;

/**
 * How the video is fitted into its view; the BJVideoView aspect_ratio attribute is an ordinal.
 */
public enum AspectRatio {
    AspectRatio_16_9, AspectRatio_4_3, AspectRatio_MATCH_PARENT, AspectRatio_FILL_PARENT,
    AspectRatio_FIT_PARENT, AspectRatio_ORIGIN
}
