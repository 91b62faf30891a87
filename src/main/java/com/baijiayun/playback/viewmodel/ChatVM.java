package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import i.a.r;

import java.util.List;

/**
 * 聊天消息处理的ViewModel
 */
public interface ChatVM {

    // 消息模型列表
    r<List<IMessageModel>> getObservableOfNotifyDataChange();

    /**
     * The implementation clamps the size to the range 100 to 1000; the oldest messages are dropped
     * first once the pool is over it.
     */
    void setMessagePoolSize(int poolSize);

    void setExpressions(List<LPExpressionModel> expressionModels);

    IMessageModel getMessage(int index);

    int getMessageCount();

    void destroy();
}
