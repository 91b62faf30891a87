/* Stand-in for the vendor common library's (networkv2) request logging interceptor: an OkHttp 3
 * interceptor that logs each request line and answer code at BASIC, and nothing at NONE. */
package com.baijiahulian.common.networkv2;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    /**
     * A null logger logs to logcat.
     */
    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger != null ? logger : message -> Log.d("BJNetwork", message);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
