/*
 * Routes incoming messages to typed listeners by a string key. Callers register a Subscription
 * holding a model class and a listener under a response key. onMessage reads the key from each
 * JSON text frame, while dispatchSignals takes a key from its caller; both parse into the
 * registered class and hand the result to the listener. The subscription map is concurrent, so
 * registration and delivery may happen on different threads. On reconnect the socket address
 * rotates through an optional list of fallback addresses, and binary frames, state changes, send
 * failures and closes are ignored.
 */
package com.baijiayun.playback.mockserver;

import okio.ByteString;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.baijiayun.playback.bean.models.LPDataModel;
import com.baijiayun.playback.bean.models.LPIpAddress;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.log.BJLog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


public abstract class LPWSServer implements BJWebSocketListener {

    protected BJWebSocketClient webSocketClient;
    /**
     * There is one subscription per key, so subscribing again with the same key replaces the
     * earlier class and listener.
     */
    protected ConcurrentHashMap<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private List<LPIpAddress> ipAddresses;
    /**
     * Starts at -1 so that the first reconnect lands on index 0; setIpAddresses puts it back to
     * -1.
     */
    private int ipIndex = -1;
    private int reconnectCount = 0;


    public static class Subscription {
        public String responseKey;
        public Class clazz;
        public OnResponseModelListener listener;

    }

    public interface OnResponseModelListener<T> {

        void onResponseModel(T model);

        void onError(Exception e);
    }

    public LPWSServer() {
        this(null);
    }

    public LPWSServer(String socketServerAddress) {
        this(socketServerAddress, 0);
    }

    public LPWSServer(String socketServerAddress, int port) {
        this(socketServerAddress, port, null);

    }

    public LPWSServer(String socketServerAddress, int port, List<LPIpAddress> ipAddresses) {
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setUnCheckCertificate(false)
                .build();
        webSocketClient = new BJWebSocketClient(socketServerAddress, client);
        webSocketClient.setListener(this);
        if (port == 0) {
            webSocketClient.setAddress("wss://" + socketServerAddress);
        } else {
            webSocketClient.setAddress("wss://" + socketServerAddress + ":" + port);
        }
        setIpAddresses(ipAddresses);
    }

    public void setIpAddresses(List<LPIpAddress> ipAddresses) {
        if (null != ipAddresses) {
            // The list is copied, so later changes to the caller's list do not affect rotation. A
            // null list becomes empty, which turns rotation off in onReconnect.
            this.ipAddresses = new ArrayList<>(ipAddresses);
        } else {
            this.ipAddresses = new ArrayList<>();
        }
        this.ipIndex = -1;
    }

    public <T> void subscribe(Class<T> clazz, OnResponseModelListener<T> listener, String responseKey) {
        Subscription subscription = new Subscription();
        subscription.responseKey = responseKey;
        subscription.clazz = clazz;
        subscription.listener = listener;
        subscriptions.put(responseKey, subscription);
    }

    public <T> void unsubscribe(String responseKey) {
        subscriptions.remove(responseKey);
    }

    /**
     * This is the batched counterpart of onMessage. Each signal's text is parsed into the
     * subscribed class, and the whole list goes to the listener in one onResponseModel call, so
     * subscribers on these keys receive a List rather than a single model.
     */
    public void dispatchSignals(BJWebSocketClient webSocketClient, List<? extends Signal> signals, String responseKeys) {
        Subscription subscription = subscriptions.get(responseKeys);
        if (subscription == null) {
            BJLog.w("已被取消订阅:" + responseKeys);
            return;
        }
        Class clazz = subscription.clazz;
        if (clazz == null) {
            return;
        }
        List list = new ArrayList();
        for (Signal signal : signals) {
            LPDataModel model = (LPDataModel) PBJsonUtils.parseString(signal.toString(), clazz);
            list.add(model);
        }

        if (subscription.listener != null)
            subscription.listener.onResponseModel(list);

    }

    @Override
    public void onMessage(BJWebSocketClient webSocketClient, String message) {
        BJLog.d(getClass().getSimpleName() + " : " + message);
        JsonObject rootJson = PBJsonUtils.toJsonObject(message);
        // The message_type field of the JSON selects the subscription; a message whose type has no
        // subscriber is logged and dropped.
        String key = rootJson.get("message_type").getAsString();
        Subscription subscription = subscriptions.get(key);
        if (subscription == null) {
            BJLog.w("已被取消订阅:" + PBJsonUtils.toString(rootJson));
            return;
        }
        Class clazz = subscription.clazz;
        if (clazz == null) {
            return;
        }
        LPDataModel model = (LPDataModel) PBJsonUtils.parseJsonObject(rootJson, clazz);
        if (subscription.listener != null)
            subscription.listener.onResponseModel(model);
    }

    @Override
    public void onMessage(BJWebSocketClient bjWebSocketClient, ByteString data) {

    }

    @Override
    public void onStateChanged(BJWebSocketClient bjWebSocketClient, BJWebSocketClient.State state) {

    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient bjWebSocketClient, BJMessageBody bjMessageBody) {

    }

    @Override
    public void onClose(BJWebSocketClient bjWebSocketClient) {

    }

    @Override
    public void onReconnect(BJWebSocketClient bjWebSocketClient) {
        if (ipAddresses.size() > 0) {
            // Round robin over the fallback list: with three addresses ipIndex goes -1, 0, 1, 2,
            // 0. With an empty list the current address is kept and only the counter grows.
            ipIndex = ++ipIndex % ipAddresses.size();
            webSocketClient.setAddress(ipAddresses.get(ipIndex).url);
        }
        ++reconnectCount;
    }
}
