/*
 * Scrolls the page's scrollView back to the top when a true value is observed.
 */
package com.nj.baijiayun.module_main.ui;

import androidx.lifecycle.Observer;

class ScrollToTopObserver implements Observer<Boolean> {
    final ScrollablePage fragment;

    ScrollToTopObserver(ScrollablePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            // A null or false value leaves the scroll position unchanged.
            fragment.scrollView.scrollTo(0, 0);
        }
    }
}
