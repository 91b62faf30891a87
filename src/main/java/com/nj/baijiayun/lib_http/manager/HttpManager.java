/*
 * Keeps one Retrofit for the app and rebuilds it whenever UrlConfig's base URL no longer matches,
 * so a server switch applies on the next call. Its OkHttp client adds an Authorization bearer
 * header from UserManager's token, read on every request, so login changes apply without a
 * rebuild. getApiClient, getService and RetrofitManager all go through getClient.
 */
package com.nj.baijiayun.lib_http.manager;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit of the app, built on UrlConfig's base URL; it is built again when that
 * setting changes. Every request carries the stored user's login token.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent callers do not build two clients. Services created from an
     * earlier instance keep that instance's base URL.
     */
    public synchronized Retrofit getClient() {
        String baseUrl = UrlConfig.getBaseUrl();
        // A rebuild happens on the first call and whenever Retrofit's stored base URL, as a
        // string, differs from the configured one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = UserManager.getInstance().getLoginToken();
                        Request request = chain.request();
                        // The header is added only when the token is non-null and non-empty.
                        // Otherwise the request goes out unchanged.
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public Retrofit getApiClient() {
        return getClient();
    }

    public HttpManager getHttpClient() {
        return this;
    }

    public <T> T getService(Class<T> service) {
        return getClient().create(service);
    }
}
