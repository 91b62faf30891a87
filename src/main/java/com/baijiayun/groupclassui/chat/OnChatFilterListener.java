package com.baijiayun.groupclassui.chat;

import com.baijiayun.livecore.models.imodels.IMessageModel;

/**
 * Decides which room messages the chat window lists.
 */
public interface OnChatFilterListener {
    /** true keeps the message out of the list. */
    boolean filterMessage(IMessageModel message);
}
