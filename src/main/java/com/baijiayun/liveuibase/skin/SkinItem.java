/*
 * Pairs one view with the skin attributes for it; apply hands the theme map to each attribute in
 * list order.
 */
package com.baijiayun.liveuibase.skin;

import android.view.View;

import com.baijiayun.livecore.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinItem {
    public View view;
    public List<SkinAttr> attrs = new ArrayList<SkinAttr>();

    public SkinItem() {
    }

    public void apply(HashMap<Integer, Integer> theme) {
        // An empty attribute list or a null theme makes apply do nothing, so the attributes never
        // receive a null theme from here.
        if (!CommonUtils.isEmptyList(attrs) && theme != null) {
            for (SkinAttr attr : attrs) {
                attr.apply(view, theme);
            }
        }
    }

    public void clean() {
        if (CommonUtils.isEmptyList(attrs)) {
            return;
        }
        for (SkinAttr attr : attrs) {
        }
    }

    @Override
    public String toString() {
        return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
    }

}
