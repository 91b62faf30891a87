/*
 * Drives the course detail page through CourseApi: loading the course, then its outline, joining
 * it, fetching share info and starting playback of a lesson. Each call goes through
 * BasePresenter.request; success goes to a View method and failure to a toast with the error
 * message. loadDetail chains into loadOutline, and the outline kind depends on the course type
 * returned in the detail. playSection and flatten are static, so other presenters can reuse them.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.CourseDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.DatumBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;
import com.nj.baijiayun.module_public.helper.videoplay.response.PlayTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Course detail: the course, its outline, joining it, sharing it, and playing a lesson.
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailPresenter.View> {
    /**
     * The course_type of a system course (a course made of other courses), as the app API gives it.
     */
    static final int SYSTEM_COURSE = 6;
    private final CourseApi courseApi;
    private final ApiService apiService;
    /**
     * Fixed for this presenter's life; every request here is for this one course.
     */
    private final int courseId;

    public interface View extends BaseView {
        void showDetail(CourseDetailWrapperBean detail);

        void showOutline(List<Object> items);

        void onJoined();

        void showShare(ShareInfo shareInfo);
    }

    public CourseDetailPresenter(CourseApi courseApi, ApiService apiService, int courseId) {
        this.courseApi = courseApi;
        this.apiService = apiService;
        this.courseId = courseId;
    }

    public void loadDetail() {
        request(courseApi.getCourseDetail(courseId), new ResultObserver<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                view.showDetail(response.getData());
                // The outline loads only after the detail succeeds, because its kind depends on
                // the course type in the detail. A failed detail shows a toast and loads no
                // outline.
                loadOutline(response.getData().getInfo().getCourseType());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * A system course's outline is the courses it holds (the outline adapter's PublicCourseBean
     * rows); any other course's is its chapters, lessons and files.
     */
    void loadOutline(int courseType) {
        // Type 6 goes to the list of sub-courses; every other type goes to the chapter outline.
        // The return keeps the two requests from both being sent.
        if (courseType == SYSTEM_COURSE) {
            request(courseApi.getSystemCourseList(courseId), new ResultObserver<SystemCourseListResponse>() {
                @Override
                public void onSuccess(SystemCourseListResponse response) {
                    // The data is copied into a new List of Object because showOutline takes List
                    // of Object, and Java generics won't accept a list of a narrower element type
                    // there.
                    view.showOutline(new ArrayList<>(response.getData()));
                }

                @Override
                public void onError(Exception e) {
                    view.showToastMsg(e.getMessage());
                }
            });
            return;
        }
        request(courseApi.getOutline(courseId), new ResultObserver<OutLineResponse>() {
            @Override
            public void onSuccess(OutLineResponse response) {
                // The three outline lists are merged into one row list by flatten before the view
                // sees them.
                view.showOutline(flatten(response.getData().getChapters(), response.getData().getSections(), response.getData().getDatum()));
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void joinCourse(int courseType) {
        // The middle two arguments are fixed and passed as is; the courseType comes from the
        // caller.
        request(courseApi.joinStudy(courseId, 0, 1, courseType), new ResultObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                view.onJoined();
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void loadShareInfo() {
        request(courseApi.getShareInfo(courseId), new ResultObserver<ShareResponse>() {
            @Override
            public void onSuccess(ShareResponse response) {
                view.showShare(response.getData());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void playSection(SectionBean section) {
        // Delegates with this presenter and its current view, so the token request runs under this
        // presenter.
        playSection(courseApi, section, this, view);
    }

    /**
     * Asks for the lesson's play token, then opens the player of the lesson's kind.
     */
    public static void playSection(CourseApi courseApi, SectionBean section, BasePresenter<?> presenter, BaseView view) {
        // The lesson id is sent as a string to request the play token.
        presenter.request(courseApi.getStudentRoomCode(String.valueOf(section.getId())), new ResultObserver<PlayTokenResponse>() {
            @Override
            public void onSuccess(PlayTokenResponse response) {
                // The play token data and the lesson's own course type choose how VideoPlayHelper
                // plays it; errors only show a toast.
                VideoPlayHelper.play(response.getData(), section.getCourseType());
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * The outline rows: each chapter followed by its lessons (or the lessons of a one-chapter
     * course), then the course files.
     */
    public static List<Object> flatten(List<ChapterBean> chapters, List<SectionBean> sections, List<DatumBean> datum) {
        // Rows are added in fixed order: each chapter and then its lessons, then loose lessons,
        // then files. A null list adds nothing, so three nulls give an empty list. For example,
        // chapters C1 with lessons S1 and S2 and C2 with null child, plus sections S3 and datum
        // D1, give C1, S1, S2, C2, S3, D1.
        List<Object> items = new ArrayList<>();
        if (chapters != null) {
            for (ChapterBean chapter : chapters) {
                items.add(chapter);
                if (chapter.getChild() != null) {
                    items.addAll(chapter.getChild());
                }
            }
        }
        // Loose lessons come after all chapters, so a course with both shows them below the last
        // chapter's lessons.
        if (sections != null) {
            items.addAll(sections);
        }
        if (datum != null) {
            items.addAll(datum);
        }
        return items;
    }
}
