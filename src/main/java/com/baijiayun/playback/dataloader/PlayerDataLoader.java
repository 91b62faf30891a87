/*
 * Builds GET requests on one shared OkHttpClient, each wrapped in a cold Observable that runs the
 * blocking call on the subscribing thread. request() reads the body, parses the envelope with
 * PBJsonUtils and maps data onto the wanted class, while downloadSignalFile streams the body to
 * disk instead. Every call goes through execute, which adds the optional User-Agent and records
 * the Call so cancel() can stop all of them. It also ties the call to its emitter, so disposing
 * one subscription cancels only that call. setLoaderType must come before a request is built,
 * since url() reads loaderType at that moment.
 */
package com.baijiayun.playback.dataloader;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.bean.ExpressionBean;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.LPShortResult;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads what the player, the playback room and the downloader need from the video server under
 * BJYPlayerSDK.API_BASE_URL: a video's play info (vod/video/getPlayUrl), a recorded room's info
 * (vod/playback/getRoomInfo), its chat expressions (vod/playback/getExpression) and signal files.
 * Answers come in the envelope {code, msg, data}; a code other than 0 is an LPError with that code.
 */
public class PlayerDataLoader {
    /**
     * One client shared by all loaders, so connections and threads are pooled across them.
     * Connecting waits up to 10 s and each read up to 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final String userAgent;
    /**
     * Calls are added from whatever thread subscribes and removed by cancel() or by disposal,
     * possibly on other threads, hence a concurrent set.
     */
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();
    private int loaderType;

    public PlayerDataLoader() {
        this(null);
    }

    public PlayerDataLoader(String userAgent) {
        this.userAgent = userAgent;
    }

    /** 0 for playing, 1 for downloading; sent to the server as "type". */
    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    /**
     * Asks for play info with a cdn choice; loadVideoInfo hits the same path but sends a sign
     * instead.
     */
    public Observable<VideoItem> requestVideoItem(long videoId, String token, String cdn) {
        return request(url("vod/video/getPlayUrl").addQueryParameter("vid", String.valueOf(videoId))
                .addQueryParameter("token", token).addQueryParameter("cdn", cdn), VideoItem.class);
    }

    public Observable<VideoItem> loadVideoInfo(long videoId, String token, String sign) {
        return request(url("vod/video/getPlayUrl").addQueryParameter("vid", String.valueOf(videoId))
                .addQueryParameter("token", token).addQueryParameter("sign", sign), VideoItem.class);
    }

    public Observable<PBRoomData> requestRoomInfo(String roomId, long sessionId, String token) {
        return request(url("vod/playback/getRoomInfo").addQueryParameter("room_id", roomId)
                .addQueryParameter("session_id", String.valueOf(sessionId)).addQueryParameter("token", token), PBRoomData.class);
    }

    public Observable<PBRoomData> getPlaybackData(String roomId, long sessionId, String token) {
        // Delegates unchanged to requestRoomInfo.
        return requestRoomInfo(roomId, sessionId, token);
    }

    public Observable<ExpressionBean> requestExpressions(String roomId) {
        // data is parsed as ExpressionBean.Data and then wrapped, since the envelope's data holds
        // only the inner part of an ExpressionBean.
        return request(url("vod/playback/getExpression").addQueryParameter("room_id", roomId), ExpressionBean.Data.class)
                .map(data -> {
                    ExpressionBean bean = new ExpressionBean();
                    bean.data = data;
                    return bean;
                });
    }

    /**
     * Saves the file at url into dir under the md5 of the url and hands on that file.
     */
    public Observable<File> downloadSignalFile(String url, File dir) {
        return Observable.create(emitter -> {
            // The file name is the url's md5, so downloading the same url again writes to the same
            // file in dir.
            File target = new File(dir, Utils.md5(url));
            try (Response response = execute(new Request.Builder().url(url), emitter)) {
                // A non-2xx reply fails with the HTTP status as the LPError code and writes
                // nothing.
                if (!response.isSuccessful()) {
                    fail(emitter, new LPError(response.code(), "download fail: " + url));
                    return;
                }
                // Created only after a successful reply. A false return is ignored; if the folder
                // really is missing, FileOutputStream then throws an IOException.
                dir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies 8 KB chunks until read reports end of stream with -1.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // Network errors, including a cancelled call, become CODE_ERROR_NETWORK_FAILURE;
                // fail skips onError when the subscriber is gone.
                fail(emitter, new LPError(LPError.CODE_ERROR_NETWORK_FAILURE, e));
                return;
            }
            // Reached only after both streams have closed, so the file is complete when it is
            // handed on.
            emitter.onNext(target);
            emitter.onComplete();
        });
    }

    public void cancel() {
        // Stops every call still tracked; their subscriptions then see an IOException, which
        // becomes a network-failure LPError unless they are already disposed.
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    private HttpUrl.Builder url(String path) {
        // Each path is resolved against API_BASE_URL, e.g. "vod/playback/getExpression", and every
        // request also carries type=loaderType.
        HttpUrl.Builder builder = HttpUrl.get(BJYPlayerSDK.API_BASE_URL).newBuilder(path);
        builder.addQueryParameter("type", String.valueOf(loaderType));
        return builder;
    }

    private static void fail(ObservableEmitter<?> emitter, LPError error) {
        // Dropping the error once disposed keeps it from reaching RxJava's global error handler
        // after the subscriber has left.
        if (!emitter.isDisposed()) emitter.onError(error);
    }

    private Response execute(Request.Builder request, ObservableEmitter<?> emitter) throws IOException {
        // Set per request, so only this loader's calls carry the agent; a null or empty agent
        // leaves OkHttp's default.
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        Call call = CLIENT.newCall(request.build());
        // Registered before execute so cancel() can reach a call that is still blocking.
        calls.add(call);
        // Replaces any earlier cancellable of this emitter; disposing the subscription cancels
        // just this call and untracks it.
        emitter.setCancellable(() -> {
            call.cancel();
            calls.remove(call);
        });
        return call.execute();
    }

    private <T> Observable<T> request(HttpUrl.Builder url, Class<T> type) {
        return Observable.create(emitter -> {
            String body;
            try (Response response = execute(new Request.Builder().url(url.build()), emitter)) {
                // The body is read inside the try so the response closes right after. An empty
                // body on a non-2xx reply fails with the HTTP code and message, while a non-empty
                // one is parsed below even on an error status.
                body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful() && TextUtils.isEmpty(body)) {
                    fail(emitter, new LPError(response.code(), response.message()));
                    return;
                }
            } catch (IOException e) {
                fail(emitter, new LPError(LPError.CODE_ERROR_NETWORK_FAILURE, e));
                return;
            }
            LPShortResult result = PBJsonUtils.parseString(body, LPShortResult.class);
            // A nonzero errNo, e.g. 3, fails with LPError code 3 and the server message; only
            // errNo 0 reaches data.
            if (result.errNo != 0) {
                fail(emitter, new LPError(result.errNo, result.message));
                return;
            }
            // data must be a JSON object, since getAsJsonObject throws for any other shape. A
            // throw inside create reaches the subscriber as onError.
            emitter.onNext(PBJsonUtils.parseJsonObject(result.data.getAsJsonObject(), type));
            emitter.onComplete();
        });
    }
}
