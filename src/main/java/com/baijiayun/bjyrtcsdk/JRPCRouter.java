/*
 * Routes JSON-RPC signaling over one WebSocket shared by several SFUSession objects, one for each
 * token kind found in the token map. initSessionGroup creates the sessions, attaches the observers
 * registered earlier through setEventHandler and opens the socket asynchronously. onConnected then
 * marks the router CONNECTED, tells each observer, has each session send its join and asks for the
 * server list. sendMsg stamps each request with a rising numeric id and queues a Task, so that
 * replies, which carry neither method nor session, can be matched in send order and passed to the
 * right session. Notifications without an id are dispatched by method name to the session the
 * message names, and dispose tears everything down and stops further routing.
 */
package com.baijiayun.bjyrtcsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Exceptions.SessionConnectException;
import com.baijiayun.bjyrtcsdk.Util.JRPCUtil;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JRPC 路由类
 */

public class JRPCRouter implements WebSocketListener {
    private final static String TAG = "bjyrtc-JRPCRouter";

    private static byte[] lock = new byte[1];

    /**
     * Sessions keyed by token name from Enums.BJYTokenNameGroup. The same keys pick observers in
     * mObserverGroup, the target session of a queued request, and the session named by a
     * notification.
     */
    private HashMap<String, SFUSession> mSFUSessionGroup = new HashMap<>();
    /**
     * Starts as INIT, becomes CONNECTED in onConnected, DISCONNECTED after any socket loss and
     * DISPOSED in dispose. sendMsg refuses every request unless the state is CONNECTED.
     */
    private WebSocketConnectionStatus mJRPCRouterStatus = WebSocketConnectionStatus.INIT;
    /**
     * Observers keyed by token name. The "token" entry also gets router-wide events (disconnects,
     * default errors, kickouts and the server list), so those paths expect it to be registered.
     */
    private HashMap<String, SFUSessionObserver> mObserverGroup = new HashMap<>();


    private String mToken;
    private String mLocalUserId;
    private String mRoomId;
    private LivePlayer mLivePlayer;
    private SFUSessionOptions mOptions;
    private WebSocket mSocket;
    /**
     * Id given to the next outgoing request. sendMsg reads it and increaseID raises it, and both
     * hold this object's monitor.
     */
    private volatile int mJRPCNumber;
    /**
     * Requests waiting for a reply, in send order. Only the request at the head can be matched to
     * an incoming reply.
     */
    private ConcurrentLinkedQueue<Task> mWorkingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Replies that arrived before their request reached the head of mWorkingQueue, keyed by reply
     * id until their turn comes.
     */
    private HashMap<String, Task> mCashQueue = new HashMap<>();
    /**
     * True from onConnected until onDisconnected. It gates incoming message handling and is the
     * value isWebSocketConnected reports.
     */
    private boolean isConnected = false;
    private boolean isKickout=false;
    private boolean isReconnecting=false;//添加重连机制 

    private SFUSessionObserver mObserver;


    /**
     * Lifecycle of the signaling socket as the router sees it. DISPOSED is final in normal use,
     * because dispose removes this router from the socket's listeners.
     */
    enum WebSocketConnectionStatus {
        INIT,
        CONNECTED,

        DISPOSED,
        DISCONNECTED
    }



    public JRPCRouter(String token, String userID) {
        mToken = token;
        mLocalUserId = userID;
        // Picks a six-digit starting id. nextInt(899999) gives 0 to 899998, "% 800000" folds that
        // to 0 to 799999, and adding 100000 gives 100000 to 899999. For example, 850000 becomes
        // 50000, so the first request id is 150000.
        mJRPCNumber = (new Random().nextInt(899999) % (900000 - 100000)) + 100000;
    }

