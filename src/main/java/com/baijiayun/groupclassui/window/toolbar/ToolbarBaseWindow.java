/*
 * An abstract base for the toolbar window that adds nothing to BaseWindow beyond its constructor.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * Base of the whiteboard toolbar window.
 */
public abstract class ToolbarBaseWindow extends BaseWindow {
    public ToolbarBaseWindow(Context context) {
        super(context);
    }
}
