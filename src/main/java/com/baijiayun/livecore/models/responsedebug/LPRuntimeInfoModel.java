/*
 * Snapshot of a client's runtime state for debugging. It holds three server addresses as
 * LPIpAddress, user agent and IP strings, and up and down link types. It also has version strings,
 * volume, video definition, local DNS, public IP and partner id.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.google.gson.annotations.SerializedName;

public class LPRuntimeInfoModel extends LPDataModel {
    @SerializedName("chat_server")
    public LPIpAddress chatServer;
    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("master_server")
    public LPIpAddress masterServer;
    @SerializedName("user_agent")
    public String userAgent;
    @SerializedName("user_ip")
    public String userIp;
    @SerializedName("timestamp")
    public long timestamp;
    /**
     * Link types are raw ints here, unlike LPLinkInfoModel, whose link_type is a String.
     */
    @SerializedName("down_link_type")
    public int downLinkType;
    @SerializedName("up_link_type")
    public int upLinkType;
    @SerializedName("app_version_info")
    public String appVersionInfo;
    @SerializedName("core_sdk_version_info")
    public String coreSdkVersionInfo;
    @SerializedName("volume")
    public int volume;
    @SerializedName("video_definition")
    public int videoDefinition;
    @SerializedName("local_dns")
    public String localDns;
    @SerializedName("public_ip")
    public String publicIp;
    @SerializedName("partner_id")
    public String partnerId;
}
