/*
 * Declares the view references of the pad error layout and its three bindable variables: an
 * ErrorFragmentModel, an ErrorPadFragment and a checkUnique flag. A subclass supplies the setters,
 * which store each value in the matching protected field and schedule a rebind; the getters here
 * read those fields back. The inflate overloads end in inflateInternal with
 * R.layout.fragment_pad_error, and the bind overloads cast what ViewDataBinding.bind returns for
 * an existing view.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.error.ErrorFragmentModel;
import com.baijiayun.live.ui.error.ErrorPadFragment;

public abstract class FragmentPadErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentErrorBack;

  @NonNull
  public final TextView fragmentErrorReason;

  @NonNull
  public final TextView fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSuggestion;

  @NonNull
  public final TextView fragmentErrorTitle;

  @NonNull
  public final TextView tvLogo;

  /**
   * The subclass passes views it has already located, and each is assigned once to a final field.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected FragmentPadErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentErrorBack, TextView fragmentErrorReason, TextView fragmentErrorRetry,
      TextView fragmentErrorSuggestion, TextView fragmentErrorTitle, TextView tvLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentErrorBack = fragmentErrorBack;
    this.fragmentErrorReason = fragmentErrorReason;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSuggestion = fragmentErrorSuggestion;
    this.fragmentErrorTitle = fragmentErrorTitle;
    this.tvLogo = tvLogo;
  }

  /**
   * Null is allowed; the implementation unboxes it with safeUnbox, which reads null as false.
   */
  public abstract void setCheckUnique(@Nullable Boolean checkUnique);

  @Nullable
  public Boolean getCheckUnique() {
    return mCheckUnique;
  }

  public abstract void setErrorFragment(@Nullable ErrorPadFragment errorFragment);

  @Nullable
  public ErrorPadFragment getErrorFragment() {
    return mErrorFragment;
  }

  public abstract void setErrorModel(@Nullable ErrorFragmentModel errorModel);

  @Nullable
  public ErrorFragmentModel getErrorModel() {
    return mErrorModel;
  }

  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent(). The deprecated overload below lets a caller pass its own
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPadErrorBinding>inflateInternal(inflater, R.layout.fragment_pad_error, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to resolve against
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPadErrorBinding>inflateInternal(inflater, R.layout.fragment_pad_error, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static FragmentPadErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPadErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPadErrorBinding)bind(component, view, R.layout.fragment_pad_error);
  }
  /**
   * Null until the matching setter runs; the subclass writes these fields and the getters above
   * read them.
   */
  @Nullable
 protected ErrorFragmentModel mErrorModel;

  @Nullable
 protected ErrorPadFragment mErrorFragment;

  @Nullable
 protected Boolean mCheckUnique;
}
