/*
 * The minimal screen contract that every presenter's view type extends.
 */
package com.nj.baijiayun.module_common.mvp;

/**
 * What a presenter may ask of any screen: a loading indicator and a short message.
 */
public interface BaseView {
    void showLoadV();

    void closeLoadV();

    void showToastMsg(String msg);
}
