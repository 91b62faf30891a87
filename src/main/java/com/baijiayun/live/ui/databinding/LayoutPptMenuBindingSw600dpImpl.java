/*
 * Binds a tablet variant of the PPT menu layout to a PPTViewModel. It shows a hands-up icon and
 * count from the model's hands-up list, hides the count once it has been read, and hides a
 * start-class button while class has started or cannot start. A click on that button calls
 * startClass. Views are found once by mapBindings through sViewsWithIds. After that, mDirtyFlags
 * is the shared state: setPptviewmodel, invalidateAll and the three observed LiveData values set
 * bits, and request a rebind. Later, executeBindings takes and clears those bits and recomputes
 * only the view values that depend on them.
 */
package com.baijiayun.live.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;

/**
 * Three LiveData values are observed in slots 0 to 2: hasRead, handsupList and isClassStarted.
 * Dirty bits 0x1, 0x2 and 0x4 match those slots, 0x8 marks a new view model, and 0x10 marks a full
 * rebind. Bits from 0x20 upward are only set on a local copy inside executeBindings to pick
 * branches.
 */
public class LayoutPptMenuBindingSw600dpImpl extends LayoutPptMenuBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slot indices 4 to 36 of the bindings array. Slots 0 to 3 are not listed
        // here; the constructor reads them as the root, the hands-up image, the count text and the
        // button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlSpeakWrapper, 4);
        sViewsWithIds.put(R.id.tvCountDown, 5);
        sViewsWithIds.put(R.id.tvSpeakApply, 6);
        sViewsWithIds.put(R.id.llAVideo, 7);
        sViewsWithIds.put(R.id.tvAudio, 8);
        sViewsWithIds.put(R.id.tvVideo, 9);
        sViewsWithIds.put(R.id.ivFullScreen, 10);
        sViewsWithIds.put(R.id.ivNotice, 11);
        sViewsWithIds.put(R.id.qaContainer, 12);
        sViewsWithIds.put(R.id.ivQa, 13);
        sViewsWithIds.put(R.id.tvQaTip, 14);
        sViewsWithIds.put(R.id.ivEyeCare, 15);
        sViewsWithIds.put(R.id.ivOperatePPT, 16);
        sViewsWithIds.put(R.id.ivAsCameraStatus, 17);
        sViewsWithIds.put(R.id.llPenMenu, 18);
        sViewsWithIds.put(R.id.ivPPTAuth, 19);
        sViewsWithIds.put(R.id.ciSelect, 20);
        sViewsWithIds.put(R.id.ciPenContainer, 21);
        sViewsWithIds.put(R.id.ciPen, 22);
        sViewsWithIds.put(R.id.ciPenPreview, 23);
        sViewsWithIds.put(R.id.ciMarkContainer, 24);
        sViewsWithIds.put(R.id.ciMark, 25);
        sViewsWithIds.put(R.id.ciMarkPreview, 26);
        sViewsWithIds.put(R.id.ciGraphContainer, 27);
        sViewsWithIds.put(R.id.ciGraph, 28);
        sViewsWithIds.put(R.id.ciGraphPreview, 29);
        sViewsWithIds.put(R.id.ciWordContainer, 30);
        sViewsWithIds.put(R.id.ciWord, 31);
        sViewsWithIds.put(R.id.ciWordPreview, 32);
        sViewsWithIds.put(R.id.ciLaser, 33);
        sViewsWithIds.put(R.id.ciPenClear, 34);
        sViewsWithIds.put(R.id.tvPPTFiles, 35);
        sViewsWithIds.put(R.id.tvTimerEntrance, 36);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 0x10, so any
     * check made before then reports pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutPptMenuBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the size of the bindings array, one slot for each index 0 to 36 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private LayoutPptMenuBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observer slots and must match the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.view.View) bindings[29]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[33]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.view.View) bindings[26]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[22]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.view.View) bindings[23]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[20]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[31]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.view.View) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (com.baijiayun.live.ui.widget.DragLinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.CheckedTextView) bindings[8]
            , (com.baijiayun.liveuibase.widgets.common.ProgressCircleView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckedTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.CheckedTextView) bindings[9]
            );
        // Clears the tags on the four views read from slots 0 to 3, after mapBindings has used
        // them to find those views.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        setRootTag(root);
        // Click callback with source id 1; a click runs _internalCallbackOnClick on this object.
        mCallback5 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind so every view value is computed before the view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask executeBindings tests (0x1f, 0x1b, 0x1a, 0x1c), so
                // this recomputes every value. It is also the only bit that attaches the click
                // listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a LiveData change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the pptviewmodel variable is accepted; any other id returns false and changes
        // nothing.
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((com.baijiayun.live.ui.pptpanel.PPTViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPptviewmodel(@Nullable com.baijiayun.live.ui.pptpanel.PPTViewModel Pptviewmodel) {
        // The field is assigned before the flag is set, so the next executeBindings reads the new
        // model.
        this.mPptviewmodel = Pptviewmodel;
        synchronized(this) {
            // 0x8 is in masks 0x1b, 0x1a and 0x1c, so a new model re-reads all three LiveData
            // values and moves their registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsupList((androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePptviewmodelHasRead(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelHasRead, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit; returning true marks the binding as
        // needing a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelHandsupList(androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> PptviewmodelHandsupList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change that arrives during this pass
            // sets new bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;
        int pptviewmodelHandsupListValueSize = 0;
        boolean pptviewmodelHandsupListValueSizeInt0 = false;
        boolean pptviewmodelHandsupListValueSizeInt99 = false;
        boolean safeUnboxPptviewmodelRouterViewModelIsClassStarted = false;
        boolean safeUnboxPptviewmodelHasRead = false;
        boolean pptviewmodelCannotStartClass = false;
        int ivHandsUpImgVisibility = 0;
        int tvHandsUpCountVisibility = 0;
        int mboundView3Visibility = 0;
        java.lang.String pptviewmodelHandsupListValueSizeString = null;
        java.lang.String tvHandsUpCountText = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // A hasRead change (0x1) also enters this block, because whether the count is hidden
            // depends on the list size as well.
            if ((dirtyFlags & 0x1bL) != 0) {
                androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> pptviewmodelHandsupList = null;
                java.util.List<com.baijiayun.livecore.models.imodels.IUserModel> pptviewmodelHandsupListValue = null;
                if (pptviewmodel != null) {
                    pptviewmodelHandsupList = pptviewmodel.getHandsupList();
                }
                // Moves the slot 1 observer to the current model's list, or to null when there is
                // no model.
                updateLiveDataRegistration(1, pptviewmodelHandsupList);


                if (pptviewmodelHandsupList != null) {
                    pptviewmodelHandsupListValue = pptviewmodelHandsupList.getValue();
                }


                // A null model, null LiveData or null value all give size 0.
                pptviewmodelHandsupListValueSize = ((pptviewmodelHandsupListValue) != null) ? pptviewmodelHandsupListValue.size() : 0;
                pptviewmodelHandsupListValueSizeInt0 = (pptviewmodelHandsupListValueSize) == (0);
                // the "has read" state is only needed while the list is not empty
                if (pptviewmodelHandsupListValueSizeInt0) {
                    // 0x20 later triggers reading hasRead; 0x40 leaves it unread and its value
                    // false.
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
                // 0x1a leaves out the hasRead bit, so a change only to hasRead keeps the icon and
                // text as they are.
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= pptviewmodelHandsupListValueSizeInt0 ? 0x4000L : 0x2000L;

                    ivHandsUpImgVisibility = ((pptviewmodelHandsupListValueSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // With 150 entries this sets 0x1000 and the text becomes "···". With 7 entries
                    // it sets 0x800 and the text becomes "7".
                    pptviewmodelHandsupListValueSizeInt99 = (pptviewmodelHandsupListValueSize) > (99);
                    if (pptviewmodelHandsupListValueSizeInt99) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            // Runs for a class-started change, a new model or a full rebind, but not for a list
            // change.
            if ((dirtyFlags & 0x1cL) != 0) {
                com.baijiayun.live.ui.base.RouterViewModel pptviewmodelRouterViewModel = null;
                androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;
                if (pptviewmodel != null) {
                    pptviewmodelRouterViewModel = pptviewmodel.getRouterViewModel();
                }
                if (pptviewmodelRouterViewModel != null) {
                    pptviewmodelRouterViewModelIsClassStarted = pptviewmodelRouterViewModel.isClassStarted();
                }
                // Moves the slot 2 observer to isClassStarted of the current router view model, or
                // to null if either is missing.
                updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);


                // safeUnbox turns a null LiveData or a null value into false.
                safeUnboxPptviewmodelRouterViewModelIsClassStarted = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelRouterViewModelIsClassStarted != null ? pptviewmodelRouterViewModelIsClassStarted.getValue() : null);
                if (safeUnboxPptviewmodelRouterViewModelIsClassStarted) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Also runs for size 0, giving "0", though the count view is hidden in that case.
        if ((dirtyFlags & 0x800L) != 0) {
            pptviewmodelHandsupListValueSizeString = "" + pptviewmodelHandsupListValueSize;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
            if (pptviewmodel != null) {
                pptviewmodelHasRead = pptviewmodel.getHasRead();
            }
            // hasRead is observed only while the list is non-empty, since only then does it affect
            // the result.
            updateLiveDataRegistration(0, pptviewmodelHasRead);


            safeUnboxPptviewmodelHasRead = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelHasRead != null ? pptviewmodelHasRead.getValue() : null);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // canStartClass is asked only when class has not started. With no model the button
                // counts as unable to start and is hidden.
                pptviewmodelCannotStartClass = (pptviewmodel != null) ? !pptviewmodel.canStartClass() : true;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: 3 entries with hasRead false gives VISIBLE; the same list with hasRead
            // true, or an empty list, gives GONE.
            boolean hideHandsUpCount = (pptviewmodelHandsupListValueSizeInt0) || (safeUnboxPptviewmodelHasRead);
            dirtyFlags |= hideHandsUpCount ? 0x10000L : 0x8000L;

            tvHandsUpCountVisibility = ((hideHandsUpCount) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: class not started and canStartClass true shows the button; either class
            // started or canStartClass false hides it.
            boolean hideStartClass = (safeUnboxPptviewmodelRouterViewModelIsClassStarted) || (pptviewmodelCannotStartClass);
            dirtyFlags |= hideStartClass ? 0x400L : 0x200L;

            mboundView3Visibility = ((hideStartClass) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The size 99 shows as "99"; 100 or more shows the fixed dots text.
                tvHandsUpCountText = ((pptviewmodelHandsupListValueSizeInt99) ? ("···") : (pptviewmodelHandsupListValueSizeString));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // The icon is GONE only for an empty list, while the count text is also hidden once
            // read.
            this.ivHandsUpImg.setVisibility(ivHandsUpImgVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsUpCount, tvHandsUpCountText);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is set only on a full rebind, as its callback object never changes.
            this.mboundView3.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Button visibility is written only when its inputs may have changed.
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Uses the 0x1b mask so that a hasRead change alone still updates the count's
            // visibility.
            this.tvHandsUpCount.setVisibility(tvHandsUpCountVisibility);
        }
    }
    /**
     * sourceId is not checked, since mCallback5 is the only callback with this object as its
     * listener.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;
        boolean pptviewmodelJavaLangObjectNull = false;



        pptviewmodelJavaLangObjectNull = (pptviewmodel) != (null);
        // A click made while no view model is set does nothing.
        if (pptviewmodelJavaLangObjectNull) {



            pptviewmodel.startClass();
        }
    }
}
