/* Stand-in for the vendor common library (networkv2 websocket): a small working client over OkHttp 3 WebSocket. */
package com.baijiahulian.common.networkv2_ws;

public class BJMessageBody {
    private final String content;

    public BJMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
