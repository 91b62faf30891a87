/*
 * On start, after BaseApp's own setup, initializes the router and then gives it its route tables
 * by hand. It then initializes the download records and installs the JSON error handler. The route
 * step must follow ARouter.init, because it adds groups to the router instance and then runs the
 * router's post-init step. The dependency injector is the app component built by the generated
 * DaggerBjyAppComponent builder.
 */
package com.nj.baijiayun;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.module_public.BaseApp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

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
        addRouteGroups();
        DownloadManager2.init(this);
        JsonErrorHandler.install();
    }

    /**
     * ARouter finds the generated route tables by scanning the installed dex files or through its Gradle plugin;
     * this build has neither, so the tables that arouter-compiler generated are handed to it here.
     */
    private static void addRouteGroups() {
        // Maps group name to group class from both root tables. A name found in both keeps the
        // class from the later table.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app").newInstance()).loadInto(groups);
            // arouter-api's own table: the interceptor and autowired services.
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi").newInstance()).loadInto(groups);
            // Every group is created and added now, instead of when it is first navigated to.
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
            // As ARouter.init does once its scan found the tables: it takes the interceptor service that each
            // navigation goes through (left null when the scan found none).
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing generated class or a failed reflective call stops the app's start, rather
            // than leaving routing half set up.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerBjyAppComponent.builder().application(this).build();
    }
}
