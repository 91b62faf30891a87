/*
 * Gson-mapped playback room description layered on VideoItem. It adds the signal file set, a
 * packaged-signal download descriptor with md5, URL and size, CDN default and fallback hosts, and
 * the record type, plus fields for offline playback such as the local video path and a map of PPT
 * files.
 */
package com.baijiayun.playback.bean;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;
import java.util.List;

//回放房间信息model
public class PBRoomData extends VideoItem {
    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation; no
     * other field in this class carries it.
     */
    @Expose
    public DownloadModel videoDownloadModel;

    public static class FileUrl {
        /** Where the file lies on this device; set here, never read from the server. */
        public transient File localFile;
        public String name, url;
    }

    /**
     * These two fields have no SerializedName, so under Gson's default naming the JSON key must
     * equal the field name exactly.
     */
    public String offlineVideoPath;
    public HashMap<String, String> pptFiles;

    public static class PBSignal {
        public FileUrl[] chat;
        public FileUrl command;
        public FileUrl chatFileInfo;
        public FileUrl expressionDir;
        public FileUrl expression;
        public FileUrl all;
    }

    public static class PackageSignal {
        @SerializedName("package_md5")
        public String packageMD5;
        @SerializedName("package_url")
        public String packageUrl;
        @SerializedName("package_size")
        public long packageSize;
    }

    public static class PartnerConfig {
        @SerializedName("cdn_host_default")
        public String cdnHostDefault;
        @SerializedName("cdn_host_fallbacks")
        public List<String> cdnHostFallbacks;
    }

    @SerializedName("partner_config")
    public PartnerConfig partnerConfig;
    @SerializedName("signal")
    public PBSignal signal;
    @SerializedName("record_type")
    public int recordType;
    @SerializedName("package_signal")
    public PackageSignal packageSignal;
}
