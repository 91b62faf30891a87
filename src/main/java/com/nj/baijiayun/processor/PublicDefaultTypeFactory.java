/*
 * Gives the public default adapter one item type: PublicCourseBean entries render with
 * PublicCourseHolder, the same bean that MainDefaultTypeFactory maps to HomeCourseHolder.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.holder.PublicCourseHolder;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class PublicDefaultTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(PublicCourseBean.class, PublicCourseHolder.class);
  }

  @Override public int getTypeCount() {
    return 1;
  }
}
