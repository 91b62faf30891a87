/*
 * Sends a rating and a text comment for one course, then tells the view on success or shows the
 * error text as a toast. The instance method passes its stored api and course id to a static
 * method. Any presenter and view can call that static method directly, so the request is tied to
 * whichever presenter is passed in.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.api.CourseApi;

/**
 * Sends a rating and comment for a course.
 */
public class CourseCommentPresenter extends BasePresenter<CourseCommentPresenter.View> {
    private final CourseApi courseApi;
    private final int courseId;

    public interface View extends BaseView {
        void onCommented();
    }

    public CourseCommentPresenter(CourseApi courseApi, int courseId) {
        this.courseApi = courseApi;
        this.courseId = courseId;
    }

    public void comment(int rate, String content, int courseType) {
        // Passes this presenter and its current view, so the request runs under this presenter's
        // request handling.
        comment(courseApi, rate, content, courseId, courseType, this, view);
    }

    /**
     * The view is captured when the call is made, and both outcomes report to that same view
     * object.
     */
    public static void comment(CourseApi courseApi, int rate, String content, int courseId, int courseType, BasePresenter<?> presenter, View view) {
        presenter.request(courseApi.commentCourse(rate, content, courseId, courseType), new ResultObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                view.onCommented();
            }

            @Override
            public void onError(Exception e) {
                // The exception's message is shown as is; a message that is null is passed through
                // unchanged.
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
