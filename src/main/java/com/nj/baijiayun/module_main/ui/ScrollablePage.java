/*
 * Base for fragments with a scrollView field. The field is package-private so code in this package
 * can read or set it, and it starts as null.
 */
package com.nj.baijiayun.module_main.ui;

import android.view.View;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.mvp.BasePresenter;

/**
 * A page whose content scrolls in scrollView, which ScrollToTopObserver scrolls back to the top.
 */
public abstract class ScrollablePage<P extends BasePresenter> extends BaseFragment<P> {
    View scrollView;
}
