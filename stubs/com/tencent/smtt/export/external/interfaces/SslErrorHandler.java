// Stand-in for the X5 (Tencent TBS) SslErrorHandler: goes on or stops a load after a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
