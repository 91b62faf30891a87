/*
 * Runs chat over a WebSocket: it logs into a class, sends messages and translate, revoke and
 * forbid requests as JSON signals, and exposes incoming message types as streams. login stores the
 * class, user and partner ID so that reconnect can repeat it. onFailure schedules one reconnect at
 * a time after reconnectDelay seconds. reconnect rotates through the backup addresses, grows the
 * delay up to 5 seconds and acts only while the room server's WebSocket is connected.
 * onStateChanged starts a 10-second heartbeat on Connected and stops it on any other state, and
 * every outgoing signal passes through sendSignal, which trims duplicate queued login requests.
 */
package com.baijiayun.livecore;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMessageDataModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.network.ChatServer;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPFlowable;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPWSResponseEmitterFlowable;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class WSChatServer extends LPWSServer implements ChatServer {
    private static final String TAG = "g";

    /**
     * Minimum spacing in milliseconds between translation requests; requests that come sooner are
     * dropped, not queued.
     */
    private static final int MIN_TRANSLATE_INTERVAL_MS = 1000;

    private final static String LOGIN_REQ = "login_req";
    private final static String LOGIN_RES = "login_res";
    private final static String HEART_BEAT = "heart_beat";
    private final static String MESSAGE_SEND = "message_send";
    private final static String MESSAGE_RECEIVE = "message_receive";
    private final static String MESSAGE_WHISPER_SEND = "message_whisper_send";
    private final static String MESSAGE_WHISPER_RECEIVE = "message_whisper_receive";
    private final static String MESSAGE_TRANSLATE_SEND = "message_translate_send";
    private final static String MESSAGE_TRANSLATE_RECEIVE = "message_translate_receive";
    private final static String MESSAGE_REVOKE_REQ = "message_revoke_req";
    private final static String MESSAGE_REVOKE_RES = "message_revoke_res";
    private final static String MESSAGE_REVOKE = "message_revoke";
    private final static String MESSAGE_SEND_FORBID_TRIGGER = "message_send_forbid_trigger";
    private final static String MESSAGE_SEND_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";

    private LPSDKContext sdkContext;
    /**
     * The stream fields are built on first request and cached, so all callers of a getter share
     * one stream per message type.
     */
    private Flowable<LPResChatLoginModel> loginResponseObservable;
    private Flowable<LPMessageModel>      receiveMessageObservable;
    private Flowable<LPMessageTranslateModel> translateMessageObservable;
    private Flowable<LPMessageRevoke> msgRevokeObservable;
    private Flowable<LPMessageRevoke> msgRevokeResObservable;
    private Disposable reconnectDisposable;
    private Disposable heartBeatDisposable;
    private String classId;
    private LPUserModel user;
    private String partnerId;

    /**
     * Time of the last accepted translation request, in milliseconds since the epoch.
     */
    private long lastTranslateTime       = 0;
    /**
     * Seconds before a scheduled reconnect; reconnect raises it by one per backup attempt up to 5,
     * and resetReconnectDelay sets it back to 1.
     */
    private int  reconnectDelay          = 1; // Second

    public WSChatServer(String url, int port, ArrayList<LPIpAddress> backupIps, LPSDKContext sdkContext) {
        super(url, port, backupIps);
        this.sdkContext = sdkContext;
    }

    public WSChatServer(LPSDKContext sdkContext) {
        setClientName(WSChatServer.class.getSimpleName());
        this.sdkContext = sdkContext;
    }

    private void reconnect(Long aLong) throws Exception {
        // Nothing happens unless the room server is a connected RoomWSServer, and this method
        // schedules no retry of its own, so another attempt needs a new failure event.
        if (sdkContext.getRoomServer() instanceof RoomWSServer && ((RoomWSServer) sdkContext.getRoomServer()).getWSConnectionState() == BJWebSocketClient.State.Connected) {
            // Trace with two backup addresses: the first two attempts move backupIndex to 0 then 1
            // and reconnectCount to 1 then 2. The third sees 2 >= 2, resets the count to 0 and
            // backupIndex to -1, and the cycle repeats.
            if (reconnectCount >= backupIpAddrs.size()) {
                reconnectCount = 0;
                backupIndex = -1;
                connect();
                // Each attempt re-sends the class, user and partner saved by the most recent login
                // call.
                login(classId, user, partnerId);
            } else {
                if (backupIpAddrs.size()>0)
                backupIndex = (++backupIndex) % backupIpAddrs.size();
                reconnectCount++;
                connect();
                login(classId, user, partnerId);
                // The delay grows only on backup attempts, giving 1, 2, 3, 4, 5 seconds and then
                // staying at 5; the reset branch leaves it unchanged.
                if (reconnectDelay < 5) reconnectDelay += 1;
            }
        }
    }

    private Disposable startHeartBeat() {
        // Ticks every 10 seconds and is delivered on the main thread; ticks the subscriber cannot
        // take are dropped rather than buffered.
        return Flowable.interval(10L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                tick((Long) o);
            }

            public void tick(Long tick) throws Exception {
                sendHeartBeat();
            }
        });
    }

    /**
     * Makes the next scheduled reconnect wait 1 second again.
     */
    public void resetReconnectDelay() {
        reconnectDelay = 1;
    }

    /**
     * Saving the arguments before sending lets reconnect repeat the same login after a failure.
     */
    public void login(String classId, LPUserModel user, String partnerId) {
        this.classId = classId;
        this.user = user;
        this.partnerId = partnerId;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LOGIN_REQ);
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("partner_id", partnerId);
        // The user is serialized and parsed back so it nests as a JSON object rather than a quoted
        // string.
        jsonObject.add("user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));
        sendSignal(LPJsonUtils.toString(jsonObject));
    }

    public void sendSignal(String signal) {
        //一次连接只能发送两次登录信号
        int loginCount = 0;
        Iterator<BJMessageBody> iterator = wsClient.getRequestQueue().iterator();
        while (iterator.hasNext()) {
            BJMessageBody bjMessageBody = iterator.next();
            // Only exact duplicates of this signal are counted, and signals without the login type
            // are never removed, however many copies are queued.
            if (bjMessageBody.getContent().equals(signal)) {
                if (signal.contains(LOGIN_REQ)) {
                    loginCount++;
                    if (loginCount > 1) {
                        iterator.remove();
                    }
                }
            }
        }
        // Heartbeats stay out of the debug log because one is sent every 10 seconds.
        if (!signal.contains(HEART_BEAT)) {
            LPLogger.d(TAG, "send signal" + signal);
        }
        wsClient.sendMessage(signal);

    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        // Created on the first call and reused, so all subscribers share one source of
        // "message_revoke" signals.
        if (msgRevokeObservable == null) {
            msgRevokeObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageRevoke>
                    (WSChatServer.this, LPMessageRevoke.class, MESSAGE_REVOKE));
        }
        return msgRevokeObservable.toObservable();
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevokeRes() {
        // Same caching as above for "message_revoke_res" signals.
        if (msgRevokeResObservable == null) {
            msgRevokeResObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageRevoke>
                    (WSChatServer.this, LPMessageRevoke.class, MESSAGE_REVOKE_RES));
        }
        return msgRevokeResObservable.toObservable();
    }

    @Override
    public Flowable<LPMessageModel> getObservableOfReceiveMessage() {
        if (receiveMessageObservable == null) {
            Flowable<LPMessageModel> normal = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageModel>
                    (WSChatServer.this, LPMessageModel.class, MESSAGE_RECEIVE));
            Flowable<LPMessageModel> whisper = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageModel>
                    (WSChatServer.this, LPMessageModel.class, MESSAGE_WHISPER_RECEIVE));
            // Public and whisper messages arrive under different message types but share the
            // LPMessageModel shape, so they are merged into one stream.
            receiveMessageObservable = normal.mergeWith(whisper);
        }
        return receiveMessageObservable;
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        if (translateMessageObservable == null) {
            Flowable<LPMessageTranslateModel> translate = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageTranslateModel>
                    (WSChatServer.this, LPMessageTranslateModel.class, MESSAGE_TRANSLATE_RECEIVE));
            translateMessageObservable = translate;
        }
        return translateMessageObservable.toObservable();
    }

    @Override
    public String getWSServerName() {
        return WSChatServer.class.getSimpleName();
    }

    @Override
    public void onFailure(BJWebSocketClient webSocketClient, Throwable e) {
        // A pending timer blocks new ones, so a burst of failures leads to a single reconnect
        // attempt after the current delay.
        if (reconnectDisposable == null || reconnectDisposable.isDisposed()) {
            reconnectDisposable = Observable.timer(reconnectDelay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> reconnect(aLong));
        }
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure");

    }

    @Override
    public void onReconnect(BJWebSocketClient wsClient) {
        // Responds to the client's own reconnect by disconnecting; this class starts its retries
        // only from onFailure's timer.
        disconnect();
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient webSocketClient, BJMessageBody bjMessageBody) {
        super.onSentMessageFailure(webSocketClient, bjMessageBody);
        // A login request that failed to send is moved to the head of the request queue, ahead of
        // every other pending message.
        if (bjMessageBody.getContent().contains(LOGIN_REQ)) {
            wsClient.getRequestQueue().remove(bjMessageBody);
            wsClient.getRequestQueue().add(0, bjMessageBody);
        }
    }

    @Override
    public void onStateChanged(BJWebSocketClient wsClient, BJWebSocketClient.State connectionState) {
        if (connectionState == BJWebSocketClient.State.Connected) {
            // The heartbeat starts only once the socket reports Connected.
            heartBeatDisposable = startHeartBeat();
        } else {
            // Any state other than Connected stops the heartbeat, so none is sent while the socket
            // is not connected.
            if (heartBeatDisposable!=null && !heartBeatDisposable.isDisposed())
                heartBeatDisposable.dispose();
        }
    }

    @Override
    public void requestForbidAll(long classId, LPUserModel user, int status, int alertContent) {
        // The arguments map onto the model as follows: status goes to group, alertContent to
        // duration, and the class ID is sent as a string.
        ForbidAllModel forbidAllModel = new ForbidAllModel();
        forbidAllModel.from = user;
        forbidAllModel.group = status;
        forbidAllModel.duration = alertContent;
        forbidAllModel.classId = String.valueOf(classId);
        JsonObject jsonObject = LPJsonUtils.toJsonObject(forbidAllModel);
        jsonObject.addProperty("message_type", MESSAGE_SEND_FORBID_ALL_TRIGGER);
        sendSignal(jsonObject.toString());
    }

    @Override
    public void requestForbidChat(long classId, LPUserModel userMe, LPUserModel forbidUser, long forbidFlag) {
        LPRoomForbidChatModel forbidChatModel = new LPRoomForbidChatModel();
        // forbidFlag becomes the duration field, and both users are serialized as from and to.
        forbidChatModel.duration = forbidFlag;
        forbidChatModel.from = userMe;
        forbidChatModel.to = forbidUser;
        forbidChatModel.classId = String.valueOf(classId);
        JsonObject jsonObject = LPJsonUtils.toJsonObject(forbidChatModel);
        jsonObject.addProperty("message_type", MESSAGE_SEND_FORBID_TRIGGER);
        sendSignal(jsonObject.toString());
    }

    /**
     * 撤回消息
     */
    @Override
    public void requestMsgRevoke(String msgId, String userId, String classId, String partnerId) {
        // Audition sessions return here without sending, as they do for translation and message
        // sending.
        if (sdkContext.isAudition()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", MESSAGE_REVOKE_REQ);
        jsonObject.addProperty("class_id", classId);
        // user_id carries partnerId and from_uid carries userId, as passed in.
        jsonObject.addProperty("user_id", partnerId);
        jsonObject.addProperty("id", msgId);
        jsonObject.addProperty("from_uid", userId);

        sendSignal(LPJsonUtils.toString(jsonObject));
    }

    @Override
    public void sendMessage(String message, LPUserModel fromUser, IUserModel toUser, String dataKey, HashMap<String, String> hiddenData) {
        sendChatMessage(message, toUser, fromUser, dataKey, hiddenData);
    }

    @Override
    public void sendTranslateMessage(String msg,
                                     String msgID,
                                     String userID,
                                     String partnerID,
                                     String from,
                                     String language) {
        if (sdkContext.isAudition()) {
            return;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly more than 1000 ms must pass: after a send at t=5000, a call at 6000 is dropped
        // with a warning, and one at 6001 is sent and becomes the new reference time.
        if (currentTime - lastTranslateTime > MIN_TRANSLATE_INTERVAL_MS) {
            lastTranslateTime = currentTime;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("message_type", MESSAGE_TRANSLATE_SEND);
            // The fields take the arguments as follows: class_id from userID, user_id from
            // partnerID, id from msgID, and from and to from from and language.
            jsonObject.addProperty("class_id", userID);
            jsonObject.addProperty("user_id", partnerID);
            jsonObject.addProperty("id", msgID);
            jsonObject.addProperty("content", msg);
            jsonObject.addProperty("from", from);
            jsonObject.addProperty("to", language);
            sendSignal(LPJsonUtils.toString(jsonObject));
        } else {
            LPLogger.w("sendTranslateMessage must be invoked only once in one seconds");
        }
    }

    /**
     * Called by the heartbeat timer; it goes through sendSignal like every other signal but is not
     * logged.
     */
    protected void sendHeartBeat() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", HEART_BEAT);
        sendSignal(LPJsonUtils.toString(jsonObject));
    }

    /**
     * Streams "login_res" signals, built once and shared by every caller, as with the other stream
     * getters.
     */
    public Flowable<LPResChatLoginModel> getObservableOfLoginResponse() {
        if (loginResponseObservable == null) {
            loginResponseObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<LPResChatLoginModel>
                    (WSChatServer.this, LPResChatLoginModel.class, LOGIN_RES));
        }
        return loginResponseObservable;
    }

    @Override
    public void sendMessage(String message, LPMessageDataModel parts,
                            LPUserModel user, IUserModel toUser, String dataKey) {
        if (sdkContext.isAudition())
            return;
        // Without parts, the message goes out through sendChatMessage with no hidden data.
        if (parts == null) {
            sendMessage(message, user, toUser, dataKey, null);
        } else {
            JsonObject jsonObject = new JsonObject();
            // The type set here is overwritten below: toUser decides between "message_send" to
            // "-1" and "message_whisper_send" carrying the target's ID, number and serialized
            // user.
            jsonObject.addProperty("message_type", MESSAGE_SEND);
            jsonObject.addProperty("content", message);
            if (!TextUtils.isEmpty(dataKey)) {
                jsonObject.addProperty("channel", dataKey);
            }

            // @ others
            if (toUser == null) {
                jsonObject.addProperty("to", "-1");
                jsonObject.addProperty("message_type", MESSAGE_SEND);
            } else {
                jsonObject.addProperty("to", toUser.getUserId());
                jsonObject.addProperty("to_num", toUser.getNumber());
                jsonObject.add("to_user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(toUser)));
                jsonObject.addProperty("message_type", MESSAGE_WHISPER_SEND);
            }

            jsonObject.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));
            // The parts object is serialized and parsed back so it nests under "data" as JSON, not
            // as a quoted string.
            jsonObject.add("data", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(parts)));

            sendSignal(LPJsonUtils.toString(jsonObject));
        }
    }

    /**
     * Builds the same public or whisper shape as the parts variant, but attaches an optional
     * "hidden" map instead of "data".
     */
    public void sendChatMessage(String message, IUserModel toUser, LPUserModel user, String dataKey, HashMap<String, String> hiddenData) {
        if (sdkContext.isAudition())
            return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", message);
        if (!TextUtils.isEmpty(dataKey)) {
            jsonObject.addProperty("channel", dataKey);
        }

        // @ others
        if (toUser == null) {
            // A null toUser sends to recipient "-1" with the plain message_send type.
            jsonObject.addProperty("to", "-1");
            jsonObject.addProperty("message_type", MESSAGE_SEND);
        } else {
            jsonObject.addProperty("to", toUser.getUserId());
            jsonObject.addProperty("to_num", toUser.getNumber());
            jsonObject.add("to_user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(toUser)));
            jsonObject.addProperty("message_type", MESSAGE_WHISPER_SEND);
        }

        jsonObject.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));

        // The "hidden" key is left out entirely when no map is given.
        if (hiddenData != null) {
            jsonObject.add("hidden", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(hiddenData)));
        }
        sendSignal(LPJsonUtils.toString(jsonObject));
    }
}
