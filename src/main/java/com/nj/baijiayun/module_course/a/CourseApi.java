package com.nj.baijiayun.module_course.a;

import com.nj.baijiayun.module_course.bean.response.CalendarCourseResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarResponse;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.CourseListResponse;
import com.nj.baijiayun.module_course.bean.response.DatumRealFileResponse;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.helper.videoplay.response.PlayTokenResponse;

import i.a.r;

import n.c.a_2;
import n.c.b_2;
import n.c.d_2;
import n.c.e_2;
import n.c.m_2;
import n.c.q;

/**
 * Every call returns an r of its response type. The strings hold the relative path and the field
 * keys sent, and these keys can differ from the Java parameter names.
 */
public interface CourseApi {


    @e_2("api/app/courseInfo/basis_id={basis_id}")
    r<CourseDetailResponse> getCourseDetail(@q("basis_id") int basisId);

    @e_2("api/app/recommend/appIndex")
    r<CourseListResponse> getRecommendCourses(@n.c.r("id") int moduleId, @n.c.r("limit") int limit);

    /**
     * freeJoin goes out under join_from, and courseId under course_basis_id.
     */
    @d_2
    @m_2("api/app/joinStudy")
    r<HttpResult> joinStudy(@b_2("course_basis_id") int courseId, @b_2("order_id") int orderId, @b_2("join_from") int freeJoin, @b_2("course_type") int courseType);

    /**
     * rate is sent as grade and courseType as type.
     */
    @d_2
    @m_2("api/app/myStudy/comment")
    r<HttpResult> commentCourse(@b_2("grade") int rate, @b_2("content") String content, @b_2("course_id") int courseId, @b_2("type") int courseType);

    /**
     * time is a long placed directly into the path.
     */
    @e_2("api/app/study/live/{time}")
    r<CalendarCourseResponse> getCalendarCourses(@q("time") long time);


    @d_2
    @m_2("api/app/appStudentRoomCode")
    r<PlayTokenResponse> getStudentRoomCode(@b_2("chapter_id") String chapterId);

    @e_2("api/app/share/{course_basis_id}")
    r<ShareResponse> getShareInfo(@q("course_basis_id") int courseId);

    /**
     * pageId fills datum_id and realNum fills num.
     */
    @e_2("api/app/chapterDatum/{datum_id}/{num}")
    r<DatumRealFileResponse> getDatumRealFile(@q("datum_id") int pageId, @q("num") int realNum);

    @e_2("api/app/study/schedule")
    r<CalendarResponse> getCalendar(@n.c.r("date") String date);

    @e_2("api/app/myStudy/course/{course_id}")
    r<MyLearnedDetailResponse> getMyLearnedDetail(@q("course_id") int courseId);

    @d_2
    @m_2("api/app/order/downOrder")
    r<HttpResult> downOrder(@b_2("shop_id") int shopId, @b_2("type") int fromOrderDetail);

    /**
     * Uses the same path as getMyLearnedDetail. Only the method annotation differs.
     */
    @a_2("api/app/myStudy/course/{course_id}")
    r<HttpResult> deleteLearnedCourse(@q("course_id") int courseId);

    @d_2
    @m_2("api/app/courseChapterApp")
    r<OutLineResponse> getOutline(@b_2("id") int courseId);

    @d_2
    @m_2("api/app/sysCourseList")
    r<SystemCourseListResponse> getSystemCourseList(@b_2("id") int pageId);

    @e_2("api/app/myStudy/{type}")
    r<MyCourseResponse> getMyCourses(@q("type") int type);
}
