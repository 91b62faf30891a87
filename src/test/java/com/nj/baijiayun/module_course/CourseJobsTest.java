package com.nj.baijiayun.module_course;

import static com.nj.baijiayun.AppScreens.find;
import static com.nj.baijiayun.AppScreens.login;
import static com.nj.baijiayun.AppScreens.next;
import static com.nj.baijiayun.AppScreens.nextIntent;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.nj.baijiayun.RouterReset;
import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownMenu;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_course.ui.wx.typelist.CourseTypeListActivity;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.ui.ShareImgActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.app.AppServer;
import stubserver.media.MediaServer;

/**
 * The course jobs from the program's start (MainActivity under BjyApp) against the app API
 * stand-in: search, detail and outline, join, share, my courses, learn calendar, learned detail,
 * comment and playing a lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseJobsTest {
    /**
     * Rebuilt before every test, so no screen state carries over.
     */
    private MainActivity main;

    @Before
    public void start() throws ReflectiveOperationException {
        // Must run before any navigation, or ARouter would start screens in an earlier test's
        // application.
        RouterReset.toCurrentApplication();
        UrlConfig.setBaseUrl(AppServer.start());
        // Each test starts logged out; the ones that need a user call login.
        UserManager.getInstance().clearUserInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void searchFindsCoursesByTitle() {
        CourseSearchActivity search = openSearch();
        // Searching for the typed word gives exactly these two courses in this order.
        assertEquals(Arrays.asList("数学直播课", "数学英语全能课"), titles(search, R.id.rv_list, com.nj.baijiayun.module_public.R.id.tv_course_name, 2));
    }

    @Test
    public void channelMoreOnHomeListsTheChannelsCourses() {
        // The channel's "more" row only exists once the home list has filled.
        waitFor(() -> main.findViewById(com.nj.baijiayun.module_main.R.id.more_layout) != null);
        main.findViewById(com.nj.baijiayun.module_main.R.id.more_layout).performClick();
        CourseTypeListActivity channel = next(CourseTypeListActivity.class);
        // The channel screen's title is the channel name.
        assertEquals("数学", channel.getToolBar().getTitle().toString());
        assertEquals(Arrays.asList("数学直播课", "数学英语全能课"),
                titles(channel, R.id.rv, com.nj.baijiayun.module_public.R.id.tv_course_name, 2));
    }

    @Test
    public void courseListFilterListsTheChosenTypeInTheChosenSortAndPagesOn() {
        ((ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(1).performClick();
        DropDownMenu menu = main.findViewById(com.nj.baijiayun.module_main.R.id.dropDownMenu);
        // The course list is the first RecyclerView beside the filter menu, under the menu's
        // parent.
        RecyclerView list = find((View) menu.getParent(), RecyclerView.class);
        choose(menu, 0, "视频课");
        assertEquals(Arrays.asList("[VIP] 英语口语视频课"), titles(list, com.nj.baijiayun.module_public.R.id.tv_course_name, 1));
        choose(menu, 0, "全部类型");
        choose(menu, 1, "最新");
        List<String> newest = Arrays.asList("数学英语全能课", "英语听力音频课", "[VIP] 英语口语视频课", "数学直播课");
        // Waits because the new sort only shows once its answer arrives, and the first four rows
        // may still be in the old order.
        waitFor(() -> newest.equals(titles(list, com.nj.baijiayun.module_public.R.id.tv_course_name, 4)));
        // Scrolled to its end, the list loads the next page, which is empty: no row comes twice.
        SmartRefreshLayout more = (SmartRefreshLayout) list.getParent();
        // Each poll advances the looper's clock by 100 ms so the layout's timed steps can finish,
        // then asks whether it is back at rest.
        BooleanSupplier settled = () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return more.getState() == RefreshState.None;
        };
        // autoLoadMore starts only once the refresh that brought the rows has settled.
        waitFor(settled);
        more.autoLoadMore();
        // Waiting for Loading first keeps the next settled check from passing before the load has
        // even begun.
        waitFor(() -> more.getState() == RefreshState.Loading);
        waitFor(settled);
        // The empty next page adds nothing, so the four rows stay four.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void courseListTypeWithoutCoursesShowsEmptyUnderTheFilterThenAnotherType() {
        ((ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(1).performClick();
        DropDownMenu menu = main.findViewById(com.nj.baijiayun.module_main.R.id.dropDownMenu);
        RecyclerView list = find((View) menu.getParent(), RecyclerView.class);
        choose(menu, 0, "回放课");
        ArrayList<View> empty = new ArrayList<>();
        waitFor(() -> {
            empty.clear();
            // Collects every view whose text contains the empty message.
            main.getWindow().getDecorView().findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            // Only views actually on screen count, so a hidden empty view can't satisfy the wait.
            empty.removeIf(v -> !v.isShown());
            return !empty.isEmpty();
        });
        // The empty view takes the list's place only: the title bar and the filter above stay seen.
        Rect emptyArea = new Rect();
        Rect filterArea = new Rect();
        empty.get(0).getGlobalVisibleRect(emptyArea);
        menu.getGlobalVisibleRect(filterArea);
        // Compared in window coordinates: the empty view must start at or below the filter's
        // bottom edge.
        assertTrue(emptyArea.top >= filterArea.bottom);
        choose(menu, 0, "视频课");
        assertEquals(Arrays.asList("[VIP] 英语口语视频课"), titles(list, com.nj.baijiayun.module_public.R.id.tv_course_name, 1));
        // Choosing a type that has courses hides the empty view again.
        assertFalse(empty.get(0).isShown());
    }

    @Test
    public void homeBannerOpensItsCoursesDetail() {
        // The banner must exist and be shown before its first child is clicked.
        waitFor(() -> main.findViewById(com.nj.baijiayun.module_main.R.id.main_banner) != null
                && main.findViewById(com.nj.baijiayun.module_main.R.id.main_banner).isShown());
        ((ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.main_banner)).getChildAt(0).performClick();
        WxCourseDetailActivity detail = next(WxCourseDetailActivity.class);
        waitFor(() -> "数学直播课".equals(text(detail, R.id.tv_title)));
    }

    @Test
    public void systemCourseFromSearchShowsItsCoursesAsOutlineAndOpensOne() {
        WxCourseDetailActivity detail = openSystemCourse();
        // The system course's outline lists its courses as rows; row 1 is the second course.
        assertEquals(Arrays.asList("数学直播课", "英语口语视频课"), titles(detail, R.id.rv_list, R.id.tv_title, 2));
        rows(detail, R.id.rv_list).get(1).performClick();
        WxCourseDetailActivity course = next(WxCourseDetailActivity.class);
        waitFor(() -> "英语口语视频课".equals(text(course, R.id.tv_title)));
    }

    @Test
    public void shareOnCourseDetailSharesTheCourseOrOpensItsShareImage() {
        WxCourseDetailActivity detail = openSystemCourse();
        detail.findViewById(R.id.tv_share).performClick();
        // Share target 0 fails with the toast text checked below.
        shareTarget(0).performClick();
        waitFor(() -> "分享失败：Wechat is not installed".equals(ShadowToast.getTextOfLatestToast()));
        // The sheet is opened again because choosing a target closed it.
        detail.findViewById(R.id.tv_share).performClick();
        shareTarget(4).performClick();
        ShareImgActivity share = next(ShareImgActivity.class);
        ImageView qrCode = share.findViewById(com.nj.baijiayun.module_public.R.id.iv_qr_code);
        // The QR code image is set only after it is made, so its drawable is waited for.
        waitFor(() -> qrCode.getDrawable() != null);
        assertEquals("数学英语全能课", text(share, com.nj.baijiayun.module_public.R.id.tv_title));
    }

    @Test
    public void courseDetailShowsChaptersLessonsAndFiles() {
        WxCourseDetailActivity detail = openDetail(1);
        waitFor(() -> "数学直播课".equals(text(detail, R.id.tv_title)));
        // Chapters, their lessons and the course's file share one list, in this order.
        assertEquals(Arrays.asList("第一章", "函数入门", "函数进阶", "第二章", "数列", "函数回顾", "函数讲义"), titles(detail, R.id.rv_list, R.id.tv_title, 7));
    }

    @Test
    public void joinedCourseIsInMyCourses() {
        login();
        join(3);
        MyCourseActivity mine = openMyCourses();
        assertEquals(Arrays.asList("英语听力音频课"), titles(mine, R.id.rv_list, R.id.tv_title, 1));
        WxCourseDetailActivity again = openDetail(3);
        // A join button that stays disabled on reopening shows the join was kept.
        waitFor(() -> !again.findViewById(R.id.tv_join).isEnabled());
    }

    @Test
    public void longPressDeletesACourseFromMyCourses() {
        login();
        join(3);
        join(1);
        MyCourseActivity mine = openMyCourses();
        waitFor(() -> rows(mine, R.id.rv_list).size() == 2);
        // A long press on the first row removes that course, leaving only the other one.
        rows(mine, R.id.rv_list).get(0).performLongClick();
        assertEquals(Arrays.asList("数学直播课"), titles(mine, R.id.rv_list, R.id.tv_title, 1));
    }

    @Test
    public void learnCalendarFromHomeShowsTodaysLessonOfAJoinedCourse() {
        login();
        join(1);
        waitFor(() -> main.findViewById(com.nj.baijiayun.module_main.R.id.view_bg_learn) != null);
        View learn = main.findViewById(com.nj.baijiayun.module_main.R.id.view_bg_learn);
        // Tapped through raw touch events like the main screen's other entrances.
        learn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        learn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        LearnCalendarActivity calendar = next(LearnCalendarActivity.class);
        waitFor(() -> text(calendar, R.id.tv_courses).contains("函数入门"));
        // Only lessons for today show: a lesson of the same course that is not today's must be
        // absent.
        assertFalse(text(calendar, R.id.tv_courses).contains("数列"));
    }

    @Test
    public void learnedCourseDetailFromMyCoursesTakesAComment() {
        login();
        join(3);
        MyCourseActivity mine = openMyCourses();
        waitFor(() -> rows(mine, R.id.rv_list).size() == 1);
        rows(mine, R.id.rv_list).get(0).performClick();
        MyLearnedCourseDetailActivity learned = next(MyLearnedCourseDetailActivity.class);
        waitFor(() -> "英语听力音频课".equals(text(learned, R.id.tv_title)));
        assertEquals(Arrays.asList("听力一"), titles(learned, R.id.rv_list, R.id.tv_title, 1));
        ((EditText) learned.findViewById(R.id.et_comment)).setText("讲得清楚");
        learned.findViewById(R.id.tv_comment).performClick();
        // Compared with the app's own string resource for a sent comment.
        waitFor(() -> learned.getString(R.string.course_commented).equals(ShadowToast.getTextOfLatestToast()));
        // A sent comment clears the input.
        assertEquals("", text(learned, R.id.et_comment));
    }

    @Test
    public void commentOnACourseNotJoinedIsRefused() {
        login();
        WxCourseDetailActivity detail = openDetail(1);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("讲得清楚");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> "加入课程后才能评价".equals(ShadowToast.getTextOfLatestToast()));
        // A refused comment keeps what was typed.
        assertEquals("讲得清楚", text(detail, R.id.et_comment));
    }

    @Test
    public void tappingALessonOpensThePlayerOfItsKind() {
        login();
        WxCourseDetailActivity detail = openDetail(3);
        waitFor(() -> rows(detail, R.id.rv_list).size() == 1);
        rows(detail, R.id.rv_list).get(0).performClick();
        Intent play = nextIntent(VideoPlayActivity.class);
        // The player intent carries the lesson's video id and title as extras.
        assertEquals(301L, play.getLongExtra("videoId", 0));
        assertEquals("听力一", play.getStringExtra("videoTitle"));
        // The player asks the media stand-in for the lesson's video and plays it.
        MediaServer.start();
        for (String definition : new String[]{"low", "high"}) {
            // Registers both definitions' URLs with Robolectric's media player as 30-second media
            // that prepare without delay, so the player can start whichever it picks.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(301, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        IBJYVideoPlayer player = ((BJYVideoView) activity.findViewById(com.baijiayun.videoplayer.ui.R.id.bjyvideoview)).getPlayer();
        // waitFor returning means STARTED was seen; the assertion checks the status is still
        // STARTED afterwards.
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertEquals(PlayerStatus.STATE_STARTED, player.getPlayerStatus());
    }

    @Test
    public void anUnboughtPaidCourseIsNeitherJoinedNorPlayed() {
        login();
        WxCourseDetailActivity detail = openDetail(2);
        waitFor(() -> rows(detail, R.id.rv_list).size() == 2);
        detail.findViewById(R.id.tv_join).performClick();
        waitFor(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join keeps the button enabled.
        assertTrue(detail.findViewById(R.id.tv_join).isEnabled());
        // Clears the earlier toast so the next wait only passes on a new one.
        ShadowToast.reset();
        rows(detail, R.id.rv_list).get(0).performClick();
        waitFor(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        Intent started;
        // Drains every intent started so far: none may be for the player.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    // ---- the way there ----

    private CourseSearchActivity openSearch() {
        // The search box on the main screen opens the search screen, where the query is typed and
        // sent.
        main.findViewById(com.nj.baijiayun.module_main.R.id.rel_search).performClick();
        CourseSearchActivity search = next(CourseSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("数学");
        search.findViewById(R.id.tv_search).performClick();
        return search;
    }

    private WxCourseDetailActivity openSystemCourse() {
        CourseSearchActivity search = openSearch();
        // The second result is the system course.
        waitFor(() -> rows(search, R.id.rv_list).size() == 2);
        rows(search, R.id.rv_list).get(1).performClick();
        WxCourseDetailActivity detail = next(WxCourseDetailActivity.class);
        waitFor(() -> "数学英语全能课".equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /**
     * The share sheet's target at this position, once a new sheet shows.
     */
    private static View shareTarget(int position) {
        // Waits for a showing dialog; the newest one is taken as the share sheet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView targets = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The target at this position may not be bound yet, so its holder is waited for.
        waitFor(() -> targets.findViewHolderForAdapterPosition(position) != null);
        return targets.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks the named choice of the filter menu's column, opening the column again until it lists
     * the choice (the course types come from the stand-in).
     */
    private static void choose(DropDownMenu menu, int column, String name) {
        // The menu's first child holds one tab per column and its second child is the list of
        // choices.
        View tab = ((ViewGroup) menu.getChildAt(0)).getChildAt(column);
        ListView choices = (ListView) menu.getChildAt(1);
        waitFor(() -> {
            // Closes the column when open, then opens it, and idles so the list is rebuilt; this
            // repeats until the choices include the name.
            if (menu.isOpen()) tab.performClick();
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(choices).findIndexOfItemContainingText(name) >= 0;
        });
        // Clicks the first item whose text contains the name.
        shadowOf(choices).performItemClick(shadowOf(choices).findIndexOfItemContainingText(name));
    }

    private WxCourseDetailActivity openDetail(int courseId) {
        // The detail route takes the course id as an int extra.
        ARouter.getInstance().build("/course/detail").withInt("courseId", courseId).navigation();
        return next(WxCourseDetailActivity.class);
    }

    private MyCourseActivity openMyCourses() {
        // The mine tab (the fifth tab) lists my courses as its sixth row.
        ((android.view.ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(4).performClick();
        androidx.recyclerview.widget.RecyclerView rows = main.findViewById(com.nj.baijiayun.module_main.R.id.rv);
        // The mine list's row at position 5 must be bound before it can be clicked.
        waitFor(() -> rows.findViewHolderForAdapterPosition(5) != null);
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        return next(MyCourseActivity.class);
    }

    /**
     * Joins the free course on its detail screen.
     */
    private void join(int courseId) {
        WxCourseDetailActivity detail = openDetail(courseId);
        // A non-empty title shows the detail has loaded, so the join click acts on a loaded
        // course.
        waitFor(() -> !text(detail, R.id.tv_title).isEmpty());
        detail.findViewById(R.id.tv_join).performClick();
        // Join is done once the button turns disabled.
        waitFor(() -> !detail.findViewById(R.id.tv_join).isEnabled());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<View> rows(Activity activity, int listId) {
        // Rows are the list's laid-out child views, not all of its adapter items.
        return rows(activity.findViewById(listId));
    }

    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The title of each row, once the list shows this many rows.
     */
    private static List<String> titles(Activity activity, int listId, int titleId, int count) {
        return titles((RecyclerView) activity.findViewById(listId), titleId, count);
    }

    private static List<String> titles(RecyclerView list, int titleId, int count) {
        // Waits until exactly this many rows are laid out, then reads the title view of each row
        // in on-screen order; more or fewer rows times out.
        waitFor(() -> rows(list).size() == count);
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(titleId)).getText().toString());
        }
        return titles;
    }
}
