package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpLoggingInterceptor;
import com.baijiayun.BJYPlayerSDK;

import java.util.concurrent.TimeUnit;

import k.J;

/**
 * One client, built on first use and shared by every download.
 */
public class HttpClientHolder {
    private static J client;

    /**
     * Synchronized so that concurrent first calls do not build two clients.
     */
    public static synchronized J getClient() {
        if (client == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null);
            // Request logging is enabled only in develop mode.
            if (BJYPlayerSDK.IS_DEVELOP_MODE) {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            } else {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            J.a_2 builder = new J.a_2();
            builder.a(httpLoggingInterceptor);
            builder.a(10000L, TimeUnit.MILLISECONDS);
            builder.c(30000L, TimeUnit.MILLISECONDS);
            builder.d(10000L, TimeUnit.MILLISECONDS);
            client = builder.a();
        }
        return client;
    }
}
