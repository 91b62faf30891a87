/*
 * Keeps the app configuration in a process-wide singleton. getConfig reads it from memory or from
 * JSON stored in SharedPreferences, and fetchRemoteConfig asks the server for it.
 * AppConfigCallback writes the server result back and schedules the next fetch through
 * refreshHandler, whose message 1 calls fetchRemoteConfig again. The callback also changes
 * refreshIntervalMs and refreshHandler, which are package-visible.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.lib_http.manager.RetrofitManager;
import com.nj.baijiayun.module_common.util.GsonUtil;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.bean.AppConfigBean;

import io.reactivex.schedulers.Schedulers;

public class AppConfigManager {
    private AppConfigBean defaultConfig = new AppConfigBean();
    private AppConfigBean cachedConfig;
    int refreshIntervalMs = 3600 * 1000;

    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new RefreshHandler(this);

    private AppConfigBean loadConfig() {
        // Once the bean is cached it is returned without rereading storage, so later saveConfig
        // writes are not seen here.
        if (cachedConfig != null) {
            return cachedConfig;
        }
        String json = SpUtils.get(BaseApp.getInstance(), "app_config", "key", "");
        AppConfigBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(json, AppConfigBean.class);
            if (bean != null) {
                cachedConfig = bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When parsing yields null or throws, defaultConfig is returned and nothing is cached, so
        // storage is read again on the next call.
        return bean != null ? bean : defaultConfig;
    }

    final void cancelRefresh() {
        refreshHandler.removeMessages(1);
    }

    static void saveConfig(AppConfigBean aBean) {
        SpUtils.put(BaseApp.getInstance(), "app_config", "key", GsonUtil.getGson().toJson(aBean));
    }

    private static class AppConfigManagerHolder {
        static AppConfigManager INSTANCE = new AppConfigManager();
    }

    public static AppConfigManager getInstance() {
        return AppConfigManagerHolder.INSTANCE;
    }

    public void fetchRemoteConfig() {
        ApiService api = RetrofitManager.getInstance().getRetrofit().create(
                com.nj.baijiayun.module_public.api.ApiService.class);

        api.appConfig()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppConfigCallback(this));
    }

    public static AppConfigBean getConfig() {
        return getInstance().loadConfig();
    }
}
