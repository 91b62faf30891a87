/*
 * Sends one course list request per search and routes the outcome to its View: the list on
 * success, or a toast of the exception message on failure.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;

import java.util.List;

/**
 * Searches courses by title.
 */
public class CourseSearchPresenter extends BasePresenter<CourseSearchPresenter.View> {
    private final ApiService apiService;

    public interface View extends BaseView {
        void showCourses(List<PublicCourseBean> courses);
    }

    public CourseSearchPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void search(String keyword) {
        // Only the keyword varies; every other argument is the same fixed value on each call, and
        // no paging state is kept between searches.
        request(apiService.getCourses(0, 20, keyword, 0, "", 0, 1), new ResultObserver<CourseListRes>() {
            @Override
            public void onSuccess(CourseListRes response) {
                view.showCourses(response.getData().getList());
            }

            @Override
            public void onError(Exception e) {
                // Whatever message the exception carries, null included, is passed to the toast
                // unchanged.
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
