/*
 * Concrete binding for the error fragment layout. Setting errorModel or errorFragment records a
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits, reads the
 * model's three texts, asks the fragment how visible each should be, and writes only the view
 * properties whose inputs changed. Clicks on the two buttons come back through
 * _internalCallbackOnClick, which passes them to whichever fragment is set at click time.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragment;
import com.baijiayun.liveuibase.error.ErrorViewModel;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;

public class UibaseFragmentErrorBindingImpl extends UibaseFragmentErrorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the container has an id but no binding expression. Index 4 places it after the root
        // (0) and the three bound views (1 to 3) in the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_error_main_container, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    private UibaseFragmentErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Array slots: 2 is the negative button, 3 the positive button, 4 the container and 1 the
        // reason text, matching the mapping above.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[4],
                (TextView) bindings[1]);
        // The layout tags were needed only to find these views while mapBindings filled the array,
        // so they are cleared here.
        this.baseErrorFragmentNegativeBtn.setTag(null);
        this.baseErrorFragmentPositiveBtn.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The ids 1 and 2 given to the two listeners are the sourceId values that
        // _internalCallbackOnClick switches on.
        mCallback2 = new OnClickListener(this, 2);
        // Sets the full-refresh flag, so the first binding pass fills the texts, the visibility
        // and the click listeners.
        invalidateAll();
    }

    public UibaseFragmentErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes every mask in executeBindings (0x7, 0x4 and 0x5), so this one flag
            // makes the next pass set the listeners, the texts and the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than the two variables, which tells the caller the variable
     * doesn't belong to this layout. A value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.errorModel == variableId) {
            setErrorModel((ErrorViewModel) variable);
        } else if (BR.errorFragment == variableId) {
            setErrorFragment((ErrorFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setErrorFragment(@Nullable ErrorFragment errorFragment) {
        this.mErrorFragment = errorFragment;
        synchronized (this) {
            // Only visibility depends on the fragment, so this bit passes the 0x7 mask but not the
            // text mask 0x5.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    public void setErrorModel(@Nullable ErrorViewModel errorModel) {
        this.mErrorModel = errorModel;
        synchronized (this) {
            // The model feeds both the texts (mask 0x5) and the visibility (mask 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during the pass then
        // sets fresh bits and triggers another pass, so its change isn't lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPositiveText = null;
        java.lang.String modelContent = null;
        java.lang.String modelNegativeText = null;
        int fragmentCheckVisibilityModelNegativeText = 0;
        int fragmentCheckVisibilityModelPositiveText = 0;
        int fragmentCheckVisibilityModelContent = 0;
        com.baijiayun.liveuibase.error.ErrorViewModel errorModel = mErrorModel;
        com.baijiayun.liveuibase.error.ErrorFragment errorFragment = mErrorFragment;

        if ((dirtyFlags & 0x7L) != 0) {

            if (errorModel != null) {
                // read errorModel.positiveText
                modelPositiveText = errorModel.getPositiveText();
                // read errorModel.content
                modelContent = errorModel.getContent();
                // read errorModel.negativeText
                modelNegativeText = errorModel.getNegativeText();
            }
            // With a null fragment every visibility stays 0, which is View.VISIBLE. With a null
            // model the texts stay null and are still passed to checkVisibility.
            if (errorFragment != null) {
                // read fragment.checkVisibility(errorModel.positiveText)
                fragmentCheckVisibilityModelPositiveText = errorFragment.checkVisibility(modelPositiveText);
                // read fragment.checkVisibility(errorModel.content)
                fragmentCheckVisibilityModelContent = errorFragment.checkVisibility(modelContent);
                // read fragment.checkVisibility(errorModel.negativeText)
                fragmentCheckVisibilityModelNegativeText = errorFragment.checkVisibility(modelNegativeText);
            }
        }
        // The click listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.baseErrorFragmentNegativeBtn.setOnClickListener(mCallback1);
            this.baseErrorFragmentPositiveBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.baseErrorFragmentNegativeBtn, modelNegativeText);
            TextViewBindingAdapter.setText(this.baseErrorFragmentPositiveBtn, modelPositiveText);
            TextViewBindingAdapter.setText(this.fragmentErrorReason, modelContent);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.baseErrorFragmentNegativeBtn.setVisibility(fragmentCheckVisibilityModelNegativeText);
            this.baseErrorFragmentPositiveBtn.setVisibility(fragmentCheckVisibilityModelPositiveText);
            this.fragmentErrorReason.setVisibility(fragmentCheckVisibilityModelContent);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mErrorFragment at click time, so a fragment set after binding still receives the
        // click. With no fragment set, the click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // errorFragment
                com.baijiayun.liveuibase.error.ErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {
                    errorFragment.onNegative();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // errorFragment
                com.baijiayun.liveuibase.error.ErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {
                    errorFragment.onPositive();
                }
                break;
            }
        }
    }

}
