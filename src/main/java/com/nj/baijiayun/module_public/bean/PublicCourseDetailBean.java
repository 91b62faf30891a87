package com.nj.baijiayun.module_public.bean;

/**
 * The course of a detail page: a course row's fields.
 */
public class PublicCourseDetailBean extends PublicCourseBean {
}
