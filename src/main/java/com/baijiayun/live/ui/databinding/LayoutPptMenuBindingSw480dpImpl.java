/*
 * Binds a PPTViewModel to a menu layout: the hands-up list and the hasRead flag drive a hands-up
 * icon and counter, and the router view model's class-started state plus canStartClass drive a
 * button whose click calls startClass. setPptviewmodel, or a change in one of three observed
 * LiveData values, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, recomputes only the expressions whose inputs changed, and writes the results
 * to the views. Bits 0 to 4 record inputs, while higher bits are set only inside a pass to record
 * which side of each conditional was taken.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.base.RouterViewModel;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;

/**
 * Also serves as the click-listener target: the generated OnClickListener created with id 1
 * forwards clicks to _internalCallbackOnClick.
 */
public class LayoutPptMenuBindingSw480dpImpl extends LayoutPptMenuBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null here and every view comes from this
     * one layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that has no binding expression to its slot in the bindings array.
        // Slots 0 to 3 are left for the root and the three views with expressions, and the highest
        // slot, 36, is why mapBindings is asked for 37 entries.
        sViewsWithIds = new SparseIntArray();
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
     * Start-class button at slot 3; its visibility and click listener are set only by
     * executeBindings.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private final View.OnClickListener mCallback6;

    /**
     * Walks the inflated root once with mapBindings to fill a 37-slot array, then passes that
     * array to the private constructor.
     */
    public LayoutPptMenuBindingSw480dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private LayoutPptMenuBindingSw480dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of LiveData fields this binding can observe, matching
        // local field ids 0 to 2 used by updateLiveDataRegistration and onFieldChange; the other
        // arguments pass each slot, cast to its view type, to the base class fields.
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
        // Clears the tags that mapBindings used to locate the views carrying binding expressions.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Overwrites the field initializer's all-ones value with the single bit 0x10, so the first
        // pass installs the click listener and computes every visibility and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone matches every mask tested in
                // executeBindings (0x1f, 0x1b, 0x1a, 0x1c and 0x10), so this one bit recomputes
                // all expressions.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked because the layout has no included bindings.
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
        // The only variable is pptviewmodel; any other id leaves state untouched and returns
        // false.
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((com.baijiayun.live.ui.pptpanel.PPTViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPptviewmodel(@Nullable com.baijiayun.live.ui.pptpanel.PPTViewModel Pptviewmodel) {
        this.mPptviewmodel = Pptviewmodel;
        // Bit 0x8 falls inside masks 0x1b, 0x1a and 0x1c, so replacing the view model re-reads
        // every LiveData and moves the observers onto the new model's instances.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are those given to updateLiveDataRegistration: 0 for hasRead, 1 for
        // handsupList and 2 for isClassStarted. Returning true tells the base class that a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsupList((MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePptviewmodelHasRead(MutableLiveData<java.lang.Boolean> PptviewmodelHasRead, int fieldId) {
        // LiveData changes arrive with BR._all, so any other field id is ignored and returns
        // false; the other two handlers below follow the same rule with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelHandsupList(MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> PptviewmodelHandsupList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(MutableLiveData<java.lang.Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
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
            // Snapshot and reset happen under the lock, so a change arriving mid-pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean pptviewmodelHasReadGet = false;
        boolean pptviewmodelHandsupListEmpty = false;
        boolean pptviewmodelRouterViewModelIsClassStartedGet = false;
        boolean pptviewmodelCanStartClassNot = false;
        boolean pptviewmodelHandsupListMore99 = false;
        boolean hideHandsUpCount = false;
        boolean hideStartClass = false;
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;
        List<IUserModel> pptviewmodelHandsupListValue = null;
        java.lang.Boolean pptviewmodelHasReadValue = null;
        java.lang.Boolean pptviewmodelRouterViewModelIsClassStartedValue = null;
        java.lang.String pptviewmodelHandsupListSizeString = null;
        java.lang.String tvHandsUpCountText = null;
        int pptviewmodelHandsupListSize = 0;
        int ivHandsUpImgVisibility = 0;
        int tvHandsUpCountVisibility = 0;
        int mboundView3Visibility = 0;
        RouterViewModel pptviewmodelRouterViewModel = null;
        LiveData<List<IUserModel>> pptviewmodelHandsupList = null;
        LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
        LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;

        // 0x1f covers all five input bits, and every later view write is guarded by a mask inside
        // it, so a pass with no input bits writes nothing.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x1b means hasRead, handsupList, the view model or a full refresh changed. A
                // hasRead change alone still re-reads the list, because whether hasRead matters
                // depends on the list being non-empty.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (pptviewmodel != null) {
                        // read Pptviewmodel.handsupList
                        pptviewmodelHandsupList = pptviewmodel.getHandsupList();
                    }
                    updateLiveDataRegistration(1, pptviewmodelHandsupList);

                    if (pptviewmodelHandsupList != null) {
                        // read Pptviewmodel.handsupList.getValue()
                        pptviewmodelHandsupListValue = pptviewmodelHandsupList.getValue();
                    }

                    // A missing view model, LiveData or list value leaves the size at 0, which is
                    // then treated as an empty list.
                    if (pptviewmodelHandsupListValue != null) {
                        // read Pptviewmodel.handsupList.getValue().size()
                        pptviewmodelHandsupListSize = pptviewmodelHandsupListValue.size();
                    }

                        // read Pptviewmodel.handsupList.getValue().size() == 0
                        pptviewmodelHandsupListEmpty = (pptviewmodelHandsupListSize) == (0);
                    // Records which branch of the hideHandsUpCount conditional applies: 0x40 when
                    // the list is empty, so hasRead need not be read, or 0x20 otherwise, which
                    // makes a later block read hasRead.
                    if((dirtyFlags & 0x1bL) != 0) {
                        if(pptviewmodelHandsupListEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // Records the branch of the icon-visibility conditional under mask 0x1a, which
                    // holds the inputs other than hasRead.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(pptviewmodelHandsupListEmpty) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // Icon visibility and the over-99 test depend only on the list, so a change to
                    // hasRead alone (bit 0x1) skips them. Example: 100 entries shows the icon and
                    // sets 0x1000 for the placeholder text; 99 entries sets 0x800 so the digits
                    // are built.
                    if ((dirtyFlags & 0x1aL) != 0) {
                        // read Pptviewmodel.handsupList.getValue().size() == 0 ? View.GONE : View.VISIBLE
                        ivHandsUpImgVisibility = ((pptviewmodelHandsupListEmpty) ? (View.GONE) : (View.VISIBLE));
                        // read Pptviewmodel.handsupList.getValue().size() > 99
                        pptviewmodelHandsupListMore99 = (pptviewmodelHandsupListSize) > (99);
                        if (pptviewmodelHandsupListMore99) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                }

                // 0x1c means isClassStarted, the view model or a full refresh changed.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (pptviewmodel != null) {
                        // read Pptviewmodel.routerViewModel
                        pptviewmodelRouterViewModel = pptviewmodel.getRouterViewModel();
                    }
                    if (pptviewmodelRouterViewModel != null) {
                        // read Pptviewmodel.routerViewModel.isClassStarted()
                        pptviewmodelRouterViewModelIsClassStarted = pptviewmodelRouterViewModel.isClassStarted();
                    }
                    updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);

                    if (pptviewmodelRouterViewModelIsClassStarted != null) {
                        // read Pptviewmodel.routerViewModel.isClassStarted().getValue()
                        pptviewmodelRouterViewModelIsClassStartedValue = pptviewmodelRouterViewModelIsClassStarted.getValue();
                    }

                        // safeUnbox turns a null Boolean into false, so an unset or unreachable
                        // class-started value counts as not started.
                        pptviewmodelRouterViewModelIsClassStartedGet = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelRouterViewModelIsClassStartedValue);
                    // Started (0x100) hides the button outright; not started (0x80) lets
                    // canStartClass decide further down.
                    if(pptviewmodelRouterViewModelIsClassStartedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // Digits are built only for 99 or fewer entries; with more, the string stays null and the
        // placeholder text is used instead.
        if ((dirtyFlags & 0x800L) != 0) {
                // read "" + Pptviewmodel.handsupList.getValue().size()
                pptviewmodelHandsupListSizeString = "" + pptviewmodelHandsupListSize;
        }
        // hasRead is read, and its observer registered, only when the list is non-empty, since an
        // empty list hides the counter whatever hasRead holds.
        if ((dirtyFlags & 0x20L) != 0) {
                if (pptviewmodel != null) {
                    // read Pptviewmodel.hasRead
                    pptviewmodelHasRead = pptviewmodel.getHasRead();
                }
                updateLiveDataRegistration(0, pptviewmodelHasRead);

                if (pptviewmodelHasRead != null) {
                    // read Pptviewmodel.hasRead.getValue()
                    pptviewmodelHasReadValue = pptviewmodelHasRead.getValue();
                }
                pptviewmodelHasReadGet = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelHasReadValue);
        }
        // canStartClass is consulted only on the not-started branch, so it is not called in a pass
        // where the class has already started.
        if ((dirtyFlags & 0x80L) != 0) {
                // read !Pptviewmodel.canStartClass(); a missing view model counts as unable to start
                if (pptviewmodel != null) {
                    pptviewmodelCanStartClassNot = !pptviewmodel.canStartClass();
                }
                else {
                    pptviewmodelCanStartClassNot = true;
                }
        }

        // Example: 5 entries with hasRead false give hideHandsUpCount false, so the counter is
        // VISIBLE; 5 entries with hasRead true, or 0 entries, give GONE.
        if ((dirtyFlags & 0x1bL) != 0) {

                    // read Pptviewmodel.handsupList.getValue().size() == 0 ? true : Pptviewmodel.hasRead.getValue()
                    hideHandsUpCount = ((pptviewmodelHandsupListEmpty) ? (true) : (pptviewmodelHasReadGet));
                if (hideHandsUpCount) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                    tvHandsUpCountVisibility = ((hideHandsUpCount) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: a null view model gives started false and canStartClassNot true, so the button
        // is GONE; not started with canStartClass true gives VISIBLE.
        if ((dirtyFlags & 0x1cL) != 0) {

                    // read Pptviewmodel.routerViewModel.isClassStarted().getValue() ? true : !Pptviewmodel.canStartClass()
                    hideStartClass = ((pptviewmodelRouterViewModelIsClassStartedGet) ? (true) : (pptviewmodelCanStartClassNot));
                if (hideStartClass) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                    mboundView3Visibility = ((hideStartClass) ? (View.GONE) : (View.VISIBLE));
        }
        // The text is chosen only under 0x1a, where the size and the over-99 test were computed
        // earlier in the same pass. Example: 42 entries give the string 42.
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read Pptviewmodel.handsupList.getValue().size() > 99 ? "\u00B7\u00B7\u00B7" : "" + Pptviewmodel.handsupList.getValue().size()
                    tvHandsUpCountText = ((pptviewmodelHandsupListMore99) ? ("\u00b7\u00b7\u00b7") : (pptviewmodelHandsupListSizeString));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Icon visibility and counter text share the list-only mask, while counter visibility
            // below uses 0x1b because it also depends on hasRead.
            this.ivHandsUpImg.setVisibility(ivHandsUpImgVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsUpCount, tvHandsUpCountText);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full refresh (bit 0x10), which the constructor's
            // invalidateAll call sets for the first pass.
            this.mboundView3.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.tvHandsUpCount.setVisibility(tvHandsUpCountVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // sourceId is not checked because 1 is the only callback id. The view model is read at
        // click time, so a click while no view model is set does nothing.
        com.baijiayun.live.ui.pptpanel.PPTViewModel pptviewmodel = mPptviewmodel;
        boolean pptviewmodelNotNull = (pptviewmodel) != (null);
        if (pptviewmodelNotNull) {



            pptviewmodel.startClass();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pptviewmodel.hasRead
        flag 1 (0x2L): pptviewmodel.handsupList
        flag 2 (0x4L): pptviewmodel.routerViewModel.isClassStarted()
        flag 3 (0x8L): pptviewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): Pptviewmodel.handsupList.getValue().size() == 0 ? true : Pptviewmodel.hasRead.getValue()
        flag 6 (0x40L): Pptviewmodel.handsupList.getValue().size() == 0 ? true : Pptviewmodel.hasRead.getValue()
        flag 7 (0x80L): Pptviewmodel.routerViewModel.isClassStarted().getValue() ? true : !Pptviewmodel.canStartClass()
        flag 8 (0x100L): Pptviewmodel.routerViewModel.isClassStarted().getValue() ? true : !Pptviewmodel.canStartClass()
        flag 9 (0x200L): hideStartClass ? View.GONE : View.VISIBLE
        flag 10 (0x400L): hideStartClass ? View.GONE : View.VISIBLE
        flag 11 (0x800L): Pptviewmodel.handsupList.getValue().size() > 99 ? "\u00B7\u00B7\u00B7" : "" + Pptviewmodel.handsupList.getValue().size()
        flag 12 (0x1000L): Pptviewmodel.handsupList.getValue().size() > 99 ? "\u00B7\u00B7\u00B7" : "" + Pptviewmodel.handsupList.getValue().size()
        flag 13 (0x2000L): Pptviewmodel.handsupList.getValue().size() == 0 ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): Pptviewmodel.handsupList.getValue().size() == 0 ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): hideHandsUpCount ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): hideHandsUpCount ? View.GONE : View.VISIBLE
    flag mapping end*/
}
