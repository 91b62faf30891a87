/*
 * Supplies the outline adapter with four item types: a PublicCourseBean drawn by
 * SystemOutLineholder, plus section, chapter and datum beans drawn by outline_holder classes.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_course.adapter.outline_holder.ChapterHolder;
import com.nj.baijiayun.module_course.adapter.outline_holder.DatumHolder;
import com.nj.baijiayun.module_course.adapter.outline_holder.SectionHolder;
import com.nj.baijiayun.module_course.adapter.outline_holder.SystemOutLineholder;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.DatumBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class OutlineTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(PublicCourseBean.class, SystemOutLineholder.class);
    holderClasses.put(SectionBean.class, SectionHolder.class);
    holderClasses.put(ChapterBean.class, ChapterHolder.class);
    holderClasses.put(DatumBean.class, DatumHolder.class);
  }

  /**
   * Four is one more than MyLearnedCourseTypeFactory because PublicCourseBean is also registered
   * here; keep this equal to the number of put calls.
   */
  @Override public int getTypeCount() {
    return 4;
  }
}
