/*
 * Returns the shared Retrofit client held by the HttpManager singleton.
 */
package com.nj.baijiayun.module_common.di.module;

import com.nj.baijiayun.lib_http.manager.HttpManager;

import retrofit2.Retrofit;

public class NetworkModule {
    static Retrofit provideClient() {
        return HttpManager.getInstance().getClient();
    }
}
