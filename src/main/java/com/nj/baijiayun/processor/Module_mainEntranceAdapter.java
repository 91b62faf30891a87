/*
 * Adapter that MainAdapterFactory builds under "entrance" via its public Context constructor;
 * MainEntranceTypeFactory gives it one item type, HomeTopEntranceItem.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.ItemTypeFactory;

public final class Module_mainEntranceAdapter extends BaseMultipleTypeRvAdapter {

  public Module_mainEntranceAdapter(Context context) {
    super(context);
  }

  @Override public ItemTypeFactory createTypeFactory() {
    return new MainEntranceTypeFactory();
  }
}
