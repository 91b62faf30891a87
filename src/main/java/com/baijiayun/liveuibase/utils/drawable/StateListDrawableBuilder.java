/*
 * Two independent paths: the four single-state setters feed build, while multiState stores
 * parallel arrays for multiBuild. A StateListDrawable shows the first entry whose state set
 * matches, so the order of addState calls decides the result.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a StateListDrawable: build() from the pressed/selected/disabled/normal drawables (checked in
 * that order), multiBuild() from the state sets given to multiState (first match wins).
 */
public class StateListDrawableBuilder {
    private Drawable normal, pressed, selected, disabled;
    private int[][] states;
    private Drawable[] drawables;

    public StateListDrawableBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawableBuilder pressed(Drawable drawable) {
        pressed = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public StateListDrawableBuilder disabled(Drawable drawable) {
        disabled = drawable;
        return this;
    }

    public StateListDrawableBuilder multiState(int[][] states, Drawable[] drawables) {
        this.states = states;
        this.drawables = drawables;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // Disabled is added first, so a disabled view shows it even while pressed or selected.
        // Normal uses the empty set, which matches every state, so it comes last.
        if (disabled != null) drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        if (pressed != null) drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null) drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        if (normal != null) drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public StateListDrawable multiBuild() {
        StateListDrawable drawable = new StateListDrawable();
        // The loop stops at the shorter array, so extra states or drawables are dropped; states[i]
        // pairs with drawables[i].
        for (int i = 0; i < states.length && i < drawables.length; i++) {
            drawable.addState(states[i], drawables[i]);
        }
        return drawable;
    }
}
