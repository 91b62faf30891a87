/*
 * Each execute call starts a new thread, so the request runs off the caller's thread and both
 * callbacks run on that new thread. run opens the connection, sends the body for a POST, and
 * treats any status outside 200 to 299 as an IOException. It then reads the body as UTF-8 and
 * hands it to onHttpComplete. Any exception on the way goes to onFailure, including one thrown by
 * onHttpComplete itself. The connection is always disconnected at the end.
 */
package org.jaltavia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request run on its own thread; the callback gets the response body (2xx) or the
 * failure.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    public interface HttpCallback {
        void onHttpComplete(String response);

        void onFailure(Exception e);
    }

    private final HttpMethod method;
    private final String url;
    private final String body;
    private final HttpCallback callback;
    private final int timeoutMs;
    /**
     * Sent only with a POST body; set it before execute, since run reads it on the request thread.
     */
    private String contentType = "text/plain";

    public HttpRequest(HttpMethod method, String url, String body, HttpCallback callback, int timeoutMs) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void execute() {
        new Thread(this::run, "brtc-http").start();
    }

    private void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            // A GET, or a POST with a null body, sends neither a body nor a Content-Type header.
            if (method == HttpMethod.POST && body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // The declared length is the UTF-8 byte count, which can exceed body.length() for
                // non-ASCII text: "é" is one char but two bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                // read returns -1 at end of stream; the loop stops on any value that is not above
                // 0.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            callback.onHttpComplete(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
