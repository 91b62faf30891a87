/*
 * Keeps a live room's chat state: a bounded list of received messages, the sticky messages, and
 * send rules based on user roles and forbid status. At construction, history from the chat login
 * model is parsed into messageList, a chat task queue is started, and server streams are
 * subscribed; when the queue finishes, its callback adds any history not yet listed. Incoming
 * messages are parsed, filtered for whisper visibility, appended on the main thread, trimmed to
 * the pool size and pushed out through notifySubject, while revokes remove the matching message.
 * Send methods run a shared chain of checks before handing content to the chat server, and destroy
 * completes every subject and disposes every subscription.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.os.Build;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.utils.LPChatMessageParser;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * messageList is a plain ArrayList with no locking; the message and revoke streams switch to the
 * Android main thread before they change it.
 */
public class LPChatViewModel extends LPBaseViewModel implements ChatVM {

    /**
     * Default cap on messageList; setMessagePoolSize can move it only within 100 to 1000.
     */
    private static final int DEFAULT_MESSAGE_POOL_SIZE = 500;
    private ArrayList<IMessageModel> messageList;
    private int messagePoolSize = DEFAULT_MESSAGE_POOL_SIZE;
    /**
     * Written by the global forbid-chat-self stream on whatever thread emits it, and read by
     * isChatForbidden.
     */
    private boolean isForbidChat = false;
    private Disposable
            messageDisposable,
            forbidChatDisposable,
            retryDisposable,
            translateDisposable, revokeDisposable, noticeDisposable;

    private PublishSubject<IMessageModel> receiveMessageSubject;
    private PublishSubject<LPMessageRevoke> revokeSubject;
    private PublishSubject<List<IMessageModel>> stickySubject;
    /**
     * A BehaviorSubject, so a new subscriber at once gets the last emitted list; the other
     * subjects are PublishSubjects and only deliver later events.
     */
    private BehaviorSubject<List<IMessageModel>> notifySubject;
    private PublishSubject<LPMessageTranslateModel> translateSubject;
    private LPChatMessageParser messageParser;
    private LPSDKTaskQueue taskQueue;

