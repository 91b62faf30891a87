/*
 * Static helpers that set a Toolbar's title and append views at its end edge, vertically centred.
 */
package com.nj.baijiayun.module_common.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

/**
 * Title and right-hand views of a Toolbar.
 */
public class ToolbarUtils {

    public static void setTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    /**
     * Builds a plain ImageView in the toolbar's context; each call adds another icon instead of
     * replacing one.
     */
    public static void setRightIcon(Toolbar toolbar, int drawableRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(toolbar.getContext());
        icon.setImageResource(drawableRes);
        icon.setOnClickListener(listener);
        addRightView(toolbar, icon);
    }

    public static void addRightView(Toolbar toolbar, View view) {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // END gravity in Toolbar.LayoutParams places the view on the trailing side;
        // CENTER_VERTICAL centres it in the bar's height.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        toolbar.addView(view, params);
    }
}
