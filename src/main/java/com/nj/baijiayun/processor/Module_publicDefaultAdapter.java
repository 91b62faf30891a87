/*
 * Adapter that PublicAdapterFactory builds under "default" via its public Context constructor;
 * PublicDefaultTypeFactory makes it render PublicCourseBean items with PublicCourseHolder.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.ItemTypeFactory;

public final class Module_publicDefaultAdapter extends BaseMultipleTypeRvAdapter {

  public Module_publicDefaultAdapter(Context context) {
    super(context);
  }

  @Override public ItemTypeFactory createTypeFactory() {
    return new PublicDefaultTypeFactory();
  }
}
