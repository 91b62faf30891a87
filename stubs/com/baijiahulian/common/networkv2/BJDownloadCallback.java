/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

import java.io.File;

/** Callback of a file download: progress, the finished file, or the failure. */
public abstract class BJDownloadCallback {
    public abstract void onProgress(long done, long total);

    public abstract void onDownloadFinish(BJResponse response, File file);

    public abstract void onFailure(HttpException e);
}
