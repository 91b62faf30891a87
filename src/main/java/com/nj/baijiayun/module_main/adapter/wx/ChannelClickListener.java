/*
 * Click handler for a channel row's "more" area: it opens the course type list route and passes
 * the channel's id and name as extras.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;

class ChannelClickListener implements View.OnClickListener {
    final ChannelHolder holder;
    final ChannelInfoBean bean;

    ChannelClickListener(ChannelHolder holder, ChannelInfoBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The extras come from the bean captured at bind time, so each row opens its own channel.
        Postcard postcard = ARouter.getInstance().build("/course/type_list");
        postcard.withInt("channel_id", bean.getId());
        postcard.withString("name", bean.getName());
        postcard.navigation();
    }
}
