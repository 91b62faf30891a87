/*
 * Keeps one hands-up row in step with its two variables. Each setter stores its value, sets a bit
 * in mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits and
 * updates only the views they cover. Bit 0x1 marks handsupViewModel, 0x2 marks viewmodel and 0x4
 * marks a full invalidation. The avatar and name come from viewmodel. The two click listeners
 * route through _internalCallbackOnClick, which reads both variables at click time and calls agree
 * or disagree with the user's id.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.DatabindingUtils;
import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;
import com.baijiayun.live.ui.pptpanel.handsuplist.HandsUpViewModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;

public class BjyPadItemHandsupBindingImpl extends BjyPadItemHandsupBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // view_div carries no binding expression, so mapBindings finds it by id and stores it at slot
    // 5. Slots 0 to 4 are located through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_div, 5);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView4;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  // State
  private long mDirtyFlags = -1L;

  public BjyPadItemHandsupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The 6 slots are the root, iv, the name text, tvDisagree, the agree text and view_div.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BjyPadItemHandsupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (ImageView) bindings[1]
              , (TextView) bindings[3]
              , (View) bindings[5]
              );
    // Each mapped view's binding tag is cleared once it has been looked up. setRootTag then tags
    // the root so that a later bind on the same view finds this binding.
    this.iv.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.tvDisagree.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback3 = new OnClickListener(this, 1);
    this.mCallback4 = new OnClickListener(this, 2);
    // Replaces the initial -1 with 0x4, so the first executeBindings both fills the views and
    // attaches the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because 0x4 alone already satisfies both masks tested in
        // executeBindings, 0x6 and 0x4.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any setter call or invalidation has happened since the last executeBindings
        // cleared the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.handsupViewModel == variableId) {
      setHandsupViewModel((HandsUpViewModel) variable);
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((IUserModel) variable);
    }
    else {
      // Any other id returns false, so the caller can tell that the variable does not belong to
      // this layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandsupViewModel(@Nullable HandsUpViewModel HandsupViewModel) {
    this.mHandsupViewModel = HandsupViewModel;
    synchronized(this) {
      // 0x1 falls outside the 0x6 mask, so a new handsupViewModel alone changes no view. The click
      // handlers still pick it up because they read the field at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handsupViewModel);
    super.requestRebind();
  }

  public void setViewmodel(@Nullable IUserModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // 0x2 lies inside the 0x6 mask, so the next pass reloads the avatar and rewrites the name.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Neither variable is observed, so no field change ever triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the same lock. A setter that runs during this pass sets
      // fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // handsupViewModel
    HandsUpViewModel handsupViewModel = mHandsupViewModel;
    // viewmodel
    IUserModel viewmodel = mViewmodel;
    // viewmodel != null
    boolean viewmodelJavaLangObjectNull = false;
    // viewmodel.getAvatar()
    java.lang.String viewmodelAvatar = null;
    // CommonUtils.getEncodePhoneNumber(viewmodel.getName())
    java.lang.String viewmodelNameAndroidStringCommonUtilsGetEncodePhoneNumberViewmodelName = null;
    // viewmodel.getName()
    java.lang.String viewmodelName = null;

    // Example: setViewmodel alone leaves dirtyFlags at 0x2, and 0x2 & 0x6 is nonzero, so the
    // avatar and name are refreshed. With a null viewmodel, null is passed to loadImg and to
    // getEncodePhoneNumber.
    if ((dirtyFlags & 0x6L) != 0) {
      // viewmodel != null
      viewmodelJavaLangObjectNull = (viewmodel) != (null);
      if (viewmodelJavaLangObjectNull) {
        viewmodelAvatar = viewmodel.getAvatar();
        viewmodelName = viewmodel.getName();
      }

      viewmodelNameAndroidStringCommonUtilsGetEncodePhoneNumberViewmodelName = (CommonUtils.getEncodePhoneNumber(viewmodelName));
    }
    if ((dirtyFlags & 0x6L) != 0) {
        DatabindingUtils.loadImg(this.iv, viewmodelAvatar);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelNameAndroidStringCommonUtilsGetEncodePhoneNumberViewmodelName);
    }
    // Listeners are attached only on a full invalidation, which the constructor performs. Later
    // variable changes do not reattach them, since the listener objects never change.
    if ((dirtyFlags & 0x4L) != 0) {
        this.mboundView4.setOnClickListener(mCallback4);
        this.tvDisagree.setOnClickListener(mCallback3);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // handsupViewModel != null
    boolean handsupViewModelJavaLangObjectNull = false;
    // viewmodel != null
    boolean viewmodelJavaLangObjectNull = false;
    // handsupViewModel
    HandsUpViewModel handsupViewModel = mHandsupViewModel;
    // viewmodel
    IUserModel viewmodel = mViewmodel;

    // Both cases require both variables to be non-null; a click before either is set does nothing.
    switch(sourceId) {
      case 2: {
        // handsupViewModel != null
        handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
        // viewmodel != null
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if ((handsupViewModelJavaLangObjectNull) && (viewmodelJavaLangObjectNull)) {
          handsupViewModel.agree(viewmodel.getUserId());
        }
        break;
      }
      case 1: {
        // handsupViewModel != null
        handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
        // viewmodel != null
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if ((handsupViewModelJavaLangObjectNull) && (viewmodelJavaLangObjectNull)) {
          handsupViewModel.disagree(viewmodel.getUserId());
        }
        break;
      }
    }
  }
}
