/*
 * Creates multi-type list adapters by name: a static map links string keys to adapter classes, and
 * each public create method passes its fixed key to createAdapter. That method reflectively calls
 * the class's public Context constructor and returns null on failure.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.HashMap;
import java.util.Map;

public class CourseAdapterFactory {
  static final Map<String, Class<? extends BaseMultipleTypeRvAdapter>> adapterClasses = new HashMap<>();

  static {
    adapterClasses.put("learnedDetail", Module_courseLearneddetailAdapter.class);
    adapterClasses.put("search", Module_courseSearchAdapter.class);
    adapterClasses.put("outLine", Module_courseOutlineAdapter.class);
    adapterClasses.put("myLearned", Module_courseMylearnedAdapter.class);
  }

  public static BaseMultipleTypeRvAdapter createLearnedDetailAdapter(Context context) {
    return createAdapter(context, "learnedDetail");
  }

  public static BaseMultipleTypeRvAdapter createMyLearnedAdapter(Context context) {
    return createAdapter(context, "myLearned");
  }

  public static BaseMultipleTypeRvAdapter createOutlineAdapter(Context context) {
    return createAdapter(context, "outLine");
  }

  // Instantiates the adapter registered under the key; returns null if that fails.
  private static BaseMultipleTypeRvAdapter createAdapter(Context context, String key) {
    try {
      // This needs a public constructor taking exactly one Context. An unknown key makes get
      // return null, and the resulting NullPointerException is caught like any other failure.
      return adapterClasses.get(key).getConstructor(Context.class).newInstance(context);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
