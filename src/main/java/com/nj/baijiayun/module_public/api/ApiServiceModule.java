package com.nj.baijiayun.module_public.api;

import retrofit2.Retrofit;

/**
 * Builds ApiService as a Retrofit proxy, and each call creates a new proxy.
 */
public class ApiServiceModule {
    static ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
