/*
 * Declares the binding for the error fragment layout: direct references to its two buttons, its
 * reason text and its container, plus the ErrorFragment and ErrorViewModel variables the layout
 * reads. Every static inflate and bind method goes into the data-binding runtime with
 * R.layout.uibase_fragment_error, and the runtime picks the concrete subclass through the module's
 * mapper. Subclasses implement the two setters and the view refresh.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragment;
import com.baijiayun.liveuibase.error.ErrorViewModel;

public abstract class UibaseFragmentErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView baseErrorFragmentNegativeBtn;

  @NonNull
  public final TextView baseErrorFragmentPositiveBtn;

  @NonNull
  public final ConstraintLayout baseErrorMainContainer;

  @NonNull
  public final TextView fragmentErrorReason;

  /**
   * Written only through the abstract setters. The getters return whatever was last set, which may
   * be null.
   */
  protected ErrorFragment mErrorFragment;

  protected ErrorViewModel mErrorModel;

  protected UibaseFragmentErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView baseErrorFragmentNegativeBtn, TextView baseErrorFragmentPositiveBtn,
      ConstraintLayout baseErrorMainContainer, TextView fragmentErrorReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseErrorFragmentNegativeBtn = baseErrorFragmentNegativeBtn;
    this.baseErrorFragmentPositiveBtn = baseErrorFragmentPositiveBtn;
    this.baseErrorMainContainer = baseErrorMainContainer;
    this.fragmentErrorReason = fragmentErrorReason;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views change
   * on the next binding pass rather than at once.
   */
  public abstract void setErrorFragment(@Nullable ErrorFragment errorFragment);

  public abstract void setErrorModel(@Nullable ErrorViewModel errorModel);

  @Nullable
  public ErrorFragment getErrorFragment() {
    return mErrorFragment;
  }

  @Nullable
  public ErrorViewModel getErrorModel() {
    return mErrorModel;
  }

  /**
   * Uses the default binding component. attachToRoot works as in LayoutInflater: when true, the
   * inflated view is added to root.
   */
  public static UibaseFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UibaseFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UibaseFragmentErrorBinding>inflateInternal(inflater, R.layout.uibase_fragment_error, root, attachToRoot, component);
  }

  public static UibaseFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UibaseFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // view tree itself.
    return ViewDataBinding.<UibaseFragmentErrorBinding>inflateInternal(inflater, R.layout.uibase_fragment_error, null, false, component);
  }

  public static UibaseFragmentErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UibaseFragmentErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The view must carry this layout's tag; the mapper
    // throws if the tag is missing or wrong.
    return (UibaseFragmentErrorBinding)bind(component, view, R.layout.uibase_fragment_error);
  }
}
