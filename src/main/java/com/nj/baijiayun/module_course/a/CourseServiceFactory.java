package com.nj.baijiayun.module_course.a;

import h.a.f_2;

import javax.inject.Provider;

import n.G;

/**
 * Each get() takes a new G from the provider and calls the module again. Nothing is cached here.
 */
public final class CourseServiceFactory implements h.a.c_2<CourseApi> {
    private final Provider<G> retrofitProvider;

    public CourseServiceFactory(Provider<G> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CourseApi get() {
        return provideInstance(retrofitProvider);
    }

    public static CourseServiceFactory create(Provider<G> retrofitProvider) {
        return new CourseServiceFactory(retrofitProvider);
    }

    public static CourseApi provideInstance(Provider<G> retrofitProvider) {
        return proxyProvideCourseApi(retrofitProvider.get());
    }

    /**
     * Public static entry point, so the module can be called without a factory instance.
     */
    public static CourseApi proxyProvideCourseApi(G retrofit) {
        CourseApi courseApi = CourseServiceModule.provideCourseApi(retrofit);
        f_2.a(courseApi, "Cannot return null from a non-@Nullable @Provides method");
        return courseApi;
    }
}
