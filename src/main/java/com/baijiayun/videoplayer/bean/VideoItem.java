/*
 * Gson data model for a video description: SerializedName annotations map snake_case JSON keys
 * such as video_id or play_info onto Java fields, and fields without the annotation bind by their
 * own name. Nested classes describe start and end ads, definition entries, per-quality play items
 * and a watermark. A VideoItem is accepted by IBJYVideoPlayer.setupOnlineVideoWithVideoItem.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频对象信息
 */
public class VideoItem {
    public static class AdItemInfo {

        @SerializedName("skip_ad")
        public int skipAd;

        @SerializedName("skip_ad_seconds")
        public int skipAdSeconds;

        public int width;

        public int height;

        public int duration;

        public String description;

        @SerializedName("img_url")
        public String imageUrl;

        @SerializedName("click_jump_url")
        public String jumpUrl;

        @SerializedName("ad_id")
        public long adId;

        @SerializedName("show_timer")
        public int showTimer;

        @SerializedName("ad_type")
        public int adType;

    }

    public static class AdInfo {
        /**
         * Ads shown at the start and at the end; a key absent from the JSON leaves its array null.
         */
        public AdItemInfo[] start;
        public AdItemInfo[] end;
    }

    public static class DefinitionItem {
        public String name;
        public String type;
    }

    public static class PlayInfo {
        public PlayItem audio;

        /**
         * Java names cannot start with a digit, so the 720p and 1080p keys map onto underscored
         * fields.
         */
        @SerializedName("720p")
        public PlayItem _720p;

        @SerializedName("1080p")
        public PlayItem _1080p;

        public PlayItem low;
        public PlayItem high;
        /**
         * Without an annotation these fields bind to JSON keys spelled exactly low, high and
         * superHD.
         */
        public PlayItem superHD;
    }

    public static class WaterMark {
        public String pos;

        public String url;
    }

    public String guid;

    @SerializedName("url")
    public String url;

    @SerializedName("end_video")
    public String endVideo;

    @SerializedName("start_video")
    public String startVideo;

    @SerializedName("video_id")
    public long videoId;

    /**
     * A long here, while BJYVideoInfo.getDuration returns an int.
     */
    public long duration;

    @SerializedName("report_interval")
    public int reportInterval;

    @SerializedName("audio_url")
    public String audioUrl;

    @SerializedName("audio_size")
    public long audioSize;

    @SerializedName("section_list")
    public SectionItem[] sectionList;

    @SerializedName("video_info")
    public SectionItem videoInfo;

    @SerializedName("init_pic")
    public String initPicture;

    @SerializedName("playback_default_definition")
    public String playbackDefDefinition;

    @SerializedName("vod_default_definition")
    public String vodDefaultDefinition;

    /**
     * Bound to the JSON key definition, a list of name and type pairs.
     */
    public List<DefinitionItem> definition;

    public AdInfo ad;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("play_info")
    public PlayInfo playInfo;

    @SerializedName("video_watermark")
    public WaterMark waterMark;
}