    /**
     * Observers must be registered with setEventHandler before this call, because each session
     * takes its observer from mObserverGroup when it is created. A failure to open the socket is
     * only printed, not thrown, so callers learn of it through the connect-error callback or not
     * at all.
     */
    public void initSessionGroup(Map<String, Object> tokenMap, SFUSessionOptions options, int timeout, LivePlayer livePlayer,
                                 String sessionID) {

        mRoomId = sessionID;
        mOptions = options;
        String localUserId = mLocalUserId;
        mLivePlayer = livePlayer;

        for (String tokenKey : Enums.BJYTokenNameGroup) {
            // A token name is skipped when the map is null, has no entry for it, or holds an empty
            // string, so only sessions with real tokens are created.
            if (tokenMap != null && tokenMap.get(tokenKey ) != null) {
                String token = String.valueOf(tokenMap.get(tokenKey));
                if (token != null && token.isEmpty())
                    continue;
                Log.v(TAG, "Found token: " + tokenKey);


                // The screen-share session joins under a user id offset by 3, for example user
                // "1000" becomes "1003". The id must parse as an int, or Integer.valueOf throws
                // NumberFormatException.
                if (tokenKey.compareToIgnoreCase("screen_token") == 0) {
                    localUserId = String.valueOf(Integer.valueOf(mLocalUserId) + 3);
                }

                SFUSession SFUsession = new SFUSession(token, localUserId, options, livePlayer);
                SFUsession.setSessionType(Enums.StringToSessionType(tokenKey));
                Log.d(TAG, "add sessionObserver," + String.valueOf(mObserverGroup.get(tokenKey)) == null ? "null" : mObserverGroup.toString());
                // Gets null when no observer was registered for this token name.
                SFUsession.addObserver(mObserverGroup.get(tokenKey));
                SFUsession.setSessionID(sessionID);
                SFUsession.setRouter(this);

                mSFUSessionGroup.put(tokenKey, SFUsession);
            }
        }

        try
        {
            connect (timeout);
        } catch (SessionConnectException e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Replaces any observer already stored under the same token name. Only sessions created after
     * this call pick it up.
     */
    public void setEventHandler(SFUSessionObserver observer, String sessionTokenType) {
        android.util.Log.d(TAG, "in set Event handler, the observer is null ? " + observer + " and the name is " + sessionTokenType);
        mObserverGroup.put(sessionTokenType, observer);
    }

    public HashMap<String, SFUSession> getSFUSessionGroup() {
        return mSFUSessionGroup;
    }

    /**
     * Builds the signaling URL from the server address, the router token and the user number. It
     * opens the socket with the default SSL context and hostname verification, using the
     * "rtcat-protocol" subprotocol and this router as listener. The call returns at once and the
     * outcome arrives through onConnected or onConnectError.
     */
    private void connect(int timeout) throws SessionConnectException {
        LogUtil.i(TAG,"SFU Session Connecting");
        try {
            SSLContext context = SSLContext.getDefault();
            String requestedURI =
                    mOptions.getSignalServerUrl() +
                            "/?tokenId=" + mToken +
                            "&userNumber=" + mOptions.getUserNumber() +
                            "&version=1.0.0";

            // Only the base address is logged, so the token in the query string stays out of the
            // log.
            LogUtil.i(TAG,"Connection URI: " + mOptions.getSignalServerUrl());

            mSocket = new WebSocketFactory()
                    .setSSLContext(context)
                    .setVerifyHostname(true)
                    .setConnectionTimeout(timeout)
                    .createSocket(requestedURI)
                    .addProtocol("rtcat-protocol")
                    .addListener(this);

            mSocket.connectAsynchronously();

        } catch (NoSuchAlgorithmException | IOException e) {
            LogUtil.e(TAG,e.getMessage());
            throw new SessionConnectException(e);
        }
    }

    /**
     * Listeners are cleared before disconnecting so that closing the socket does not call back
     * into this router. A socket still connecting ignores disconnect(), so it is closed as soon as
     * it connects.
     */
    private void disconnect() {
        if (mSocket != null) {
            mSocket.clearListeners();
            mSocket.addListener(new WebSocketAdapter() {
                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
                    websocket.disconnect();
                }
            });
            mSocket.disconnect();
            LogUtil.i(TAG, "---===  disconnect websocket" + hashCode());
            // With the socket cleared, sendMsg returns early for any later request.
            mSocket = null;
        }
    }

    /**
     * Tells the "token" observer about the loss unless the router was disposed on purpose, then
     * records DISCONNECTED, which makes sendMsg refuse requests.
     */
    private void afterWebSocketDisconnect() {
        LogUtil.e(TAG, "---=== websocket error, rejoin room ");
        if (mJRPCRouterStatus != WebSocketConnectionStatus.DISPOSED) {
            SFUSessionObserver tokenObs = mObserverGroup.get("token");
            tokenObs.disconnected();
        }
        mJRPCRouterStatus = WebSocketConnectionStatus.DISCONNECTED;
    }

    @Override
    public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
        LogUtil.e(TAG, "Signaling Server Error: " + cause.getMessage());
        afterWebSocketDisconnect();
        throw new SessionConnectException(cause.getMessage());
    }

