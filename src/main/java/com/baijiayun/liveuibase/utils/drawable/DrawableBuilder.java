/*
 * Fluent builder: each setter stores one value and returns this, and build creates a new
 * GradientDrawable each time, so one builder can produce several drawables. Unset values keep Java
 * defaults: color 0, which is transparent, no stroke and radius 0.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a shape drawable: rectangle (default) or oval, solid fill, stroke and corners.
 */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornerRadius;
    private float[] cornerRadii;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    /** Top-left, top-right, bottom-right, bottom-left. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable takes an x and a y radius per corner, so each value is written twice,
        // giving eight floats clockwise from top-left.
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        // A width of 0 or less skips the stroke, so setting strokeColor alone draws nothing.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        // Per-corner radii, once set, take precedence over cornerRadius for every later build.
        if (cornerRadii != null) drawable.setCornerRadii(cornerRadii);
        else drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
