/*
 * Registers String as the search adapter's only item type, so plain strings in the list render
 * with SearchRelativeHolder.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_course.adapter.holder.SearchRelativeHolder;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class SearchTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(String.class, SearchRelativeHolder.class);
  }

  @Override public int getTypeCount() {
    return 1;
  }
}
