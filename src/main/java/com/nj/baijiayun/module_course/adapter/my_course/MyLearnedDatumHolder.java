/*
 * Reuses DatumHolder unchanged, so learned-course file rows get a holder type of their own.
 */
package com.nj.baijiayun.module_course.adapter.my_course;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.adapter.outline_holder.DatumHolder;

/**
 * 已学课程详情中的资料行，与大纲中相同
 */
public class MyLearnedDatumHolder extends DatumHolder {

    public MyLearnedDatumHolder(ViewGroup parent) {
        super(parent);
    }
}
