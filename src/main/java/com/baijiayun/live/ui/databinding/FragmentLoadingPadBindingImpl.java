/*
 * Binds the loading layout to a LoadingPadFragment, and its only bound output is the visibility of
 * the tech-support view, taken from the fragment's showTechSupport(). Setting the fragment ORs a
 * dirty bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and applies the visibility. The constructor calls invalidateAll, so the
 * first pass runs even before any fragment is set.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.loading.LoadingPadFragment;

public class FragmentLoadingPadBindingImpl extends FragmentLoadingPadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The values are slots in the array that mapBindings fills: the back image goes to slot 2
        // and the progress bar to slot 3, and the private constructor casts them by those
        // positions. Slot 0 (root) and slot 1 (tech-support layout) are not listed here.
        sViewsWithIds.put(R.id.fragment_loading_back, 2);
        sViewsWithIds.put(R.id.fragment_loading_pb, 3);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentLoadingPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 4 slots, and the private constructor
        // then hands that array on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLoadingPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false for every id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags on the mapped views are cleared once the slots are filled, so they carry no binding
        // markers after construction.
        this.mboundView0.setTag(null);
        this.tvFragmentLoadingTechSupport.setTag(null);
        setRootTag(root);
        // Schedules the first pass with no fragment set, so the tech-support view starts INVISIBLE
        // rather than keeping its layout value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2, the all-bindings bit.
                // Together with 0x1 (the fragment variable) it forms the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the -1 that the field holds before invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller can tell the variable is not part of this
        // layout. A wrong object type throws ClassCastException from the cast.
        if (BR.loadingFragment == variableId) {
            setLoadingFragment((LoadingPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingFragment(@Nullable LoadingPadFragment LoadingFragment) {
        // The field is stored before the bit is set, so the pass that requestRebind schedules
        // reads the new fragment.
        this.mLoadingFragment = LoadingFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loadingFragment);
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
            // The bits are copied and cleared together under the lock. A setter racing this pass
            // sets fresh bits that trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadingPadFragment loadingFragment = mLoadingFragment;
        boolean loadingFragmentShowTechSupport = false;
        int loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null fragment, showTechSupport stays false and the view becomes
                // INVISIBLE, which keeps its space in the layout instead of being GONE.
                if (loadingFragment != null) {
                    // read loadingFragment.showTechSupport()
                    loadingFragmentShowTechSupport = loadingFragment.showTechSupport();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(loadingFragmentShowTechSupport) {
                        // Bits 0x8 and 0x4 only record which branch was taken; nothing later in
                        // this method reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                        // read loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                        loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((loadingFragmentShowTechSupport) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvFragmentLoadingTechSupport.setVisibility(loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
}
