/*
 * Builds one request manager from the given client and keeps the converter for postObservable. The
 * two call factories and cancelCalls forward to that manager, while postObservable wraps a
 * synchronous post in an Observable run on the io scheduler and turns a failed response into an
 * HttpException error for the subscriber.
 */
package com.baijiayun.livecore;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts requests through the vendor request manager; postObservable converts the body with the
 * given JsonConverter, or hands on the raw BJResponse when that class is asked for.
 */
public class LPHttpRequester {
    private final BJNetRequestManager requestManager;
    private final JsonConverter converter;

    public LPHttpRequester(BJNetworkClient networkClient, JsonConverter converter) {
        this.requestManager = new BJNetRequestManager(networkClient);
        this.converter = converter;
    }

    public BJNetCall newPostCall(String url, BJRequestBody body, Map<String, String> headers) {
        return requestManager.newPostCall(url, body, headers);
    }

    public BJNetCall newGetCall(String url, Map<String, String> headers) {
        return requestManager.newGetCall(url, headers);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> postObservable(String url, BJRequestBody body, Map<String, String> headers, Class<T> clazz) {
        // fromCallable waits for a subscriber, and each subscription sends the post again.
        return Observable.fromCallable(() -> {
            BJResponse response = requestManager.newPostCall(url, body, headers).executeSync();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            if (clazz == BJResponse.class) {
                // The cast holds because clazz is BJResponse in this branch.
                return (T) response;
            }
            // If the converter returns null, fromCallable signals a NullPointerException error
            // instead of emitting a value.
            return converter.jsonStringToModel(clazz, response.getResponseString());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Cancels the manager's calls that carry this tag.
     */
    public void cancelCalls(Object tag) {
        requestManager.cancelCalls(tag);
    }
}
