package com.nj.baijiayun.module_course.bean.wx;

/**
 * 直播课、公开课的播放信息
 */
public class LiveAndPublicCoursePlayWrapperBean {
}
