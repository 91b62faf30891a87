/*
 * LayoutInflater factory that creates each inflated view itself. For each supported attribute
 * whose value is a resource or theme reference, it builds a SkinItem from the id and its entry and
 * type names. If ThemeDataUtil already has a theme config, the item is applied at once. Otherwise
 * the item waits in mSkinItems until updateTheme gets a config, applies every pending item, and
 * empties the list.
 */
package com.baijiayun.liveuibase.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinInflateFactory implements LayoutInflater.Factory {
    /**
     * Items waiting for a theme; it grows only while ThemeDataUtil.getThemeConfig returns null,
     * and updateTheme drains it.
     */
    private List<SkinItem> mSkinItems = new ArrayList<>();

    public SkinInflateFactory() {
    }


    /**
     * 使用LayoutInflater构造控件对象,如果没有写控件的包名，则要自动寻找系统包
     *
     * @param context
     * @param name
     * @param attrs
     * @return
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            // A name with no dot is a framework class, so prefixes are tried: android.view. only
            // for View, then android.widget., then android.webkit.; a dotted name is already fully
            // qualified and gets no prefix.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.",
                            attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.widget.",
                            attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.",
                            attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (Exception e) {
        }
        // Any creation failure is swallowed and gives null, and onCreateView still attaches that
        // null view to its SkinItems.
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        List<SkinAttr> viewAttrs = new ArrayList<>();
        View view = createView(context, name, attrs);
        // Attribute names that AttrFactory.isSupportedAttr rejects are skipped without further
        // work.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            if (!AttrFactory.isSupportedAttr(attrName)) {
                continue;
            }
            // In a compiled layout, a reference reads as "@" or "?" followed by the decimal
            // resource id, so "@123" gives 123 after substring(1); literal values such as colors
            // are skipped.
            if (attrValue.startsWith("?") || attrValue.startsWith("@")) {
                // An id that does not parse as an int, or names no known resource, is logged, and
                // only that attribute is skipped.
                try {
                    int id = Integer.parseInt(attrValue.substring(1));
                    String entryName = context.getResources().getResourceEntryName(id);
                    String typeName = context.getResources().getResourceTypeName(id);
                    SkinAttr mSkinAttr = AttrFactory.get(attrName, id, entryName, typeName);
                    if (mSkinAttr != null) {
                        viewAttrs.add(mSkinAttr);
                    }
                    // A new SkinItem is made for each matching attribute, and each one holds the
                    // same viewAttrs list gathered so far for this view.
                    SkinItem skinItem = new SkinItem();
                    skinItem.view = view;
                    skinItem.attrs = viewAttrs;

                    // 从本地取出对应的主题配置
                    HashMap<Integer, Integer> themeConfig = ThemeDataUtil.getThemeConfig();
                    if (themeConfig == null) {
                        mSkinItems.add(skinItem);
                    } else {
                        // With a config present, the colors are applied during inflation and the
                        // item is not kept.
                        skinItem.apply(themeConfig);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null return makes LayoutInflater fall back to creating the view itself.
        return view;
    }

    /**
     * 换肤函数
     *
     * @param config 配置信息
     */
    public void updateTheme(HashMap<Integer, Integer> config) {
        // 还没创建
        if (null == config) {
            return;
        }
        // Each pending item is applied once and then dropped; a null config returns earlier and
        // keeps the items for a later call.
        for (SkinItem si : mSkinItems) {
            si.apply(config);
        }
        mSkinItems.clear();
    }
}
