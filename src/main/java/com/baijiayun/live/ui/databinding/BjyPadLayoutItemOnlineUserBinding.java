/*
 * Wraps the views of the bjy_pad_layout_item_online_user layout and holds one IUserModel variable,
 * user. Instances come from inflate or bind. setUser is implemented by
 * BjyPadLayoutItemOnlineUserBindingImpl, which fills the avatar and name from it.
 * itemOnlineUserRole is only exposed, so callers must set its text directly.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.baijiayun.live.ui.R;
import com.baijiayun.livecore.models.imodels.IUserModel;

public abstract class BjyPadLayoutItemOnlineUserBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView itemOnlineUserAvatar;
  @NonNull
  public final TextView itemOnlineUserName;
  @NonNull
  public final TextView itemOnlineUserRole;
  /**
   * Assigned by the subclass's setUser; getUser returns null until the first set.
   */
  protected IUserModel mUser;

  protected BjyPadLayoutItemOnlineUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView itemOnlineUserAvatar, TextView itemOnlineUserName,
      TextView itemOnlineUserRole) {
    // BjyPadLayoutItemOnlineUserBindingImpl passes a _localFieldCount of 0, as user is not
    // observed for property changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserRole = itemOnlineUserRole;
  }

  /**
   * Forms without a component pass DataBindingUtil.getDefaultComponent() and then delegate to the four- or two-argument form.
   */
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root alone only supplies
    // layout parameters.
    return (BjyPadLayoutItemOnlineUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // parameters until the view is added to a container.
    return (BjyPadLayoutItemOnlineUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, null, false, component);
  }

  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a bjy_pad_layout_item_online_user layout.
    return (BjyPadLayoutItemOnlineUserBinding)bind(component, view, R.layout.bjy_pad_layout_item_online_user);
  }

  public abstract void setUser(@Nullable IUserModel user);

  @Nullable
  public IUserModel getUser() {
    return mUser;
  }
}
