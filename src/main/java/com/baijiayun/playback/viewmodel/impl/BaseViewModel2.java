/*
 * Holds the SDK context given at construction and hands it to view-model subclasses in this
 * package.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.playback.context.LPSDKContext;

public class BaseViewModel2 {
    private LPSDKContext context;

    BaseViewModel2(LPSDKContext context) {
        this.context = context;
    }

    protected final LPSDKContext getContext() {
        return context;
    }
}
