/*
 * Keeps an in-memory list of chat messages fed by the room server, capped at a configurable pool
 * size, and republishes the whole list through a PublishSubject on every change. Each incoming
 * batch has its non-private messages parsed, is appended, and is then trimmed from the front. A
 * merged clear-cache stream, observed on the Android main thread, empties the list. The
 * constructor subscribes at once, and destroy completes the subject and disposes both
 * subscriptions.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.BackpressureStrategy;

import com.baijiayun.playback.bean.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.util.LPChatMessageParser;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.ChatVM;


import java.util.ArrayList;
import java.util.List;

public class ChatVMImpl extends BaseViewModel2 implements ChatVM {
    /**
     * Default cap. setMessagePoolSize later clamps any new value to the range 100 to 1000.
     */
    private int messagePoolSize = 500;

    private ArrayList<IMessageModel> messages;
    private PublishSubject<List<IMessageModel>> notifySubject;

    private Disposable messageSubscription;
    private Disposable clearCacheSubscription;

    private LPChatMessageParser messageParser;

    public ChatVMImpl(LPSDKContext context) {
        super(context);

        messages = new ArrayList<>();
        // Must run before subscribeSources, because both callbacks use notifySubject and
        // messageParser.
        initFields();
        subscribeSources();
    }

    private void initFields() {
        notifySubject = PublishSubject.create();
        messageParser = new LPChatMessageParser();
    }

    private void subscribeSources() {
        messageSubscription = getContext().getRoomServer().getObservableOfMessageList()
                .subscribe(this::onMessagesReceived);
        // Global and room-server clear signals are merged, so either one clears the list. The
        // global observable becomes a Flowable that keeps only the latest item under backpressure.
        clearCacheSubscription = getContext().getGlobalVM().getMockClearCacheObservable().toFlowable(BackpressureStrategy.LATEST).
                mergeWith(getContext().getRoomServer().getObservableOfMockClearMessageOnly()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onClearCache);
    }

    private void releaseResources() {
        notifySubject.onComplete();

        LPRxUtils.dispose(messageSubscription);
        LPRxUtils.dispose(clearCacheSubscription);
    }

    /**
     * Drops the oldest messages from the front until the size equals the cap. For example, 520
     * messages with a cap of 500 lose the first 20. Returns whether anything was removed.
     */
    private boolean trimMessagePool() {
        if (messages.size() <= messagePoolSize) {
            return false;
        }
        int trimSize = messages.size() - messagePoolSize;
        for (int i = trimSize; i > 0; i--) {
            messages.remove(0);
        }
        return true;
    }

    private void onClearCache(LPMockClearCacheModel model) {
        messages.clear();
        // The same mutable list instance is emitted every time, so subscribers hold a live view
        // that later changes also affect.
        notifySubject.onNext(messages);
    }

    private void onMessagesReceived(List<LPMessageModel> messageList) {
        for (LPMessageModel messageModel : messageList) {
            if (messageModel.isPrivateChat()) {
                continue;
            }
            messageModel.parse(messageParser);
        }
        // The whole batch is appended, private-chat messages included; those only skip parsing.
        messages.addAll(messageList);
        trimMessagePool();
        notifySubject.onNext(messages);
    }

    /// 释放资源
    @Override
    public void destroy() {
        releaseResources();
        messages.clear();
    }

    @Override
    public IMessageModel getMessage(int index) {
        // An out-of-range index yields null instead of throwing.
        return (index < 0 || index >= messages.size()) ? null : messages.get(index);
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return notifySubject;
    }

    @Override
    public void setExpressions(List<LPExpressionModel> expressionModels) {
        if (messageParser != null) {
            messageParser.setExpressions(expressionModels);
        }
    }

    @Override
    public void setMessagePoolSize(int poolSize) {
        // For example, 50 becomes 100 and 2000 becomes 1000. The new cap takes effect at the next
        // incoming batch, not immediately.
        poolSize = Math.max(100, Math.min(poolSize, 1000));
        this.messagePoolSize = poolSize;
    }
}
