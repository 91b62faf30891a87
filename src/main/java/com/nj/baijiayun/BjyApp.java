package com.nj.baijiayun;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.module_public.BaseApp;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: builds the app-wide injector, starts the router and the download records, and
 * routes JSON syntax errors to the log.
 */
public class BjyApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        DownloadManager2.init(this);
        JsonErrorHandler.install();
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerBjyAppComponent.builder().application(this).build();
    }
}
