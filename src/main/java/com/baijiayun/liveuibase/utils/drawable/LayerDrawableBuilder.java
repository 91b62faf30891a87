/*
 * Collects drawables in a list and passes them, in order, to one new LayerDrawable on each build.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a LayerDrawable from the drawables added, the first one at the bottom.
 */
public class LayerDrawableBuilder {
    private final List<Drawable> layers = new ArrayList<>();

    public LayerDrawableBuilder add(Drawable drawable) {
        // The order of add calls is the stacking order, so each later drawable is drawn over the
        // earlier ones.
        layers.add(drawable);
        return this;
    }

    public LayerDrawable build() {
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }
}
