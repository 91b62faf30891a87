/*
 * Adapter registered under "search" in CourseAdapterFactory and constructed reflectively from a
 * Context; SearchTypeFactory makes it render String items with SearchRelativeHolder.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.ItemTypeFactory;

public final class Module_courseSearchAdapter extends BaseMultipleTypeRvAdapter {

  public Module_courseSearchAdapter(Context context) {
    super(context);
  }

  @Override public ItemTypeFactory createTypeFactory() {
    return new SearchTypeFactory();
  }
}
