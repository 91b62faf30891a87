/*
 * Declares the chat view-model contract: a stream that emits the whole message list on each
 * change, a settable pool size, expressions used for parsing, reads by index and teardown.
 */
package com.baijiayun.playback.viewmodel;

import io.reactivex.Observable;

import com.baijiayun.playback.bean.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;


import java.util.List;

/**
 * 聊天消息处理的ViewModel
 */
public interface ChatVM {

    // 消息模型列表
    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    void setMessagePoolSize(int poolSize);

    void setExpressions(List<LPExpressionModel> expressionModels);

    IMessageModel getMessage(int index);

    int getMessageCount();

    void destroy();
}
