/*
 * A single hook that applies common setup to a refresh view passed in from outside.
 */
package com.nj.baijiayun.refresh.smartrv;

import android.view.View;

/**
 * Gives a refresh view its shared look.
 */
public interface RefreshViewInitializer {
    void initView(View view);
}
