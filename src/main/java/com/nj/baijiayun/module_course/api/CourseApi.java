/*
 * Declares the course module's HTTP endpoints as a Retrofit interface. They cover course detail,
 * recommendations, joining and rating courses, live calendars, room codes, sharing, chapter files,
 * orders, outlines and the user's own courses. An implementation comes from Retrofit's create, and
 * with the RxJava adapter a request is sent only when the returned Observable is subscribed.
 */
package com.nj.baijiayun.module_course.api;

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

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call returns an Observable of its response type. The strings hold the relative path and the field
 * keys sent, and these keys can differ from the Java parameter names.
 */
public interface CourseApi {


    /**
     * The id follows a literal basis_id= inside the path segment, so 12 requests
     * api/app/courseInfo/basis_id=12.
     */
    @GET("api/app/courseInfo/basis_id={basis_id}")
    Observable<CourseDetailResponse> getCourseDetail(@Path("basis_id") int basisId);

    @GET("api/app/recommend/appIndex")
    Observable<CourseListResponse> getRecommendCourses(@Query("id") int moduleId, @Query("limit") int limit);

    /**
     * Form-encoded posts send each field as a key=value pair in the request body; here freeJoin
     * goes out as join_from.
     */
    @FormUrlEncoded
    @POST("api/app/joinStudy")
    Observable<HttpResult> joinStudy(@Field("course_basis_id") int courseId, @Field("order_id") int orderId, @Field("join_from") int freeJoin, @Field("course_type") int courseType);

    /**
     * The rate argument is sent as grade and courseType as type.
     */
    @FormUrlEncoded
    @POST("api/app/myStudy/comment")
    Observable<HttpResult> commentCourse(@Field("grade") int rate, @Field("content") String content, @Field("course_id") int courseId, @Field("type") int courseType);

    /**
     * The long is written into the path as its decimal digits.
     */
    @GET("api/app/study/live/{time}")
    Observable<CalendarCourseResponse> getCalendarCourses(@Path("time") long time);


    @FormUrlEncoded
    @POST("api/app/appStudentRoomCode")
    Observable<PlayTokenResponse> getStudentRoomCode(@Field("chapter_id") String chapterId);

    @GET("api/app/share/{course_basis_id}")
    Observable<ShareResponse> getShareInfo(@Path("course_basis_id") int courseId);

    /**
     * Both ids go into the path in order, pageId as the first segment and realNum as the second.
     */
    @GET("api/app/chapterDatum/{datum_id}/{num}")
    Observable<DatumRealFileResponse> getDatumRealFile(@Path("datum_id") int pageId, @Path("num") int realNum);

    @GET("api/app/study/schedule")
    Observable<CalendarResponse> getCalendar(@Query("date") String date);

    /**
     * Same path as deleteLearnedCourse; only the HTTP method differs.
     */
    @GET("api/app/myStudy/course/{course_id}")
    Observable<MyLearnedDetailResponse> getMyLearnedDetail(@Path("course_id") int courseId);

    /**
     * fromOrderDetail is sent under the key type.
     */
    @FormUrlEncoded
    @POST("api/app/order/downOrder")
    Observable<HttpResult> downOrder(@Field("shop_id") int shopId, @Field("type") int fromOrderDetail);

    @DELETE("api/app/myStudy/course/{course_id}")
    Observable<HttpResult> deleteLearnedCourse(@Path("course_id") int courseId);

    @FormUrlEncoded
    @POST("api/app/courseChapterApp")
    Observable<OutLineResponse> getOutline(@Field("id") int courseId);

    @FormUrlEncoded
    @POST("api/app/sysCourseList")
    Observable<SystemCourseListResponse> getSystemCourseList(@Field("id") int pageId);

    /**
     * The type number selects the list through the path, not through a query parameter.
     */
    @GET("api/app/myStudy/{type}")
    Observable<MyCourseResponse> getMyCourses(@Path("type") int type);
}
