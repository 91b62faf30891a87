/*
 * A Dagger factory that builds a new LearnCalendarPresenter on each get. It asks the course API
 * and ApiService providers for fresh values every time and passes them in constructor order.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LearnCalendarPresenter on each get.
 */
public final class LearnCalendarPresenterFactory implements Factory<LearnCalendarPresenter> {
    private final Provider<CourseApi> courseApiProvider;
    private final Provider<ApiService> apiServiceProvider;

    public LearnCalendarPresenterFactory(Provider<CourseApi> courseApiProvider, Provider<ApiService> apiServiceProvider) {
        this.courseApiProvider = courseApiProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LearnCalendarPresenter get() {
        // Both providers are queried on each call, so every presenter gets whatever instances the
        // providers hand out at that moment.
        return new LearnCalendarPresenter(courseApiProvider.get(), apiServiceProvider.get());
    }

    /**
     * Only stores the providers; nothing is fetched until get runs.
     */
    public static LearnCalendarPresenterFactory create(Provider<CourseApi> courseApiProvider, Provider<ApiService> apiServiceProvider) {
        return new LearnCalendarPresenterFactory(courseApiProvider, apiServiceProvider);
    }
}
