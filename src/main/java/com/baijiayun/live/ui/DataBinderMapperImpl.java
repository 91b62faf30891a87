/*
 * Connects this module's layout resources and view tags to their data-binding classes.
 * getDataBinder turns a layout resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag to pick which binding class to
 * construct. layout_ppt_menu has three tag variants (sw600dp, sw480dp and default), and each has
 * its own class. getLayoutId goes the other way, from tag to layout resource id, and
 * convertBrIdToString turns a numeric binding-variable id into its name. collectDependencies adds
 * mappers from other modules alongside this one.
 */
package com.baijiayun.live.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.databinding.BjyPadItemHandsupBindingImpl;
import com.baijiayun.live.ui.databinding.BjyPadLayoutItemOnlineUserBindingImpl;
import com.baijiayun.live.ui.databinding.FragmentHandsupListBindingImpl;
import com.baijiayun.live.ui.databinding.FragmentLoadingPadBindingImpl;
import com.baijiayun.live.ui.databinding.FragmentPadErrorBindingImpl;
import com.baijiayun.live.ui.databinding.ItemPadChatBindingImpl;
import com.baijiayun.live.ui.databinding.LayoutPptMenuBindingImpl;
import com.baijiayun.live.ui.databinding.LayoutPptMenuBindingSw480dpImpl;
import com.baijiayun.live.ui.databinding.LayoutPptMenuBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices 1 to 7 serve as switch keys in getDataBinder. They must stay positive, because a
   * lookup result of 0 there means the layout is not one of this module's.
   */
  private static final int LAYOUT_BJYPADITEMHANDSUP = 1;

  private static final int LAYOUT_BJYPADLAYOUTITEMONLINEUSER = 2;

  private static final int LAYOUT_FRAGMENTHANDSUPLIST = 3;

  private static final int LAYOUT_FRAGMENTLOADINGPAD = 4;

  private static final int LAYOUT_FRAGMENTPADERROR = 5;

  private static final int LAYOUT_ITEMPADCHAT = 6;

  private static final int LAYOUT_LAYOUTPPTMENU = 7;

  /**
   * Keyed by R.layout id, giving one of the local indices above. Only the seven layouts registered
   * in the static block below are recognised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_pad_item_handsup, LAYOUT_BJYPADITEMHANDSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_pad_layout_item_online_user, LAYOUT_BJYPADLAYOUTITEMONLINEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_handsup_list, LAYOUT_FRAGMENTHANDSUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading_pad, LAYOUT_FRAGMENTLOADINGPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pad_error, LAYOUT_FRAGMENTPADERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_chat, LAYOUT_ITEMPADCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ppt_menu, LAYOUT_LAYOUTPPTMENU);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the base-adapters mapper and the liveuibase mapper, so the binding framework
    // can also consult their layout tables.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks. An unknown layout id therefore skips the
    // whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each bindable root carries a string tag of the form "folder/name_0". The tag, not the
      // layout id, decides which implementation is built, and a missing tag is an error rather
      // than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BJYPADITEMHANDSUP: {
          if("layout/bjy_pad_item_handsup_0".equals(tag)) {
            return new BjyPadItemHandsupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_pad_item_handsup is invalid. Received: " + tag);
        }
        case  LAYOUT_BJYPADLAYOUTITEMONLINEUSER: {
          if("layout/bjy_pad_layout_item_online_user_0".equals(tag)) {
            return new BjyPadLayoutItemOnlineUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_pad_layout_item_online_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHANDSUPLIST: {
          if("layout/fragment_handsup_list_0".equals(tag)) {
            return new FragmentHandsupListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handsup_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADINGPAD: {
          if("layout/fragment_loading_pad_0".equals(tag)) {
            return new FragmentLoadingPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPADERROR: {
          if("layout/fragment_pad_error_0".equals(tag)) {
            return new FragmentPadErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pad_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPADCHAT: {
          if("layout/item_pad_chat_0".equals(tag)) {
            return new ItemPadChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pad_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPPTMENU: {
          // Each tag names exactly one resource folder. For example, the tag
          // "layout-sw480dp/layout_ppt_menu_0" fails the sw600dp comparison and builds
          // LayoutPptMenuBindingSw480dpImpl. A tag matching none of the three throws.
          if("layout-sw600dp/layout_ppt_menu_0".equals(tag)) {
            return new LayoutPptMenuBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout-sw480dp/layout_ppt_menu_0".equals(tag)) {
            return new LayoutPptMenuBindingSw480dpImpl(bindingComponent, view);
          }
          if("layout/layout_ppt_menu_0".equals(tag)) {
            return new LayoutPptMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ppt_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 result as an unregistered one.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // All three layout_ppt_menu tags unbox to the same R.layout.layout_ppt_menu id. For example,
    // "layout-sw600dp/layout_ppt_menu_0" and "layout/layout_ppt_menu_0" give identical results.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 10, so callers receive null for unknown
    // ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The multi-view overload never builds a binding for these layouts. For a registered layout it
    // only checks that the first view has a tag, and it returns null in every case that does not
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Keys are binding-variable ids, and values are their names. Entry 0, "_all", is the shared id
     * alongside the named variables such as "message" or "user".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "errorModel");
      sKeys.put(2, "errorFragment");
      sKeys.put(3, "handsupViewModel");
      sKeys.put(4, "viewmodel");
      sKeys.put(5, "chatFragment");
      sKeys.put(6, "checkUnique");
      sKeys.put(7, "loadingFragment");
      sKeys.put(8, "message");
      sKeys.put(9, "user");
      sKeys.put(10, "pptviewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nine tags map onto seven layout ids, because the three layout_ppt_menu folder variants share
     * one resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/bjy_pad_item_handsup_0", R.layout.bjy_pad_item_handsup);
      sKeys.put("layout/bjy_pad_layout_item_online_user_0", R.layout.bjy_pad_layout_item_online_user);
      sKeys.put("layout/fragment_handsup_list_0", R.layout.fragment_handsup_list);
      sKeys.put("layout/fragment_loading_pad_0", R.layout.fragment_loading_pad);
      sKeys.put("layout/fragment_pad_error_0", R.layout.fragment_pad_error);
      sKeys.put("layout/item_pad_chat_0", R.layout.item_pad_chat);
      sKeys.put("layout-sw600dp/layout_ppt_menu_0", R.layout.layout_ppt_menu);
      sKeys.put("layout-sw480dp/layout_ppt_menu_0", R.layout.layout_ppt_menu);
      sKeys.put("layout/layout_ppt_menu_0", R.layout.layout_ppt_menu);
    }
  }
}
