/*
 * A presenter for the learned-course screen. loadDetail fetches the course, stores it in the
 * course field, and sends the view a single flattened list built by CourseDetailPresenter.flatten.
 * Commenting and playing use static helpers on the comment and detail presenters, passing this
 * presenter and its view. downloadSection fetches a play token for a lesson, then writes a
 * DownloadItem to Realm and starts a playback or video download. It reads the course title stored
 * by loadDetail, so it depends on loadDetail having succeeded first.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCommentPresenter;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailPresenter;
import com.nj.baijiayun.module_public.course.CourseStatusHelper;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.videoplay.PlayTokenWrapper;
import com.nj.baijiayun.module_public.helper.videoplay.response.PlayTokenResponse;

import io.realm.Realm;

import java.util.List;

/**
 * A learned course: its lessons and files, commenting, and playing a lesson.
 */
public class MyLearnedCourseDetailPresenter extends BasePresenter<MyLearnedCourseDetailPresenter.View> {
    private final int courseId;
    private final int courseType;
    private final CourseApi courseApi;
    /**
     * Set only in loadDetail's success path. downloadSection reads its title for the download
     * folder.
     */
    private MyLearnedDetailWrapperBean.Course course;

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
                course = data.getCourse();
                // Chapters, lessons and files are merged into one list for the multi-type adapter.
                view.showDetail(data.getCourse(), CourseDetailPresenter.flatten(data.getChapters(), data.getSections(), data.getDatum()));
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    public void comment(int rate, String content) {
        // The shared comment helper gets this presenter's course id and type, so this screen needs
        // no CourseCommentPresenter of its own.
        CourseCommentPresenter.comment(courseApi, rate, content, courseId, courseType, this, view);
    }

    public void playSection(SectionBean section) {
        // Reuses the course-detail play logic, so playing behaves the same on both screens.
        CourseDetailPresenter.playSection(courseApi, section, this, view);
    }

    /**
     * Asks for the lesson's play token, records the lesson under this course (its folder in the
     * downloaded list) and starts its download: a replay or recorded class by its room (the video
     * id), any other lesson by its video id. A lesson already recorded is left as it is.
     */
    public void downloadSection(SectionBean section) {
        // The token request is keyed by the lesson id as a string. Nothing is stored until the
        // token arrives.
        request(courseApi.getStudentRoomCode(String.valueOf(section.getId())), new ResultObserver<PlayTokenResponse>() {
            @Override
            public void onSuccess(PlayTokenResponse response) {
                PlayTokenWrapper token = response.getData();
                // Replay and recorded lesson types share the playback download path. Every other
                // type is treated as a plain video.
                boolean playback = CourseStatusHelper.isReplay(section.getCourseType()) || CourseStatusHelper.isPlayback(section.getCourseType());
                DownloadItem item = new DownloadItem();
                // Downloads are stored per user; this reads the current user's id from
                // UserManager.
                item.setUid(String.valueOf(UserManager.getInstance().getUserInfo().getId()));
                item.setFileType((playback ? DownloadManager2.DownloadConfig.TYPE_PLAY_BACK : DownloadManager2.DownloadConfig.TYPE_VIDEO).value());
                item.setVideoId(token.getVideoId());
                item.setItemId(String.valueOf(section.getId()));
                item.setFileName(section.getPeriodsTitle());
                VideoInfo parent = new VideoInfo();
                // Name and id of the parent are both the course id, so all lessons of one course
                // are grouped under it. Only the title differs, taken from the loaded course.
                parent.setSourceName(String.valueOf(courseId));
                parent.setSourceId(String.valueOf(courseId));
                parent.setSourceTitle(course.getTitle());
                item.setParentSourceRef(parent);
                // Called after every field is filled in. The key value it produces is used by both
                // the lookup and the download call below.
                item.generateKey();
                Realm realm = RealmProvider.getRealm();
                // A lesson whose key is already in Realm is neither written again nor downloaded
                // again.
                if (realm.where(DownloadItem.class).equalTo("key", item.getKeyValue()).findFirst() != null) {
                    return;
                }
                // The item is written in its own transaction before the download starts, so the
                // record exists first.
                realm.beginTransaction();
                realm.copyToRealm(item);
                realm.commitTransaction();
                if (playback) {
                    // Both paths pass the same title, video id, token and key. Only the controller
                    // method differs.
                    DownloadManager2.getController().newPlaybackDownload(section.getPeriodsTitle(), token.getVideoId(), token.getToken(), item.getKeyValue(), item, null, null);
                } else {
                    DownloadManager2.getController().newVideoDownload(section.getPeriodsTitle(), token.getVideoId(), token.getToken(), item.getKeyValue(), item, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