    @Override
    public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {
        LogUtil.i(TAG,"[JRPCRouter] onBianyMessage");
    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        LogUtil.e(TAG,"[JRPCRouter] connect error: " + exception.getMessage());
        if (websocket != null)
            websocket.disconnect();
        observerError(Errors.E50002);
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        LogUtil.i(TAG,"[JRPCRouter] Signaling Server Connected");

        // Both flags must be set before the loop below, because sendMsg refuses everything unless
        // the state is CONNECTED and incoming replies are dropped unless isConnected is true.
        isConnected = true;

        mJRPCRouterStatus = WebSocketConnectionStatus.CONNECTED;

        for (Map.Entry<String, SFUSession> entry : mSFUSessionGroup.entrySet()) {
            SFUSession session = entry.getValue();
            String sessionType = entry.getKey();
            SFUSessionObserver observer = mObserverGroup.get(sessionType);
            // Every session key needs a registered observer, because connected() is called here
            // without a null check.
            observer.connected();
            session.sendJoinMessage();
        }

        // Sent with no session type, so its reply takes the server-list branch of
        // divideTaskThroughType instead of going to a session.
        sendMsg("getServers", null, null);

    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) {

    }


    private void reconnect () {
        if (isReconnecting) {
            LogUtil.w (TAG,"Reconnecting, discard repeat reconnect action.");
            return;
        }
        isReconnecting = true;
        Handler handler = new Handler (Looper.getMainLooper ());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isConnected) {
                    dispose ();
                    try
                    {
                        connect(3000);
                    } catch (SessionConnectException e)
                    {
                        e.printStackTrace ();
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        LogUtil.w(TAG,"[JRPCRouter] disconnected");
        // Cleared before notifying so that messages still being read stop being routed.
        isConnected = false;
        afterWebSocketDisconnect();
    }

    @Override
    public void onError(WebSocket websocket, WebSocketException cause) {
        LogUtil.e(TAG,"[JRPCRouter] ##### Websocket error, reason code: " + cause.getError());
        afterWebSocketDisconnect();
    }

    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        LogUtil.e(TAG,"[JRPCRouter] onFrameError:" + cause.getError());
    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) {
        android.util.Log.w(TAG,"[JRPCRouter] onFrameUnsent");
    }

