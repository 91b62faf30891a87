/*
 * An RxJava observer that sorts each response envelope into success or failure. The subclass is
 * always reached through the two abstract callbacks, with onStart and onFinish as optional hooks
 * around them.
 */
package com.nj.baijiayun.module_common.base;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the {code,msg,data} envelope: 200 goes to onSuccess, 202..205 open the login screen and,
 * like any other code, go to onError with the server's msg. A failed request goes to onError too.
 */
public abstract class BaseObserver<T extends HttpResult> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        // isSuccess and isNeedLogin are decided by HttpResult; a success returns early, so neither
        // the login jump nor onError runs.
        if (t.isSuccess()) {
            onSuccess(t);
            return;
        }
        if (t.isNeedLogin()) {
            ARouter.getInstance().build("/public/login").navigation();
        }
        // This goes straight to the abstract onError(Exception), so onFinish is not run here; it
        // runs later from onComplete when the stream ends.
        onError(new Exception(t.getMsg()));
    }

    @Override
    public void onError(Throwable e) {
        // The conditional is typed Exception, so this picks the abstract overload instead of
        // recursing into this method; an Error is wrapped in a new Exception.
        onError(e instanceof Exception ? (Exception) e : new Exception(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Exception e);
}
