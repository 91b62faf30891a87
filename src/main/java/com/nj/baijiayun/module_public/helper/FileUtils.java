/*
 * Collects file helpers for several jobs: saving a file to external storage once write permission
 * is granted (PermissionSaveTask does the copy), copying a file into the app cache on an IO
 * thread, deriving names, extensions and MIME types, and opening a local file or a downloaded
 * image in another app through a view intent. On Android N and later, files are handed to other
 * apps as FileProvider content URIs with explicit read (and optional write) grants. Earlier
 * versions use plain file URIs.
 */
package com.nj.baijiayun.module_public.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nj.baijiayun.basic.permission.PermissionHelper;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.logger.log.Logger;
import com.tencent.smtt.sdk.MimeTypeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void saveFileWithPermission(Activity activity, File file, String fileName) {

        // Saving happens only when the permission result arrives, and PermissionSaveTask does
        // nothing if it is denied.
        PermissionHelper.getInstance().requestPermission(activity,
                new PermissionSaveTask(activity, fileName, file),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Copies in 1024-byte chunks. Errors are printed and rethrown, so callers can tell that the
     * copy failed.
     */
    static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);
            byte[] bytes = new byte[1024];
            int length;
            // Only the bytes read in this pass are written, so the last, partly filled chunk
            // carries no stale bytes from the previous one.
            while ((length = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close errors are only printed, so they never replace an exception thrown by the copy
            // itself.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the file into <cache>/files on the IO scheduler and delivers the copy to the consumer
     * on the main thread.
     */
    @SuppressLint("CheckResult")
    public static void copyFileAsync(Context context, File file, String fileName, Consumer<File> consumer) {
        Observable.<File>create(emitter -> {
            String path = new File(context.getCacheDir(), "files").getPath();
            // The mkdirs result is not checked; if the folder cannot be made, the copy fails when
            // it opens the target.
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            // Only the part after the last '/' is kept. For example, "docs/a/report.pdf" becomes
            // "report.pdf", and a name with no '/' stays whole because lastIndexOf gives -1 and
            // substring starts at 0.
            File newFile = new File(path, fileName.substring(fileName.lastIndexOf("/") + 1));
            copyFile(file, newFile);
            emitter.onNext(newFile);
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A failed copy hands the consumer null instead of the file.
                .subscribe(consumer, throwable -> consumer.accept(null));
    }


    public static Uri getUriForFile(Context context, File file) {
        // The authority "<package>.fileprovider" must match a provider declared in the manifest,
        // and FileProvider throws IllegalArgumentException for a file outside its configured
        // paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Returns the text after the last dot. For example, "a.tar.gz" gives "gz", while null, empty
     * or dotless input and a name ending in "." give "". A dot in a folder name counts too:
     * "dir.v2/file" gives "v2/file".
     */
    public static String getFileExtension(String file) {
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        int index = file.lastIndexOf('.');
        if (index > -1) {
            return file.substring(index + 1);
        }
        return "";
    }


    /**
     * 优先通过 MimeTypeMap 获取扩展名，出错时取最后一个点之后的部分
     */
    public static String getFileExtensionSafe(String fileName) {
        String suffix;
        // Only an exception triggers the fallback; an empty result from MimeTypeMap is returned as
        // it is.
        try {
            suffix = MimeTypeMap.getFileExtensionFromUrl(fileName);
        } catch (Exception e) {
            suffix = FileUtils.getFileExtension(fileName);
        }
        Logger.print("getFileExt-->" + suffix);
        return suffix;
    }

    /**
     * Returns the part after the last '/'. For example, "/a/b.pdf" gives "b.pdf", but a path with
     * no '/' gives "" rather than the path itself.
     */
    public static String getFileName(String path) {
        return path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : "";
    }

    public static String getMimeType(String url) {
        String type = "*/*";
        if (url != null) {
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    public static void openFile(String path, Activity activity) {
        openFileForResult(path, activity, 0);
    }

    /**
     * Opens an existing file with ACTION_VIEW for the MIME type derived from its path; a missing
     * file only shows a toast.
     */
    public static void openFileForResult(String path, Activity activity, int requestCode) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            setIntentData(activity, intent, getMimeType(path), file, false);
            // setIntentData adds FLAG_ACTIVITY_NEW_TASK on N and later. It is cleared here because
            // a new-task launch would not deliver its result back to startActivityForResult.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no app able to view the type, startActivityForResult throws
            // ActivityNotFoundException, which is only logged.
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                Logger.printError(e.getMessage());
            }
        } else {
            ToastUtil.show(activity, "文件不存在");
        }
    }

    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFile(context, file);
        } else return Uri.fromFile(file);
    }

    public static void setIntentData(Context context, Intent intent, String type, File file, boolean isWrite) {
        // Content URIs need explicit grants, so the receiver gets read access, plus write access
        // when isWrite is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = getUri(context, file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Glide downloads the url asynchronously as a File and passes it to an ImageFileTarget made
     * with this activity and url.
     */
    public static void openImage(Activity activity, String url) {
        RequestBuilder<File> requestBuilder = Glide.with(activity).asFile();
        requestBuilder.load(url);
        requestBuilder.into(new ImageFileTarget(activity, url));
    }
}
