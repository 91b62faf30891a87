/*
 * Returns a fresh, plain BasePresenter with no view type on every call, for screens whose
 * presenter adds nothing.
 */
package com.nj.baijiayun.module_common.base;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

/**
 * The presenter of a screen that loads nothing itself.
 */
public final class DefaultPresenterFactory {

    public static BasePresenter create() {
        return new BasePresenter<>();
    }
}
