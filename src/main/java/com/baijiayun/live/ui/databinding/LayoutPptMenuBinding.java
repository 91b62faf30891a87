/*
 * Exposes typed references to the views of the layout_ppt_menu layout, together with one
 * PPTViewModel variable. The static inflate methods build that layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a view that was already
 * inflated. The overloads without a component argument pass DataBindingUtil's default component to
 * their deprecated counterparts. A concrete subclass fills every view field through the protected
 * constructor and implements setPptviewmodel, and getPptviewmodel returns whatever that setter
 * stored.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.pptpanel.PPTViewModel;
import com.baijiayun.live.ui.widget.DragLinearLayout;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

/**
 * Abstract because setPptviewmodel has no body here, so usable instances come from a subclass
 * returned by inflate or bind.
 */
public abstract class LayoutPptMenuBinding extends ViewDataBinding {
  /**
   * Each view field below is declared non-null and final, and the constructor assigns it once from
   * the view the subclass finds in the inflated layout.
   */
  @NonNull
  public final CheckImageView ciGraph;

  @NonNull
  public final RelativeLayout ciGraphContainer;

  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final AppCompatImageView ivAsCameraStatus;

  @NonNull
  public final ImageView ivEyeCare;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHandsUpImg;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivOperatePPT;

  @NonNull
  public final AppCompatImageView ivPPTAuth;

  @NonNull
  public final ImageView ivQa;

  @NonNull
  public final LinearLayout llAVideo;

  @NonNull
  public final DragLinearLayout llPenMenu;

  @NonNull
  public final ConstraintLayout qaContainer;

  @NonNull
  public final RelativeLayout rlSpeakWrapper;

  @NonNull
  public final CheckedTextView tvAudio;

  @NonNull
  public final ProgressCircleView tvCountDown;

  @NonNull
  public final TextView tvHandsUpCount;

  @NonNull
  public final AppCompatImageView tvPPTFiles;

  @NonNull
  public final TextView tvQaTip;

  @NonNull
  public final CheckedTextView tvSpeakApply;

  @NonNull
  public final AppCompatImageView tvTimerEntrance;

  @NonNull
  public final CheckedTextView tvVideo;

  /**
   * Protected so the subclass's setter can write it; it stays null until setPptviewmodel runs.
   */
  protected PPTViewModel mPptviewmodel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register.
   * The view arguments must come in exactly this parameter order, because each one is stored
   * unchecked in the field of the same name.
   */
  protected LayoutPptMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckImageView ciGraph, RelativeLayout ciGraphContainer, View ciGraphPreview,
      CheckImageView ciLaser, CheckImageView ciMark, RelativeLayout ciMarkContainer,
      View ciMarkPreview, CheckImageView ciPen, CheckImageView ciPenClear,
      RelativeLayout ciPenContainer, View ciPenPreview, CheckImageView ciSelect,
      CheckImageView ciWord, RelativeLayout ciWordContainer, View ciWordPreview,
      AppCompatImageView ivAsCameraStatus, ImageView ivEyeCare, ImageView ivFullScreen,
      ImageView ivHandsUpImg, ImageView ivNotice, ImageView ivOperatePPT,
      AppCompatImageView ivPPTAuth, ImageView ivQa, LinearLayout llAVideo,
      DragLinearLayout llPenMenu, ConstraintLayout qaContainer, RelativeLayout rlSpeakWrapper,
      CheckedTextView tvAudio, ProgressCircleView tvCountDown, TextView tvHandsUpCount,
      AppCompatImageView tvPPTFiles, TextView tvQaTip, CheckedTextView tvSpeakApply,
      AppCompatImageView tvTimerEntrance, CheckedTextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.ivAsCameraStatus = ivAsCameraStatus;
    this.ivEyeCare = ivEyeCare;
    this.ivFullScreen = ivFullScreen;
    this.ivHandsUpImg = ivHandsUpImg;
    this.ivNotice = ivNotice;
    this.ivOperatePPT = ivOperatePPT;
    this.ivPPTAuth = ivPPTAuth;
    this.ivQa = ivQa;
    this.llAVideo = llAVideo;
    this.llPenMenu = llPenMenu;
    this.qaContainer = qaContainer;
    this.rlSpeakWrapper = rlSpeakWrapper;
    this.tvAudio = tvAudio;
    this.tvCountDown = tvCountDown;
    this.tvHandsUpCount = tvHandsUpCount;
    this.tvPPTFiles = tvPPTFiles;
    this.tvQaTip = tvQaTip;
    this.tvSpeakApply = tvSpeakApply;
    this.tvTimerEntrance = tvTimerEntrance;
    this.tvVideo = tvVideo;
  }

  /**
   * The implementation stores the model, marks its dependent expressions dirty and schedules a
   * rebind. Null is accepted, and the bound expressions then fall back to empty-list and
   * not-started defaults.
   */
  public abstract void setPptviewmodel(@Nullable PPTViewModel pptviewmodel);

  /**
   * Returns the value setPptviewmodel last stored, or null if it was never called or was given
   * null.
   */
  @Nullable
  public PPTViewModel getPptviewmodel() {
    return mPptviewmodel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static LayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static LayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate overload ends here or in the next method. The component is handed on to the
   * binding, and null is accepted.
   */
  @NonNull
  @Deprecated
  public static LayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPptMenuBinding>inflateInternal(inflater, R.layout.layout_ppt_menu, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static LayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPptMenuBinding>inflateInternal(inflater, R.layout.layout_ppt_menu, null, false, component);
  }

  /**
   * For a view already inflated from layout_ppt_menu; it uses the default component.
   */
  public static LayoutPptMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's layout is layout_ppt_menu, because bind resolves the binding class
   * from that layout id.
   */
  @Deprecated
  public static LayoutPptMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPptMenuBinding)bind(component, view, R.layout.layout_ppt_menu);
  }
}
