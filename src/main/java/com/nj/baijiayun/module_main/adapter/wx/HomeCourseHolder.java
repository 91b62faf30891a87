/*
 * Adds nothing to PublicCourseHolder; it only gives the home list its own holder type, with the
 * same layout and binding.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.module_public.holder.PublicCourseHolder;

/**
 * A course row of the home page, shown as in the public course lists.
 */
public class HomeCourseHolder extends PublicCourseHolder {

    public HomeCourseHolder(ViewGroup parent) {
        super(parent);
    }
}
