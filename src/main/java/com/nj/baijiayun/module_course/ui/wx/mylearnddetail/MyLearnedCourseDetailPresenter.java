package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_course.a.CourseApi;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCommentPresenter;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailPresenter;

import java.util.List;

/**
 * A learned course: its lessons and files, commenting, and playing a lesson.
 */
public class MyLearnedCourseDetailPresenter extends BasePresenter<MyLearnedCourseDetailPresenter.View> {
    private final int courseId;
    private final int courseType;
    private final CourseApi courseApi;

    public interface View extends CourseCommentPresenter.View {
        void showDetail(MyLearnedDetailWrapperBean.Course course, List<Object> items);
    }

    public MyLearnedCourseDetailPresenter(int courseId, int courseType, CourseApi courseApi) {
        this.courseId = courseId;
        this.courseType = courseType;
        this.courseApi = courseApi;
    }

    public void loadDetail() {
        request(courseApi.getMyLearnedDetail(courseId), new ResultObserver<MyLearnedDetailResponse>() {
            @Override
            public void onSuccess(MyLearnedDetailResponse response) {
                MyLearnedDetailWrapperBean data = response.getData();
                view.showDetail(data.getCourse(), CourseDetailPresenter.flatten(data.getChapters(), data.getSections(), data.getDatum()));
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void comment(int rate, String content) {
        CourseCommentPresenter.comment(courseApi, rate, content, courseId, courseType, this, view);
    }

    public void playSection(SectionBean section) {
        CourseDetailPresenter.playSection(courseApi, section, this, view);
    }
}
