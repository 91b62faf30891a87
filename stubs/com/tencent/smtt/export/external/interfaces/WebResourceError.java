// Stand-in for the X5 (Tencent TBS) WebResourceError: a load error, as android.webkit gives it.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
