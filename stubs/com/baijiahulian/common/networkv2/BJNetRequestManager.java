/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BJNetRequestManager {
    private final BJNetworkClient client;
    private final Map<Object, List<Call>> calls = new HashMap<>();

    public BJNetRequestManager(BJNetworkClient client) {
        this.client = client;
    }

    public BJNetworkClient getNetworkClient() {
        return client;
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder b = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) b.header(e.getKey(), e.getValue());
            }
        }
        return b;
    }

    public BJNetCall newGetCall(String url, Map<String, String> headers) {
        return new BJNetCall(client.getOkHttpClient().newCall(request(url, headers).get().build()), this);
    }

    public BJNetCall newGetCall(String url) {
        return newGetCall(url, null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody body, Map<String, String> headers) {
        return new BJNetCall(client.getOkHttpClient().newCall(request(url, headers).post(body.getRequestBody()).build()), this);
    }

    public BJNetCall newPostCall(String url, BJRequestBody body) {
        return newPostCall(url, body, null);
    }

    synchronized void track(Object tag, Call call) {
        if (tag == null) return;
        List<Call> l = calls.get(tag);
        if (l == null) calls.put(tag, l = new ArrayList<>());
        l.add(call);
    }

    public synchronized void cancelCalls(Object tag) {
        List<Call> l = calls.remove(tag);
        if (l != null) for (Call c : l) c.cancel();
    }
}
