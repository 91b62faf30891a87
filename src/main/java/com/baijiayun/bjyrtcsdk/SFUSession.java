/*
 * Keeps one signaling session with a media forwarding server: it builds JSON-RPC requests (join,
 * publish, unpublish, subscribe, unsubscribe, quit) and sends them through the router, then
 * handles the replies and notifications that the router passes back through parseMsg. Most
 * incoming messages go through processMessages, which posts to the player's main handler and then
 * hops to its executor before dispatching to a handler. The handlers and the publisher and
 * subscriber callbacks share four maps and lists, all keyed by user id: known publishers, stream
 * attachment flags, live subscribers, and auto-play/resubscribe settings. setRouter must come
 * first, because with no router every outgoing message and error report is dropped silently. The
 * join reply fills the ICE server list that later publishers and subscribers receive, and a user
 * can only be subscribed once a publish notification or our own publish answer has listed it.
 */
package com.baijiayun.bjyrtcsdk;

import android.util.Log;

import com.baijiayun.PeerConnection;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.Peer.Publisher;
import com.baijiayun.bjyrtcsdk.Peer.PublisherObserver;
import com.baijiayun.bjyrtcsdk.Peer.Subscriber;
import com.baijiayun.bjyrtcsdk.Peer.SubscriberObserver;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Util.JRPCUtil;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFUSession {

    private final static String TAG = "bjyrtc-SFUSession";

    private SFUSessionObserver sessionObserver;
    private boolean isInRepublishing;
    private boolean isRepublish;
    private String tokenId;
    private String sessionId;
    private String mMediaServersAddress;//直播转播服务器地址

    /**
     * Defaults to the camera-master session, which is the only type whose join reply fires
     * authenticated().
     */
    private Enums.BJYSessionType                         sessionType       = Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
    /**
     * Only DISPOSED is ever tested; message handling and stats callbacks check it and bail out.
     */
    private Configs.SFUSessionState                      mSessionState     = Configs.SFUSessionState.INIT;
    /**
     * Live subscriber peers keyed by remote user id (the feed); at most one per feed, because
     * subscribe closes and replaces any existing entry.
     */
    private ConcurrentHashMap<String, Subscriber>        subscribers       = new ConcurrentHashMap<>();
    /**
     * Audio/video attachment flags per user id, including the local user once publish() runs;
     * filled by pub-ready notifications and updated by media-changed notifications.
     */
    private ConcurrentHashMap<String, StreamParams>mStreamParamsMap          = new ConcurrentHashMap<>();
    /**
     * Auto-play and auto-switch state per remote user id; it decides whether an unsubscribe answer
     * triggers a fresh subscribe instead of an unsubscribed callback.
     */
    private ConcurrentHashMap<String, SFUSessionAutoPlayConfig> mAutoPlayGroup    = new ConcurrentHashMap<>();
    /**
     * User ids known to be publishing; subscribe() refuses any feed not in this list, and
     * pub-ready wraps its check-then-add in a lock on the list itself.
     */
    private   List<String> mAllPeers = Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled from the join reply's stun_servers and handed to every publisher and subscriber
     * created afterwards, so a join must come before publishing or subscribing.
     */
    private List<PeerConnection.IceServer>               mIceServers       = new ArrayList<>();
    private String mLocalUserId;
    private JRPCRouter mRouter;
    /**
     * Completion hooks for the pending publish and unpublish; a pub answer, an unpublish reply or
     * a server error finishes or fails them.
     */
    private AsyncTaskEvents mPubTaskEvents;
    private AsyncTaskEvents mUnPubTaskEvents;
    private LivePlayer mLivePlayer;
    private SFUSessionOptions mOptions;
    private Publisher mPublisher;
    /**
     * Server name from the last successful publish answer, reported again in publishFailed when
     * the server tells us our stream dropped abnormally.
     */
    private String mPubServer;
    /**
     * The flags from the latest publish() call; the publisher's offer callback reads them when it
     * builds the publish request.
     */
    private boolean mPubAudio;
    private boolean mPubVideo;
    private boolean mChangeArea;


    /**
     * Encodes each enabled medium as an empty JSON object and each disabled one as false, e.g.
     * att=true, atv=false gives {"audio":{},"video":false}; the incoming-message handlers read an
     * object as attached and a boolean as detached.
     */
    private JSONObject buildStreamProps(boolean att, boolean atv) {
        JSONObject sp = new JSONObject();
        try {
            if(att)
                sp.put("audio", new JSONObject());
            else sp.put("audio", false);
            if(atv)
                sp.put("video", new JSONObject());
            else sp.put("video", false);
        }catch (JSONException e) { e.printStackTrace(); }
        return sp;
    }

    /**
     * 获取当前发布上行码率（单位：kbps）
     */
    private int getPublishBitrate(){
        // Uses the bitrate of the selected video encoder profile when the player has an encoder
        // config, otherwise falls back to 100 kbps.
        if (mLivePlayer != null && mLivePlayer.getVideoEncConfig()!= null) {
            return mLivePlayer.getVideoEncConfig().getSelectedVideoProp().bitRate;
        }
        return 100;
    }

    /**
     * Each constant carries the JSON-RPC method string that toJRPCType matches incoming message
     * ids against.
     */
    enum JRPC_MESSAGE_TYPE {
        JSONRPC_MSG_ERROR("error"),
        JSONRPC_MSG_JOINED("join"),
        JSONRPC_MSG_PICE("pice"),
        JSONRPC_MSG_PUB_ANSWER("publish"),
        JSONRPC_MSG_PUB_READY("publisher"),
        JSONRPC_MSG_SICE("sice"),
        JSONRPC_MSG_SUB_ANSWER("subscribe"),
        JSONRPC_MSG_UNPUBLISHED("unpublish"),
        JSONRPC_MSG_UNSUBSCRIBED("unsubscribe"),
        JSONRPC_MSG_AREAS("areas"),
        JSONRPC_MSG_GET_SERVERS("getServers"),
        JSONRPC_MSG_MEDIA_CHANGED("mediaChanged");

        String val;

        JRPC_MESSAGE_TYPE(String val) {
            this.val = val;
        }
    }


    /**
     * Keeps the player reference for its executor, main handler, local stream and encoder config,
     * which almost every later method relies on.
     */
    public SFUSession(String tokenId, String lUserId, SFUSessionOptions options, LivePlayer player){
        this.tokenId = tokenId;
        mLocalUserId = lUserId;
        mOptions = options;
        mLivePlayer = player;
        // 关键帧间隔最小为1000
        if (mOptions.getKeyframeInterval() < 1000) {
            // Writes the clamped value back into the caller's options object, e.g. 500 becomes
            // 1000, so the publish request's firPeriod and every peer given these options see the
            // clamped value.
            mOptions.setKeyframeInterval(1000);
        }
        LogUtil.i(TAG,"ctor" + Util.getThreadInfo());
        LogUtil.i(TAG,"video key frame interval: " + mOptions.getKeyframeInterval());

    }

    /*******************
     * Public method
     *******************/


    public void addObserver(SFUSessionObserver observer)
    {
        // Holds a single observer; a second call replaces the first.
        sessionObserver = observer;
    }

    /**
     * 销毁与会话相关对象
     */
    public void dispose(){
        // The state is set first so that queued message handling and stats callbacks, which check
        // for DISPOSED, stop producing work while peers are being closed.
        mSessionState = Configs.SFUSessionState.DISPOSED;
        mAllPeers.clear();
        if (mPublisher != null) {
            mPublisher.close();
            mPublisher = null;
        }
        // Subscribers are closed one by one before the map is cleared, so no peer connection is
        // left open without a map entry.
        for (ConcurrentHashMap.Entry<String, Subscriber> entry : subscribers.entrySet()) {
            Subscriber subscriber = entry.getValue();
            if (subscriber != null) {
                subscriber.close();
                LogUtil.v(TAG, "---=== Subscriber[" + entry.getKey() + "] closed");
            }
        }
        if(null != mAutoPlayGroup){
            mAutoPlayGroup.clear();
        }
        if(null != subscribers) {
            subscribers.clear();
        }
    }
    /**
     * Acts only when the config was marked as a failed connection; it finds the subscriber by the
     * id stored in the config and asks that peer to resubscribe itself.
     */
    private void reSubscribe(SFUSessionAutoPlayConfig playConfig)
    {
        if(playConfig.isConnectionFailed())
        {
            String userID = playConfig.getLocalSubscriberID();
            Subscriber subscriber = subscribers.get(userID);

            if(subscriber != null)
            {
                subscriber.reSubscribe(userID);
            }
        }
    }
    /**
     * Reads the code and message from the "error" object when present, else from "params"; a code
     * with no mapped error is reported as E50099. It then fails whichever publish task matches the
     * publisher state, e.g. a failure during UNPUBLISHING calls mUnPubTaskEvents.onError().
     */
    private void handleMessageError(JSONObject parsedMsg) {
        try {
            JSONObject params = parsedMsg.getJSONObject(parsedMsg.has("error") ? "error" : "params");
            int code = params.getInt("code");
            String message = params.getString("message");
            LogUtil.e(TAG, "Signaling Server Error Message: " + code + ", " + message);

            // 根据错误码映射到具体的错误类型
            Errors err = Errors.getErrorByRemoteNum(code);
            if(err != null){
                observerError(err);
            }else {
                observerError(Errors.E50099);
            }
            if(null != mPublisher) {
                if(mPublisher.getPublishState() == Publisher.PUBLISH_STATE.UNPUBLISHING
                        && null != mUnPubTaskEvents) {
                    mUnPubTaskEvents.onError();
                }
                if(mPublisher.getPublishState() == Publisher.PUBLISH_STATE.PUBLISHING
                        && null != mPubTaskEvents) {
                    mPubTaskEvents.onError();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void handleMessageGetServers(JSONObject parsedMsg) {
        try {
            if(parsedMsg.has("servers"))
            {
                mMediaServersAddress = String.valueOf(parsedMsg.getString("servers"));
            }
        }catch (Exception e){
            LogUtil.e(TAG, "Not found servers");
            e.printStackTrace();
        }
    }

    /**
     * Handles subscribe and unsubscribe replies on the caller's thread, without the handler hop or
     * the disposed check in processMessages; any method other than "subscribe" is treated as an
     * unsubscribe answer.
     */
    void parseMsg(JSONObject parsedMsg, String method, String feed) {
        if (method == null) {
            observerError(Errors.E402);
            return;
        }

        if ("subscribe".equals(method)) {
            handleMessageSubAnswer(parsedMsg, feed);
        } else {
            handleMessageUnSubscribed(feed);
        }
    }

    /**
     * Unknown message ids become the error type in toJRPCType, so they reach handleMessageError.
     */
    public void parseMsg(JSONObject parsedMsg, String messageID) {
        if (messageID == null) {
            observerError(Errors.E402);
            return;
        }
        processMessages(parsedMsg, toJRPCType(messageID));
    }

    /**
     * Sends the user number with an empty options object; the reply is handled in
     * handleMessageJoined.
     */
    void sendJoinMessage() {
        JSONObject joinMessage = new JSONObject();
        try {
            JSONObject optionsObj = new JSONObject();
            joinMessage.put("userNumber",mOptions.getUserNumber());
            joinMessage.put("options", optionsObj);
            sendMsg2Router("join", joinMessage);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public void sendQuitMessage() {
        JSONObject quitMessage = new JSONObject();
        sendMsg2Router("quit", quitMessage);
    }

    /**
     * Drops the message when the player is missing or disposing, or when the session is disposed,
     * so nothing runs after dispose().
     */
    private void processMessages(final JSONObject parsedMsg, JRPC_MESSAGE_TYPE type) {
        if (mLivePlayer == null || mLivePlayer.isDisposing()) {
            LogUtil.e(TAG, "---=== ["+sessionType+"] LivePlayer is null pointer or is disposing, discard all messages");
            return;
        }
        if(mSessionState == Configs.SFUSessionState.DISPOSED) {
            LogUtil.e(TAG, "---=== ["+sessionType+"]  is disposing, discard all messages");
            return;
        }
        // Any message carrying an "error" key goes to the error handler whatever its method, and
        // the type is fixed here, before the post, so the runnable captures it.
        final JRPC_MESSAGE_TYPE finalType = parsedMsg.has("error") ? JRPC_MESSAGE_TYPE.JSONRPC_MSG_ERROR : type;
        // Handlers run on the player's executor after a pass through the main handler, so they run
        // in the order they were posted there and never on the socket thread that called parseMsg.
        mLivePlayer.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.v(TAG, Util.getThreadInfo() + " SFUSession["+sessionType+"] processMessages: "+finalType);
                mLivePlayer.getExecutor().execute(()->{
                switch (finalType) {
                    case JSONRPC_MSG_JOINED:
                        handleMessageJoined(parsedMsg);
                        break;

                    case JSONRPC_MSG_PUB_ANSWER:
                        handleMessagePubAnswer(parsedMsg);
                        break;

                    case JSONRPC_MSG_PUB_READY:
                        handleMessagePubReady(parsedMsg);
                        break;

                    // Areas messages are consumed here on purpose; otherwise they would fall into
                    // the default branch and be reported as errors.
                    case JSONRPC_MSG_AREAS:
                        break;

                    case JSONRPC_MSG_MEDIA_CHANGED:
                        handleMessageMediaChanged(parsedMsg);
                        break;
                    case JSONRPC_MSG_UNPUBLISHED:
                        handleMessageUnPublished(parsedMsg);
                        break;

                    // Every type without its own case, including SICE, PICE, GET_SERVERS and
                    // ERROR, ends up in handleMessageError.
                    default:
                        handleMessageError(parsedMsg);
                        break;
                    }
                });
            }
        });
    }

    /**
     * Applies a remote user's media change: it starts from the stored flags, overrides each medium
     * listed in stream_props, and treats a missing stream_props as both detached. Example: stored
     * audio+video with props {"audio":{},"video":false} gives audio true and video false, which
     * differs from the stored flags, so the flags are updated and the subscriber is told.
     */
    private void handleMessageMediaChanged(JSONObject parsedMsg){
        JSONObject  argsObj = null;
        try {
            argsObj = JRPCUtil.getArgsInNotify(parsedMsg);
            if (argsObj == null) {
                LogUtil.e(TAG, "parsedMsg is null ,Can not handle the message of media Changed  :->" + parsedMsg);
                return;
            }
            String changeStreamId = argsObj.getString("userId");
            // Changes for users with no stored stream params are ignored, since there is nothing
            // to compare against.
            if (!mStreamParamsMap.containsKey(changeStreamId)) {
                LogUtil.e(TAG, "Not found the subscriber!!");
                return;
            }

            StreamParams streamParams = mStreamParamsMap.get(changeStreamId);
            boolean isAudio = true;
            boolean isVideo = true;
            Subscriber subscriber = subscribers.get(changeStreamId);
            if (streamParams != null) {
                isVideo = streamParams.isVideoAttach();
                isAudio = streamParams.isAudioAttach();
            }
            if(argsObj.has("stream_props")) {
                JSONObject streamProps = argsObj.getJSONObject("stream_props");
                if (streamProps.has("video")) {
                    if (streamProps.get("video") instanceof JSONObject)
                        isVideo = true;
                    else isVideo = false;
                }
                if (streamProps.has("audio")) {
                    if (streamProps.get("audio") instanceof JSONObject)
                        isAudio = true;
                    else isAudio = false;
                }
            }else{
                isVideo = false;
                isAudio = false;
            }
            // No-op when the computed flags equal the stored ones, so repeated identical
            // notifications do not re-notify the subscriber.
            if (isAudio == streamParams.isAudioAttach() && isVideo == streamParams.isVideoAttach()) {
                return;
            }
            streamParams.setAudioAttach(isAudio);
            streamParams.setVideoAttach(isVideo);

            mStreamParamsMap.remove(changeStreamId);
            mStreamParamsMap.put(changeStreamId, streamParams);
            if (subscriber != null) {
                subscriber.annoucedChanges(streamParams);
            }

        } catch (JSONException e) {
           e.printStackTrace();
        }

    }

    // 处理publish answer
    private void handleMessagePubAnswer(JSONObject parsedMsg) {
        try {
            JSONObject resultObj = JRPCUtil.getParamsInResponse(parsedMsg);

            if (mPublisher != null) {
                if (resultObj.has("error")) {
                    JSONObject error = resultObj.getJSONObject("error");
                    sessionObserver.publishFailed(error.getInt("code"), error.has("message") ? error.getString("message") : "Publish Failed", null);
                    if(null != mPubTaskEvents) {
                        mPubTaskEvents.onError();
                    }
                    return;
                }
                mPubServer = resultObj.getString("server");
                StreamParams streamParams = mStreamParamsMap.get(mLocalUserId);
                if(streamParams != null){
                    streamParams.addMediaServerName(mPubServer);
                }
                sessionObserver.pubServerReceived(mPubServer);
                // The ready notice goes to the publisher before the SDP answer, matching the order
                // the publisher is given both signals.
                mPublisher.receivePubReady();
                mPublisher.receivePubAnswer(resultObj);
                // Clearing this flag lets the next 50003/50004 publisher error trigger a republish
                // again.
                isInRepublishing = false;

                // Adding the local id lets isContainsUser and subscribe treat our own stream like
                // any other publisher.
                mAllPeers.add(mLocalUserId);
                if(null != mPubTaskEvents) {
                    mPubTaskEvents.onFinished();
                }

                if (sessionObserver != null) {
                    sessionObserver.published(sessionType, mLocalUserId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 处理pub ready消息
    private void handleMessagePubReady(final JSONObject parsedMsg) {
        try {
            JSONObject argsObj = JRPCUtil.getArgsInNotify(parsedMsg);
            String uid = argsObj.getString("userId");
            // Falls back to the user id when the notification has no userNumber.
            String userNumber = argsObj.has("userNumber") ? argsObj.getString("userNumber") : uid;
            // contains and add are done under the list's own lock so two notifications for the
            // same user cannot both add it.
            synchronized (mAllPeers) {
                if (!mAllPeers.contains(uid)) {
                    mAllPeers.add(uid);
                }
            }
            if(parsedMsg.has("server"))
            {
                LogUtil.i(TAG, "pub-ready server:"+argsObj.get("server"));
            }

            boolean isVideo = false;
            boolean isAudio = false;
            // Within stream_props a missing key counts as attached and a Boolean value as
            // detached, while an absent stream_props means neither; e.g. {"audio":false} gives
            // audio false and video true.
            if(argsObj.has("stream_props")) {
                JSONObject streamProps = argsObj.getJSONObject("stream_props");
                if(!streamProps.has("audio")) {
                    isAudio = true;
                }else{
                    Object obj = streamProps.get("audio");
                    if(obj != null && obj instanceof Boolean){
                        isAudio = false;
                    }else{
                        isAudio = true;
                    }
                }

                if(!streamProps.has("video")) {
                    isVideo = true;
                }else{
                    Object obj = streamProps.get("video");
                    if(obj != null && obj instanceof Boolean){
                        isVideo = false;
                    }else{
                        isVideo = true;
                    }
                }
            }else{
                isVideo = false;
                isAudio = false;
            }

            // Any previous params for the user are replaced rather than merged, so stale server
            // names recorded earlier are dropped.
            if (mStreamParamsMap.containsKey(uid)) {
                mStreamParamsMap.remove(uid);
            }
            StreamParams streamParams = new StreamParams(isVideo, isAudio, null);
            streamParams.addUserID(uid);
            streamParams.addUserNumber(userNumber);
            mStreamParamsMap.put(uid, streamParams);
            // This replaces any existing config for the user, so a video player set earlier
            // through setAutoPlayConfig for this uid is not kept.
            mAutoPlayGroup.put(uid, new SFUSessionAutoPlayConfig(uid));

            if (sessionObserver != null) {
                LogUtil.d(TAG, "sessionObserver send published message.");
                sessionObserver.published(sessionType, uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理subscribe answer
    private void handleMessageSubAnswer(JSONObject parsedMsg, String feed) {

        try {
            if (parsedMsg == null || feed == null) {
                LogUtil.w(TAG, "###### Msg in sub answer is null");
                return;
            }

            if (parsedMsg.has("error")) {
                JSONObject error = parsedMsg.getJSONObject("error");
                LogUtil.e(TAG, "#### Subscriber occurrs error! The error is " +error.toString());

                // 如果订阅失败，先移除
                observerError(Errors.E401);
                sessionObserver.subscribeFailed(feed, error.getInt("code"), error.has("message") ? error.getString("message") : "Subscribe failed.", null);
                if (subscribers.containsKey(feed)) {
                    Subscriber peer = subscribers.get(feed);
                    subscribers.remove(feed);
                    peer.close();
                    return;
                }
            }

            JSONObject resultObj = JRPCUtil.getParamsInResponse(parsedMsg);
            if (resultObj != null) {
                // The server name is appended to the feed's stream params so it can be reported
                // later, for example when the stream drops abnormally.
                if (resultObj.has("server")) {
                    String server = resultObj.getString("server");
                    LogUtil.i(TAG, "sub-answer server:"+server);
                    StreamParams streamParams = mStreamParamsMap.get(feed);
                    if(streamParams != null){
                        streamParams.addMediaServerName(server);
                    }
                }

                Subscriber peer = subscribers.get(feed);

                if (peer != null) {
                    peer.receive(resultObj);
                }

                if (sessionObserver != null && peer != null) {
                    // Uses the subscriber's own user id and re-reads "server"; a reply without
                    // "server" throws here and is caught below, after peer.receive has already
                    // run.
                    sessionObserver.subscribed(sessionType, peer.getPeerParameters().userId, resultObj.getString("server"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理unsubscribe answer
    private void handleMessageUnSubscribed(String feed) {
        try {
            // Params are read before removal so a resubscribe can reuse the old audio/video flags;
            // without them both are requested.
            StreamParams streamParams = mStreamParamsMap.get(feed);
            removeSubscriber(feed);
            SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(feed);

            // The unsubscribed callback is skipped while a resubscribe is pending, so the app does
            // not see the stream go away during an auto switch.
            if (sessionObserver != null && (autoPlayConfig == null || !autoPlayConfig.needResubscribe())) {
                sessionObserver.unsubscribed(sessionType, feed);
            }

            if (autoPlayConfig == null) {
                return;
            }
            // 是否需要重新订阅
            if (autoPlayConfig.needResubscribe()) {
                if(streamParams != null){
                    subscribe(feed, streamParams.isAudioAttach(), streamParams.isVideoAttach());
                }else{
                    subscribe(feed,true,true);
                }
                LogUtil.i(TAG, "re-subscribe the stream, uid:" + feed);
                // Both flags are reset after the new subscribe is issued, so the next freeze or
                // connection error can start another cycle.
                autoPlayConfig.setResubscribe(false);
                autoPlayConfig.setConnectionFailed(false);
            } else {
                // With no resubscribe pending, the config is dropped.
                mAutoPlayGroup.remove(feed);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "##### Not found feed string from unsubscribed message");
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done when no observer is set. Each stun_servers entry becomes one ICE server
     * appended to the shared list, so a second join reply adds them again.
     */
    private void handleMessageJoined(JSONObject parsedMsg) {
        try {
            if (sessionObserver != null) {
                if (parsedMsg.has("result")) {
                    JSONObject result = parsedMsg.getJSONObject("result");
                    if (result.has("stun_servers")) {
                        JSONArray stun_Arr = result.getJSONArray("stun_servers");
                        for (int i = 0; i < stun_Arr.length(); i++) {
                            PeerConnection.IceServer stun = PeerConnection.IceServer.builder(stun_Arr.get(i).toString()).createIceServer();
                            mIceServers.add(stun);
                        }
                    }

                    if (sessionType == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
                        sessionObserver.authenticated();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A message with "result" is the reply to our own unpublish request; anything else is a
     * notification that some user's stream ended.
     */
    private void handleMessageUnPublished(JSONObject parsedMsg) {
        try {
            if (parsedMsg.has("result")) {
                // 移除本地peer id
                mAllPeers.remove(mLocalUserId);
                if(null != mPublisher) {
                    mPublisher.unpublished();
                }
                if(null != mUnPubTaskEvents) {
                    mUnPubTaskEvents.onFinished();
                }
                if (sessionObserver != null) {
                    sessionObserver.unpublished(sessionType, mLocalUserId);
                }
                return;
            }

            JSONObject paramsObj = JRPCUtil.getArgsInNotify(parsedMsg);

            if (paramsObj == null) {
                LogUtil.w(TAG, "handle unpublished message, but message is null");
                return;
            }
            String uid = null;
            if (paramsObj.has("userId")) {
                uid = paramsObj.getString("userId");
            }
            if (uid == null) {
                LogUtil.w(TAG, "handle unpublished message, but userId is null");
                return;
            }

            // A reason other than "normal" means the stream broke rather than being stopped; the
            // user id is compared case-insensitively to tell our own stream from a remote one.
            if (paramsObj.has("reason")) {
                String reason = paramsObj.getString("reason");
                boolean videoAttach =false;
                boolean audioAttach = false;
                Subscriber subscriber = subscribers.get(uid);
                if(subscriber != null && subscriber.getStreamParams()!=null){
                    videoAttach = subscriber.getStreamParams().isVideoAttach();
                    audioAttach = subscriber.getStreamParams().isAudioAttach();
                }

                //报错故障导致订阅中断，进行恢复重连，手动结束除外
                if (!reason.equals("normal") && (uid.compareToIgnoreCase(mLocalUserId) != 0)) {
                    sessionObserver.subscribeFailed(uid,
                            -1,
                            "Server down or some other abnormal situation",
                            subscriber.getStreamParams().getMediaServerName());

                    //重新订阅流
                    subscribe(uid, audioAttach, videoAttach);
                    return;
                } else if (!reason.equals("normal") && (uid.compareToIgnoreCase(mLocalUserId) == 0)) {
                    sessionObserver.publishFailed(-1,
                            "Server down or some other abnormal situation occurs.",
                            mPubServer);
                    // For our own stream the player is asked to republish; local state is left as
                    // it is.
                    republish();
                    return;
                }
            }

            // Normal or reasonless ends remove every trace of the user: subscriber, auto-play
            // config and publisher-list entry.
            removeSubscriber(uid);
            mAutoPlayGroup.remove(uid);
            mAllPeers.remove(uid);
            if (sessionObserver != null) {
                sessionObserver.unpublished(sessionType, uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 冻结判断
    private boolean judgeIsFreezeOrNot(int lostRate){
        boolean isFreeze = false;
        LinkedList<Integer> lost = new LinkedList<>();
        lost.addLast(lostRate);// 队尾加入元素
        if(lost.size() == 3){
            int sum = 0;
            for(Integer i : lost){
                sum = sum + i;
            }
            lost.removeFirst();
            if(sum/3 > 25){
                isFreeze = true;
            }else {
                isFreeze = false;
            }
        }
        return isFreeze;
    }

    /**
     *  发布
     *
     * @param pubAudio 是否发布音频数据
     * @param pubVideo 是否发布视频数据
     * @param  changeArea 是否切换大区
     **/
    public void publish(boolean pubAudio, boolean pubVideo, final boolean changeArea, AsyncTaskEvents pubEvent) {
        if(mPublisher == null){
            Peer.PeerParameters parameters = new Peer.PeerParameters(mLocalUserId, new JSONObject(),
                    mIceServers, false, false, false, true,mLivePlayer,mOptions.getReportPeriod());

            mPublisher = new Publisher(parameters, mLivePlayer.getLocalStream());
            // Setting PUBLISHING lets handleMessageError fail mPubTaskEvents if the server rejects
            // the request.
            mPublisher.setPublishState(Publisher.PUBLISH_STATE.PUBLISHING);
            // The local user's params are stored under mLocalUserId so the pub answer can attach
            // the server name to them.
            StreamParams streamParams = new StreamParams(pubVideo, pubAudio, new Object());
            streamParams.addUserID(mLocalUserId);
            mStreamParamsMap.put(mLocalUserId, streamParams);
            mPublisher.addStreamParams(streamParams);
            mPublisher.addObserver(new PublisherObserver() {
                @Override
                public void close() {
                    LogUtil.w(TAG, "##### Publisher ice connection closed!");
                }
                @Override
                public void errors(Errors errors, String reason) {
                    // Error 11003 reports a disconnect and, like every code other than
                    // 50003/50004, is also passed to observerError. The codes 50003 and 50004 ask
                    // the player to republish once; isInRepublishing suppresses repeats until a
                    // pub answer clears it.
                    LogUtil.e(TAG, "publish() error : "+errors.message);
                    try {
                        if (errors.getNum() == 11003) {
                            LogUtil.e("JRPCRouter", "Error.11003 occured, rejoin the room");
                            sessionObserver.disconnected();
                        }

                        if(errors.getNum() == 50003 || errors.getNum() == 50004) {
                            if(isInRepublishing) {
                                LogUtil.w(TAG, "Republishing, ignore this error: " + errors.getNum());
                                return;
                            }
                            isInRepublishing = true;
                            LogUtil.e(TAG, "Do republish, add a publish task to TaskQueue");
                            mLivePlayer.noticeAdapterRepublish(Enums.SessionTypeToString(sessionType));
                        }else {
                            observerError(errors);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void iceCandidate(JSONObject candidateMessage) {
                    LogUtil.i(TAG, "Publisher Received Local ICE Candidate: " + candidateMessage);
                }

                // The request is built on the executor from the peer connection's current local
                // description, not from offerMessage, and nothing is sent when that description is
                // still missing.
                @Override
                public void offer(JSONObject offerMessage) {
                    if (mLivePlayer == null || mLivePlayer.isDisposing()) {
                        return;
                    }
                    if (mSessionState == Configs.SFUSessionState.DISPOSED) {
                        return;
                    }
                    mLivePlayer.getExecutor().execute(()->{
                        Log.v(TAG, "Publisher Offer Created: " + offerMessage);

                        JSONObject publishMessage = new JSONObject();

                        try {
                            int bitrate = getPublishBitrate();
                            JSONObject optionsObj = new JSONObject();
                            if(mPublisher.getPeerConnection()!= null && mPublisher.getPeerConnection().getLocalDescription()!=null){
                                publishMessage.put("sdp",  mPublisher.getPeerConnection().getLocalDescription().description);
                                publishMessage.put("forceChangeArea", mChangeArea);
                                publishMessage.put("uuid", mLocalUserId);
                                // The options always claim audio and video; the real per-medium
                                // choice goes in stream_props built from the flags of the latest
                                // publish() call.
                                optionsObj.put("audio", true);
                                optionsObj.put("video", true);
                                optionsObj.put("bandwidth", bitrate);//设置码率
                                optionsObj.put("codec",mLivePlayer.getVideoCodec().toString().toLowerCase());
                                optionsObj.put("disableRR", true);
                                // firPeriod is the keyframe interval clamped to at least 1000 in
                                // the constructor.
                                optionsObj.put("firPeriod", mOptions.getKeyframeInterval());
                                optionsObj.put("stream_props", buildStreamProps(mPubAudio, mPubVideo));
                                optionsObj.put("reason", "normal");
                                publishMessage.put("options", optionsObj);
                                sendMsg2Router("publish", publishMessage);
                                Log.v(TAG, "Publish Message: " + publishMessage.toString());
                                Log.v(TAG, "Publish server:" + mOptions.getMediaServer());
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    });

                }

                @Override
                public void onPublishFreeze(String streamId, boolean isFreeze) {
                    if(sessionObserver != null){
                        sessionObserver.onPublishFreeze(streamId,isFreeze);
                    }
                }

                // Converts publisher stats into observer callbacks on the executor, dropping them
                // when the player is gone or the session is disposed.
                @Override
                public void onStreamStats(final BJYRtcStats.PeerStats stats) {
                    if (mLivePlayer == null || mLivePlayer.isDisposing()) {
                        return;
                    }
                    if (mSessionState == Configs.SFUSessionState.DISPOSED) {
                        return;
                    }
                    mLivePlayer.getExecutor().execute(()->{
                        if (sessionObserver == null) return;

                        final BJYRtcStats.PublisherStats publisherStats = (BJYRtcStats.PublisherStats) stats;
                        int audioInputLevel = publisherStats.audioInputLevel;
                        final int netQuality = Util.getNetFromLost(publisherStats.videoPacketsLostRateSent);

                        // 音量限制在 0~255
                        int audioInputLevelRevise = 0;
                        // Clamps the input level to 0..255, e.g. 300 becomes 255 and -5 becomes 0.
                        if(audioInputLevel < 0 ) {
                            audioInputLevelRevise = 0;
                        }else if(audioInputLevel > 255) {
                            audioInputLevelRevise = 255;
                        }else {
                            audioInputLevelRevise = audioInputLevel;
                        }
                        audioInputLevel = audioInputLevelRevise;
                        //回调

                        HashMap<String ,String > volume = new HashMap<>();
                        // The local user is reported under the key "0"; network quality is given
                        // as uplink, with downlink 0.
                        volume.put("0",String.valueOf(audioInputLevel));
                        sessionObserver.onAudioVolumeIndication(volume);
                        sessionObserver.onStreamLost(publisherStats.videoPacketsLostRateSent,publisherStats.audioPacketsLostRateSent);
                        sessionObserver.onNetworkQuality("0",netQuality,0);

                        Log.v("PublisherStats","publisher peer" + ", video_lost_send:" + publisherStats.videoPacketsLostRateSent + ", audio_input_level:" + audioInputLevel + ", audio_bitrate_send:" + publisherStats.audioBitrateSent + " kbps" + ", audio_lost:" + publisherStats.audioPacketsLostRateSent + ", quality:" + netQuality
                                + ", video_bitrate_send:" + publisherStats.videoBitrateSent + " kbps" + ", video_fps_send:" + publisherStats.videoFpsSent);
                        if (sessionObserver != null) {
                            sessionObserver.onLocalStreamStats(sessionType, stats);
                        }
                    });
                }
            });
        }

            // Runs on every call, so a reused publisher picks up the current log-report setting
            // and options.
            mPublisher.enableStatsReport(mLivePlayer!=null?mLivePlayer.isLogReportEnabled():false);
            mPublisher.setSFUSessionOptions(mOptions);
            // These fields are set before publisher.publish starts, so the offer callback that
            // builds the request reads this call's values.
            mPubAudio = pubAudio;
            mPubVideo = pubVideo;
            mChangeArea = changeArea;
            mPubTaskEvents = pubEvent;
            mPublisher.publish(pubAudio, pubVideo,mPubTaskEvents);
    }

    /**
     * Sends only while the router's websocket is connected; otherwise nothing is sent and the
     * given task hook is neither stored nor notified.
     */
    public void unpublish(AsyncTaskEvents unPubEvent) {
        if (mRouter != null && mRouter.isWebSocketConnected()) {
            JSONObject unpublishMessage = new JSONObject();
            mUnPubTaskEvents = unPubEvent;
            try {
                if(mPublisher != null) {
                    // UNPUBLISHING lets a server error fail mUnPubTaskEvents; a success reply
                    // arrives as an unpublish "result".
                    mPublisher.setPublishState(Publisher.PUBLISH_STATE.UNPUBLISHING);
                }
                LogUtil.i(TAG, "send unpublish message");
                JSONObject optionsObj = new JSONObject();
                optionsObj.put("reason","normal");
                unpublishMessage.put("options",optionsObj);
                sendMsg2Router("unpublish", unpublishMessage);
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    public void subscribe(final String feed, final boolean attach_audio, final boolean attach_video) {

        // Only users listed by a pub-ready notification or by our own pub answer can be
        // subscribed; others are reported as E50006.
        if (!mAllPeers.contains(feed)) {
            LogUtil.e(TAG, "##### User [" + feed + "] haven't published, or we don't known whether it published or not, cannot subscribe it");
            observerError(Errors.E50006);
            return;
        }

        // The message object is created once per subscriber and filled in the offer callback, so a
        // repeated offer overwrites its keys instead of adding new ones.
        JSONObject subscribeMessage = new JSONObject();

        // the peer's parameters
        Peer.PeerParameters parameters = new Peer.PeerParameters(
                feed, new JSONObject(), mIceServers, false, attach_audio, attach_video, true,mLivePlayer,mOptions.getReportPeriod());

        LogUtil.d(TAG, "subscribe user id: "+feed);
        final Subscriber subscriber = new Subscriber(parameters);

        // The feed's stored params are handed to the subscriber; they are null if no pub-ready has
        // stored any for this feed.
        subscriber.addStreamParams(mStreamParamsMap.get(feed));
        subscriber.setSessionType(sessionType);

        subscriber.enableStatsReport(mLivePlayer!=null?mLivePlayer.isLogReportEnabled():false);
        subscriber.setSFUSessionOptions(mOptions);
        subscriber.addObserver(new SubscriberObserver() {

            // On ICE close only the subscriber's check status is turned off; the subscriber stays
            // in the map.
            @Override
            public void close(String uid) {
                LogUtil.w(TAG, "##### Subscriber ["+uid+"] ice connection closed!");
                if( subscribers != null && !subscribers.isEmpty() && subscribers.containsKey(uid)){
                    Subscriber nSubscriber = subscribers.get(uid);
                    if( nSubscriber != null){
                        nSubscriber.changeCheckStatus(false);
                    }
                }
            }
            @Override
            public void errors(Errors errors, String uid) {
                LogUtil.e(TAG, errors.message);
                // 连接失败时重新订阅
                if(errors.getNum() == 50003 || errors.getNum() == 50004) {
                    SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(uid);
                    if (autoPlayConfig != null) {
                        if(autoPlayConfig.isConnectionFailed()) {
                            LogUtil.w(TAG, "Subscriber ["+uid+"] is re-subscribing, ignore this error: " + errors.getNum());
                            return;
                        }
                        // The subscriber may have been removed from the map in the meantime.
                        Subscriber failedSubscriber = subscribers.get(uid);
                        if (failedSubscriber != null) {
                            failedSubscriber.changeCheckStatus(false);
                        }
                        autoPlayConfig.setConnectionFailed(true);
                        autoPlayConfig.setLocalSubscriberID(uid);
                        reSubscribe(autoPlayConfig);
                    }

                }else {
                    observerError(errors);
                }
            }

            @Override
            public void iceCandidate(JSONObject message) {
                LogUtil.i(TAG, "Subscriber Received Local ICE Candidate: " + message);
            }

            // Subscribe requests carry a fixed 2000 bandwidth; the server is the configured name
            // string or, when none is set, the options' server JSON object.
            @Override
            public void offer(final JSONObject offersdp) {
                try {
                    JSONObject optionObj = new JSONObject();
                    subscribeMessage.put("feed", feed);
                    subscribeMessage.put("sdp", subscriber.getPeerConnection().getLocalDescription().description);
                    subscribeMessage.put("uuid", mLocalUserId);
                    optionObj.put("bandwidth", 2000);

                    if (mOptions.getMediaServer() != null) {
                        optionObj.put("server", mOptions.getMediaServer());
                    } else {
                        optionObj.put("server", mOptions.getMediaServerJSONObject());
                    }
                    optionObj.put("reason","normal");
                    optionObj.put("disableRR", true);
                    subscribeMessage.put("options", optionObj);
                    sendMsg2Router("subscribe", subscribeMessage);
                    Log.v(TAG, "Subscribe Message: " + subscribeMessage.toString());
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }

            // Renders into the configured player only when auto-play was requested, then clears
            // the flag so later stream-ready events do not re-render.
            @Override
            public void onRemoteStreamReady(String uid, RemoteStream remoteStream) {
                try {
                    if (mAutoPlayGroup.containsKey(uid)) {
                        SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(uid);
                        // 只有需要自动播放时才渲染

                        if (autoPlayConfig != null && autoPlayConfig.needAutoPlay()) {
                            LogUtil.d(TAG, "onRemoteStreamReady,render the stream myself,subscriber uid =" +uid);
                            remoteStream.updateVideoRenderer(autoPlayConfig.getVideoPlayer(), false);
                            autoPlayConfig.setAutoPlay(false);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Subscriber stats are clamped like the publisher's but keyed by the feed id, and
            // quality is reported as downlink with uplink 0.
            @Override
            public void onRemoteStreamStats(final BJYRtcStats.PeerStats stats) {
                if (mLivePlayer == null || mLivePlayer.isDisposing()) {
                    return;
                }
                if (mSessionState == Configs.SFUSessionState.DISPOSED) {
                    return;
                }

                mLivePlayer.getExecutor().execute(()->{
                    if (sessionObserver == null) return;
                    final BJYRtcStats.SubscriberStats subscriberStats = (BJYRtcStats.SubscriberStats) stats;
                    // 处理该subscriber的audio level
                    final int audioInputLevel;
                    if (subscriberStats.audioOutputLevel < 0) {
                        audioInputLevel = 0;
                    } else if (subscriberStats.audioOutputLevel > 255) {
                        audioInputLevel = 255;
                    } else {
                        audioInputLevel = subscriberStats.audioOutputLevel;
                    }
                    HashMap<String ,String > volumes = new HashMap<>();
                    volumes.put(feed,String.valueOf(audioInputLevel));
                    sessionObserver.onAudioVolumeIndication(volumes);

                    final int netQuality = Util.getNetFromLost(subscriberStats.videoPacketsLostRateReceived);
                    sessionObserver.onNetworkQuality(feed,0,netQuality);
                    sessionObserver.onRemoteStreamLost(feed,subscriberStats.videoPacketsLostRateReceived,subscriberStats.audioPacketsLostRateReceived);


                    Log.d("SubscriberPeer", feed + ", inter_frame_delay_max: " + subscriberStats.videoInterFrameDelayMax + ", video_lost: " + subscriberStats.videoPacketsLostRateReceived + ", audio_lost: " + subscriberStats.audioPacketsLostRateReceived + ", video_bitrate_received: " + subscriberStats.videoBitrateReceived + " kbps, audio_output_level: " + audioInputLevel + ", audio_bitrate_received: " + subscriberStats.audioBitrateReceived + " kbps, video_fps_received: " + subscriberStats.videoFpsReceived + ", video_fps_output: " + subscriberStats.videoFpsOutput + ", quality_level(video): " + netQuality);

                    sessionObserver.onRemoteStreamStats(feed, sessionType, stats);
                });
            }

            // Only a count of -1 is replaced, so the first reported switch budget is kept.
            @Override
            public void onSetSwitchCount(int times, String feed) {
                SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(feed);
                if (autoPlayConfig != null && autoPlayConfig.getAutoSwitchCount() == -1) {
                    autoPlayConfig.setAutoSwitchCount(times);
                }
            }

            @Override
            public void onStreamAvailable(String uid, RemoteStream remoteStream) {
                if (sessionObserver != null) {
                    sessionObserver.onSubStreamAvailable(uid, remoteStream, sessionType);
                }
            }

            // On a freeze, the switch budget is decremented and the server named by sn is added to
            // the excluded servers. With a video player configured, auto-play and resubscribe are
            // flagged and the fixed media server is cleared, so the next subscribe offer sends the
            // server JSON object instead. needReSub then unsubscribes, and the answer in
            // handleMessageUnSubscribed subscribes again.
            @Override
            public void onVideoFreeze(String uid, String sn, boolean needReSub) {
                LogUtil.i(TAG, "[SFUSession]-->onVideoFreeze, unSubscribe uid ==" + uid + "  " + sn);
                SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(uid);

                if (autoPlayConfig != null) {
                    autoPlayConfig.decreaseAutoSwitchCount();
                    if(mOptions != null)
                    {
                        mOptions.setExcludedServerList(sn);
                    }
                    if (autoPlayConfig.getVideoPlayer() == null) {
                        LogUtil.e(TAG, "Not found VideoPlayer object for this subscriber:" + uid + ", skip auto switch function.");
                        return;
                    }
                    // 触发自动播放与重新订阅
                    autoPlayConfig.setAutoPlay(true);
                    autoPlayConfig.setResubscribe(true);
                    if (mOptions.getMediaServer() != null) {
                        mOptions.setMediaServer(null);
                    }

                    if(needReSub) {
                        unsubscribe(uid);
                    }else{
                        sessionObserver.onVideoFreeze(uid);
                    }
                }else {
                    LogUtil.e(TAG, "Not found this subscriber ["+uid+"] in SFUSessionAutoPlayConfig.");
                }
            }

        });

        // An older subscriber for the same feed is closed before the new one replaces it, so two
        // peers never stay registered for one feed.
        if (subscribers.containsKey(feed)) {
            if (subscribers.get(feed) != null) {
                subscribers.get(feed).close();
            }
            subscribers.remove(feed);
        }
        subscribers.put(feed, subscriber);
        // Initialization starts only after the subscriber is registered, so callbacks that look it
        // up by uid can find it.
        subscriber.initInternal();
    }

    // 取消订阅流
    public void unsubscribe(String uid) {
        JSONObject unsubscribeMessage = new JSONObject();
        LogUtil.d(TAG, "unsubscribe user id:["+uid+"]");
        try {
            unsubscribeMessage.put("feed", uid);
            unsubscribeMessage.put("reason","normal");
            sendMsg2Router("unsubscribe", unsubscribeMessage);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * A null player is ignored; otherwise it updates the user's config or creates one, which a
     * later pub-ready for the same uid will replace.
     */
    public void setAutoPlayConfig(String uid, VideoPlayer videoPlayer) {
        if (videoPlayer == null) {
            return;
        }

        SFUSessionAutoPlayConfig autoPlayConfig = mAutoPlayGroup.get(uid);
        if (autoPlayConfig != null) {
            autoPlayConfig.setVideoPlayer(videoPlayer);
        } else {
            SFUSessionAutoPlayConfig newAutoPlay = new SFUSessionAutoPlayConfig(videoPlayer, uid);
            mAutoPlayGroup.put(uid, newAutoPlay);

        }
    }
    // 重新发布
    private void republish() {
        LogUtil.e(TAG, "---===Some error happened,Publisher attempt to republish,now Clear the statement and release resource");
        mLivePlayer.noticeAdapterRepublish(Enums.SessionTypeToString(sessionType));

    }

    /*******************
     * Private method
     *******************/
    private void removeSubscriber(String uid) {
        final Subscriber peer = subscribers.get(uid);
        subscribers.remove(uid);
        if (mLivePlayer!=null){
            LogUtil.i(TAG,"---=== " + Util.getThreadInfo() + ", removeSubscriber: " + uid + ", session:" + sessionType + ", disposing?"+mLivePlayer.isDisposing());
        }
        if (peer != null && mLivePlayer != null && !mLivePlayer.isDisposing()) {
            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    peer.close();
                }
            });
        }

    }



    /**
     * Messages are dropped silently without a router and are tagged with this session's type
     * string.
     */
    private void sendMsg2Router(String type, JSONObject msg) {
        if (mRouter != null) {
            mRouter.sendMsg(type, msg, Enums.SessionTypeToString(sessionType));
        }
    }

    /**
     * Linear match on the method strings, e.g. "publisher" gives PUB_READY; anything unmatched,
     * including null, gives ERROR.
     */
    private JRPC_MESSAGE_TYPE toJRPCType(String value) {
        JRPC_MESSAGE_TYPE[] values = new JRPC_MESSAGE_TYPE[]{
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_JOINED,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_GET_SERVERS,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_SUB_ANSWER,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_MEDIA_CHANGED,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_PUB_ANSWER,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_UNSUBSCRIBED,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_UNPUBLISHED,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_SICE,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_PUB_READY,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_AREAS,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_PICE,
                JRPC_MESSAGE_TYPE.JSONRPC_MSG_ERROR
        };

        for (JRPC_MESSAGE_TYPE type : values) {
            if (type.val.equals(value)) {
                return type;
            }
        }

        return JRPC_MESSAGE_TYPE.JSONRPC_MSG_ERROR;
    }

    /**
     * Errors are only logged and forwarded when a router is set.
     */
    private void observerError(Errors error) {
        if(mRouter != null) {
            LogUtil.e(TAG, "Session observer error :" + error.message + " and error code is " + error.getNum());
            mRouter.observerError(error, Enums.SessionTypeToString(sessionType));
        }
    }

    public void updatePublisherBitrateRange(){
        if (mPublisher!=null){
            mPublisher.updateBitrateRange();
        }
    }


    public int getSubscribersSize() {
        return subscribers.size();
    }

    /**
     * PUBLISHED is never set in this class; it relies on the publisher updating its own state.
     */
    public boolean isPublished() {
        return  mPublisher != null && mPublisher.getPublishState() == Publisher.PUBLISH_STATE.PUBLISHED;
    }

    public boolean isContainsUser(String uid) {
        return mAllPeers.contains(uid);
    }

    /*******************
    * Get/Set method
    *******************/
    public Enums.BJYSessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(final Enums.BJYSessionType sessionType) {
        // A null type is ignored and the previous type is kept.
        if(sessionType != null) {
            this.sessionType = sessionType;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Overwrites the address stored for the media servers.
     */
    void setMediaServerAddress(String address){
        mMediaServersAddress = address;
    }

    public String getmMediaServersAddress() {
        return mMediaServersAddress;
    }

    public void setRouter(JRPCRouter router) {
        mRouter = router;
    }
}
