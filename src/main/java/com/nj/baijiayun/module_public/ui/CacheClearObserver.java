/*
 * Reports a finished cache clear on the settings screen: each emitted item shows a cleared toast
 * and blanks the cache row's text.
 */
package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.basic.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CacheClearObserver implements Observer<Object>{
    final SettingsActivity activity;

    CacheClearObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object result) {
        ToastUtil.show(activity.getActivity(), "已清除缓存");
        activity.cacheItem.setContent("");
    }

    /**
     * On error no toast is shown and the cache row keeps its old text.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
