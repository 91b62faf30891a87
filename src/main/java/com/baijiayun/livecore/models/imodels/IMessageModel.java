/*
 * Read-only view of a chat message: id, content, sender, type, url and two Date values. The
 * referenced message is typed as the concrete LPMessageModel, not through this interface.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;

public interface IMessageModel {
    String getId();

    String getContent();

    LPUserModel getFrom();

    LPConstants.MessageType getMessageType();

    String getUrl();
    java.util.Date getTime();
    java.util.Date getTimestamp();
    com.baijiayun.livecore.models.LPMessageModel getReference();
}
