/* Stand-in for the vendor common library (networkv2 websocket): a small working client over OkHttp 3 WebSocket. */
package com.baijiahulian.common.networkv2_ws;

import okio.ByteString;

public interface BJWebSocketListener {
    void onMessage(BJWebSocketClient client, String message);

    void onMessage(BJWebSocketClient client, ByteString message);

    void onClose(BJWebSocketClient client);

    void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state);

    void onReconnect(BJWebSocketClient client);

    void onSentMessageFailure(BJWebSocketClient client, BJMessageBody message);

    void onFailure(BJWebSocketClient client, Throwable t);
}
