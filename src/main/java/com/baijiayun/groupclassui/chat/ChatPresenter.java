/*
 * Keeps its own list of chat rows: the room's messages that pass the optional filter, followed by
 * local images still uploading, rebuilt from the room's list on each change. subscribe loads the
 * expression map and the first list, then listens on the main thread for list changes,
 * translations, the chat ban and the user count. These subscriptions share one
 * CompositeDisposable, which unSubscribe clears. An image appears as a placeholder at once; after
 * upload it is replaced by a real image message, or it is marked failed for a later retry.
 * setRouter must come before subscribe and before any other call that reads the room.
 */
package com.baijiayun.groupclassui.chat;

import android.graphics.BitmapFactory;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.model.UploadingImageModel;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPJsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat window's presenter over the room's chat: the messages it lists (less the filtered
 * ones, plus images still uploading), sending text, expressions and images, recalling,
 * translating, and the class-wide chat ban.
 */
public class ChatPresenter implements IChatContract.Presenter {
    /**
     * Separates a message's text from the translation appended to it.
     */
    private static final String TRANSLATE_MARK = "-@translate@-";
    private final IChatContract.View view;
    private IRouter router;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The rows the window shows, by position. Uploading placeholders are at the end after each
     * refresh and each new image.
     */
    private final List<IMessageModel> messages = new ArrayList<>();
    private final List<UploadingImageModel> uploadingImages = new ArrayList<>();
    /**
     * Maps a bracketed key such as "[smile]" to the expression's image url.
     */
    private final Map<String, String> expressions = new HashMap<>();
    private OnChatFilterListener onChatFilterListener;

