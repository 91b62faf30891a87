/*
 * Declares the main module's four parameterless GET endpoints. Each returns an RxJava Observable
 * of a response type that wraps its payload in HttpResult. Retrofit turns this interface into an
 * implementation, as ApiModule does through retrofit.create, and no request is sent until the
 * returned Observable is subscribed.
 */
package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MainApi {

    /**
     * 获取用户中心信息
     */
    @GET("api/app/getUCenterInfo")
    Observable<UserCenterResponse> getUserCenter();

    /**
     * 获取首页数据
     */
    @GET("api/app/recommend/appIndex")
    Observable<HomePageResponse> getHomePage();

    /**
     * 获取首页banner
     */
    @GET("api/app/banner")
    Observable<HomeBannerResponse> getBanner();

    /**
     * 获取课程分类
     */
    @GET("api/app/courseClassify")
    Observable<CourseClassifyResponse> getCourseClassify();
}
