/*
 * Gives a SmartRefreshLayout its default look and loading behaviour: a material header, a
 * ball-pulse footer that scales in, automatic load-more, and a black primary colour. Any other
 * kind of view is left untouched and raises no error.
 */
package com.nj.baijiayun.refresh.smartrv.impl;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.nj.baijiayun.refresh.smartrv.RefreshViewInitializer;

public class SmartRefreshDefaults implements RefreshViewInitializer {

    @Override
    public void initView(View view) {
        if (view instanceof SmartRefreshLayout) {
            Context context = view.getContext();
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view;
            smartRefreshLayout.setRefreshHeader(new MaterialHeader(view.getContext()));
            smartRefreshLayout.setRefreshFooter(new BallPulseFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
            smartRefreshLayout.setEnableAutoLoadMore(true);
            // Load-more can fire even when the list is too short to fill the screen.
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            // The array holds a colour resource id, not a colour value, hence setPrimaryColorsId.
            smartRefreshLayout.setPrimaryColorsId(new int[]{android.R.color.black});
        }
    }
}
