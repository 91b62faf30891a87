/*
 * Wraps the views of the fragment_handsup_list layout and holds one HandsUpViewModel variable.
 * Callers get an instance through inflate or bind and then call setViewmodel.
 * FragmentHandsupListBindingImpl implements that setter and keeps the count text in tv in step
 * with the view model's hands-up list. recyclerView and viewDiv are exposed for direct setup.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.pptpanel.handsuplist.HandsUpViewModel;

public abstract class FragmentHandsupListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tv;
  @NonNull
  public final View viewDiv;
  /**
   * Set by the subclass's setViewmodel; it is null until the first set, and getViewmodel returns
   * it as is.
   */
  protected HandsUpViewModel mViewmodel;

  protected FragmentHandsupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tv, View viewDiv) {
    // FragmentHandsupListBindingImpl passes 1 here: one slot for the observed hands-up LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tv = tv;
    this.viewDiv = viewDiv;
  }

  /**
   * Forms without a component pass DataBindingUtil.getDefaultComponent() and then delegate to the four- or two-argument form.
   */
  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root alone only supplies
    // layout parameters.
    return (FragmentHandsupListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_handsup_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentHandsupListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_handsup_list, null, false, component);
  }

  public static FragmentHandsupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHandsupListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_handsup_list layout.
    return (FragmentHandsupListBinding)bind(component, view, R.layout.fragment_handsup_list);
  }

  public abstract void setViewmodel(@Nullable HandsUpViewModel viewmodel);

  @Nullable
  public HandsUpViewModel getViewmodel() {
    return mViewmodel;
  }
}
