/*
 * Handles the reply for one file in a batch upload. Each success records the server result under
 * its file path. After the last file, loading is closed and the collected results go to the page
 * as JSON. Any error closes loading and shows the message.
 */
package com.nj.baijiayun.module_public.temple;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.bean.response.PublicUploadRes;

class UploadResultCallback extends ResultObserver<PublicUploadRes> {
    final BaseWebFragment host;
    final String filePath;

    UploadResultCallback(BaseWebFragment host, String filePath) {
        this.host = host;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(PublicUploadRes data) {
        // Recorded before the completion check, so the finishing upload is counted.
        host.addUploadResult(filePath, data.getData());
        // hand the collected results to JS once every upload has finished
        if (host.isAllUploaded()) {
            host.closeLoadV();
            host.getWebView().callJsFunction("functionInJs", GsonHelper.get().toJson(host.uploadResults), null);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Closes loading on the first failure, whatever other uploads are still pending.
        host.closeLoadV();
        host.showToastMsg(ex.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
