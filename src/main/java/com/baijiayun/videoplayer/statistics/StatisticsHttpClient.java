/*
 * Sends asynchronous statistics GET requests through one request manager built with logging
 * disabled. requestGet refuses empty URLs with a log line instead of issuing a call, and cancel
 * drops pending calls and discards the manager.
 */
package com.baijiayun.videoplayer.statistics;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.videoplayer.log.BJLog;

/**
 * About : call remember cancel
 */
public class StatisticsHttpClient {

    private BJNetRequestManager requestManager;

    public StatisticsHttpClient() {
        BJNetworkClient bjNetworkClient = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        this.requestManager = new BJNetRequestManager(bjNetworkClient);
    }

    public void requestGet(String url, BJNetCallback callback) {
        if (TextUtils.isEmpty(url)) {
            BJLog.e("player statistics : ", "url is empty");
            return;
        }
        requestManager
                .newGetCall(url)
                .executeAsync(null, callback);
    }

    /**
     * Nulls the manager, so requestGet must not be called after cancel.
     */
    public void cancel() {
        requestManager.cancelCalls(this);
        requestManager = null;
    }
}
