/*
 * Holds an immutable pair for one outline status: a color resource id and the text to show. Both
 * are set once in the constructor.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder.status;

/**
 * 大纲状态的颜色资源与文字
 */
public class StatusInfo {
    private final int colorRes;
    private final String text;

    public StatusInfo(int colorRes, String text) {
        this.colorRes = colorRes;
        this.text = text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getText() {
        return text;
    }
}
