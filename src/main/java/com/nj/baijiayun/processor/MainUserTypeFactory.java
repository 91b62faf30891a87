/*
 * Registers one item type for the user adapter, so UserItemBean entries render with
 * UserItemHolder; getTypeCount stays 1 to match.
 */
package com.nj.baijiayun.processor;

import com.nj.baijiayun.module_main.adapter.holder.UserItemHolder;
import com.nj.baijiayun.module_main.bean.UserItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseItemTypeFactory;

public final class MainUserTypeFactory extends BaseItemTypeFactory {

  @Override
  public void registerTypes() {
    holderClasses.put(UserItemBean.class, UserItemHolder.class);
  }

  @Override public int getTypeCount() {
    return 1;
  }
}
