/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class BJNetworkClient {
    private final OkHttpClient okHttpClient;
    private static SSLSocketFactory localSslSocketFactory;
    private static X509TrustManager localTrustManager;

    /**
     * Setting for a stand-in server on this machine: every host the code builds resolves to the
     * loopback address and is trusted through the given certificate. Null turns it off.
     */
    public static void setLocalServer(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        localSslSocketFactory = sslSocketFactory;
        localTrustManager = trustManager;
    }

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
            if (localSslSocketFactory != null) {
                b.sslSocketFactory(localSslSocketFactory, localTrustManager)
                        .hostnameVerifier((host, session) -> true)
                        .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()));
            }
            return new BJNetworkClient(b.build());
        }
    }
}