    public ChatPresenter(IChatContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        expressions.clear();
        for (IExpressionModel expression : router.getLiveRoom().getChatVM().getExpressions()) {
            // Expressions of any other IExpressionModel type are skipped.
            if (expression instanceof LPExpressionModel) {
                expressions.put("[" + ((LPExpressionModel) expression).key + "]", ((LPExpressionModel) expression).url);
            }
        }
        refreshMessages(router.getLiveRoom().getChatVM().getMessageList());
        view.notifyMessageDataSetChange();
        // Observing on the main thread keeps the message list and the view on one thread.
        disposables.add(router.getLiveRoom().getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    int before = messages.size();
                    refreshMessages(list);
                    // Growth of exactly one row is taken as a single new room message and inserted
                    // in place; any other change redraws the list. Example: 10 messages plus 2
                    // uploads (12 rows) grow to 13, so the new row is at 13 - 1 - 2 = 10, just
                    // before the uploads.
                    if (messages.size() == before + 1) {
                        int index = messages.size() - 1 - uploadingImages.size();
                        IMessageModel last = messages.get(index);
                        // The flag tells the view whether the new row is the user's own.
                        view.notifyMessageItemInsert(index, isMine(last));
                    } else {
                        view.notifyMessageDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getChatVM().getObservableOfReceiveTranslateMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::notifyTranslateMessage));
        // The emitted value is ignored, and the current status is read back from the room.
        disposables.add(router.getLiveRoom().getObservableOfForbidAllChatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.notifyForbidStatus(getForbidAllChatStatus())));
        disposables.add(router.getLiveRoom().getObservableOfUserNumberChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> view.notifyOnlineUserCountChange()));
    }

    /** The room's messages the filter lets through, then the images still on their way. */
    private void refreshMessages(List<IMessageModel> list) {
        messages.clear();
        for (IMessageModel message : list) {
            // The filter returns true for messages to hide; with no filter every message is shown.
            if (onChatFilterListener == null || !onChatFilterListener.filterMessage(message)) {
                messages.add(message);
            }
        }
        // Placeholders go after the room's messages, so they stay at the bottom until their upload
        // completes.
        messages.addAll(uploadingImages);
    }

    private boolean isMine(IMessageModel message) {
        // Compares user numbers, not objects.
        return message.getFrom() != null && message.getFrom().getNumber().equals(getCurrentUser().getNumber());
    }

    @Override
    public void unSubscribe() {
        // clear, unlike dispose, leaves the container usable, so subscribe can run again.
        disposables.clear();
    }

    @Override
    public void destroy() {
        unSubscribe();
        // With no router, a pending upload skips its send. Every other method reads the router, so
        // none may be called after destroy.
        router = null;
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public IMessageModel getMessage(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public IUserModel getCurrentUser() {
        return router.getLiveRoom().getCurrentUser();
    }

    @Override
    public Map<String, String> getExpressions() {
        return expressions;
    }

    /** The room's count from the room server's user_count_change, the change that refreshes it. */
    @Override
    public int getOnlineUserCount() {
        return router.getLiveRoom().getCurrentUserCount();
    }

    @Override
    public boolean getForbidAllChatStatus() {
        return router.getLiveRoom().getForbidAllChatStatus();
    }

    @Override
    public void forbidChat(boolean forbid) {
        router.getLiveRoom().requestForbidAllChat(forbid);
    }

    @Override
    public void closeChatWindow() {
        router.getSubjectByKey(EventKey.DisplayChat).onNext(false);
    }

    @Override
    public void sendTextMessage(String text) {
        router.getLiveRoom().getChatVM().sendMessage(text);
    }

    @Override
    public void sendEmojiMessage(String emoji) {
        router.getLiveRoom().getChatVM().sendEmojiMessage(emoji);
    }

    /** Shows the image at once and sends it when its upload is done; count is how many were picked (the first goes). */
    @Override
    public void sendImageMessage(String path, int count) {
        // Does nothing when no picture was picked or the path is empty.
        if (count == 0 || path == null || path.isEmpty()) {
            return;
        }
        IUserModel me = getCurrentUser();
        // The sender is set only when the current user is an LPUserModel.
        UploadingImageModel model = new UploadingImageModel(path, me instanceof LPUserModel ? (LPUserModel) me : null, null);
        uploadingImages.add(model);
        messages.add(model);
        // The placeholder is inserted as the last row, after any earlier placeholders, and marked
        // as the user's own.
        view.notifyMessageItemInsert(messages.size() - 1, true);
        upload(model);
    }

    private void upload(UploadingImageModel model) {
        // The status is reset on every try, including retries from reUploadImage.
        model.setStatus(UploadingImageModel.STATUS_UPLOADING);
        router.getLiveRoom().getChatVM().uploadImageWithProgress(model.getUrl(), this, new BJProgressCallback() {
            @Override
            public void onProgress(long done, long total) {
            }

            @Override
            public void onFailure(HttpException e) {
                failed(model);
            }

            @Override
            public void onResponse(BJResponse response) {
                // List and view changes are posted to the main thread, whatever thread delivers
                // this response.
                try {
                    LPShortResult result = LPJsonUtils.parseString(response.getResponse().body().string(), LPShortResult.class);
                    // A non-zero errNo or missing data counts as a failed upload.
                    if (result.errNo != 0 || result.data == null) {
                        failed(model);
                        return;
                    }
                    LPUploadDocModel uploaded = LPJsonUtils.gson.fromJson(result.data, LPUploadDocModel.class);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the local file's dimensions, without decoding pixels, as a
                    // fallback for sizes the server leaves out.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(model.getUrl(), options);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        // The placeholder leaves both lists, and its row is removed from the view,
                        // before the real image message is sent.
                        uploadingImages.remove(model);
                        int index = messages.indexOf(model);
                        if (index >= 0) {
                            messages.remove(index);
                            view.notifyMessageItemRemove(index);
                        }
                        // A destroyed presenter has no router, so the send is skipped.
                        if (router != null) {
                            // Positive sizes from the server are used first, then the local
                            // bounds, which are -1 when the file could not be decoded.
                            router.getLiveRoom().getChatVM().sendImageMessage(uploaded.url,
                                    uploaded.width > 0 ? uploaded.width : options.outWidth, uploaded.height > 0 ? uploaded.height : options.outHeight);
                        }
                    });
                } catch (Exception e) {
                    // Any read or parse error also marks the upload failed.
                    failed(model);
                }
            }
        });
    }

    private void failed(UploadingImageModel model) {
        // Posted to the main thread because it is called from network callbacks.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            model.setStatus(UploadingImageModel.STATUS_FAILED);
            view.notifyMessageDataSetChange();
        });
    }

    /** Tries again the images whose upload failed. */
    @Override
    public void reUploadImage() {
        // Works over a copy, so the list can change while the retries start.
        for (UploadingImageModel model : new ArrayList<>(uploadingImages)) {
            if (model.getStatus() == UploadingImageModel.STATUS_FAILED) {
                upload(model);
            }
        }
        view.notifyMessageDataSetChange();
    }

    /** 1: the user's own message, which they may recall; 2: a teacher or assistant may delete another's; 0: neither. */
    @Override
    public int getRecallStatus(IMessageModel message) {
        // Placeholders and messages with no sender can be neither recalled nor deleted.
        if (message instanceof UploadingImageModel || message.getFrom() == null) {
            return 0;
        }
        if (isMine(message)) {
            return 1;
        }
        // Another user's message can be deleted only by a teacher or assistant.
        return router.getLiveRoom().isTeacherOrAssistant() ? 2 : 0;
    }

    @Override
    public void reCallMessage(IMessageModel message) {
        // Sends the message's own sender id, so under status 2 the request names another user's
        // message.
        router.getLiveRoom().getChatVM().requestMsgRevoke(message.getId(), message.getFrom().getUserId());
    }

    @Override
    public List<String> getChatImageUrls() {
        List<String> urls = new ArrayList<>();
        for (IMessageModel message : messages) {
            // Image urls in list order; getIndexOfChatImage indexes into this same list.
            if (message.getMessageType() == LPConstants.MessageType.Image) {
                urls.add(message.getUrl());
            }
        }
        return urls;
    }

    @Override
    public int getIndexOfChatImage(String url) {
        // An unknown url gives 0, the first image, instead of -1.
        return Math.max(0, getChatImageUrls().indexOf(url));
    }

    @Override
    public void sendTranslateMessage(String text, String messageId, String roomId, String userId, String from, String to) {
        router.getLiveRoom().getChatVM().sendTranslateMessage(text, messageId, roomId, userId, from, to);
    }

    /**
     * Appends the translation to the message it belongs to (found by its sender and time, the id
     * the request was sent under) and returns that message's position, -1 when it is not listed.
     */
    @Override
    public int translateMessage(LPMessageTranslateModel translateModel) {
        for (int i = 0; i < messages.size(); i++) {
            IMessageModel message = messages.get(i);
            // The match key is the sender id joined to the timestamp, for example user 42 at time
            // 5000 gives "425000".
            if (message instanceof LPMessageModel && message.getFrom() != null
                    && (message.getFrom().getUserId() + message.getTime().getTime()).equals(translateModel.messageId)) {
                LPMessageModel model = (LPMessageModel) message;
                // Keeps only the text before any earlier mark, so a new translation replaces the
                // old one. Example: "hi" with the result "salut" becomes "hi-@translate@-salut".
                model.content = model.content.split(TRANSLATE_MARK)[0] + TRANSLATE_MARK + translateModel.result;
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setOnChatFilterListener(OnChatFilterListener onChatFilterListener) {
        // Takes effect at the next refresh; the rows already listed are not filtered again.
        this.onChatFilterListener = onChatFilterListener;
    }
}
