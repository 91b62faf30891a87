/*
 * Runs HTTP downloads through one shared OkHttp client and streams each response body into a
 * target file, reporting progress, failure or completion to a BJDownloadCallback. Calls still in
 * flight are kept in a map keyed by target file so that release and releaseAll can cancel them.
 * Each callback path removes its own entry before doing anything else.
 */
package com.baijiayun.livecore.network.request;

import android.content.Context;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (homework) of the room into a given file, one call per target file, so a
 * download can be cancelled by its file.
 */
public class DownLoadManager {
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile DownLoadManager instance;
    private final BJNetworkClient client = new BJNetworkClient.Builder().build();
    /**
     * Concurrent map, since enqueue callbacks remove entries on OkHttp threads while callers add
     * and release on their own. Starting a second download into the same file replaces the first
     * call's entry.
     */
    private final Map<File, Call> calls = new ConcurrentHashMap<>();

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null)
                    instance = new DownLoadManager();
            }
        }
        return instance;
    }

    /** Writes the body of url into file, reporting progress; the callback runs on the download thread. */
    public void downloadFile(String url, File file, BJDownloadCallback callback) {
        Call call = client.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        // Registered before enqueue, so release(file) can cancel the call even before a response
        // arrives.
        calls.put(file, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(file);
                callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Removed as soon as the response arrives, so from here on release(file) no longer
                // finds this call.
                calls.remove(file);
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onFailure(new HttpException(new BJResponse(response)));
                    return;
                }
                // contentLength is -1 when the size is unknown; progress then reports done as the
                // total, e.g. after 8192 bytes the call is onProgress(8192, 8192).
                long total = body.contentLength();
                byte[] buffer = new byte[8192];
                // try-with-resources closes both streams before onDownloadFinish runs, and also
                // after an IOException.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress(done, total < 0 ? done : total);
                    }
                } catch (IOException e) {
                    callback.onFailure(new HttpException(e));
                    return;
                }
                callback.onDownloadFinish(new BJResponse(response), file);
            }
        });
    }

    /** Stops the download into file, if one runs. */
    public void release(File file) {
        Call call = calls.remove(file);
        if (call != null)
            call.cancel();
    }

    public void releaseAll() {
        // ConcurrentHashMap iteration tolerates the removals that release makes inside this loop.
        for (File file : calls.keySet())
            release(file);
    }
}
