/*
 * Collects log entries as string maps tagged with room, user and environment fields, and posts
 * them in batches as JSON to a configured log endpoint every 30 seconds. addLogs builds entries on
 * the main thread and forwards calls from other threads through mainThreadHandler. While a post is
 * in flight, new entries go to backupLogList, and restoreLogsAfterReport then replaces the sent
 * batch with that backup. setDefaultConfig restores the saved URL and uploads any crash file left
 * in the external cache directory. onDestroy stops the timer and flushes remaining entries after
 * 500 ms.
 */
package com.baijiayun.livecore.alilog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 阿里云日志
 */
public class AliYunLogHelper {

    private static AliYunLogHelper aliYunLogHelper;

    /**
     * Lazily creates the single shared instance, taking the class lock only while none exists yet.
     */
    public static AliYunLogHelper getInstance() {
        if (aliYunLogHelper == null) {
            synchronized (AliYunLogHelper.class) {
                if (aliYunLogHelper == null) {
                    aliYunLogHelper = new AliYunLogHelper();
                }
            }
        }
        return aliYunLogHelper;
    }

    //上传的数据，正在上传的数据
    //正在上传的会在收到响应后删除，上传过程中产生的收集到这个里面
    private List<Map<String, String>> logListOfMap;
    /**
     * Holds entries created while isReporting is true; after a response they become the next
     * pending batch.
     */
    private List<Map<String, String>> backupLogList;
    private Gson gson;
    /**
     * Set just before a post; cleared directly in onFailure, or on the handler thread after a
     * response.
     */
    private volatile boolean isReporting = false;

    private AliYunLogServer logServer;

    private String url;
    private String topic;
    private Map<String, String> tags;
    private String source;

    private SimpleDateFormat simpleDateFormat;
    private Date date;

    private String roomId;
    private String sign;
    private String code;
    private LPUserModel userModel;
    private String userAgent;

    private Disposable timeDispose;

    /**
     * Receives messages that addLogs sends from non-main threads, with arg1 carrying the level and
     * obj the text, and re-enters addLogs on the handler's thread.
     */
    private Handler mainThreadHandler = new Handler(msg -> {
        addLogs(msg.arg1, (String) msg.obj);
        return false;
    });

    /**
     * Static and set only by setDefaultConfig; until then setConfig does not persist the URL.
     */
    private static SharePreferenceUtil sharePreferenceUtil;
    //是否允许上传，false的话就仅本地显示
    private boolean enableReport = true;
    //日志级别，数字高的大于等于这个级别才显示
    private int logLevel = 1;

    /**
     * Created with a limit of 10; filled by addMessageForCrash and read by getRoomInfo.
     */
    private LimitedQueue<String> crashMessageQueue;

    private AliYunLogHelper() {
        logServer = new AliYunLogServer();

        gson = new Gson();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        date = new Date();
        logListOfMap = new ArrayList<>();
        backupLogList = new ArrayList<>();
        crashMessageQueue = new LimitedQueue<>(10);
    }

    /**
     * 设置上传地址和日志级别
     *
     * @param url       地址
     * @param logLevel  日志级别
     */
    public void setConfig(String url, int logLevel) {
        // The raw url is checked for enabling and persisted, while the field gets the logstore
        // path appended. For example, an empty url disables reporting and disposes the timer.
        this.url = url + "/logstores/live-log/track";
        this.enableReport = !TextUtils.isEmpty(url) && url.startsWith("http");
        this.logLevel = logLevel;
        if (enableReport) {
            openAutoReport();
        } else {
            LPRxUtils.dispose(timeDispose);
        }
        if (sharePreferenceUtil != null) {
            sharePreferenceUtil.putString("ali_log_url", url);
        }
    }

