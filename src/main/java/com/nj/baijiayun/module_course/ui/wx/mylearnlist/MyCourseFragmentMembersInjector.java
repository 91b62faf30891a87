/*
 * Assigns the my-course presenter into the fragment's package-visible field.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

/**
 * Sets the my-course presenter, shared with the host activity.
 */
public final class MyCourseFragmentMembersInjector {

    public static void injectPresenter(MyCourseFragment instance, MyCoursePresenter presenter) {
        instance.coursePresenter = presenter;
    }
}
