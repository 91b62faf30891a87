/*
 * Looks up a video's play entry for a definition through VideoDataSourceHelper, either to test
 * that the definition has at least one CDN or to fetch the first one.
 */
package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

/**
 * 清晰度查询：视频是否提供某清晰度，以及该清晰度的第一个CDN
 */
class DefinitionHelper {

    static boolean hasDefinition(VideoItem videoItem, VideoDefinition definition) {
        PlayItem item = videoItem.playInfo == null ? null : new VideoDataSourceHelper().getPlayInfoByDefinition(videoItem, definition);
        return item != null && item.cdnList != null && item.cdnList.length > 0;
    }

    static CDNInfo getCdnInfo(VideoItem videoItem, VideoDefinition definition) {
        // Assumes hasDefinition returned true for the same arguments; otherwise the entry or its
        // first CDN is missing and this call throws.
        return new VideoDataSourceHelper().getPlayInfoByDefinition(videoItem, definition).cdnList[0];
    }
}
