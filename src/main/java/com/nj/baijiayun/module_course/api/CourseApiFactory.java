/*
 * Supplies CourseApi through Dagger's Factory interface. get, provideInstance and
 * proxyProvideCourseApi form one chain, and each step takes one thing already resolved: the
 * provider, then the Retrofit taken from it. The last step passes that Retrofit to
 * CourseServiceModule.provideCourseApi and checks the result.
 */
package com.nj.baijiayun.module_course.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() takes a new Retrofit from the provider and calls the module again. Nothing is cached here.
 */
public final class CourseApiFactory implements Factory<CourseApi> {
    private final Provider<Retrofit> retrofitProvider;

    public CourseApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CourseApi get() {
        return provideInstance(retrofitProvider);
    }

    public static CourseApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new CourseApiFactory(retrofitProvider);
    }

    public static CourseApi provideInstance(Provider<Retrofit> retrofitProvider) {
        // Takes a Retrofit from the provider on every call, so each CourseApi is built from
        // whatever Retrofit the provider hands out at that time.
        return proxyProvideCourseApi(retrofitProvider.get());
    }

    /**
     * Public static entry point, so the module can be called without a factory instance.
     */
    public static CourseApi proxyProvideCourseApi(Retrofit retrofit) {
        CourseApi courseApi = CourseServiceModule.provideCourseApi(retrofit);
        // A null from the module fails here with a NullPointerException carrying this message,
        // instead of reaching an injection site.
        Preconditions.checkNotNull(courseApi, "Cannot return null from a non-@Nullable @Provides method");
        return courseApi;
    }
}
