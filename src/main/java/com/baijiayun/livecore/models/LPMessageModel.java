/*
 * A chat message with an id, a private flag, content, sender, target, time, optional data and
 * another message it refers to. messageType and url are transient, so Gson leaves them null, and
 * they are set only by parse. getMessageType and getUrl therefore return null until parse has run
 * on the message.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LPChatMessageParser;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

public class LPMessageModel extends LPDataModel implements IMessageModel {
    @SerializedName("id")
    public String id;
    @SerializedName("private_chat")
    public boolean privateChat;
    @SerializedName("content")
    public String content;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("to")
    public String to;
    @SerializedName("time")
    public long time;
    @SerializedName("data")
    public LPMessageDataModel data;
    /**
     * Gson reads this as a Date, separately from the numeric time field.
     */
    @SerializedName("timestamp")
    public Date timestamp;
    /**
     * Of the same type, so one message can hold another, nested as deep as the JSON goes.
     */
    @SerializedName("reference")
    public LPMessageModel reference;
    public transient LPConstants.MessageType messageType;
    public transient String url;

    public LPMessageModel() {
    }

    public LPMessageModel(String id) {
        this.id = id;
    }

    /** Works out from the content whether this is text, an expression or a picture, and its address. */
    public void parse(LPChatMessageParser parser) {
        // Both numeric arguments are passed as 0.
        LPMessageDataModel parsed = parser.getDataFromContent(content, 0, 0);
        // A null result means plain text. url is left as it was, which is null if nothing set it
        // before.
        if (parsed == null) {
            messageType = LPConstants.MessageType.Text;
        } else {
            // Any type other than "emoji", null included, is treated as an image.
            messageType = "emoji".equals(parsed.type) ? LPConstants.MessageType.Emoji : LPConstants.MessageType.Image;
            // The address is taken from the parser right after getDataFromContent on the same
            // parser.
            url = parser.getUrl();
        }
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public LPUserModel getFrom() {
        return from;
    }

    public LPConstants.MessageType getMessageType() {
        return messageType;
    }

    public String getUrl() {
        return url;
    }
    /** time is in seconds since the epoch. */
    public Date getTime() {
        // Because time is a long, the multiplication is done in long arithmetic, so 1 gives the
        // Date 1000 ms after the epoch.
        return new Date(time * 1000);
    }
    public Date getTimestamp() {
        return timestamp;
    }
    public LPMessageModel getReference() {
        return reference;
    }
}
