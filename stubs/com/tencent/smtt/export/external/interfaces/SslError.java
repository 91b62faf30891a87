// Stand-in for the X5 (Tencent TBS) SslError: the certificate error of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