    @Override
    public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) {
        LogUtil.w(TAG,"[JRPCRouter] onMessageDecompressionError");
    }

    @Override
    public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) {
        LogUtil.e(TAG,"[JRPCRounter] onMessageError:" + cause.getError());
    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        LogUtil.w(TAG,"[JRPCRouter] onSendError");
    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) {
        LogUtil.w(TAG,"[JRPCRouter] onSendingHandshake");
    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) {
        LogUtil.i(TAG,"[JRPCRouter] Signaling Websocket State Changed To: " + newState.toString());
    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onTextMessage(WebSocket websocket, byte[] data) {
        LogUtil.i(TAG,"[JRPCRouter] onTextMessage byte[] data");
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) throws Exception {
        LogUtil.i(TAG, hashCode() + " --> Receive message: " + text);


        // Messages that arrive while disconnected or after dispose are logged and dropped.
        if (isConnected && mJRPCRouterStatus != WebSocketConnectionStatus.DISPOSED) {
            JSONObject msg = new JSONObject(text);

            //JRPC应答
            if (msg.has("id")) {
                // A message carrying "id" is a reply. It is wrapped in a Task keyed by that id and
                // matched against the pending requests in judge.
                String sessionID = JRPCUtil.getUID(msg);
                judge(new Task(sessionID, msg));
            } else {
                //JRPC
                String method = JRPCUtil.getMsgType(msg);
                // Notifications with a method not listed below are ignored.
                if (method != null) {
                    if (method.equals("publisher")) {
                        handleMessagePublisher(msg);
                    } else if (method.equals("unpublish")) {
                        handleMessageUnpublish(msg);
                    } else if (method.equals("mediaChanged")) {
                        handleMessageMediaChanged(msg);
                    } else if (method.equals("kickout")) {
                        LogUtil.e(TAG, " Message kickout occured, rejoin join ·room in 5 seconds.");
                        SFUSessionObserver tokenObs = mObserverGroup.get("token");
                        if (tokenObs != null) {
                            // The kickout notification is reported to the "token" observer only,
                            // not to the other per-session observers. The id read from the message
                            // is passed to the observer as the publisher id.
                            String toKickoutPublisherId = JRPCUtil.getVideoType(msg);
                            tokenObs.onKickout(toKickoutPublisherId);
                        }
                    } else if (method.equals("join")) {
                        // Join notifications are only logged and routed nowhere.
                        LogUtil.v(TAG, "Receive join notification message");
                    }
                }
                // method = null, 没有method/id字段，属于错误消息
                else {
                    // A message with neither id nor method is treated as an error and goes to the
                    // "token" session as an "error" message.
                    handleMessageError(msg);
                }
            }
        }
    }

    /**
     * Removes the request at the head of mWorkingQueue and copies its method and session type onto
     * the reply task, since replies carry only the id. After dispose the head is still removed,
     * but the reply is dropped.
     */
    private void divideMessageThroughQueue(Task task) {

        Task current = mWorkingQueue.poll();
        if (current != null) {
            if (!current.getMethod().equals("quit")) {
                LogUtil.d(TAG, "peek method:[" + current.getMethod() + "], Session:[" + current.getSFUSessionType() + "], id:["+ current.getJrpcID() +"]");
                if (task != null && mJRPCRouterStatus != WebSocketConnectionStatus.DISPOSED) {
                    task.setMethod(current.getMethod());
                    task.setSFUSessionType(current.getSFUSessionType());
                    // For subscribe and unsubscribe, the user id comes from the original request
                    // content and is passed with the reply so the session knows which remote user
                    // it concerns.
                    if ("unsubscribe".equals(task.getMethod())) {
                        divideTaskThroughType(task, JRPCUtil.getUserID(current.getContentMsg()));
                    } else if ("subscribe".equals(task.getMethod())){
                        divideTaskThroughType(task, JRPCUtil.getUserID(current.getContentMsg()));
                    } else {
                        divideTaskThroughType(task);
                    }
                }
            }
        }
    }

    private void divideTaskThroughType(Task task) {
        divideTaskThroughType(task,null);
    }

    /**
     * Matches replies to requests in send order. For example, requests 150000 (join) and 150001
     * (getServers) are queued. If the reply to 150001 arrives first, it does not match the head
     * and is cached. When the reply to 150000 arrives, it is dispatched, the head becomes 150001,
     * and the loop finds that id in the cache and dispatches it too. A reply that arrives while
     * nothing is pending is dropped.
     */
    private void judge(Task task) {
        if (task != null) {
            /**
             * use cash queue to hold different task msgs
             */
            Task current = mWorkingQueue.peek();
            if (current != null) {
                // Ids are compared as strings, so the id JRPCUtil.getUID reads from a reply must
                // be written the same way sendMsg writes the number.
                if (current.getJrpcID().equals(task.getJrpcID())) {
                    if (mWorkingQueue != null && !mWorkingQueue.isEmpty()) {
                        divideMessageThroughQueue(task);
                        // Drains cached replies for as long as each new head has one, so a run of
                        // early replies is sent on in request order.
                        while (!mCashQueue.isEmpty() && !mWorkingQueue.isEmpty() && mCashQueue.containsKey(mWorkingQueue.peek().jrpcID)) {
                            String id = mWorkingQueue.peek().getJrpcID();
                            divideMessageThroughQueue(mCashQueue.get(id));
                            mCashQueue.remove(id);
                        }
                    }
                } else {
                    mCashQueue.put(task.jrpcID, task);
                }
            }
        }
    }

    /**
     * Sends a matched reply to its session. A reply with no session type is read as the getServers
     * result. A null task is reported to the "token" observer as E503.
     */
    private void divideTaskThroughType(Task task, String userId) {
        if (task == null) {
            observerError(Errors.E503);
            return;
        }
        String sessionType = task.getSFUSessionType();
        SFUSession session;

        if (sessionType != null) {
            session = mSFUSessionGroup.get(sessionType);
            if (session != null) {
                if (userId != null) {
                    // The three-argument form carries the user id taken from the original
                    // subscribe or unsubscribe request.
                    session.parseMsg (task.getContentMsg (), task.getMethod (), userId);
                } else {
                    session.parseMsg(task.getContentMsg(), task.getMethod());
                }
            }
        } else {// no session type: getServers response
            JSONObject rst;
            try {
                rst = task.getContentMsg().getJSONObject("result");
                if (rst.has("servers")) {
                    // Every session gets the whole "servers" value as text to use as its media
                    // server address.
                    String servers = String.valueOf(rst.getString("servers"));
                    for (Map.Entry<String, SFUSession> entry : mSFUSessionGroup.entrySet()) {
                        entry.getValue().setMediaServerAddress(servers);
                    }

                    // Then the same value is read as an object mapping region names to server
                    // arrays, for the "token" observer. If "result" is missing or "servers" is not
                    // an object, the JSONException is only logged.
                    JSONObject tmp = rst.getJSONObject("servers");
                    List<String> serverItem = new ArrayList<>();
                    Map<String,JSONArray> servers1 = new HashMap<>();// 区域名字 -> 实际的servers
                    Iterator<String> it = tmp.keys();
                    while(it.hasNext()){
                        String key=it.next();
                        JSONArray tmp_arr = tmp.getJSONArray(key);
                        servers1.put(key, tmp_arr);
                    }
                    mObserverGroup.get("token").onGetServersResult(servers1);
                }

            } catch (JSONException e) {
                LogUtil.e(TAG, "Not found servers");
                e.printStackTrace();
            }
        }

    }

    private void handleMessageMediaChanged(JSONObject msg) {
        // For notifications, JRPCUtil.getVideoType returns the token name of the target session. A
        // name with no session is ignored. The publisher and unpublish handlers below route the
        // same way.
        String token = JRPCUtil.getVideoType(msg);
        if (token != null) {
            SFUSession SFUSession = mSFUSessionGroup.get(token);
            if (SFUSession != null) {
                SFUSession.parseMsg(msg, "mediaChanged");
            }
        }

    }

    private void handleMessagePublisher(JSONObject msg) {
        String method = "publisher";
        String token = JRPCUtil.getVideoType(msg);
        if (token != null) {
            SFUSession SFUSession = mSFUSessionGroup.get(token);
            if (SFUSession != null) {
                SFUSession.parseMsg(msg, method);
            }
        }
    }

    private void handleMessageUnpublish(JSONObject msg) throws JSONException {
        String method = "unpublish";
        String token = JRPCUtil.getVideoType(msg);
        if (token != null ) {
            SFUSession SFUSession = mSFUSessionGroup.get(token);
            if (SFUSession != null) {
                SFUSession.parseMsg(msg, method);
            }
            return;
        }
    }

    /**
     * Error messages always go to the session stored under "token".
     */
    private void handleMessageError(JSONObject msg) throws JSONException {
        SFUSession SFUSession = mSFUSessionGroup.get("token");
        SFUSession.parseMsg(msg, "error");
    }

    public void observerError(Errors error) {
        observerError(error, null);
    }

    /**
     * A null videoType sends the error to the "token" observer. Otherwise the observer of that
     * token name receives it.
     */
    public void observerError(Errors error, String videoType) {
        if (videoType == null) {
            mObserverGroup.get("token").error(error);
        } else {
            mObserverGroup.get(videoType).error(error);
        }
    }

    @Override
    public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) {
        LogUtil.w(TAG,"[JRPCRouter] onTextMessageError");
    }

    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) {
        Log.i(TAG,"[JRPCRouter] onTreadCreate");
    }

    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) {
        Log.i(TAG,"[JRPCRouter] onTreadStarted");
    }

    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) {
        LogUtil.w(TAG,"[JRPCRouter] onThreadStopping " + threadType.name());
    }

    @Override
    public void onUnexpectedError(WebSocket websocket, WebSocketException cause) {
        LogUtil.e(TAG,"[JRPCRouter] unexpected ws error:" + cause.getError());
    }

    /**
     * Ends routing for good. The pending and cached queues are emptied so late replies match
     * nothing, and each session is disposed and removed.
     */
    public void dispose() {
        mWorkingQueue.clear();
        mCashQueue.clear();
        // DISPOSED is set before the socket is closed, so the disconnect path does not notify the
        // "token" observer and incoming messages are no longer routed.
        mJRPCRouterStatus = WebSocketConnectionStatus.DISPOSED;
        for (Map.Entry<String, SFUSession> en : mSFUSessionGroup.entrySet()) {
            en.getValue().dispose();
        }
        mSFUSessionGroup.clear();

        disconnect();
        LogUtil.i(TAG, "---=== JRPCRouter dispose done.");
    }

    /**
     * Synchronized so that id assignment, queue order and send order stay the same for callers on
     * different threads. Requests are dropped silently when the router is not CONNECTED or the
     * socket has been released.
     */
    public synchronized void sendMsg(String method, JSONObject content, String sessionType) {

        if (mJRPCRouterStatus != WebSocketConnectionStatus.CONNECTED) {
            LogUtil.e(TAG, "JRPCRouter is not in status of CONNECTED, reject Message [" + String.valueOf(content) + "]");
            return;
        }

        if (mSocket == null) {
            return;
        }

        JSONObject msg = JRPCUtil.buildJRPC(mJRPCNumber, method, content, mLocalUserId, mRoomId, sessionType);
        // "quit" is never queued, so it takes no place in the reply order that judge relies on.
        if (!method.equals("quit")) {
            // The task is queued before the text is sent, so a fast reply always finds its request
            // already waiting.
            Task task = new Task(String.valueOf(mJRPCNumber), msg);
            task.setSFUSessionType(sessionType);
            task.setMethod(method);
            mWorkingQueue.add(task);
        }

        if (msg != null) {
            // Each sent message gets a new id. Starting at 150000, the first request is 150000 and
            // the next one 150001.
            increaseID();
            LogUtil.i(TAG, hashCode() + " <-- Sending message and the content message is" + msg.toString());
            mSocket.sendText(msg.toString());
        }
    }


    private synchronized void increaseID() {
        mJRPCNumber++;
    }

    /**
     * One request or reply. A queued request holds the sent message, and a reply task holds the
     * received message plus the method and session type copied from its request.
     */
    class Task {
        private String jrpcID;
        private String SFUSessionType;
        private String method;
        private JSONObject contentMsg;

        Task(String jrpcID, JSONObject contentMsg) {
            this.jrpcID = jrpcID;
            this.contentMsg = contentMsg;
        }

        public JSONObject getContentMsg() {
            return contentMsg;
        }

        public String getJrpcID() {
            return jrpcID;
        }

        public String getMethod() {
            return method;
        }

        public String getSFUSessionType() {
            return SFUSessionType;
        }

        public void setContentMsg(JSONObject contentMsg) {
            this.contentMsg = contentMsg;
        }

        public void setJrpcID(String jrpcID) {
            this.jrpcID = jrpcID;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setSFUSessionType(String SFUSessionType) {
            this.SFUSessionType = SFUSessionType;
        }
    }

    /**
     * Reflects the socket callbacks only: set in onConnected and cleared in onDisconnected.
     */
    public boolean isWebSocketConnected() {
        return isConnected;
    }
}
