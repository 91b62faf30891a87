/*
 * A static pass-through that hands the source straight to Observable.create and adds nothing.
 */
package com.baijiayun.livecore.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds an Observable from a server response emitter.
 */
public class LPObservable {
    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source);
    }
}
