/*
 * Sends GET requests that report video info and heartbeats through one lazily created instance.
 * The constructor picks the click host from the SDK's custom API prefix and environment suffix,
 * then selects one entry of each host table by deploy type. Both endpoint URLs are fixed for the
 * instance's lifetime. Both public senders go through requestGet, which builds an encoded query
 * string and queues an asynchronous call tagged with the class name, so release can cancel every
 * pending call at once.
 */
package com.baijiayun.livecore;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoClient {
    private static final String     TAG           = VideoInfoClient.class.getSimpleName();
    private BJNetRequestManager requestManager;
    private final String         url;
    private final String         heartUrl;
    /**
     * Each table has three entries indexed by LiveSDK.deployType.getType(), so that value must be
     * 0, 1 or 2.
     */
    private static String[] clickUrls = new String[]{
            "https://test-click.vendor.example",
            "https://click.vendor.example",
            "https://click.vendor.example"
    };
    private static String[] heartUrls = new String[]{
            "http://test-qs.vendor.example",
            "http://qs.vendor.example",
            "http://qs.vendor.example"
    };

    /**
     * The holder class defers construction until this first call, so the LiveSDK prefix, suffix
     * and deploy type must be set before it; later changes do not affect the instance.
     */
    public static VideoInfoClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VideoInfoClient() {
        if ("www".equals(LiveSDK.customAPIPrefix)) {
            clickUrls = new String[]{
                    "https://test-click." + LiveSDK.customEnvironmentSuffix,
                    "https://click." + LiveSDK.customEnvironmentSuffix,
                    "https://click." + LiveSDK.customEnvironmentSuffix
            };
        } else {
            if (LiveSDK.customAPIPrefix.endsWith("www")) {
                String host =
                        LiveSDK.customAPIPrefix.substring(0, LiveSDK.customAPIPrefix.lastIndexOf("www"));
                clickUrls = new String[]{
                        "https://" + host + "click." + LiveSDK.customEnvironmentSuffix,
                        "https://" + host + "click." + LiveSDK.customEnvironmentSuffix,
                        "https://" + host + "click." + LiveSDK.customEnvironmentSuffix
                };
            } else {
                clickUrls = new String[]{
                        "https://test-click." + LiveSDK.customEnvironmentSuffix,
                        "https://click." + LiveSDK.customEnvironmentSuffix,
                        "https://click." + LiveSDK.customEnvironmentSuffix
                 };
            }
        }

        BJNetworkClient networkClient = new BJNetworkClient.Builder()
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .setUnCheckCertificate(false)
                .build();

        // Only the click table depends on the custom prefix; the heartbeat host always comes from
        // the fixed heartUrls table.
        url = clickUrls[LiveSDK.deployType.getType()] + "/video/info";
        heartUrl = heartUrls[LiveSDK.deployType.getType()] + "/heart";

        requestManager = new BJNetRequestManager(networkClient);
    }

    void requestGet(String url, Map<String, Object> getParam, BJNetCallback callback) {
        // An empty url or empty parameters log an error and return without invoking the callback,
        // so a caller waiting on it hears nothing.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "requestPost-> Error, url is null!");
            return;
        } else if (getParam == null || getParam.size() == 0) {
            Log.e(TAG, "requestPost-> Error, postParam is empty!");
            return;
        }

        String fullUrl = url + "?";
        for (String key : getParam.keySet()) {
            Object value = getParam.get(key);
            // Null values are skipped, and only values are URI-encoded, not keys: {"a"=1, "b"="x
            // y"} becomes "url?a=1&b=x%20y", in the map's iteration order.
            if (value != null) {
                String valueStr = Uri.encode(String.valueOf(value));
                fullUrl += key + "=" + valueStr + "&";
            }
        }
        // Drops the trailing '&', or the '?' itself when every value was null.
        fullUrl = fullUrl.substring(0, fullUrl.length() - 1);

        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", LPSdkVersionUtils.getSdkVersion());

        if (requestManager==null)return;
        BJNetCall call = requestManager.newGetCall(fullUrl, header);
        // A missing callback is replaced by one that only prints failures, so the async call
        // always gets a non-null callback.
        if (callback==null){
            callback = new BJNetCallback() {
                @Override
                public void onFailure(HttpException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(BJResponse response) {
                }
            };
        }
        // Tagging with TAG groups every call of this client, so release cancels them together.
        call.executeAsync(TAG, callback);

    }

    public void release() {
        if (requestManager!=null)
            requestManager.cancelCalls(TAG);
    }

    public void requestVideoInfo(Map<String, Object> getParams, BJNetCallback callback) {
        requestGet(url, getParams, callback);
    }

    public void sendHeartbeat(Map<String, Object> getParams, BJNetCallback callback) {
        requestGet(heartUrl, getParams, callback);
    }

    static class SingletonHolder {
        private static final VideoInfoClient INSTANCE = new VideoInfoClient();
    }
}
