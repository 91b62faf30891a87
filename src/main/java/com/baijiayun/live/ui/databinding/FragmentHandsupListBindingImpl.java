/*
 * Keeps the count text of the hands-up list current. setViewmodel stores the view model and marks
 * bit 0x2. executeBindings reads the model's handsupList LiveData, registers it in observed slot
 * 0, and writes the list size into tv through the handsup_user_list string. When that LiveData
 * later changes, onFieldChange marks bit 0x1 so the next pass recounts. Bit 0x4 stands for a full
 * invalidation.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.pptpanel.handsuplist.HandsUpViewModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;

public class FragmentHandsupListBindingImpl extends FragmentHandsupListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // view_div and recyclerView have no binding expressions, so they are found by id at slots 2
    // and 3. Only the root and tv are located by binding tag.
    sViewsWithIds.put(R.id.view_div, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // State
  private long mDirtyFlags = -1L;

  public FragmentHandsupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentHandsupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 reserves the single observed slot that updateLiveDataRegistration(0, ...) fills.
      super(bindingComponent, root, 1
              , (RecyclerView) bindings[3]
              , (TextView) bindings[1]
              , (View) bindings[2]
              );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tv.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x4, so the first pass reads the list and registers it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewmodel == variableId) {
      setViewmodel((HandsUpViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable HandsUpViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // A new view model also swaps the observed LiveData, because the next pass re-registers slot
      // 0 with the new model's list, or with null.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered field and it always holds handsupList, so the cast matches
        // what updateLiveDataRegistration stored.
        return onChangeViewmodelHandsupList((MutableLiveData<List<IUserModel>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelHandsupList(MutableLiveData<List<IUserModel>> ViewmodelHandsupList, int fieldId) {
    // Only BR._all, the id that a LiveData value change reports, marks the list dirty. Returning
    // true lets the base class request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // text shown in tv
    java.lang.String handsupListText = null;
    // viewmodel.handsupList
    LiveData<List<IUserModel>> viewmodelHandsupList = null;
    // viewmodel
    HandsUpViewModel viewmodel = mViewmodel;
    // (viewmodel.handsupList.getValue())!=null
    boolean viewmodelHandsupListGetValueJavaUtilListNull = false;
    // viewmodel.handsupList.getValue()
    List<IUserModel> viewmodelHandsupListValue = null;
    // viewmodel.handsupList.getValue().size()
    int viewmodelHandsupListValueSize = 0;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewmodel != null) {
            // read viewmodel.handsupList
            viewmodelHandsupList = viewmodel.getHandsupList();
        }
        // Registering on every pass keeps the observed LiveData in step with the current view
        // model; passing null drops the old observation. LiveData changes arrive only while the
        // binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewmodelHandsupList);

        if (viewmodelHandsupList != null) {
            // read viewmodel.handsupList.getValue()
            viewmodelHandsupListValue = viewmodelHandsupList.getValue();
        }

        // read (viewmodel.handsupList.getValue())!=null
        viewmodelHandsupListGetValueJavaUtilListNull = (viewmodelHandsupListValue)!=(null);
        // Example: a list of 3 users gives size 3. A null view model, a null LiveData or a null
        // value all give 0, and getString formats that number into handsup_user_list.
        if (viewmodelHandsupListGetValueJavaUtilListNull) {
            // read viewmodel.handsupList.getValue().size()
            viewmodelHandsupListValueSize = viewmodelHandsupListValue.size();
        }

        handsupListText = tv.getResources().getString(R.string.handsup_user_list, viewmodelHandsupListValueSize);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, handsupListText);
    }
  }
}
