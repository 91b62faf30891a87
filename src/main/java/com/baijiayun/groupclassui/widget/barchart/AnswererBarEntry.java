/*
 * Holds one bar of the answer chart: its raw value, that value converted to pixels, the bar's
 * rectangle, and currentTop, the top it has grown to so far. These are plain getters and setters
 * with no checks, and every field starts at zero.
 */
package com.baijiayun.groupclassui.widget.barchart;

/**
 * One bar of the answer chart: its value, the value in pixels, its bounds, and the top it has
 * grown to so far.
 */
public class AnswererBarEntry {
    private float value;
    /**
     * The value in pixels, kept apart from the raw value.
     */
    private float transformedValue;
    private int left, top, right, bottom;
    /**
     * Kept apart from top, which is the bar's final top edge; this is where the growing bar has
     * reached so far.
     */
    private int currentTop;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getTransformedValue() {
        return transformedValue;
    }

    public void setTransformedValue(float transformedValue) {
        this.transformedValue = transformedValue;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getCurrentTop() {
        return currentTop;
    }

    public void setCurrentTop(int currentTop) {
        this.currentTop = currentTop;
    }
}
