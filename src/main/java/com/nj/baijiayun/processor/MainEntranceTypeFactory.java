/*
 * Registers the single item type for the entrance adapter: HomeTopEntranceItem beans render
 * through HomeTopEntranceHolder, and getTypeCount reports that one pairing.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_main.adapter.wx.HomeTopEntranceHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeTopEntranceItem;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class MainEntranceTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(HomeTopEntranceItem.class, HomeTopEntranceHolder.class);
  }

  @Override public int getTypeCount() {
    return 1;
  }
}
