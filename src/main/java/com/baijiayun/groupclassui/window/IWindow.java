/*
 * Declares what a class-screen window offers to the layers that hold it: its view, placement
 * across and within layers with an order in the layer, resizing, maximizing, and whether it can be
 * controlled.
 */
package com.baijiayun.groupclassui.window;

import android.view.View;

import com.baijiayun.groupclassui.layer.ILayer;

/**
 * A window of the class screen: a view that moves between layers and within one, scales and
 * maximizes.
 */
public interface IWindow {
    View getView();

    void moveTo(ILayer layer);

    void moveTo(ILayer layer, int toLeft, int toTop);

    void moveTo(int toLeft, int toTop);

    /**
     * newOrder is the window's new place among its layer's windows, the same order that
     * getOrderInLayer reports.
     */
    void moveTo(int toLeft, int toTop, int newOrder);

    void scaleTo(int width, int height);

    void maximize();

    boolean controllable();

    int getOrderInLayer();
}
