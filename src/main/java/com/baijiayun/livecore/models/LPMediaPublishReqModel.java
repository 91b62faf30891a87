/*
 * Request to publish media: message type, session, class and user ids, link type, proxy flags,
 * media server config, user number, preferred CDN and the list of video definitions offered. Each
 * definition bundles a VideoDefinition with width, height, fps, bitrate and audio codec, all set
 * once through its constructor.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.VideoDefinition;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Map;

public class LPMediaPublishReqModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    /**
     * Declared as CharSequence, so any text type can be assigned here.
     */
    @SerializedName("session")
    public CharSequence session;
    @SerializedName("definitions")
    public ArrayList<LPMediaPublishReqDefinitionModel> definitions;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("link_type")
    public LPLinkType linkType;
    @SerializedName("special_customer")
    public String specialCustomer;
    /**
     * The two proxy settings are ints rather than booleans and are 0 when not set.
     */
    @SerializedName("udp_foreign_proxy")
    public int udpForeignProxy;
    @SerializedName("tcp_foreign_proxy")
    public int tcpForeignProxy;
    /**
     * Keys and values are untyped Objects.
     */
    @SerializedName("ms_config")
    public Map<Object,Object> msConfig;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("preferred_cdn")
    public String preferredCDN;
    /** One video definition offered in a publish request. */
    public static class LPMediaPublishReqDefinitionModel {
        @SerializedName("definition")
        public VideoDefinition definition;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("fps")
        public int fps;
        @SerializedName("bitrate")
        public int bitrate;
        @SerializedName("audio_codec")
        public int audioCodec;

        /**
         * All five numbers are ints passed by position, so the order width, height, fps, bitrate,
         * audioCodec must be kept. For example, (def, 1280, 720, 15, 800, 1) gives width 1280 and
         * height 720.
         */
        public LPMediaPublishReqDefinitionModel(VideoDefinition definition, int width, int height, int fps, int bitrate, int audioCodec) {
            this.definition = definition;
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            this.audioCodec = audioCodec;
        }
    }
}
