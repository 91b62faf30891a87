/*
 * Tells a list adapter which view holder class draws each of four bean types, by filling the
 * inherited holderClasses map from bean class to holder class.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_main.adapter.wx.ChannelHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeCourseHolder;
import com.nj.baijiayun.module_main.adapter.wx.NewBannerWxHolder;
import com.nj.baijiayun.module_main.adapter.wx.TeacherHolder;
import com.nj.baijiayun.module_main.bean.WxBannerItemBean;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class MainDefaultTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(ChannelInfoBean.class, ChannelHolder.class);
    holderClasses.put(PublicTeacherBean.class, TeacherHolder.class);
    holderClasses.put(WxBannerItemBean.class, NewBannerWxHolder.class);
    holderClasses.put(PublicCourseBean.class, HomeCourseHolder.class);
  }

  /**
   * Matches the four put calls in registerTypes; adding or removing a pairing means changing this
   * number too.
   */
  @Override public int getTypeCount() {
    return 4;
  }
}
