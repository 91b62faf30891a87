/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

public abstract class BJProgressCallback extends BJNetCallback {
    public abstract void onProgress(long done, long total);
}
