/*
 * Keeps a list of live activities, filled by the lifecycle callbacks registered on the first
 * getInstance call. An activity created before that call is added when it next starts or resumes,
 * which is why three callbacks add. Lookups match by class, subclasses included.
 */
package com.nj.baijiayun.basic.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nj.baijiayun.basic.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, from the moment the stack is first asked for, so that a screen can
 * close another one.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on first use. The lock covers only this creation, and the list has no locking; the
     * lifecycle callbacks that change it run on the main thread.
     */
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            ((Application) AppUtils.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean contains(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            // isInstance means that asking for a base class matches every subclass instance.
            if (type.isInstance(activity)) return true;
        }
        return false;
    }

    public void finishActivity(Class<? extends Activity> type) {
        // The loop runs over a copy, so it is unaffected if the list changes meanwhile. finish
        // only starts the close, and the entry stays until onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (type.isInstance(activity)) activity.finish();
        }
    }

    private void add(Activity activity) {
        // add runs on create, start and every resume, so this check keeps each activity in the
        // list once.
        if (!activities.contains(activity)) activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities leave the list only here, so a stopped activity is still listed.
        activities.remove(activity);
    }
}
