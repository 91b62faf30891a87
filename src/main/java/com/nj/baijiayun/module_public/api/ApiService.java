/*
 * Retrofit turns each method into an HTTP call that returns an RxJava Observable. POST methods
 * marked FormUrlEncoded send their Field arguments as a form body, and GET methods put their Query
 * and Path arguments in the URL. Nothing is sent until the Observable is subscribed. Both login
 * methods use the same path and differ only in sending password or sms_code.
 */
package com.nj.baijiayun.module_public.api;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.response.AppConfigResponse;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.bean.response.PayResponse;
import com.nj.baijiayun.module_public.bean.response.QrCodeImgResponse;
import com.nj.baijiayun.module_public.bean.response.ShareTemplateResponse;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.helper.videoplay.response.PlayTokenResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The public module's calls, relative to the base URL. Login takes type 1 with a password and 2
 * with a text code; sendCode's type is "login", "loginOauth" or "getPassword".
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/app/login")
    Observable<LoginRes> loginByPwd(@Field("mobile") String phone, @Field("password") String pwd, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/app/login")
    Observable<LoginRes> loginByCode(@Field("mobile") String phone, @Field("sms_code") String code, @Field("type") int type);

    /**
     * A WeChat login: 201 means the openId has no phone yet, and bindPhone comes next.
     */
    @FormUrlEncoded
    @POST("api/app/oauthLogin")
    Observable<LoginRes> wechatLogin(@Field("open_id") String openId, @Field("login_type") int loginType);

    /**
     * Returns a bare HttpResult with no typed data, so only success or failure is read from it.
     */
    @FormUrlEncoded
    @POST("api/app/sendCode")
    Observable<HttpResult> sendCode(@Field("mobile") String phone, @Field("type") String type);

    /**
     * Completes the 201 case of wechatLogin. openId and loginType are the values from that call,
     * sent together with the phone, its text code and a password.
     */
    @FormUrlEncoded
    @POST("api/app/bindMobile")
    Observable<LoginRes> bindPhone(@Field("mobile") String phone, @Field("sms_code") String code, @Field("open_id") String openId,
                                   @Field("login_type") int loginType, @Field("password") String password);

    /**
     * Needs a text code from sendCode for the same phone. The result carries no typed data.
     */
    @FormUrlEncoded
    @POST("api/app/setPassword")
    Observable<HttpResult> setPassword(@Field("mobile") String phone, @Field("password") String pwd, @Field("sms_code") String code);

    /**
     * Takes no arguments, so the request names no user.
     */
    @GET("api/app/userInfo")
    Observable<UserInfoRes> userInfo();

    @GET("api/app/appConfig")
    Observable<AppConfigResponse> appConfig();

    /**
     * In PublicPresenter's order: the chosen course type (0 for all), the page size (0 for the
     * server's), the title searched, 1 when a type is chosen, the class, the sort (0 overall, 1
     * newest, 2 most joined) and the page (from 1).
     */
    @GET("api/app/courseList")
    Observable<CourseListRes> getCourses(@Query("course_type") int courseType, @Query("limit") int limit, @Query("title") String keyword,
                                         @Query("type_chosen") int typeChosen, @Query("classify_id") String category,
                                         @Query("order_by") int sortOrder, @Query("page") int page);

    /**
     * The protocol's text, as HTML.
     */
    @GET("api/app/protocol/{type}")
    Observable<HttpResult<String>> getProtocol(@Path("type") String type);

    @GET("api/app/shareTemplate")
    Observable<ShareTemplateResponse> getShareTemplates();

    /**
     * Retrofit URL-encodes url as a query value, so a full link containing its own ? and & is sent
     * intact.
     */
    @GET("api/app/qrcode")
    Observable<QrCodeImgResponse> getQrCode(@Query("url") String url);

    /**
     * Both ids go in the form body as strings, even though other calls take int ids.
     */
    @FormUrlEncoded
    @POST("api/app/getPlayToken")
    Observable<PlayTokenResponse> getPlayToken(@Field("course_id") String courseId, @Field("chapter_id") String chapterId);

    /**
     * pay_type is free text, and nothing in this interface limits its values.
     */
    @FormUrlEncoded
    @POST("api/app/order/pay")
    Observable<PayResponse> payOrder(@Field("order_number") String orderId, @Field("pay_type") String payType);
}
