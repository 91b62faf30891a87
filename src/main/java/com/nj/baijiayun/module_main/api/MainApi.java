package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;

import i.a.r;

import n.c.e_2;

/**
 * Endpoints of the main module; each call returns a stream wrapping the typed response, with paths
 * relative to the Retrofit base URL.
 */
public interface MainApi {

    /**
     * 获取用户中心信息
     */
    @e_2("api/app/getUCenterInfo")
    r<UserCenterResponse> getUserCenter();

    /**
     * 获取首页数据
     */
    @e_2("api/app/recommend/appIndex")
    r<HomePageResponse> getHomePage();

    /**
     * 获取首页banner
     */
    @e_2("api/app/banner")
    r<HomeBannerResponse> getBanner();

    /**
     * 获取课程分类
     */
    @e_2("api/app/courseClassify")
    r<CourseClassifyResponse> getCourseClassify();
}
