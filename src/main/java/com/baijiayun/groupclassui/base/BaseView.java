/*
 * Lets a view receive the presenter type it is paired with.
 */
package com.baijiayun.groupclassui.base;

/**
 * A view that is handed its presenter.
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
