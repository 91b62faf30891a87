/*
 * Builds the MainApi endpoint interface from a given Retrofit instance.
 */
package com.nj.baijiayun.module_main.api;

import retrofit2.Retrofit;

public class ApiModule {
    static MainApi provideMainApi(Retrofit retrofit) {
        return retrofit.create(MainApi.class);
    }
}
