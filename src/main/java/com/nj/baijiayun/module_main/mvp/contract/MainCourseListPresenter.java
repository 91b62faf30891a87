/*
 * Fetches course types and categories in one call and hands both to the view, types first. A null
 * data body shows nothing, and a failure shows the exception message as a toast.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;

/**
 * Loads the course types and categories of the course list filter from api/app/courseClassify.
 */
public class MainCourseListPresenter extends SelectCoursePresenter {
    private final MainApi mainApi;

    public MainCourseListPresenter(MainApi mainApi) {
        this.mainApi = mainApi;
    }

    /**
     * Every call starts a new request, and nothing is cached between calls.
     */
    @Override
    public void loadCourseTypes() {
        request(mainApi.getCourseClassify(), new ResultObserver<CourseClassifyResponse>() {
            @Override
            public void onSuccess(CourseClassifyResponse response) {
                if (view == null || response.getData() == null) return;
                // Either list may be null here, and it is passed on unchanged.
                view.showCourseTypes(response.getData().getType());
                view.showClassifyList(response.getData().getClassify());
            }

            @Override
            public void onError(Exception e) {
                if (view != null) view.showToastMsg(e.getMessage());
            }
        });
    }
}
