package com.baijiayun.groupclassui.util;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers of the class screen.
 */
public class RxUtil {
    /** Disposes disposable unless it is null or already disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
