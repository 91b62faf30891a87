/*
 * Keeps a secure websocket connection and routes each incoming text message by its "message_type"
 * field to the listener registered under that key, first turning the JSON into the registered
 * model class. The constructor builds the client with a 10-second ping and sets the address and
 * the backup list. connect stores the first address as the primary and then connects to
 * getCurrentIpAddress, which returns a backup once onReconnect has moved the index. Subclasses
 * give the name used in log lines and may change which message types reach the verbose log. The
 * listener map is shared between registration and dispatch.
 */
package com.baijiayun.livecore.network;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

public abstract class LPWSServer implements BJWebSocketListener {
    protected static final String LP_WS_KEY_MESSAGE_TYPE = "message_type";

    // 接收消息响应
    protected ConcurrentHashMap<String, ResponseListener> responseListeners = new ConcurrentHashMap<>();

    // ws服务器
    protected BJWebSocketClient wsClient;

    protected List<LPIpAddress> backupIpAddrs;
    /**
     * Stays -1 until onReconnect picks a backup; while it is -1, getCurrentIpAddress returns the
     * primary address.
     */
    protected int backupIndex = -1;
    protected int reconnectCount = 0;
    /**
     * Set on the first connect; setAddress clears it so the next connect takes the new address as
     * the primary.
     */
    private String primaryAddress;

    public LPWSServer() {
        this(null);
    }

    public LPWSServer(String host) {
        this(host, 0);
    }

    public LPWSServer(String host, int port) {
        this(host, port, null);
    }

    public LPWSServer(String host, List<LPIpAddress> backupIpAddrs) {
        this(host, 0, backupIpAddrs);
    }

    public LPWSServer(String host, int port, List<LPIpAddress> backupIpAddrs) {
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setUnCheckCertificate(false)
                .pingIntervalAtSeconds(10)
                .build();
        wsClient = new BJWebSocketClient(host, client);
        wsClient.setListener(this);
        if (port == 0) {
            wsClient.setAddress("wss://" + host);
        } else {
            wsClient.setAddress("wss://" + host + ":" + port);
        }
        BJWebSocketClient.LogLevel logLevel = LPLogger.enable ? BJWebSocketClient.LogLevel.Info : BJWebSocketClient.LogLevel.None;
        wsClient.setLogLevel(logLevel);
        setBackupIpAddrs(backupIpAddrs);
    }

    /**
     * The address is used exactly as given, with no scheme added; once onReconnect has chosen a
     * backup, that backup still takes precedence in getCurrentIpAddress.
     */
    public void setAddress(String address) {
        wsClient.setAddress(address);
        primaryAddress = null;
    }

    public void setAddress(String address, int port) {
        // A colon is taken to mean the port is already included, and then the port argument is
        // ignored.
        if (address.contains(":")) {
            wsClient.setAddress("wss://" + address);
        } else {
            wsClient.setAddress("wss://" + address + ":" + port);
        }
        primaryAddress = null;
    }

    /**
     * The list is copied, and null becomes an empty list, so the size checks elsewhere never see
     * null; resetting the index to -1 sends the next connect back to the primary.
     */
    public void setBackupIpAddrs(List<LPIpAddress> backupIpAddrs) {
        if (backupIpAddrs != null) {
            this.backupIpAddrs = new ArrayList<>(backupIpAddrs);
        } else {
            this.backupIpAddrs = new ArrayList<>();
        }
        this.backupIndex = -1;
    }

    public String getCurrentIpAddress() {
        // An index of -1 means no backup has been chosen yet, so the primary address is used.
        if (backupIpAddrs.size() != 0 && backupIndex >= 0) {
            return backupIpAddrs.get(backupIndex).url;
        }
        return primaryAddress != null ? primaryAddress : wsClient.getAddress();
    }

    public void setClientName(String name) {
        wsClient.setClientName(name);
    }

