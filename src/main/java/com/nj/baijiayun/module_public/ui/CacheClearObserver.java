package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.basic.utils.ToastUtil;

import i.a.b.c_2;

/**
 * Receives the cache-clear result; only onNext acts, showing a toast and blanking the cache size
 * shown on the settings item.
 */
class CacheClearObserver implements i.a.y<Object>{
    final SettingsActivity activity;

    CacheClearObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(c_2 d) {

    }

    @Override
    public void onNext(Object result) {
        ToastUtil.show(activity.getActivity(), "已清除缓存");
        activity.cacheItem.setContent("");
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
