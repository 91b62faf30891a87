/*
 * Second entry point for the same lifecycle converter. bind only delegates to RxLifeUtil.bind, so
 * both names behave the same.
 */
package com.nj.baijiayun.basic.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Same as RxLifeUtil.bind: results on the main thread, dropped with the screen.
 */
public class RxLifecycle {

    public static <T> ObservableConverter<T, Observable<T>> bind(LifecycleOwner owner) {
        return RxLifeUtil.bind(owner);
    }
}
