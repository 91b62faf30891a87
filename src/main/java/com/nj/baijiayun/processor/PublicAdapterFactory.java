/*
 * Builds the public module's only registered adapter: createDefaultAdapter passes "default" to
 * createAdapter, which looks up Module_publicDefaultAdapter and calls its public Context
 * constructor reflectively.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.HashMap;
import java.util.Map;

public class PublicAdapterFactory {
  static final Map<String, Class<? extends BaseMultipleTypeRvAdapter>> adapterClasses = new HashMap<>();

  static {
    adapterClasses.put("default", Module_publicDefaultAdapter.class);
  }

  public static BaseMultipleTypeRvAdapter createDefaultAdapter(Context context) {
    return createAdapter(context, "default");
  }

  // Instantiates the adapter registered under the key; returns null if that fails.
  private static BaseMultipleTypeRvAdapter createAdapter(Context context, String key) {
    try {
      // An absent key or a missing Context constructor throws inside the try, so such failures end
      // in a printed stack trace and a null return.
      return adapterClasses.get(key).getConstructor(Context.class).newInstance(context);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
