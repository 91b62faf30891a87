/*
 * Builds RxJava converters, applied with Observable.as, that move emissions to the Android main
 * thread and end the stream once a LifecycleOwner reaches ON_DESTROY. bind chains observeOn and
 * takeUntil on the destroyed signal. bindLifecycle and RxLifecycle.bind only forward to bind.
 */
package com.nj.baijiayun.basic.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ties a request to a screen's life: results come on the main thread, and the request is dropped
 * when the screen is destroyed.
 */
public class RxLifeUtil {

    public static <T> ObservableConverter<T, Observable<T>> bind(LifecycleOwner owner) {
        // takeUntil completes the downstream on the first ON_DESTROY item and then disposes the
        // destroyed observable, which removes its lifecycle observer.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed(owner));
    }

    public static <T> ObservableConverter<T, Observable<T>> bindLifecycle(LifecycleOwner owner) {
        return bind(owner);
    }

    static Observable<Lifecycle.Event> destroyed(LifecycleOwner owner) {
        // Each subscription registers its own observer. setCancellable removes it on dispose, so
        // the lifecycle stops holding a reference to the emitter.
        return Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
            };
            owner.getLifecycle().addObserver(observer);
            emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
        });
    }
}