    protected void sendLoginRequest(String auth) {
        wsClient.sendMessage(auth);
    }

    public void connect() {
        // The address is reset on each connect so a backup chosen in onReconnect takes effect;
        // the primary address is kept aside so it can be used again.
        if (primaryAddress == null) {
            primaryAddress = wsClient.getAddress();
        }
        wsClient.setAddress(getCurrentIpAddress());
        wsClient.connect();

        AliYunLogHelper.getInstance().addDebugLog("LPWSServer connect " + getCurrentIpAddress());
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    /**
     * The key is matched against the message_type of incoming messages; registering the same key
     * again replaces the earlier listener.
     */
    public <T> void registerResponseListenerAndModel(Class<T> clazz,
                                                     final OnResponseModelListener<T> listener,
                                                     final String key) {
        ResponseListener rl = new ResponseListener();
        rl.responseKey = key;
        rl.clazz = clazz;
        rl.listener = (OnResponseModelListener) listener;
        responseListeners.put(key, rl);
    }

    public <T> void unregisterResponseListener(String key) {
        responseListeners.remove(key);
    }

    public static class ResponseListener {
        public String responseKey;
        public OnResponseModelListener listener;
        public Class clazz;

    }

    public BJWebSocketClient.State getWSConnectionState() {
        return wsClient.getState();
    }

    protected abstract String getWSServerName();

    /**
     * Only types that pass this check are written to the verbose log; heart_beat and
     * user_count_change are skipped.
     */
    protected boolean isImportantMessage(String messageType) {
        return !"heart_beat".equals(messageType)
                && !"user_count_change".equals(messageType);
    }

    @Override
    public void onMessage(BJWebSocketClient client, String message) {
        JsonObject json = LPJsonUtils.toJsonObject(message);

        // A message whose type has no listener is logged as a warning and dropped.
        String messageType = json.get(LP_WS_KEY_MESSAGE_TYPE).getAsString();
        ResponseListener listener = responseListeners.get(messageType);
        if (listener == null) {
            LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(json));
            return;
        }

        if (isImportantMessage(messageType)) {
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + LPJsonUtils.toString(json));
        }

        Class clazz = listener.clazz;
        if (clazz == null) { // no model class registered
            return;
        }
        LPDataModel lpModel;
        // For LPJsonModel the raw JsonObject is wrapped without parsing; any other class is parsed
        // by LPJsonUtils and cast to LPDataModel, so registered classes must extend it.
        if (LPJsonModel.class.equals(clazz)) {
            lpModel = new LPJsonModel();
            ((LPJsonModel) lpModel).data = json;
        } else {
            lpModel = (LPDataModel) LPJsonUtils.parseJsonObject(json, clazz);
        }
        OnResponseModelListener modelListener = listener.listener;
        if (modelListener != null) {
            modelListener.onResponseModel(lpModel);
        }
    }

    @Override
    public void onMessage(BJWebSocketClient client, ByteString message) {

    }

    @Override
    public void onClose(BJWebSocketClient client) {

    }


    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {

    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
        //使用备用IP服务器
        if (backupIpAddrs.size() > 0) {
            // With three backups the index goes -1, 0, 1, 2, 0, so the primary is not used again
            // until setBackupIpAddrs resets the index. The new index reaches the client only in
            // connect, through setAddress.
            backupIndex = (backupIndex + 1) % backupIpAddrs.size();
        }
        // The counter only grows and appears only in the log line.
        reconnectCount++;


        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onReconnect backupIndex=" + backupIndex
                + ", reconnectCount=" + reconnectCount);
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody message) {
        // The failed content goes to both the local log and the error log.
        LPLogger.e("" + message.getContent());

        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onSentMessageFailure " + message.getContent());
    }

    /**
     * Receives the model built in onMessage; T should match the class registered with the
     * listener.
     */
    public interface OnResponseModelListener<T> {
        void onResponseModel(T model);

        void onError(Exception e);
    }
}
