/*
 * Holds the SDK context for subclasses, plus a CompositeDisposable for them to add subscriptions
 * to. start and stop do nothing here.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the room's view models: holds the SDK context and the subscriptions that destroy()
 * disposes.
 */
public class LPBaseViewModel {
    private LPSDKContext lpSDKContext;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LPBaseViewModel(LPSDKContext lpSDKContext) {
        this.lpSDKContext = lpSDKContext;
    }

    public LPSDKContext getLPSDKContext() {
        return lpSDKContext;
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
        // clear disposes every held subscription but keeps the container usable. Subscriptions
        // added after destroy are still taken and stay live.
        compositeDisposable.clear();
    }
}
