/*
 * RxJava consumer run with the saved file: it broadcasts a media-scan request for the file's URI
 * so the gallery indexes it, then toasts the path on the task's activity.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.Intent;
import android.net.Uri;

import com.nj.baijiayun.basic.utils.ToastUtil;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Tells the user where the image was saved and has the gallery pick it up.
 */
final class SaveFileConsumer implements Consumer<File> {
    final PermissionSaveTask task;

    SaveFileConsumer(PermissionSaveTask task) {
        this.task = task;
    }

    @Override
    public void accept(File file) {
        task.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show(task.activity, "已保存到" + file.getPath());
    }
}
