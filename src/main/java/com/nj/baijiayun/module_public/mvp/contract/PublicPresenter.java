/*
 * Collects the list screen's query values and turns them into one ApiService.getCourses call in
 * loadCourses2; extractList unwraps the page list from the response.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Keeps paging, search and filter state that loadCourses2 sends to the API. The setters only store
 * values and do not start a request.
 */
public class PublicPresenter extends CourseListPresenter {
    int pageIndex = 0;
    /**
     * pageSize is never changed here, so it is always sent as 0.
     */
    int pageSize = 0;
    String  keyword = "";
    int type = 0;
    /**
     * category has no setter here and stays null.
     */
    String category;
    int sortOrder = 0;

    @Inject
    public PublicPresenter(){}
    /**
     * Field injection fills this after the constructor runs, so model is still null inside the
     * constructor.
     */
    @Inject
    ApiService model;


    @Override
    public void loadCourses(int index) {
        pageIndex = index;
    }

    @Override
    public void setSortType(int sortType) {
        sortOrder=sortType;
    }

    @Override
    public void selectCategory(int type) {
        this.type = type;
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
    }



    /**
     * Returns a raw List, so callers get no check on the element type.
     */
    @Override
    public List extractList(CourseListRes data) {
        // Throws NullPointerException if data.getData() is null.
        return data.getData().getList();
    }

    /**
     * getCourses receives the stored page, pageSize, keyword, type, category, sortOrder and then
     * the argument, in that order. For example, after loadCourses(2), a call to loadCourses2(3)
     * sends 2 first and 3 last.
     */
    @Override
    public Observable<CourseListRes> loadCourses2(int pageIndex) {
        // Sends both the stored this.pageIndex and the pageIndex argument; the two can differ.
        return model.getCourses(this.pageIndex,pageSize,keyword,type,category,sortOrder,pageIndex);
    }
}
