/*
 * Abstract presenter bound to the plain BaseView that adds one abstract step, logMessage, for
 * subclasses to implement.
 */
package com.nj.baijiayun.module_common.demo;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * The demo screen's presenter contract.
 */
public abstract class BasePresenter2 extends BasePresenter<BaseView> {

    public abstract void logMessage();
}
