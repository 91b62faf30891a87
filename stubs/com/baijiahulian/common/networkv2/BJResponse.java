/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import java.util.List;
import java.util.Map;
import okhttp3.Response;

public class BJResponse {
    private final Response response;
    private String body;

    public BJResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String message() {
        return response.message();
    }

    public int code() {
        return response.code();
    }

    public Map<String, List<String>> headers() {
        return response.headers().toMultimap();
    }

    /** Reads the body once and keeps it. */
    public String getResponseString() throws IOException {
        if (body == null) body = response.body() == null ? "" : response.body().string();
        return body;
    }
}
