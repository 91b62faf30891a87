/*
 * Binds the pad error layout to an ErrorFragmentModel, an ErrorPadFragment and a checkUnique flag.
 * Title, reason and retry-button text come either from the model or from fixed strings, chosen by
 * the flag and by the model's showFinish(). The logo's visibility comes from the fragment's
 * showTechSupport(), and clicks on the back and retry views go to the fragment's onBack() and
 * retry(). Each setter ORs its own bit (0x1 flag, 0x2 model, 0x4 fragment; 0x8 means all) and
 * requests a rebind. executeBindings takes and clears the bits under the lock and recomputes only
 * the groups whose masks they hit.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.error.ErrorFragmentModel;
import com.baijiayun.live.ui.error.ErrorPadFragment;

public class FragmentPadErrorBindingImpl extends FragmentPadErrorBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The suggestion view is slot 6. Slots 1 to 5 are not listed here and have their tags
        // cleared in the constructor.
        sViewsWithIds.put(R.id.fragment_error_suggestion, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    // OnClickListener Callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        com.baijiayun.live.ui.error.ErrorPadFragment errorFragment = mErrorFragment;
        // sourceId is the id given to each listener in the constructor: 1 is wired to the back
        // view and 2 to the retry view. A click with no fragment set does nothing.
        switch(sourceId) {
            case 1: {
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {

                    errorFragment.onBack();
                }
                break;
            }
            case 2: {
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {

                    errorFragment.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentPadErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots: 0 root, 1 back, 2 title, 3 reason, 4 retry, 5 logo, 6
        // suggestion.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPadErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order (back, reason, retry,
        // suggestion, title, logo), not slot order, so each index must stay paired with its
        // parameter.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
        );
        this.fragmentErrorBack.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.fragmentErrorRetry.setTag(null);
        this.fragmentErrorTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLogo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0xb and 0xc, so this single bit makes the next pass
                // recompute all text, the logo visibility and the click listeners.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than these three, and a wrong object type fails at the
        // cast.
        if (BR.checkUnique == variableId) {
            setCheckUnique((Boolean) variable);
        }
        else if (BR.errorModel == variableId) {
            setErrorModel((ErrorFragmentModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((ErrorPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckUnique(@Nullable Boolean CheckUnique) {
        this.mCheckUnique = CheckUnique;
        synchronized(this) {
            // Bit 0x1 feeds only the 0xb text group, so changing the flag never recomputes the
            // logo visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkUnique);
        super.requestRebind();
    }
    @Override
    public void setErrorModel(@Nullable ErrorFragmentModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            // Bit 0x2 also falls inside only the 0xb text group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable ErrorPadFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
            // Bit 0x4 feeds only the 0xc logo group, so swapping the fragment does not recompute
            // any text; clicks read the field directly when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorModelContent = null;
        java.lang.String notCheckUniqueEnterRoomOrRetry = null;
        java.lang.String errorModelShowFinishRetryText = null;
        com.baijiayun.live.ui.error.ErrorFragmentModel errorModel = mErrorModel;
        java.lang.Boolean checkUnique = mCheckUnique;
        boolean checkUniqueBooleanValue = false;
        boolean notCheckUnique = false;
        boolean errorModelShowFinish = false;
        com.baijiayun.live.ui.error.ErrorPadFragment errorFragment = mErrorFragment;
        java.lang.String errorModelTitle = null;
        int errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;
        boolean errorFragmentShowTechSupport = false;
        java.lang.String notCheckUniqueTitleText = null;
        java.lang.String notCheckUniqueReasonText = null;

        // Mask 0xb is flag, model and all: the texts depend on the flag and the model, but not on
        // the fragment.
        if ((dirtyFlags & 0xbL) != 0) {

                // read checkUnique.booleanValue()
                checkUniqueBooleanValue = ViewDataBinding.safeUnbox(checkUnique);

                // A null model leaves showFinish false, which sends the retry text down the
                // flag-driven branch.
                if (errorModel != null) {
                    // read errorModel.showFinish()
                    errorModelShowFinish = errorModel.showFinish();
                }
            // 0x10 marks showFinish false, and it later gates building the enter-room-or-retry
            // string. 0x20 marks showFinish true.
            if((dirtyFlags & 0xbL) != 0) {
                if(errorModelShowFinish) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read !checkUnique.booleanValue()
                notCheckUnique = !checkUniqueBooleanValue;
            // 0x80 and 0x40 record the flag's branch for the retry string; nothing later in this
            // method reads them.
            if((dirtyFlags & 0x10L) != 0) {
                if(notCheckUnique) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // If checkUnique is false or null, notCheckUnique is true and bits 0x800 and 0x2000
            // are set; title and reason then use fixed strings, so the model is not read. If
            // checkUnique is true, bits 0x400 and 0x1000 are set and the model's title and content
            // are read below.
            if((dirtyFlags & 0xbL) != 0) {
                if(notCheckUnique) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null fragment, showTechSupport stays false and the logo becomes
                // INVISIBLE.
                if (errorFragment != null) {
                    // read errorFragment.showTechSupport()
                    errorFragmentShowTechSupport = errorFragment.showTechSupport();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(errorFragmentShowTechSupport) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                        // read errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                        errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((errorFragmentShowTechSupport) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Computed only when showFinish is false, because otherwise the "i know" string is used
        // for the retry view.
        if ((dirtyFlags & 0x10L) != 0) {

                // read !checkUnique ? @string/base_live_enter_room : @string/base_live_retry
                notCheckUniqueEnterRoomOrRetry = ((notCheckUnique) ? (fragmentErrorRetry.getResources().getString(R.string.base_live_enter_room)) : (fragmentErrorRetry.getResources().getString(R.string.base_live_retry)));
        }
        // Bit 0x400 is set only when checkUnique is true. A null model leaves the title null.
        if ((dirtyFlags & 0x400L) != 0) {

                if (errorModel != null) {
                    // read errorModel.title
                    errorModelTitle = errorModel.getTitle();
                }
        }
        // Bit 0x1000 follows the same rule as 0x400, but for the model's content.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (errorModel != null) {
                    // read errorModel.content
                    errorModelContent = errorModel.getContent();
                }
        }
        // Example: checkUnique null is unboxed as false, so the title becomes base_live_teacher_in
        // and the reason base_live_login_conflict_tip. With showFinish false the retry text is
        // base_live_enter_room; with showFinish true it is base_live_i_know whatever the flag
        // says.
        if ((dirtyFlags & 0xbL) != 0) {

                // read errorModel.showFinish() ? @string/base_live_i_know : notCheckUniqueEnterRoomOrRetry
                errorModelShowFinishRetryText = errorModelShowFinish ? fragmentErrorRetry.getResources().getString(R.string.base_live_i_know) : notCheckUniqueEnterRoomOrRetry;

                // read !checkUnique ? @string/base_live_teacher_in : errorModel.title
                notCheckUniqueTitleText = notCheckUnique ? fragmentErrorTitle.getResources().getString(R.string.base_live_teacher_in) : errorModelTitle;

                // read !checkUnique ? @string/base_live_login_conflict_tip : errorModel.content
                notCheckUniqueReasonText = notCheckUnique ? fragmentErrorReason.getResources().getString(R.string.base_live_login_conflict_tip) : errorModelContent;
        }
        // Bit 0x8 arrives only through invalidateAll, so listeners are attached on that pass and
        // not on ordinary setter passes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.fragmentErrorBack.setOnClickListener(mCallback1);
            this.fragmentErrorRetry.setOnClickListener(mCallback2);
        }
        // All three texts are set together whenever the flag or the model changes, even if only
        // one of them differs.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentErrorReason, notCheckUniqueReasonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentErrorRetry, errorModelShowFinishRetryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentErrorTitle, notCheckUniqueTitleText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The logo visibility is applied whenever the fragment changes or invalidateAll runs.
            this.tvLogo.setVisibility(errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
}
