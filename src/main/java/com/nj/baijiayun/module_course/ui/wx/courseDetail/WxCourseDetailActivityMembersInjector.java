/*
 * Assigns the comment presenter straight into the activity's field. That field must stay
 * package-visible in this package for the assignment to compile.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

/**
 * Sets the comment presenter, the detail screen's own field beside the base presenter.
 */
public final class WxCourseDetailActivityMembersInjector {

    public static void injectPresenter(WxCourseDetailActivity instance, CourseCommentPresenter presenter) {
        instance.commentPresenter = presenter;
    }
}
