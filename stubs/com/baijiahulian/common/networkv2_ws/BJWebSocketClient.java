/* Stand-in for the vendor common library (networkv2 websocket): a small working client over OkHttp 3 WebSocket. */
package com.baijiahulian.common.networkv2_ws;

import com.baijiahulian.common.networkv2.BJNetworkClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Text frames are queued while the socket is not connected and sent in order once it opens.
 * A failure reports onFailure then onReconnect; reconnecting is left to the owner.
 */
public class BJWebSocketClient {
    public enum State {Offline, Connecting, Connected}

    public enum LogLevel {None, Info, Body}

    private final String name;
    private final BJNetworkClient client;
    private String address;
    private String clientName;
    private LogLevel logLevel = LogLevel.None;
    private BJWebSocketListener listener;
    private volatile State state = State.Offline;
    private WebSocket webSocket;
    private final List<BJMessageBody> requestQueue = new CopyOnWriteArrayList<>();

    public BJWebSocketClient(String name, BJNetworkClient client) {
        this.name = name;
        this.client = client;
    }

    public void setListener(BJWebSocketListener listener) { this.listener = listener; }

    public void setAddress(String address) { this.address = address; }

    public String getAddress() { return address; }

    public void setClientName(String clientName) { this.clientName = clientName; }

    public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }

    public State getState() { return state; }

    public List<BJMessageBody> getRequestQueue() { return requestQueue; }

    private void setState(State s) {
        if (state == s) return;
        state = s;
        if (listener != null) listener.onStateChanged(this, s);
    }

    public synchronized void connect() {
        if (state != State.Offline) return;
        setState(State.Connecting);
        Request request = new Request.Builder().url(address).build();
        webSocket = client.getOkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                if (ws != webSocket) return;
                setState(State.Connected);
                flush();
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (ws == webSocket && listener != null) listener.onMessage(BJWebSocketClient.this, text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (ws == webSocket && listener != null) listener.onMessage(BJWebSocketClient.this, bytes);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                if (ws != webSocket) return;
                setState(State.Offline);
                if (listener != null) listener.onClose(BJWebSocketClient.this);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (ws != webSocket) return;
                webSocket = null;
                setState(State.Offline);
                if (listener != null) {
                    listener.onFailure(BJWebSocketClient.this, t);
                    listener.onReconnect(BJWebSocketClient.this);
                }
            }
        });
    }

    public synchronized void disconnect() {
        WebSocket ws = webSocket;
        webSocket = null;
        if (ws != null) ws.close(1000, null);
        setState(State.Offline);
    }

    public void sendMessage(String message) {
        requestQueue.add(new BJMessageBody(message));
        if (state == State.Connected) flush();
    }

    private synchronized void flush() {
        for (BJMessageBody body : requestQueue) {
            WebSocket ws = webSocket;
            if (ws == null || state != State.Connected) return;
            requestQueue.remove(body);
            if (!ws.send(body.getContent()) && listener != null) listener.onSentMessageFailure(this, body);
        }
    }
}
