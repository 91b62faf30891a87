/*
 * Helpers for RxJava disposables and emitters that guard against null and disposal.
 */
package com.baijiayun.playback.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class LPRxUtils {
    public static void dispose(Disposable disposable) {
        // A second dispose is skipped, and a null handle, e.g. a subscription never made, is
        // accepted.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Hands the error on unless the subscriber has gone. */
    public static <T> void onError(ObservableEmitter<T> emitter, Throwable throwable) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }
}
