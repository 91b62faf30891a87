// Stand-in for the X5 (Tencent TBS) WebResourceResponse: a response that a page received.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

public interface WebResourceResponse {
    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
