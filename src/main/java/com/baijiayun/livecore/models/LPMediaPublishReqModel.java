package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.VideoDefinition;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Map;

public class LPMediaPublishReqModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("session")
    public CharSequence session;
    @SerializedName("definitions")
    public ArrayList<VideoDefinition> definitions;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("link_type")
    public LPLinkType linkType;
    @SerializedName("special_customer")
    public String specialCustomer;
    @SerializedName("udp_foreign_proxy")
    public int udpForeignProxy;
    @SerializedName("tcp_foreign_proxy")
    public int tcpForeignProxy;
    @SerializedName("ms_config")
    public Map<Object,Object> msConfig;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("preferred_cdn")
    public String preferredCDN;
    public static class LPMediaPublishReqDefinitionModel {
    }
}
