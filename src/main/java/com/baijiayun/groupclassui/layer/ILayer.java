package com.baijiayun.groupclassui.layer;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.window.IWindow;

/**
 * A stacked layer of the class screen that holds windows.
 */
public interface ILayer {
    void addWindow(IWindow iWindow);

    void addWindow(IWindow iWindow, FrameLayout.LayoutParams layoutParams);

    void addWindow(IWindow iWindow, ViewGroup.LayoutParams layoutParams);

    void removeWindow(IWindow iWindow);

    ViewGroup getViewGroup();
}
