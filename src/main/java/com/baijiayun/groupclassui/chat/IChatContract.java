/*
 * Pairs a chat view with its presenter. The view reads everything it draws from the presenter:
 * messages by position and count, the current user, expressions, the online count, the forbid-all
 * status and the chat image list. It sends text, emoji, image, recall, translate and forbid
 * requests back through the presenter. The presenter tells the view what changed, either for a
 * single message index or for the whole list. It also takes a filter listener that decides which
 * messages the list holds.
 */
package com.baijiayun.groupclassui.chat;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;
import java.util.Map;

/**
 * The chat window and its presenter.
 */
public interface IChatContract {

    interface View {
        void notifyForbidStatus(boolean isForbid);

        void notifyMessageDataSetChange();

        void notifyMessageItemInsert(int messageIndex, boolean moveToEnd);

        void notifyMessageItemRemove(int messageIndex);

        void notifyOnlineUserCountChange();

        void notifyTranslateMessage(LPMessageTranslateModel translateModel);
    }

    interface Presenter extends BasePresenter {
        void unSubscribe();

        int getMessageCount();

        IMessageModel getMessage(int position);

        IUserModel getCurrentUser();

        Map<String, String> getExpressions();

        int getOnlineUserCount();

        boolean getForbidAllChatStatus();

        void forbidChat(boolean forbid);

        void closeChatWindow();

        void sendTextMessage(String text);

        void sendEmojiMessage(String emoji);

        void sendImageMessage(String path, int count);

        void reUploadImage();

        int getRecallStatus(IMessageModel message);

        void reCallMessage(IMessageModel message);

        List<String> getChatImageUrls();

        int getIndexOfChatImage(String url);

        void sendTranslateMessage(String text, String messageId, String roomId, String userId, String from, String to);

        int translateMessage(LPMessageTranslateModel translateModel);

        void setOnChatFilterListener(OnChatFilterListener onChatFilterListener);
    }
}
