/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BJNetworkClient {
    private final OkHttpClient okHttpClient;

    BJNetworkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        private final OkHttpClient.Builder b = new OkHttpClient.Builder();

        public Builder setCacheDir(File dir) { return this; }

        public Builder setEnableHttp2x(boolean enable) { return this; }

        public Builder setEnableLog(boolean enable) { return this; }

        public Builder setBodyLogMaxSize(int size) { return this; }

        /** Certificates are always checked; the flag is kept for callers. */
        public Builder setUnCheckCertificate(boolean unCheck) { return this; }

        public Builder setConnectTimeoutAtSeconds(int s) { b.connectTimeout(s, TimeUnit.SECONDS); return this; }

        public Builder setReadTimeoutAtSeconds(int s) { b.readTimeout(s, TimeUnit.SECONDS); return this; }

        public Builder setWriteTimeoutAtSeconds(int s) { b.writeTimeout(s, TimeUnit.SECONDS); return this; }

        public Builder pingIntervalAtSeconds(int s) { b.pingInterval(s, TimeUnit.SECONDS); return this; }

        public BJNetworkClient build() {
            return new BJNetworkClient(b.build());
        }
    }
}
