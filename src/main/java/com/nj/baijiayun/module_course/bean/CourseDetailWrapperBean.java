/*
 * Groups one course's detail info with its coupon list and teacher list in a plain holder. Getters
 * return the stored references as set and nothing is checked, so any field may be null until its
 * setter runs.
 */
package com.nj.baijiayun.module_course.bean;

import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;

import java.util.List;

public class CourseDetailWrapperBean {

    private List<PublicCouponBean> couponList;

    /**
     * info carries the course detail itself; the coupon and teacher lists sit beside it rather
     * than inside it.
     */
    private PublicCourseDetailBean info;

    private List<PublicTeacherBean> teachers;

    public List<PublicCouponBean> getCouponList() {
        return couponList;
    }

    public PublicCourseDetailBean getInfo() {
        return info;
    }

    public List<PublicTeacherBean> getTeachers() {
        return teachers;
    }

    public void setCouponList(List<PublicCouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setInfo(PublicCourseDetailBean info) {
        this.info = info;
    }

    public void setTeachers(List<PublicTeacherBean> teachers) {
        this.teachers = teachers;
    }

}
