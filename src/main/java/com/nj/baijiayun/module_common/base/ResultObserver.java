/*
 * BaseObserver for HttpResult types whose subscribe and complete events do nothing.
 */
package com.nj.baijiayun.module_common.base;

import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T extends HttpResult> extends BaseObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
