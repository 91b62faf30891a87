/*
 * Keeps two flags: checked and stateChecked. setChecked swaps the image and notifies the listener,
 * while setStateChecked only changes the drawable state. Both make Android rebuild that state
 * through onCreateDrawableState, which adds state_checked or the bjlive attribute so selector
 * drawables can react to either flag.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

/**
 * An image with a checked state: shows the checked or unchecked drawable when given, reports
 * state_checked (and bjlive_state_checked_img through setStateChecked) to its drawables, and tells
 * its listener when the checked state changes. Clicks do not toggle it; its owner sets it.
 */
public class CheckImageView extends AppCompatImageView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Single-entry arrays, the shape mergeDrawableStates takes; each is merged only while its flag
     * is true.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private static final int[] STATE_CHECKED_IMG = {R.attr.bjlive_state_checked_img};

    private boolean checked;
    private boolean stateChecked;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning on an unchanged value keeps the listener from firing when the same state is
        // set twice.
        if (this.checked == checked) return;
        this.checked = checked;
        // The image is swapped before the drawable state is rebuilt and before the listener runs,
        // so a listener already sees the new image.
        updateDrawable();
        refreshDrawableState();
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Unlike setChecked, this neither changes the image nor calls the listener.
     */
    public void setStateChecked(boolean stateChecked) {
        if (this.stateChecked == stateChecked) return;
        this.stateChecked = stateChecked;
        refreshDrawableState();
    }

    public void setCheckedDrawable(Drawable drawable) {
        checkedDrawable = drawable;
        updateDrawable();
    }

    public void setUnCheckedDrawable(Drawable drawable) {
        unCheckedDrawable = drawable;
        updateDrawable();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void updateDrawable() {
        Drawable drawable = checked ? checkedDrawable : unCheckedDrawable;
        // With no drawable given for the current state, the image already set stays. So setting
        // only the checked drawable leaves the unchecked look to whatever image was there.
        if (drawable != null) setImageDrawable(drawable);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved because up to two states may be merged below. For example,
        // with both flags true the returned array holds the base states plus state_checked and
        // bjlive_state_checked_img.
        int[] state = super.onCreateDrawableState(extraSpace + 2);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        if (stateChecked) mergeDrawableStates(state, STATE_CHECKED_IMG);
        return state;
    }
}
