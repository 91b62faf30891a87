/*
 * Skin attribute that sets a view's background color from a theme map keyed by reference id.
 */
package com.baijiayun.liveuibase.skin;

import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

public class BackgroundAttr extends SkinAttr {
    @Override
    public void apply(View view, HashMap<Integer, Integer> theme) {
        // Nothing happens when the theme has no entry for this attribute's reference id, or when
        // the view is null.
        Integer backgroundColor = theme.get(attrValueRefId);
        if (backgroundColor != null) {
            if (view != null) {
                // Only the attrName "background" applies the themed color; the other branches set
                // fixed colors.
                if ("color".equals(attrName)) {
                    view.setBackgroundColor(Color.GREEN);
                } else if ("drawable".equals(attrName)) {
                    view.setBackgroundColor(Color.BLACK);
                } else if ("background".equals(attrName)) {
                    view.setBackgroundColor(backgroundColor);

                } else {
                    view.setBackgroundColor(Color.BLUE);
                }
            }
        }
    }
}
