/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BJNetCall {
    private final Call call;
    private final BJNetRequestManager manager;

    BJNetCall(Call call, BJNetRequestManager manager) {
        this.call = call;
        this.manager = manager;
    }

    public BJResponse executeSync() throws IOException {
        return new BJResponse(call.execute());
    }

    /** Runs the call on OkHttp's dispatcher; the tag lets cancelCalls(tag) cancel it. */
    public void executeAsync(Object tag, final BJNetCallback callback) {
        manager.track(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (callback == null) return;
                BJResponse r = new BJResponse(response);
                if (callback instanceof BJProgressCallback) {
                    long len = response.body() == null ? 0 : response.body().contentLength();
                    ((BJProgressCallback) callback).onProgress(len, len);
                }
                if (response.isSuccessful()) callback.onResponse(r);
                else callback.onFailure(new HttpException(r));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
