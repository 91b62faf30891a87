/*
 * Gson-mapped chat message whose transient type, url and key stay at their defaults until parse
 * runs the content through an LPChatMessageParser. Being transient, Gson neither reads nor writes
 * them.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.util.LPChatMessageParser;
import com.google.gson.annotations.SerializedName;

/**
 * A chat message (message_send). A message with a "to" user id is a private chat.
 */
public class LPMessageModel extends LPDataModel implements IMessageModel {
    @SerializedName("content")
    public String content;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("to")
    public String to;
    /** One of LPChatMessageParser's MESSAGE_TYPE_* after parse. */
    public transient int type = LPChatMessageParser.MESSAGE_TYPE_TEXT;
    public transient String url;
    public transient String key;

    public boolean isPrivateChat() {
        // A null, empty or "-1" recipient all count as public chat; any other value marks a
        // private message.
        return to != null && !to.isEmpty() && !"-1".equals(to);
    }

    /**
     * Reads the emoji or image that the content stands for.
     */
    public void parse(LPChatMessageParser parser) {
        // Null content is parsed as the empty string. The three reads below must follow
        // parseMessage because they take the parser's state from that call.
        parser.parseMessage(content == null ? "" : content);
        type = parser.getType();
        url = parser.getUrl();
        key = parser.getKey();
    }

    @Override
    public String getContent() {
        return content;
    }

}
