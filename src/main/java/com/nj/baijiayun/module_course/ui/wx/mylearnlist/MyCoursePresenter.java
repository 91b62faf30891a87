/*
 * A presenter that loads the user's course list for a type and deletes a course. After a
 * successful delete it calls loadCourses again with the same type, so the view is refreshed only
 * through showCourses. Errors from either request are shown as toasts.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;

import java.util.List;

/**
 * The courses the user studies, and removing one.
 */
public class MyCoursePresenter extends BasePresenter<MyCoursePresenter.View> {
    private final CourseApi courseApi;

    public interface View extends BaseView {
        void showCourses(List<MyCourseBean> courses);
    }

    public MyCoursePresenter(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    public void loadCourses(int type) {
        request(courseApi.getMyCourses(type), new ResultObserver<MyCourseResponse>() {
            @Override
            public void onSuccess(MyCourseResponse response) {
                // Passes the inner list, which may be null or empty; the view handles both.
                view.showCourses(response.getData().getList());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void deleteCourse(int courseId, int type) {
        request(courseApi.deleteLearnedCourse(courseId), new ResultObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Reloads the whole list rather than removing the row locally, so the shown list
                // always matches the server.
                loadCourses(type);
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
