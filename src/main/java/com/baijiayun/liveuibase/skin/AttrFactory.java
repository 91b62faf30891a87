/*
 * Maps an attribute name to its SkinAttr subclass and copies the reference id, reference name and
 * type name into the fields that apply works from. isSupportedAttr answers the same question
 * without creating an object, so both must list the same three names.
 */
package com.baijiayun.liveuibase.skin;

/**
 * Makes the SkinAttr for a themable layout attribute: background, textColor and textColorHint.
 */
public class AttrFactory {
    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_COLOR_HINT = "textColorHint";

    public static SkinAttr get(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        SkinAttr skinAttr;
        if (BACKGROUND.equals(attrName)) {
            skinAttr = new BackgroundAttr();
        } else if (TEXT_COLOR.equals(attrName)) {
            skinAttr = new TextColorAttr();
        } else if (TEXT_COLOR_HINT.equals(attrName)) {
            skinAttr = new TextColorHintAttr();
        } else {
            // Unsupported names return null before any field is set, so callers must check the
            // result.
            return null;
        }
        skinAttr.attrName = attrName;
        skinAttr.attrValueRefId = attrValueRefId;
        skinAttr.attrValueRefName = attrValueRefName;
        skinAttr.attrValueTypeName = typeName;
        return skinAttr;
    }

    public static boolean isSupportedAttr(String attrName) {
        return BACKGROUND.equals(attrName) || TEXT_COLOR.equals(attrName) || TEXT_COLOR_HINT.equals(attrName);
    }
}
