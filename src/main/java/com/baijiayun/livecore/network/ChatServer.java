/*
 * Interface through which chat messages, revokes and translations are sent, and the matching
 * server events are observed as RxJava streams.
 */
package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPMessageDataModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.HashMap;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The chat connection as the view models see it.
 */
public interface ChatServer {
    /**
     * Both revoke streams emit LPMessageRevoke; which events each one carries depends on the
     * implementation.
     */
    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    Observable<LPMessageRevoke> getObservableOfMsgRevokeRes();

    /**
     * A Flowable rather than an Observable, so subscribers can apply backpressure to incoming
     * messages.
     */
    Flowable<LPMessageModel> getObservableOfReceiveMessage();

    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    void requestForbidAll(long classId, LPUserModel user, int status, int alertContent);

    void requestForbidChat(long classId, LPUserModel userMe, LPUserModel forbidUser, long forbidFlag);

    void requestMsgRevoke(String msgId, String userId, String classId, String partnerId);

    /**
     * One of two sendMessage overloads: this one takes hidden key/value data, the other takes an
     * LPMessageDataModel of parts.
     */
    void sendMessage(String message, LPUserModel fromUser, IUserModel toUser, String dataKey, HashMap<String, String> hiddenData);

    void sendTranslateMessage(String msg, String msgID, String userID, String partnerID, String from, String language);

    void sendMessage(String message, LPMessageDataModel parts, LPUserModel user, IUserModel toUser, String dataKey);
}
