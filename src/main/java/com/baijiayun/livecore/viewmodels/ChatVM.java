/*
 * Declares the chat service of a live room as an interface. Synchronous getters expose the current
 * messages and cached expressions, and RxJava streams carry incoming messages, list changes,
 * revocations, translations and pinned messages. Void methods send text, emoji, image and
 * translation messages to the whole room or to one user. The send and request methods return
 * nothing, so any outcome has to be observed through the streams or, for uploads, through the
 * progress callback. Most change streams are Flowable, which supports backpressure in RxJava; the
 * revoke, translate and pin events use Observable, which does not.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

/**
 * 直播间聊天服务层
 */

public interface ChatVM {
    /**
     * Returns all messages as one List; getMessageCount and getMessage give the same data by
     * index.
     */
    List<IMessageModel> getMessageList();

    int getMessageCount();

    /**
     * Index-based lookup meant to be used with getMessageCount as its upper bound.
     */
    IMessageModel getMessage(int index);

    /**
     * Emits single incoming messages one at a time, whereas getObservableOfNotifyDataChange emits
     * a whole List.
     */
    Flowable<IMessageModel> getObservableOfReceiveMessage();

    /**
     * @return 获取消息列表变更
     */
    Flowable<List<IMessageModel>> getObservableOfNotifyDataChange();

    /**
     * Revocation events arrive here as LPMessageRevoke; requestMsgRevoke itself returns void.
     */
    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    /**
     * 翻译consumer
     * @return 接受翻译消息
     */
    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    /**
     * 消息置顶
     */
    @Deprecated
    Observable<IMessageModel> getObservableOfMsgSticky();

    /**
     * 消息置顶列表
     */
    Observable<List<IMessageModel>> getObservableOfMsgStickyList();

    /**
     * 获取缓存的表情列表
     */
    List<IExpressionModel> getExpressions();

    /**
     * 设置最大可显示消息条数
     */
    void setMessagePoolSize(int size);

    /**
     * 发送文字消息
     */
    void sendMessage(String message);

    /**
     * 发送文字消息，带身份标识
     */
    void sendMessage(String message, String identity);

    /**
     * 发送表情消息
     */
    void sendEmojiMessage(String emoji);

    /**
     * 发送消息给指定的人
     */
    void sendMessageToUser(final IUserModel sendTo, String message);

    /**
     * 发送消息给指定的人，带身份标识
     */
    void sendMessageToUser(final IUserModel sendTo, String message, String identity);

    /**
     * 发送表情消息给指定的人
     */
    void sendEmojiMessageToUser(IUserModel sendTo, String emoji);

    /**
     * 发送图片
     */
    void sendImageMessage(String imagePath, int width, int height);

    /**
     * 上传图片带进度
     *
     * @param imagePath 图片路径
     * @param tag       tag，在cancelRequest(tag)时使用
     * @param callback  回调
     */
    void uploadImageWithProgress(String imagePath, Object tag, BJProgressCallback callback);

    /**
     * 发送翻译消息
     */
    void sendTranslateMessage(String msg, String src, String trans, String id, String group_id, String nickName);

    /**
     * 是否允许私聊
     */
    boolean isLiveCanWhisper();

    /**
     * 发送图片给 指定的人
     */
    void sendImageMessageToUser(IUserModel sendTo, String imagePath, int width, int height);

    /**
     * 消息撤回
     *
     * @param msgId  消息id
     * @param toWhom 目标id
     */
    void requestMsgRevoke(String msgId, String toWhom);

    /**
     * 消息置顶/取消置顶
     */
    @Deprecated
    void requestMsgSticky(IMessageModel msgModel);

    /**
     * 消息置顶/取消置顶 置顶消息集合
     */
    void requestMsgStickyList(List<IMessageModel> msgModelList);


    /**
     * 释放资源
     */
    void destroy();

}
