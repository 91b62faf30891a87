/*
 * Supplies the learnedDetail adapter with three item types, mapping section, chapter and datum
 * beans to holders from the my_course package.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_course.adapter.my_course.MyLearnedCourseChapterHolder;
import com.nj.baijiayun.module_course.adapter.my_course.MyLearnedCourseSectionHolder;
import com.nj.baijiayun.module_course.adapter.my_course.MyLearnedDatumHolder;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.DatumBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class MyLearnedCourseTypeFactory extends BaseItemTypeFactory {

  /**
   * OutlineTypeFactory registers these same bean classes with different holders, so the adapter in
   * use decides how a ChapterBean, SectionBean or DatumBean is drawn.
   */
  @Override
  public void registerTypes() {
    holderClasses.put(SectionBean.class, MyLearnedCourseSectionHolder.class);
    holderClasses.put(ChapterBean.class, MyLearnedCourseChapterHolder.class);
    holderClasses.put(DatumBean.class, MyLearnedDatumHolder.class);
  }

  @Override public int getTypeCount() {
    return 3;
  }
}
