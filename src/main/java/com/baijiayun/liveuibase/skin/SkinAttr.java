/*
 * Base for a single themable attribute. Subclasses implement apply using the stored reference id,
 * name and type name, which AttrFactory fills in directly through the protected fields. toString
 * lists all four fields.
 */
package com.baijiayun.liveuibase.skin;

import android.view.View;

import java.util.HashMap;

/**
 * One themable attribute of a view: its name ("background", "textColor"...) and the resource it
 * refers to, whose color the theme maps by resource id.
 */
public abstract class SkinAttr {
    protected String attrName;
    protected int attrValueRefId;
    protected String attrValueRefName;
    protected String attrValueTypeName;

    public abstract void apply(View view, HashMap<Integer, Integer> theme);

    @Override
    public String toString() {
        return "SkinAttr [attrName=" + attrName + ", attrValueRefId=" + attrValueRefId + ", attrValueRefName="
                + attrValueRefName + ", attrValueTypeName=" + attrValueTypeName + "]";
    }
}
