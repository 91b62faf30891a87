// Stand-in for the X5 (Tencent TBS) ValueCallback: the same callback as android.webkit's.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
