/*
 * Singleton alias for HttpManager's client. getRetrofit returns the same Retrofit, which
 * HttpManager rebuilds when the base URL changes.
 */
package com.nj.baijiayun.lib_http.manager;

import retrofit2.Retrofit;

/**
 * The Retrofit of HttpManager, under the name some callers use.
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit() {
        return HttpManager.getInstance().getClient();
    }
}
