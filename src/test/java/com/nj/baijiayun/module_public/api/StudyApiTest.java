/*
 * Exercises the course and main HTTP services end to end against the server that AppServer.start
 * returns, through Retrofit proxies built from HttpManager's shared client. setUp logs a fresh
 * phone in by code and stores the answer in UserManager, so every test begins as a user with no
 * joined courses. Each test chains blocking calls and checks how one answer changes the next: a
 * join shows up in myCourses, a delete takes it out again, and an unpaid order leaves the list
 * empty.
 */
package com.nj.baijiayun.module_public.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import stubserver.app.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StudyApiTest {
    /**
     * Static, so the number rises from one setUp to the next. The first run forms phone
     * 13800000100 and the second 13800000101, which gives each test its own user.
     */
    static int users = 100;
    CourseApi course;
    MainApi main;
    ApiService api;

    @Before
    public void setUp() {
        UrlConfig.setBaseUrl(AppServer.start());
        Retrofit retrofit = HttpManager.getInstance().getClient();
        course = retrofit.create(CourseApi.class);
        main = retrofit.create(MainApi.class);
        api = retrofit.create(ApiService.class);
        String phone = String.format("138%08d", users++);
        // The code has to be sent before it can be read back. AppServer.sentCode returns what the
        // server sent for this phone under the login type.
        api.sendCode(phone, "login").blockingFirst();
        // The saved user is what homeBannerClassesAndUserCenter later compares with the nickname
        // from the user centre.
        UserManager.getInstance().saveUserInfo(api.loginByCode(phone, AppServer.sentCode(phone, "login"), 2).blockingFirst().getData());
    }

    /**
     * Returns the list from page 0 of the user's courses. The call blocks, so the result reflects
     * every earlier call in the test.
     */
    List<MyCourseBean> myCourses() {
        return course.getMyCourses(0).blockingFirst().getData().getList();
    }

    @Test
    public void aJoinedCourseShowsInMyCoursesAndADeletedOneLeaves() {
        // A brand-new user starts with no courses, so any course seen after the join must come
        // from it.
        assertTrue(myCourses().isEmpty());
        assertTrue(course.joinStudy(1, 0, 1, 1).blockingFirst().isSuccess());
        assertEquals(1, myCourses().get(0).getCourseId());
        assertNotNull(course.getCourseDetail(1).blockingFirst().getData().getInfo());
        assertEquals("数学直播课", course.getMyLearnedDetail(1).blockingFirst().getData().getCourse().getTitle());
        assertTrue(course.deleteLearnedCourse(1).blockingFirst().isSuccess());
        assertTrue(myCourses().isEmpty());
        // After the delete, the learned detail is refused, and deleting the same course a second
        // time fails.
        assertFalse(course.getMyLearnedDetail(1).blockingFirst().isSuccess());
        assertFalse(course.deleteLearnedCourse(1).blockingFirst().isSuccess());
    }

    @Test
    public void aPaidCourseStaysUnpaidAndCannotBeJoined() {
        // The order data is serialized with Gson and parsed again, so that its order_number field
        // can be read by its JSON name.
        JsonObject order = JsonParser.parseString(new com.google.gson.Gson().toJson(course.downOrder(2, 0).blockingFirst().getData())).getAsJsonObject();
        String number = order.get("order_number").getAsString();
        String ali = api.payOrder(number, "ali").blockingFirst().getData().getResponse();
        // The Alipay answer carries the order number as out_trade_no with an amount of 9900. The
        // WeChat answer carries it right after prepay.
        assertTrue(ali.contains("out_trade_no=" + number) && ali.contains("total_amount=9900"));
        assertTrue(api.payOrder(number, "wx").blockingFirst().getData().getResponse().contains("prepay" + number));
        assertFalse(api.payOrder("nope", "ali").blockingFirst().isSuccess());
        // Integer.parseInt needs the order number to be all digits within int range. A join that
        // uses that unpaid order is refused with the server's message.
        assertEquals("请先购买该课程", course.joinStudy(2, Integer.parseInt(number), 0, 2).blockingFirst().getMsg());
        assertTrue(myCourses().isEmpty());
    }

    @Test
    public void commentsNeedAJoinedCourseAndAGrade() {
        assertFalse(course.commentCourse(5, "好", 3, 3).blockingFirst().isSuccess());
        course.joinStudy(3, 0, 1, 3).blockingFirst();
        // Once the course is joined, a first argument of 0 is refused while 5 is accepted, with
        // the text and the other arguments unchanged.
        assertFalse(course.commentCourse(0, "好", 3, 3).blockingFirst().isSuccess());
        assertTrue(course.commentCourse(5, "好", 3, 3).blockingFirst().isSuccess());
    }

    @Test
    public void scheduleListsTheLiveLessonsOfJoinedCourses() {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        // Noon of today in the system zone, as epoch seconds, keeps the instant well inside
        // today's date.
        long now = today.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertTrue(course.getCalendarCourses(now).blockingFirst().getData().isEmpty());
        course.joinStudy(1, 0, 1, 1).blockingFirst();
        List<CalendarCourseBean> lessons = course.getCalendarCourses(now).blockingFirst().getData();
        assertEquals("函数入门", lessons.get(0).getPeriodsTitle());
        // today.toString() has the ISO form yyyy-MM-dd, so its first seven characters give the
        // yyyy-MM month. That month's calendar must list today.
        assertTrue(course.getCalendar(today.toString().substring(0, 7)).blockingFirst().getData().contains(today.toString()));
    }

    @Test
    public void outlineDatumSystemCoursesAndShare() {
        assertEquals(2, course.getOutline(1).blockingFirst().getData().getChapters().size());
        assertEquals(2, course.getOutline(2).blockingFirst().getData().getSections().size());
        assertEquals(2, course.getSystemCourseList(4).blockingFirst().getData().size());
        // The file request is refused before joining. After course 1 is joined, argument 2 gives a
        // URL ending in 100/2.png, and argument 3 is still refused.
        assertFalse(course.getDatumRealFile(100, 1).blockingFirst().isSuccess());
        course.joinStudy(1, 0, 1, 1).blockingFirst();
        assertTrue(course.getDatumRealFile(100, 2).blockingFirst().getData().getUrl().endsWith("100/2.png"));
        assertFalse(course.getDatumRealFile(100, 3).blockingFirst().isSuccess());
        assertTrue(course.getShareInfo(2).blockingFirst().getData().getUrl().endsWith("h5/course/2"));
        assertEquals(1, course.getRecommendCourses(2, 1).blockingFirst().getData().size());
    }

    @Test
    public void homeBannerClassesAndUserCenter() {
        List<HomeDataWrapperBean> home = main.getHomePage().blockingFirst().getData();
        assertEquals("数学", home.get(0).getChannelInfo().getName());
        assertEquals(2, home.get(2).getTeacher().size());
        assertEquals(4, main.getBanner().blockingFirst().getData().size());
        assertEquals(2, main.getCourseClassify().blockingFirst().getData().getClassify().size());
        assertEquals(UserManager.getInstance().getUserInfo().getNickname(), main.getUserCenter().blockingFirst().getData().getNickname());
    }
}
