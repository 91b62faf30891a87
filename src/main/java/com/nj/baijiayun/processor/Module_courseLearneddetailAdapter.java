/*
 * Multi-type list adapter that CourseAdapterFactory builds reflectively under "learnedDetail"
 * through its public Context constructor; each createTypeFactory call returns a new
 * MyLearnedCourseTypeFactory.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.ItemTypeFactory;

public final class Module_courseLearneddetailAdapter extends BaseMultipleTypeRvAdapter {

  public Module_courseLearneddetailAdapter(Context context) {
    super(context);
  }

  @Override public ItemTypeFactory createTypeFactory() {
    return new MyLearnedCourseTypeFactory();
  }
}
