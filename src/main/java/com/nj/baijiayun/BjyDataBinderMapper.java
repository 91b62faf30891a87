/*
 * Resolves data binding lookups for this module by delegating to three library mappers. Binding
 * variable ids are turned into names through a static table. Layouts and binders are resolved
 * locally. Both lookup tables live in holder classes, so each one is built on first use. No local
 * layouts are registered, so the binder lookups here return null and the tag lookup returns 0.
 */
package com.nj.baijiayun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BjyDataBinderMapper extends androidx.databinding.DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, and a new list is built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.live.ui.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids that are not in the table, for example 11 or -1.
    return BrIdHolder.brIds.get(id);
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIds = new SparseArray<String>(12);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "handsupViewModel");
      brIds.put(2, "viewmodel");
      brIds.put(3, "errorModel");
      brIds.put(4, "chatFragment");
      brIds.put(5, "checkUnique");
      brIds.put(6, "loadingFragment");
      brIds.put(7, "errorFragment");
      brIds.put(8, "message");
      brIds.put(9, "user");
      brIds.put(10, "pptviewmodel");
    }
  }

  private static final SparseIntArray requiresTag = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // requiresTag is empty, so get returns its default of 0 and the tag check never throws.
    if (requiresTag.get(layoutId) > 0) {
      if (view.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (requiresTag.get(layoutId) > 0) {
      if (views[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which maps to 0 instead of failing on unboxing.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
