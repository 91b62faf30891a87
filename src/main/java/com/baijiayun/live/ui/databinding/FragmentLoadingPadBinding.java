/*
 * Wraps the views of the fragment_loading_pad layout: a back ImageView, a ProgressBar and a
 * LinearLayout. It also holds one variable for the LoadingPadFragment. Callers get an instance
 * from inflate or bind and then pass the fragment to setLoadingFragment, which a concrete subclass
 * implements. getLoadingFragment returns whatever was last stored in mLoadingFragment.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.loading.LoadingPadFragment;

public abstract class FragmentLoadingPadBinding extends ViewDataBinding {

  @NonNull
  public final ImageView fragmentLoadingBack;
  @NonNull
  public final ProgressBar fragmentLoadingPb;
  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;
  /**
   * Protected so the subclass setter can assign it; it is null until setLoadingFragment has run.
   */
  protected LoadingPadFragment mLoadingFragment;

  protected FragmentLoadingPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentLoadingBack, ProgressBar fragmentLoadingPb,
      LinearLayout tvFragmentLoadingTechSupport) {
    // _localFieldCount is the number of observable fields the concrete subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  /**
   * Forms without a component pass DataBindingUtil.getDefaultComponent() and then delegate to the four- or two-argument form.
   */
  @NonNull
  public static FragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root alone only supplies
    // layout parameters.
    return (FragmentLoadingPadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_loading_pad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // parameters until the view is added to a container.
    return (FragmentLoadingPadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_loading_pad, null, false, component);
  }

  public static FragmentLoadingPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadingPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_loading_pad layout.
    return (FragmentLoadingPadBinding)bind(component, view, R.layout.fragment_loading_pad);
  }

  /**
   * Only the signature is declared here; storing the fragment into mLoadingFragment is left to the
   * concrete subclass.
   */
  public abstract void setLoadingFragment(@Nullable LoadingPadFragment loadingFragment);

  @Nullable
  public LoadingPadFragment getLoadingFragment() {
    return mLoadingFragment;
  }
}
