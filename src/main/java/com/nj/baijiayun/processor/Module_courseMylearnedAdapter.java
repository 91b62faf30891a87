/*
 * Adapter that CourseAdapterFactory creates under "myLearned" via its public Context constructor;
 * each call supplies a fresh MyCourseTypeFactory for its item types.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.ItemTypeFactory;

public final class Module_courseMylearnedAdapter extends BaseMultipleTypeRvAdapter {

  public Module_courseMylearnedAdapter(Context context) {
    super(context);
  }

  @Override public ItemTypeFactory createTypeFactory() {
    return new MyCourseTypeFactory();
  }
}
