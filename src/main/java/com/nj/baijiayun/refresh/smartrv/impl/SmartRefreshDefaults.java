package com.nj.baijiayun.refresh.smartrv.impl;

import android.content.Context;
import android.view.View;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.b.c_2;
import com.nj.baijiayun.refresh.footer.BallPulseFooter;
import com.nj.baijiayun.refresh.header.WaterDropHeader;
import com.nj.baijiayun.refresh.smartrv.RefreshViewInitializer;

/**
 * Applies the shared header, footer and colour scheme to a refresh view; views of any other type
 * are left untouched.
 */
public class SmartRefreshDefaults implements RefreshViewInitializer {

    @Override
    public void initView(View view) {
        // The instanceof check makes a non-SmartRefreshLayout argument a silent no-op rather than
        // a cast failure.
        if (view instanceof SmartRefreshLayout) {
            Context context = view.getContext();
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view;
            smartRefreshLayout.a(new WaterDropHeader(view.getContext()));
            smartRefreshLayout.a(new BallPulseFooter(context).a(c_2.Scale));
            smartRefreshLayout.c(true);
            smartRefreshLayout.d(true);
            smartRefreshLayout.b(new int[]{android.R.color.black});
        }
    }
}
