/*
 * Binds the PPT menu layout to a PPTViewModel. It finds the layout's views once and observes three
 * LiveData values: hasRead, handsupList and the router view model's isClassStarted. From these it
 * drives a hands-up icon, a hands-up count label and a start button. Each change sets bits in
 * mDirtyFlags under the object's lock, and requestRebind then leads to executeBindings, which
 * takes and clears the bits, recomputes only the expressions whose inputs changed and applies them
 * to the views. Button clicks come back through _internalCallbackOnClick, which calls startClass
 * on the current model; the flag mapping at the end lists what each bit stands for.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;

/**
 * Implementing OnClickListener.Listener lets one callback object send the start button's clicks
 * back to this binding together with a source id.
 */
public class LayoutPptMenuBindingImpl extends LayoutPptMenuBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    /**
     * sViewsWithIds maps each view id to its slot in the bindings array. There are no included
     * layouts, so sIncludes stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 are absent from this table. Slot 0 is the root, and slots 1 to 3 (hands-up
        // icon, hands-up count, button) are the views that carry expressions; they are found by
        // tag rather than by id.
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
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The Button in slot 3 has no field in the base class, so this subclass keeps its own
     * reference; only its visibility and click listener are bound.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Built once in the constructor with source id 1, and attached to the button only on a full
     * rebind (bit 0x10).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /** * Creates an instance of LayoutPptMenuBindingImpl.
     * 
     * @param bindingComponent The binding component.
     * @param root The root view.
     */
    public LayoutPptMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds 37 entries because the highest slot used is 36, and slot 0 also
        // counts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private LayoutPptMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three LiveData slots used by updateLiveDataRegistration and
        // onFieldChange. Each bindings index must line up with the base constructor's parameter
        // order; for example, slot 28 becomes ciGraph and slot 1 becomes ivHandsUpImg.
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
        // The views located by tag have their tags reset to null after lookup.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        // Associates this binding with the root view so that a later bind call on the same root
        // can return it.
        setRootTag(root);
        // listeners
        mCallback7 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        // Invalidate on UI toolkit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10 rather than all bits. Every mask tested in executeBindings (0x1f, 0x1b,
     * 0x1a, 0x1c, 0x10) contains 0x10, so this one bit recomputes every expression and sets the
     * click listener. Overwriting the earlier bits loses nothing, because the full pass covers
     * them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings still has work to do. The lock is the same one every
     * writer of mDirtyFlags uses.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.pptviewmodel. Any other id is ignored and reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((com.baijiayun.live.ui.pptpanel.PPTViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies in masks 0x1b, 0x1a and 0x1c, so a new model (or null) refreshes every
     * expression. It also re-registers all three LiveData observers against the new model's
     * objects. The field is written before the lock is taken, and the rebind is only scheduled
     * here, not run.
     */
    public void setPptviewmodel(@Nullable com.baijiayun.live.ui.pptpanel.PPTViewModel Pptviewmodel) {
        this.mPptviewmodel = Pptviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 for hasRead, 1 for
     * handsupList and 2 for isClassStarted. Returning true tells the base class a rebind is
     * needed, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsupList((MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) counts; any other field id leaves the flags untouched.
     * Bit 0x1 falls only in mask 0x1b, so it refreshes just the count label's visibility.
     */
    private boolean onChangePptviewmodelHasRead(MutableLiveData<Boolean> PptviewmodelHasRead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls in masks 0x1b and 0x1a, so the icon visibility, the count text and the count
     * visibility are all recomputed.
     */
    private boolean onChangePptviewmodelHandsupList(MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> PptviewmodelHandsupList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls only in mask 0x1c, so only the start button's visibility is recomputed.
     */
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(MutableLiveData<Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits and triggers another pass. Bits 0x20 and up are set only on the local copy,
     * to pick which branch's inputs still need reading.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean pptviewmodelHasReadSafeUnbox = false;
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;
        int pptviewmodelHandsupListSize = 0;
        int handsUpListEmptyViewGONEViewVISIBLE = 0;
        java.util.List<com.baijiayun.livecore.models.imodels.IUserModel> pptviewmodelHandsupListGetValue = null;
        com.baijiayun.live.ui.base.RouterViewModel pptviewmodelGetRouterViewModel = null;
        androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> pptviewmodelHandsupList = null;
        boolean pptviewmodelRouterViewModelIsClassStartedSafeUnbox = false;
        boolean handsUpListEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;
        boolean handsUpListEmptyOrHasRead = false;
        int handsUpListEmptyOrHasReadViewGONEViewVISIBLE = 0;
        java.lang.String tvHandsUpCountJavaLangStringSizeInt99 = null;
        boolean pptviewmodelCanStartClass = false;
        boolean cannotStartClass = false;
        boolean classStartedOrCannotStartClass = false;
        int mboundView3ViewVISIBLEMboundView3ViewGONE = 0;
        boolean pptviewmodelHandsupListSizeInt99 = false;

        // Mask 0x1f covers the five input bits: the three LiveData values, the model itself and
        // the full-rebind bit.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1b covers handsupList, hasRead, the model and a full rebind. hasRead is
            // included because the count label's visibility combines it with handsUpListEmpty.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (pptviewmodel != null) {
                        // read pptviewmodel.handsupList
                        pptviewmodelHandsupList = pptviewmodel.getHandsupList();
                    }
                // Re-registering slot 1 with the current LiveData (or null) replaces the old
                // observer, so a swapped-out model's list stops triggering rebinds.
                updateLiveDataRegistration(1, pptviewmodelHandsupList);


                if (pptviewmodelHandsupList != null) {
                    // read pptviewmodel.handsupList.getValue()
                    pptviewmodelHandsupListGetValue = pptviewmodelHandsupList.getValue();
                }


                // A null model, null LiveData or null value leaves the size at 0, which the code
                // treats as an empty list.
                if (pptviewmodelHandsupListGetValue != null) {
                    // read pptviewmodel.handsupList.getValue().size()
                    pptviewmodelHandsupListSize = pptviewmodelHandsupListGetValue.size();
                }


                // read pptviewmodel.handsupList.getValue().size() > 99
                pptviewmodelHandsupListSizeInt99 = (pptviewmodelHandsupListSize) > (99);
                // read pptviewmodel.handsupList.getValue().size() == 0
                handsUpListEmpty = (pptviewmodelHandsupListSize) == (0);
                // Bit 0x20 marks a non-empty list, and only then is hasRead read further down,
                // since an empty list already hides the count label.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if(handsUpListEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                        dirtyFlags |= handsUpListEmpty ? 0x4000L : 0x2000L;
                }
                if((dirtyFlags & 0x1aL) != 0) {
                        dirtyFlags |= pptviewmodelHandsupListSizeInt99 ? 0x1000L : 0x800L;
                }


                // read pptviewmodel.handsupList.getValue().size() > 99 ? "···" : "" + pptviewmodel.handsupList.getValue().size()
                tvHandsUpCountJavaLangStringSizeInt99 = ((pptviewmodelHandsupListSizeInt99) ? ("\u00b7\u00b7\u00b7") : (("" + pptviewmodelHandsupListSize)));

                    // An empty list hides the hands-up icon, and any entry shows it.
                    handsUpListEmptyViewGONEViewVISIBLE = ((handsUpListEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x1c covers isClassStarted, the model and a full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (pptviewmodel != null) {
                        // read pptviewmodel.routerViewModel
                        pptviewmodelGetRouterViewModel = pptviewmodel.getRouterViewModel();
                    }


                if (pptviewmodelGetRouterViewModel != null) {
                    // read pptviewmodel.routerViewModel.isClassStarted
                    pptviewmodelRouterViewModelIsClassStarted = pptviewmodelGetRouterViewModel.isClassStarted();
                }
                // Slot 2 follows the router view model's current LiveData. If the model or its
                // router view model is null, the slot is cleared.
                updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);


                // read pptviewmodel.routerViewModel.isClassStarted.getValue()
                pptviewmodelRouterViewModelIsClassStartedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelRouterViewModelIsClassStarted != null ? pptviewmodelRouterViewModelIsClassStarted.getValue() : null);
                // Bit 0x80 marks class not started, which is the only case in which canStartClass
                // is consulted below.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if(pptviewmodelRouterViewModelIsClassStartedSafeUnbox) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        // This branch runs only when the list is non-empty, so slot 0's hasRead observer is
        // registered or updated only on such passes. While the list is empty, each pass leaves
        // that registration as it was.
        if ((dirtyFlags & 0x20L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.hasRead
                    pptviewmodelHasRead = pptviewmodel.getHasRead();
                }
            updateLiveDataRegistration(0, pptviewmodelHasRead);


            // read pptviewmodel.hasRead.getValue()
            pptviewmodelHasReadSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelHasRead != null ? pptviewmodelHasRead.getValue() : null);
        }
        // canStartClass is a plain method call, not LiveData, so a change in it alone never
        // triggers a rebind. It is re-evaluated only when one of the 0x1c inputs changes.
        if ((dirtyFlags & 0x80L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.canStartClass()
                    pptviewmodelCanStartClass = pptviewmodel.canStartClass();
                }


                // read !pptviewmodel.canStartClass()
                cannotStartClass = !pptviewmodelCanStartClass;
        }

        // For example, 3 entries with hasRead false give false, so the count label is VISIBLE.
        // With hasRead true, or with 0 entries, the label is GONE.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read pptviewmodel.handsupList.getValue().size() == 0 ? true : pptviewmodel.hasRead.getValue()
                handsUpListEmptyOrHasRead = ((handsUpListEmpty) ? (true) : (pptviewmodelHasReadSafeUnbox));
            if((dirtyFlags & 0x1bL) != 0) {
                    dirtyFlags |= handsUpListEmptyOrHasRead ? 0x10000L : 0x8000L;
            }

                handsUpListEmptyOrHasReadViewGONEViewVISIBLE = ((handsUpListEmptyOrHasRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The button is hidden once class has started, or earlier when canStartClass returns
        // false; it shows only when class has not started and canStartClass is true. With a null
        // model, isClassStarted unboxes to false and canStartClass stays false, so the button is
        // hidden.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read pptviewmodel.routerViewModel.isClassStarted.getValue() ? true : !pptviewmodel.canStartClass()
                classStartedOrCannotStartClass = ((pptviewmodelRouterViewModelIsClassStartedSafeUnbox) ? (true) : (cannotStartClass));
            if((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= classStartedOrCannotStartClass ? 0x400L : 0x200L;
            }

                mboundView3ViewVISIBLEMboundView3ViewGONE = ((classStartedOrCannotStartClass) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setVisibility(mboundView3ViewVISIBLEMboundView3ViewGONE);
        }
        // Mask 0x1a leaves out hasRead's bit 0x1. A hasRead change alone cannot alter the icon or
        // the text, so they are not reapplied.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.ivHandsUpImg.setVisibility(handsUpListEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsUpCount, tvHandsUpCountJavaLangStringSizeInt99);
        }
        // The listener is set only on a full rebind. It reads mPptviewmodel at click time, so
        // later model changes need no new listener.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback7);
        }
        // Uses mask 0x1b because this visibility depends on hasRead as well as on the list.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.tvHandsUpCount.setVisibility(handsUpListEmptyOrHasReadViewGONEViewVISIBLE);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pptviewmodel != null
        boolean pptviewmodelJavaLangObjectNull = false;
        // pptviewmodel
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;



        // sourceId is not checked because this binding creates only one callback (id 1). The model
        // is read at click time, and a click with no model bound does nothing.
        pptviewmodelJavaLangObjectNull = (pptviewmodel) != (null);
        if (pptviewmodelJavaLangObjectNull) {



            pptviewmodel.startClass();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pptviewmodel.hasRead
        flag 1 (0x2L): pptviewmodel.handsupList
        flag 2 (0x4L): pptviewmodel.routerViewModel.isClassStarted
        flag 3 (0x8L): pptviewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): pptviewmodel.handsupList.getValue().size() == 0 ? true : pptviewmodel.hasRead.getValue()
        flag 6 (0x40L): pptviewmodel.handsupList.getValue().size() == 0 ? true : pptviewmodel.hasRead.getValue()
        flag 7 (0x80L): pptviewmodel.routerViewModel.isClassStarted.getValue() ? true : !pptviewmodel.canStartClass()
        flag 8 (0x100L): pptviewmodel.routerViewModel.isClassStarted.getValue() ? true : !pptviewmodel.canStartClass()
        flag 9 (0x200L): (isClassStarted ? true : !canStartClass()) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): (isClassStarted ? true : !canStartClass()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): pptviewmodel.handsupList.getValue().size() > 99 ? "···" : "" + pptviewmodel.handsupList.getValue().size()
        flag 12 (0x1000L): pptviewmodel.handsupList.getValue().size() > 99 ? "···" : "" + pptviewmodel.handsupList.getValue().size()
        flag 13 (0x2000L): pptviewmodel.handsupList.getValue().size() == 0 ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): pptviewmodel.handsupList.getValue().size() == 0 ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): (handsupList empty ? true : hasRead) ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): (handsupList empty ? true : hasRead) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
