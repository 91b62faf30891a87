/*
 * Wraps the views of the bjy_pad_item_handsup layout and holds the two variables it binds: a
 * HandsUpViewModel for the click actions and an IUserModel for the row's content. Callers get an
 * instance through inflate or bind, then call setViewmodel and setHandsupViewModel.
 * BjyPadItemHandsupBindingImpl implements those setters, records which variable changed, and
 * pushes values into iv, the name text and the click listeners.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.pptpanel.handsuplist.HandsUpViewModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public abstract class BjyPadItemHandsupBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor and never reassigned. viewDiv has no
   * binding expression and is exposed only so callers can reach it directly.
   */
  @NonNull
  public final ImageView iv;
  @NonNull
  public final TextView tvDisagree;
  @NonNull
  public final View viewDiv;
  /**
   * Both variables are protected so the subclass setters can assign them. The getters return the
   * last value set, or null before any set.
   */
  protected HandsUpViewModel mHandsupViewModel;
  protected IUserModel mViewmodel;

  protected BjyPadItemHandsupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvDisagree, View viewDiv) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    // BjyPadItemHandsupBindingImpl passes 0, since neither variable is observed for property
    // changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvDisagree = tvDisagree;
    this.viewDiv = viewDiv;
  }

  /**
   * This form and the one-argument form pass DataBindingUtil.getDefaultComponent() as the component. Only the four- and
   * two-argument forms inflate the layout.
   */
  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return (BjyPadItemHandsupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_item_handsup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BjyPadItemHandsupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_item_handsup, null, false, component);
  }

  public static BjyPadItemHandsupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyPadItemHandsupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a bjy_pad_item_handsup layout.
    return (BjyPadItemHandsupBinding)bind(component, view, R.layout.bjy_pad_item_handsup);
  }

  /**
   * Declared abstract so the concrete binding can mark the variable dirty and schedule a rebind
   * when it is set.
   */
  public abstract void setHandsupViewModel(@Nullable HandsUpViewModel handsupViewModel);

  @Nullable
  public HandsUpViewModel getHandsupViewModel() {
    return mHandsupViewModel;
  }

  public abstract void setViewmodel(@Nullable IUserModel viewmodel);

  @Nullable
  public IUserModel getViewmodel() {
    return mViewmodel;
  }
}
