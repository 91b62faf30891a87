/*
 * Declares the speaking-queue service of a live room. It covers applying for, approving and
 * cancelling speaking slots, switching the presenter, drawing authorisation, remote audio and
 * video control, mixed-stream mode and an auxiliary camera. Requests return void, boolean or
 * LPError, and further results come through RxJava streams for applications, responses, denials,
 * media publishing and presenter changes. getObservableOfMediaPublish and the two mix-mode getters
 * return PublishSubject, so subscribers receive only events emitted after they subscribe.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;

/**
 * 直播间连麦服务层 连麦，焦点屏，大窗，涂写相关
 */
public interface SpeakQueueVM {

    /**
     * 同意上麦
     */
    void agreeSpeakApply(String number);

    /**
     * 拒绝上麦
     */
    void disagreeSpeakApply(String number);

    /**
     * 控制远端用户的音视频
     */
    boolean controlRemoteUser(String number, boolean video, boolean doControl);

    /**
     * @return 是否可以绘制
     */
    boolean getDrawingAuth();

    /**
     * 申请上麦
     */
    void requestSpeakApply();

    /**
     * Overload of requestSpeakApply that also takes an OnSpeakApplyCountDownListener.
     */
    void requestSpeakApply(OnSpeakApplyCountDownListener onSpeakApplyCountDownListener);

    /**
     * 取消申请上麦
     */
    void cancelSpeakApply();

    /**
     * 获取presenter变更
     */
    Flowable<String> getObservableOfPresenterChange();

    /**
     * 是否为主讲人
     */
    boolean isPresenterUser(IUserModel iUserModel);

    /**
     * 获取主讲人
     */
    String getPresenter();

    /**
     * 画笔授权变化
     */
    Observable<Boolean> getPublishSubjectOfDrawingAuth();

    /**
     * 当前已取得画笔授权的人
     */
    List<String> getStudentsDrawingAuthList();

    /**
     * 学生列表取得画笔权限
     */
    Observable<Boolean> getPublishSubjectOfStudentDrawingAuth();

    /**
     * 修改画笔权限
     *
     * @param enabled  true 添加画笔权限 false 删除画笔权限
     * @param number 用户
     */
    LPError requestStudentDrawingAuthChange(boolean enabled, String number);

    /**
     * 请求上麦成功返回相关
     */
    Observable<IMediaControlModel> getObservableOfSpeakResponse();

    /**
     * 申请发言的处理结果
     */
    Observable<IMediaControlModel> getObservableOfSpeakApplyResResult();

    /**
     * 返回申请讲话的老师/学生
     */
    Observable<IMediaModel> getObservableOfSpeakApply();

    /**
     * 返回取消申请讲话的老师/学生
     */
    Observable<IMediaModel> getObservableOfSpeakApplyDeny();

    /**
     * 媒体控制被拒绝
     */
    Observable<IMediaControlModel> getObservableOfMediaControlDeny();

    /**
     * 学生端使用
     *
     * @return S/E media control model
     */
    Observable<IMediaControlModel> getObservableOfMediaControl();

    /**
     * 学生，老师使用，直播间媒体deny
     */
    Observable<IMediaModel> getObservableOfMediaDeny();

    /**
     * 学生，老师使用，出现 等待发布状态，状态为请求中
     */
    PublishSubject<IMediaModel> getObservableOfMediaPublish();

    /**
     * 发言席位是否已满
     */
    boolean isSpeakersFull();

    /**
     * 取消上麦
     */
    void stopPublish();

    /**
     * 获取上麦队列
     */
    List<IMediaModel> getSpeakQueueList();

    /**
     * 获取申请上麦的用户
     */
    List<IUserModel> getApplyList();

    /**
     * 请求抢麦上麦
     */
    void sendSpeakInvite(int position);

    /**
     * 邀请用户上麦
     */
    boolean sendSpeakInviteReq(String number, boolean video);

    /**
     * 获取当前活跃的postModel，混流相关专用
     */
    Observable<List<IMediaModel>> getObservableOfActiveUsers();

    /**
     * Deprecated; getMixActiveUserList and the getObservableOfActiveUsers stream are the
     * non-deprecated ways to read active media.
     */
    @Deprecated
    List<IMediaModel> getActiveUserList();

    List<IMediaModel> getMixActiveUserList();

    /**
     * Returns void; getObservableOfActiveUsers is the stream that carries active media lists.
     */
    void requestActiveUsers();

    /**
     * The companion stream getObservableOfWebrtcMode carries Boolean mode values.
     */
    void setWebrtcMode(boolean isWebrtc);

    /**
     * Takes a userId, unlike controlRemoteUser, which identifies the user by number.
     */
    void controlRemoteSpeak(String userId, boolean mute, boolean isVideo);

    void closeOtherSpeak(String userId);

    void destroy();

    /**
     * 更改presenter
     */
    void requestSwitchPresenter(String id);

    /**
     * 混流支持，替换的用户
     */
    IUserModel getReplacedUser();

    /**
     * Getter side of setMixModeOn; isSupportMixStreaming is a separate capability check.
     */
    boolean isMixModeOn();

    boolean isReplacedUser();

    /**
     * 设置混流模式
     */
    void setMixModeOn(boolean on);

    boolean isSupportMixStreaming();

    /**
     * Mix mode has its own publish and presenter-change PublishSubjects alongside the general
     * streams.
     */
    PublishSubject<IMediaModel> getObservableOfMixModeMediaPublish();

    PublishSubject<IUserModel> getObservableOfMixModePresenterChange();

    Observable<String> getObservableOfPresenterIn();

    /**
     * 辅助摄像头地址
     */
    Observable<String> getObservableOfAsCameraUrl(int delayMillis);

    /**
     * These auxiliary-camera queries and stopAsCameraUser sit next to getObservableOfAsCameraUrl,
     * whose delay argument is an int in milliseconds.
     */
    boolean hasAsCameraUser();

    IMediaModel getAsCameraModel();

    /**
     * Boolean checks that callers can query before using the auxiliary or phone camera calls.
     */
    boolean enableAsCamera();

    boolean enableAttachPhoneCamera();

    /**
     * webrtc模式变化
     */
    Observable<Boolean> getObservableOfWebrtcMode();

    void stopAsCameraUser();

    /**
     * 辅助摄像头停止
     */
    Observable<Boolean> getObservableOfStopAsCamera();

    IMediaModel getMixedStreamingModel();

    void start();
}