    public void setDefaultConfig(Context applicationContext) {
        // Must run before setConfig can persist the URL for the next start.
        sharePreferenceUtil = new SharePreferenceUtil(applicationContext.getApplicationContext());
        // Restores the last URL; level 1 means verbose entries (level 0) are dropped.
        setConfig(sharePreferenceUtil.getStringValue("ali_log_url", ""), 1);
        File crashFile = new File(applicationContext.getExternalCacheDir(), "bjy_crash.txt");
        if (crashFile.exists()) {
            //异常上报
            try {
                FileReader fr = new FileReader(crashFile);
                BufferedReader br = new BufferedReader(fr);
                StringBuilder libs = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    libs.append(line);
                    libs.append("\n");
                }
                br.close();

                // Deleting the file before uploading means a later start will not read the same
                // crash again.
                crashFile.delete();

                // On the main thread this entry is added synchronously, so the following
                // onBatchEvent sends it at once. From another thread it is queued on the handler
                // and may miss this send.
                addCrashLog(libs.toString());

                onBatchEvent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量上传
     */
    private void onBatchEvent() {
        // Nothing pending means no request.
        if (logListOfMap.isEmpty()) {
            return;
        }

        // With reporting disabled, pending entries are discarded rather than sent.
        if (!enableReport) {
            logListOfMap.clear();
            return;
        }

        // The body carries optional __topic__, __source__ and __tags__ keys, each omitted when
        // empty, plus __logs__ with the list of entry maps.
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(topic)) {
            objectMap.put("__topic__", topic);
        }
        if (!TextUtils.isEmpty(source)) {
            objectMap.put("__source__", source);
        }
        if (tags != null && !tags.isEmpty()) {
            objectMap.put("__tags__", tags);
        }
        objectMap.put("__logs__", logListOfMap);
        String postBody = gson.toJson(objectMap);

        // Set before the request so entries logged meanwhile are routed to backupLogList.
        isReporting = true;
        logServer.requestPost(url, postBody, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                LPLogger.e("upload fail");
                // The batch stays in logListOfMap, so the next tick sends it again together with
                // newer entries.
                isReporting = false;
            }

            @Override
            public void onResponse(BJResponse response) {
                try {
                    // Any non-empty body is logged as a failure, yet the finally block still
                    // discards the batch.
                    if (!TextUtils.isEmpty(response.getResponseString())) {
                        LPLogger.e("upload fail" + response.getResponseString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    restoreLogsAfterReport();
                }
            }
        });
    }

    private void restoreLogsAfterReport() {
        // Posted to the handler so the swap runs on the same thread where addLogs mutates the
        // lists.
        mainThreadHandler.post(() -> {
            logListOfMap.clear();
            logListOfMap.addAll(backupLogList);
            backupLogList.clear();
            isReporting = false;
        });
    }

    /**
     * 打开自动上传
     * 会计时，到时间了启动上传
     */
    private AliYunLogHelper openAutoReport() {
        // Disposing first keeps repeated setConfig calls from running two timers.
        LPRxUtils.dispose(timeDispose);
        // The first tick fires after 30 seconds and then every 30 seconds. Errors are swallowed,
        // so the timer ends silently on failure.
        timeDispose = Observable.interval(30, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onBatchEvent(), throwable -> {});
        return this;
    }

    private AliYunLogHelper addLogs(int type, String message) {
        // Starts the timer if reporting is enabled but no timer was ever created, which is the
        // case before setConfig has been called.
        if (timeDispose == null && enableReport) {
            openAutoReport();
        }
        // Levels are verbose 0, debug 1, error 2 and crash 3. With logLevel 1, addVerboseLog
        // returns here.
        if (type < logLevel) {
            return this;
        }
        // Off the main thread, the call is re-sent through the handler. The entry is built later
        // when addLogs runs again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Message msg = Message.obtain();
            msg.arg1 = type;
            msg.obj = message;
            mainThreadHandler.sendMessage(msg);
        } else {
            if (type == 1) {
                LPLogger.d(message);
            } else if (type == 2) {
                LPLogger.e(message);
            }
            Map<String, String> map = new HashMap<>();
            String[] typeStr = new String[]{"全量日志", "普通日志", "错误日志", "崩溃日志"};
            // The modulo keeps the index in range, e.g. type 5 maps to index 1.
            map.put("info_type", typeStr[type % typeStr.length]);
            String prefix = LiveSDK.customEnvironmentPrefix;
            map.put("custom_domain", prefix == null ? "null" : prefix);
            map.put("pid", String.valueOf(android.os.Process.myPid()));
            map.put("user-agent", userAgent);
            date.setTime(System.currentTimeMillis());
            map.put("timestamp", simpleDateFormat.format(date));
            // Only one identifier is recorded: code when present, otherwise sign.
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            } else {
                map.put("sign", sign);
            }
            map.put("roomId", roomId);

            if (userModel != null) {
                map.put("user_name", userModel.getName());
                map.put("user_number", userModel.getNumber());
                map.put("user_info", userModel.toString());
            }

            map.put("msg", message);
            if (isReporting) {
                backupLogList.add(map);
            } else {
                logListOfMap.add(map);
            }
        }

        //不上传时避免本地积累过多日志
        if (!enableReport && logListOfMap.size() > 500) {
            logListOfMap.clear();
        }
        return this;
    }

    /**
     * Synchronized with getRoomInfo because crash messages may come from any thread.
     */
    public synchronized AliYunLogHelper addMessageForCrash(String message) {
        crashMessageQueue.add(message);
        return this;
    }

    public AliYunLogHelper addCrashLog(String message) {
        addLogs(3, message);
        return this;
    }

    public AliYunLogHelper addDebugLog(String message) {
        addLogs(1, message);
        return this;
    }

    public AliYunLogHelper addErrorLog(String message) {
        addLogs(2, message);
        return this;
    }

    public AliYunLogHelper addVerboseLog(String message) {
        addLogs(0, message);
        return this;
    }

    /**
     * Returns code, roomId, sign and user, then each queued crash message on its own line.
     */
    public synchronized String getRoomInfo() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = crashMessageQueue.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            sb.append("\n");
        }
        return "code=" + code
                + ", roomId=" + roomId
                + ", sign=" + sign
                + ", user=" + (userModel == null ? "null" : userModel.toString())
                + "\n" + sb.toString();
    }

    public AliYunLogHelper setTags(Map<String, String> tags) {
        this.tags = tags;
        return this;
    }

    public AliYunLogHelper setSource(String source) {
        this.source = source;
        return this;
    }

    public AliYunLogHelper setLiveRoomInfo(String liveId, LPUserModel userModel) {
        this.roomId = liveId;
        this.userModel = userModel;
        return this;
    }

    public AliYunLogHelper setLiveRoomInfo(String liveId, String sign, LPUserModel userModel) {
        this.roomId = liveId;
        this.sign = sign;
        this.userModel = userModel;
        return this;
    }

    public AliYunLogHelper setCode(String code) {
        this.code = code;
        return this;
    }

    public AliYunLogHelper setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public AliYunLogHelper setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public void onDestroy() {
        LPRxUtils.dispose(timeDispose);
        // Drops pending handler messages, so off-thread logs not yet added are lost.
        mainThreadHandler.removeCallbacksAndMessages(null);
        if (enableReport) {
            // After 500 ms, merges the backup into the main list and sends one final batch.
            mainThreadHandler.postDelayed(() -> {
                if (logListOfMap.size() > 0 || backupLogList.size() > 0) {
                    logListOfMap.addAll(backupLogList);
                    backupLogList.clear();
                    onBatchEvent();
                }
            }, 500);
        }
    }

}