    public LPChatViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
        // The three init calls must keep this order: messageList must exist before history is
        // appended, and the messageParser built in initSubjectsAndMessages is needed by the
        // queue's finish callback and by the message stream.
        this.messageList = new ArrayList<>();
        initSubjectsAndMessages();
        initTaskQueue();
        subscribeObservers();
    }

    private void initTaskQueue() {
        taskQueue = getLPSDKContext().createChatTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue RTaskQueue) {

            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(final LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem taskItem) {
                // A failed task pauses the queue by returning true, and a one-second timer then
                // calls retry on the main thread, so each failure schedules one more retry a
                // second later.
                boolean isError = taskItem.getError() != null; //如果有错误 需要暂停发送
                if (isError)
                    retryDisposable = Observable
                            .timer(1, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                taskQueue.retry();
                            });
                return isError;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
                // A null list starts i at -1, so the loop body never runs, yet notifySubject still
                // emits the current list.
                List<LPMessageModel> oldMsgList = getLPSDKContext().getChatLoginModel().messageList;
                // Runs once the chat task queue finishes. History already added in
                // initSubjectsAndMessages is skipped here, so each old message appears once.
                for (int i = oldMsgList == null ? -1 : oldMsgList.size() - 1; i >= 0; i--) { //进入房间的最新消息，进tail
                    LPMessageModel messageModel = oldMsgList.get(i);
                    if (isMessageListed(messageModel))
                        continue;
                    messageModel.parse(messageParser);
                    // Added without trimMessagePool, so the list can exceed messagePoolSize until
                    // the next addMessage or revoke trims it.
                    LPChatViewModel.this.messageList.add(messageModel);
                }
                notifySubject.onNext(messageList);
            }
        });
        // The queue is stopped again in destroy.
        taskQueue.start();
    }

    private void initSubjectsAndMessages() {
        receiveMessageSubject = PublishSubject.create();
        revokeSubject = PublishSubject.create();
        stickySubject = PublishSubject.create();
        notifySubject = BehaviorSubject.create();
        translateSubject = PublishSubject.create();
        // Built from the room's expression list and shared by every parse call in this class.
        messageParser = new LPChatMessageParser(getLPSDKContext().getExpressions());
        //进入房间时，把老消息放进来，只会执行一次
        if (getLPSDKContext().getChatLoginModel() != null && getLPSDKContext().getChatLoginModel().messageList != null) {
            List<LPMessageModel> oldMsgList = getLPSDKContext().getChatLoginModel().messageList;
            // Walks the history from the last index to the first, so a history of A, B, C lands in
            // messageList as C, B, A; the finish callback uses the same order.
            for (int i = oldMsgList.size() - 1; i >= 0; i--) { //进入房间的最新消息，进tail
                LPMessageModel messageModel = oldMsgList.get(i);
                messageModel.parse(messageParser);
                messageList.add(messageModel);
            }
        }
    }

    /**
     * A message counts as listed when the same object or a message with the same non-empty id is
     * in messageList, as a later login hands out the same history as new objects.
     */
    private boolean isMessageListed(LPMessageModel messageModel) {
        // This is a linear scan, and onTaskQueueFinished calls it once per history message, so the
        // cost grows with history size times list size.
        for (IMessageModel listed : messageList) {
            if (listed == messageModel || (!TextUtils.isEmpty(messageModel.getId()) && messageModel.getId().equals(listed.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the oldest entries from the front, since new messages are appended at the tail.
     * Example: 503 entries with a pool of 500 removes three from index 0 and returns true; with
     * 500 entries the list is left untouched and false is returned.
     */
    private boolean trimMessagePool() {
        if (messageList.size() <= messagePoolSize)
            return false;
        for (int count = messageList.size() - messagePoolSize; count > 0; count--) {
            messageList.remove(0);
        }
        return true;
    }

    private LPMessageModel parseMessage(LPMessageModel messageModel) throws Exception {
        messageModel.parse(messageParser);
        return messageModel;
    }

    private void addMessage(LPMessageModel messageModel) throws Exception {
        messageList.add(messageModel);
        // The message goes to receive subscribers before trimming; then the whole list is pushed
        // through notifySubject. It is the same list object every time, so subscribers see its
        // later changes too.
        receiveMessageSubject.onNext(messageModel);
        trimMessagePool();
        notifySubject.onNext(messageList);
    }

    private void setForbidChat(Boolean isAll) throws Exception {
        isForbidChat = isAll;
    }

    private static IMessageModel firstMessageOrPlaceholder(List<IMessageModel> list) throws Exception {
        // Lets getObservableOfMsgSticky map a null or empty sticky list to a new LPMessageModel
        // built with "-1" instead of failing on get(0).
        return (list == null || list.size() == 0) ? new LPMessageModel("-1") : list.get(0);
    }

    private void onTranslateReceived(LPMessageTranslateModel lpMessageTranslateModel) throws Exception {
        translateSubject.onNext(lpMessageTranslateModel);
    }

    private void onMessageRevoked(LPMessageRevoke message) throws Exception {
        // Revokes reach subscribers even when no local message matches; only a match removes an
        // entry and triggers notifySubject.
        revokeSubject.onNext(message);
        for (IMessageModel lpMessageModel : messageList) {
            if (message.messageId.equals(lpMessageModel.getId())) {
                // The break right after remove is required, because continuing the enhanced for
                // loop after a structural change throws ConcurrentModificationException. Only the
                // first message with this id is removed.
                messageList.remove(lpMessageModel);
                trimMessagePool();
                notifySubject.onNext(messageList);
                break;
            }
        }
    }

    private static boolean isRevokeValid(LPMessageRevoke messageRevoke) throws Exception {
        // Drops revoke events with no id, since onMessageRevoked calls equals on messageId.
        return messageRevoke.messageId != null;
    }

    private void onStickyNotice(LPResRoomNoticeModel noticeModel) throws Exception {
        List<IMessageModel> stickyList = new ArrayList<>();
        // A null stickyList is sent as an empty list, which getObservableOfMsgSticky maps to the
        // placeholder; otherwise a copy is emitted, so the notice model's own list is not shared.
        if (noticeModel.stickyList != null)
            stickySubject.onNext(new ArrayList<>(noticeModel.stickyList));
        else {
            stickySubject.onNext(stickyList);
        }
    }

    private static boolean isStickyNotice(LPResRoomNoticeModel noticeModel) throws Exception {
        return noticeModel.isSticky;
    }


    private void subscribeObservers() {
        // Parsing and the visibility filter run on the chat server's emitting thread; only
        // addMessage, which changes messageList, is moved to the main thread.
        messageDisposable = getLPSDKContext().getChatServer().getObservableOfReceiveMessage()
                .map(this::parseMessage)
                .filter((Predicate<LPMessageModel>) this::isMessageVisible)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<LPMessageModel>) this::addMessage);

        translateDisposable = getLPSDKContext().getChatServer().getObservableOfReceiveTranslateMessage()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTranslateReceived);

        // Both revoke streams of the chat server feed the same handler, so either one removes the
        // message locally.
        revokeDisposable = getLPSDKContext().getChatServer().getObservableOfMsgRevoke()
                .mergeWith(
                        getLPSDKContext().getChatServer().getObservableOfMsgRevokeRes()
                )
                .filter(LPChatViewModel::isRevokeValid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMessageRevoked);

        // Notice changes and the notice stream are merged; non-sticky notices are dropped after
        // the switch to the main thread.
        noticeDisposable = getLPSDKContext().getRoomServer().getObservableOfNoticeChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfNotice())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(LPChatViewModel::isStickyNotice)
                .subscribe(this::onStickyNotice);

        // No observeOn here, so isForbidChat is written on the thread that emits.
        forbidChatDisposable = getLPSDKContext().getGlobalVM().getPublishSubjectForbidChatSelf()
                .subscribe(this::setForbidChat);
    }

    private void unSubscribeObservers() {
        // Subjects are completed first; after onComplete, RxJava ignores further onNext calls on a
        // subject, so a late callback pushes nothing out.
        receiveMessageSubject.onComplete();
        revokeSubject.onComplete();
        notifySubject.onComplete();
        translateSubject.onComplete();
        stickySubject.onComplete();
        LPRxUtils.dispose(messageDisposable);
        LPRxUtils.dispose(forbidChatDisposable);
        LPRxUtils.dispose(retryDisposable);
        LPRxUtils.dispose(translateDisposable);
        LPRxUtils.dispose(revokeDisposable);
        LPRxUtils.dispose(noticeDisposable);
    }

    /*
     * 是否应该显示这条消息
     */
    private boolean isMessageVisible(LPMessageModel message) throws Exception {
        // With whisper enabled every message passes; with it disabled only non-private messages
        // are listed.
        return isLiveCanWhisper() || !message.isPrivateChat();
    }

    @Override
    public List<IExpressionModel> getExpressions() {
        // Returns a new list, so callers can change it without touching the context's list.
        return new ArrayList<>(getLPSDKContext().getExpressions());
    }

    @Override
    public IMessageModel getMessage(int position) {
        // Out-of-range positions, negatives included, return null rather than throwing.
        if (position >= 0 && position < messageList.size())
            return messageList.get(position);
        return null;
    }

    @Override
    public int getMessageCount() {
        return messageList.size();
    }

    @Override
    public List<IMessageModel> getMessageList() {
        // The live list itself, not a copy; it changes as messages arrive, are trimmed or are
        // revoked.
        return messageList;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        return revokeSubject;
    }

    @Override
    public Observable<IMessageModel> getObservableOfMsgSticky() {
        // Each sticky update is reduced to its first entry, or to the placeholder when it is
        // empty.
        return stickySubject.map(LPChatViewModel::firstMessageOrPlaceholder);
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfMsgStickyList() {
        return stickySubject;
    }

    public boolean isChatForbidden() {
        // Teachers and assistants, group ones included, are never forbidden, whatever isForbidChat
        // holds.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            return false;
        }
        return isForbidChat;
    }

    public boolean canWhisperInForbidAll() {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            return true;
        }
        // With group forbid-all off, anyone may whisper to staff.
        boolean isForbidAll = getLPSDKContext().getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP);

        if (!isForbidAll) {
            return true;
        } else {
            LPEnterRoomNative.LPPartnerConfig partnerConfig = getLPSDKContext().getPartnerConfig();
            // During group forbid-all, whispering to staff needs canWisperTeacherInForbidAllMode
            // set to 1; a missing partner config means false.
            return partnerConfig != null && partnerConfig.canWisperTeacherInForbidAllMode == 1;
        }
    }

    @Override
    public io.reactivex.Flowable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        // LATEST keeps only the newest emission when the consumer falls behind; since every
        // emission is the same list object, skipping loses no data.
        return notifySubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    @Override
    public io.reactivex.Flowable<IMessageModel> getObservableOfReceiveMessage() {
        // LATEST can skip received messages for a slow consumer; messageList still holds all of
        // them up to the pool size.
        return receiveMessageSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        return translateSubject;
    }

    @Override
    public boolean isLiveCanWhisper() {
        LPEnterRoomNative.LPPartnerConfig partnerConfig = getLPSDKContext().getPartnerConfig();
        //未配置时默认允许私聊
        return partnerConfig == null || partnerConfig.isLiveCanWhisper == 1;
    }

    @Override
    public void requestMsgRevoke(String messageId, String content) {
        // The room id is sent as a string with the current user's id; the local list changes only
        // when the revoke event comes back through the revoke stream.
        getLPSDKContext().getChatServer().requestMsgRevoke(messageId, content, String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().userId);
    }

    @Override
    public void requestMsgSticky(IMessageModel messageModel) {
        // A single message is wrapped in a list because requestChatSticky takes a list.
        List<IMessageModel> list = new ArrayList<>();
        list.add(messageModel);
        getLPSDKContext().getRoomServer().requestChatSticky(list);
    }

    @Override
    public void requestMsgStickyList(List<IMessageModel> messageModelList) {
        getLPSDKContext().getRoomServer().requestChatSticky(messageModelList);
    }

    @Override
    public void sendEmojiMessage(String text) {
        sendEmojiMessageToUser(null, text);
    }

    @Override
    public void sendEmojiMessageToUser(IUserModel userModel, String text) {
        // Empty or null text returns without any error callback.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (isChatForbidden()) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "您已经被禁言了"));
            return;
        }

        //没有助教或者老师点击，判断是否全员禁言
        //有老师或者助教 ，判断是否全员禁言+白名单
        if (!isTeacherOrAssistantModel(userModel)) {
            //没有老师和助教，禁言所有群聊，
            if (getLPSDKContext().getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP)) {
                // A null userModel marks a public message and takes this branch; under group
                // forbid-all only students and visitors are blocked here.
                if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                        getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                    return;
                }
            }

            //学生不能与学生私聊
            if (userModel != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                // A student whispering to a student or visitor is refused; targets of other types
                // pass.
                if (userModel.getType() == LPConstants.LPUserType.Student
                        || userModel.getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "学生不能与学生私聊"));
                    return;
                }
            }
        } else {
            //有老师和助教，判断是否禁言所有群聊+白名单
            if (!canWhisperInForbidAll()) {
                // A teacher or assistant target is allowed unless group forbid-all is on and the
                // partner config does not permit it.
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                return;
            }
        }

        // Text goes out with data parsed at zero width and height; no report params are attached
        // and the text is not shortened.
        getLPSDKContext().getChatServer().sendMessage(text,
                messageParser.getDataFromContent(text, 0, 0), getLPSDKContext().getCurrentUser(), userModel, null);
    }

    @Override
    public void sendImageMessage(String url, int width, int height) {
        sendImageMessageToUser(null, url, width, height);
    }

    @Override
    public void sendImageMessageToUser(IUserModel userModel, String url, int width, int height) {
        // A zero width or height sends the url as plain text through sendMessageToUser, which runs
        // its own checks, cuts it to 140 characters and may attach report params.
        if (width == 0 || height == 0) {
            sendMessageToUser(userModel, url);
            return;
        }

        if (isChatForbidden()) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "您已经被禁言了"));
            return;
        }

        //没有助教或者老师点击，判断是否全员禁言
        //有老师或者助教 ，判断是否全员禁言+白名单
        if (!isTeacherOrAssistantModel(userModel)) {
            //没有老师和助教，禁言所有群聊，
            if (getLPSDKContext().getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP)) {
                if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                        getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                    return;
                }
            }

            //学生不能与学生私聊
            if (userModel != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                if (userModel.getType() == LPConstants.LPUserType.Student
                        || userModel.getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "学生不能与学生私聊"));
                    return;
                }
            }
        } else {
            //有老师和助教，判断是否禁言所有群聊+白名单
            if (!canWhisperInForbidAll()) {
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                return;
            }
        }

        // Width and height go into the parsed data, so the message carries the image size.
        getLPSDKContext().getChatServer().sendMessage(url,
                messageParser.getDataFromContent(url, width, height), getLPSDKContext().getCurrentUser(), userModel, null);
    }

    @Override
    public void sendMessage(String text) {
        sendMessageToUser(null, text);
    }

    @Override
    public void sendMessageToUser(IUserModel userModel, String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (isChatForbidden()) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "您已经被禁言了"));
            return;
        }

        //没有助教或者老师点击，判断是否全员禁言
        //有老师或者助教 ，判断是否全员禁言+白名单
        if (!isTeacherOrAssistantModel(userModel)) {
            //没有老师和助教，禁言所有群聊，
            if (getLPSDKContext().getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP)) {
                if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                        getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                    return;
                }
            }

            //学生不能与学生私聊
            if (userModel != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                if (userModel.getType() == LPConstants.LPUserType.Student
                        || userModel.getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "学生不能与学生私聊"));
                    return;
                }
            }
        } else {
            //有老师和助教，判断是否禁言所有群聊+白名单
            if (!canWhisperInForbidAll()) {
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                return;
            }
        }

        String content = text;
        // Caps the text at 140 UTF-16 chars: a 200-char text sends only its first 140, and report
        // params are built from the shortened text.
        if (content.length() > 140) {
            content = content.substring(0, 140);
        }

        // The `to` argument is null here, and buildReportParams may return null, meaning no extra
        // params.
        getLPSDKContext().getChatServer().sendMessage(content, getLPSDKContext().getCurrentUser(), userModel, null, buildReportParams(content));
    }

    private boolean isTeacherOrAssistantModel(IUserModel userModel) {
        // A null user is neither role, which routes public messages into the non-staff checks.
        return userModel != null && (userModel.getType() == LPConstants.LPUserType.Teacher || userModel.getType() == LPConstants.LPUserType.Assistant);
    }

    @Override
    public void sendMessage(String text, String to) {
        sendMessageToUser(null, text, to);
    }

    @Override
    public void sendMessageToUser(IUserModel userModel, String text, String to) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (isChatForbidden()) {
            // This overload reports the forbidden case with code -15, where the others use -19.
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-15, "您已经被禁言了"));
            return;
        }

        if (!isTeacherOrAssistantModel(userModel)) {
            // Unlike the other send methods, this branch refuses any sender during group
            // forbid-all, whatever the current user's role.
            if (getLPSDKContext().getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP)) {
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                return;
            }
            if (userModel != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                if (userModel.getType() == LPConstants.LPUserType.Student ||
                        userModel.getType() == LPConstants.LPUserType.Visitor) {
                    getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "学生不能与学生私聊"));
                    return;
                }
            }
        } else {
            //有老师和助教，判断是否禁言所有群聊+白名单
            if (!canWhisperInForbidAll()) {
                getLPSDKContext().getRoomErrorListener().onError(new LPError(-19, "禁言状态不能发送消息"));
                return;
            }
        }

        // Sent without the 140-character cap; `to` is passed to the chat server unchanged.
        getLPSDKContext().getChatServer().sendMessage(text, getLPSDKContext().getCurrentUser(), userModel, to, buildReportParams(text));
    }

    @Override
    public void sendTranslateMessage(String to, String text, String fromLan, String toLan, String type, String toname) {
        getLPSDKContext().getChatServer().sendTranslateMessage(to, text, fromLan, toLan, type, toname);
    }

    @Override
    public void setMessagePoolSize(int size) {
        // Clamps to 100 to 1000: 50 becomes 100, 2000 becomes 1000, 300 stays. The list is not
        // trimmed now, only on the next add or revoke.
        messagePoolSize = Math.max(100, Math.min(size, 1000));
    }

    private HashMap<String, String> buildReportParams(String text) {
        //识别课件相关的反馈，附带课件地址和设备信息
        if ((text.contains("白") && !text.contains("明白")) ||
                text.contains("漏") ||
                text.contains("没了") ||
                text.contains("看不") ||
                text.contains("课件") ||
                text.contains("文档") ||
                text.contains("讲义") ||
                text.contains("ppt")) {

            HashMap<String, String> params = new HashMap<>();
            // An exception stops filling the map, but the partly filled map is still returned, so
            // some keys may be missing.
            try {
                params.put("ppt_url", getLPSDKContext().getCurrentPPTUrl());
                params.put("failed_ppt_urls", LPJsonUtils.toString(getLPSDKContext().getPPTLoadFailRecord()));
                putDeviceInfo(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        //识别卡顿、无声、黑屏的反馈，附带链路信息和设备信息
        if ((text.contains("卡") && !text.contains("卡片") && !text.contains("不卡")) ||
                text.contains("没声") ||
                text.contains("黑") ||
                text.contains("听不")) {
            HashMap<String, String> params = new HashMap<>();
            try {
                LPDebugViewModel debugViewModel = getLPSDKContext().getGlobalVM().getDebugViewModel();
                // Link info is added only when the debug view model exists; device info is added
                // either way.
                if (debugViewModel != null) {
                    params.put("link_info", LPJsonUtils.toString(debugViewModel.getLinkInfo()));
                }
                putDeviceInfo(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        // Null when neither group matches, so the chat server gets no extra params.
        return null;
    }

    private void putDeviceInfo(HashMap<String, String> params) {
        // Values come from android.os.Build on the sending device.
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("version", Build.VERSION.RELEASE);
    }

    @Override
    public void uploadImageWithProgress(String uploadType, Object request, BJProgressCallback callback) {
        // Uploads through the web server with the room id as a string and the room token; progress
        // and result go to the callback.
        getLPSDKContext().getWebServer().uploadChatFile(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), uploadType, request, callback);
    }

    @Override
    public void destroy() {
        // Subjects complete and subscriptions end before the list is cleared and the queue
        // stopped, so the subscribed streams no longer add to the list once it is emptied.
        unSubscribeObservers();
        messageList.clear();
        if (taskQueue != null) {
            taskQueue.stop();
        }
        // Nulling the field lets a second destroy skip stop.
        taskQueue = null;
    }
}
