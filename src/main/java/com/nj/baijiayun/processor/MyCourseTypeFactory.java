/*
 * Gives the myLearned adapter its single item type: MyCourseBean entries are drawn by
 * MyLearnedCourseHolder, and getTypeCount reports that one pairing.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_course.adapter.my_course.MyLearnedCourseHolder;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class MyCourseTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(MyCourseBean.class, MyLearnedCourseHolder.class);
  }

  @Override public int getTypeCount() {
    return 1;
  }
}
