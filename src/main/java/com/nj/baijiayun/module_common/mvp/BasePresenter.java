/*
 * Presenter base that owns one CompositeDisposable. request registers each subscription in it, and
 * detachView clears it so pending responses are dropped once the screen is gone.
 */
package com.nj.baijiayun.module_common.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the attached view and the requests started for it; detaching drops the view and disposes
 * those requests.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Public, and null after detachView; callbacks that run late must check it before use.
     */
    public V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear, unlike dispose, keeps the composite usable, so the same presenter can be attached
        // again and start new requests.
        disposables.clear();
        view = null;
    }

    /**
     * Runs the request on the io scheduler and delivers to the observer on the main thread.
     */
    public <T> void request(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }
}
