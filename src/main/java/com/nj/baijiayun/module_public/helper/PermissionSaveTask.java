/*
 * Handles the write-storage permission result requested by FileUtils.saveFileWithPermission. When
 * granted, it copies the file on an IO thread into <external storage>/<app name>/images under
 * fileName. Then, on the main thread, it passes the new file to SaveFileConsumer or shows a
 * failure toast.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;

import com.nj.baijiayun.basic.permission.callback.PermissionCallback;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

final class PermissionSaveTask implements PermissionCallback {

    final Activity activity;
    final String fileName;
    final File file;

    PermissionSaveTask(Activity activity, String fileName, File file) {
        this.activity = activity;
        this.fileName = fileName;
        this.file = file;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPermissionResult(boolean granted) {
        // A denied permission ends here with no message.
        if (!granted) return;
        Observable.<File>create(emitter -> {
            // The folder name comes from the app_name string resource, so it follows whatever
            // value that resource resolves to, localized ones included.
            String path = Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.app_name) + "/images";
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            // An existing file with the same name is overwritten, since FileOutputStream truncates
            // it.
            File targetFile = new File(path, fileName);
            // copyFile rethrows its errors, so a failed copy is told as such, not as saved.
            FileUtils.copyFile(file, targetFile);
            emitter.onNext(targetFile);
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveFileConsumer(this), throwable -> ToastUtil.show(activity, "保存失败"));
    }
}
