/*
 * Each instance owns a request manager with 30-second connect, read and write timeouts.
 * requestPost wraps the string as a JSON body, sets the log API version header and sends the call
 * asynchronously, so the result reaches the callback rather than the caller.
 */
package com.baijiayun.livecore.alilog;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Posts a batch of log entries as JSON to the configured log url.
 */
public class AliYunLogServer {
    private final BJNetRequestManager requestManager = new BJNetRequestManager(new BJNetworkClient.Builder()
            .setConnectTimeoutAtSeconds(30)
            .setReadTimeoutAtSeconds(30)
            .setWriteTimeoutAtSeconds(30)
            .build());

    public void requestPost(String url, String body, BJNetCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-log-apiversion", "0.6.0");
        BJRequestBody requestBody = new BJRequestBody(RequestBody.create(BJRequestBody.MEDIA_TYPE_JSON, body));
        // The call is tagged with this instance.
        requestManager.newPostCall(url, requestBody, headers).executeAsync(this, callback);
    }
}
