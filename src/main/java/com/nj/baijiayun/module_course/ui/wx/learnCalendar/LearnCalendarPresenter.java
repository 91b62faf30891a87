/*
 * A presenter for the learning calendar. loadCalendar fetches the lesson days of one month and
 * loadDay fetches the lessons of one day. Each runs its own request through the base request
 * helper, and the two are independent, so their answers can arrive in either order. On success
 * each passes the response data to the view unchanged; on failure each shows the error message as
 * a toast.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.CalendarCourseResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarResponse;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;
import com.nj.baijiayun.module_public.api.ApiService;

import java.util.List;

/**
 * The days of a month that have lessons, and the lessons of one day.
 */
public class LearnCalendarPresenter extends BasePresenter<LearnCalendarPresenter.View> {
    private final CourseApi courseApi;
    private final ApiService apiService;

    public interface View extends BaseView {
        void showLessonDays(List<String> days);

        void showDayCourses(List<CalendarCourseBean> courses);
    }

    public LearnCalendarPresenter(CourseApi courseApi, ApiService apiService) {
        this.courseApi = courseApi;
        this.apiService = apiService;
    }

    /**
     * @param month a month as "yyyy-MM"
     */
    public void loadCalendar(String month) {
        // The month string is sent as given, so its format is set by the caller.
        request(courseApi.getCalendar(month), new ResultObserver<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse response) {
                // getData may be null; the view's showLessonDays handles that case.
                view.showLessonDays(response.getData());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * @param time the day, in seconds since the epoch
     */
    public void loadDay(long time) {
        // The timestamp is passed on unchanged; LearnCalendarActivity sends local midnight in
        // seconds.
        request(courseApi.getCalendarCourses(time), new ResultObserver<CalendarCourseResponse>() {
            @Override
            public void onSuccess(CalendarCourseResponse response) {
                view.showDayCourses(response.getData());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
