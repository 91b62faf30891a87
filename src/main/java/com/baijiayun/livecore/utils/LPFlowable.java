package com.baijiayun.livecore.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

/**
 * Builds a Flowable from a FlowableOnSubscribe source, always passing BackpressureStrategy.LATEST, the same argument LPKVOSubject uses.
 */
public class LPFlowable {
    public static <T> Flowable<T> create(FlowableOnSubscribe<T> source) {
        return Flowable.create(source, BackpressureStrategy.LATEST);
    }
}
