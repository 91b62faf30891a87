/*
 * Declares the study-room service. isStudyRoom reports whether the room is a study room. The
 * remaining methods expose learner status lists, hang-up events, re-entry info, notices, mode
 * switches and time rankings as RxJava Observables, and the request methods all return void. The
 * room mode is an LPConstants.StudyRoomMode that is read with getStudyRoomMode and changed with
 * switchStudyRoomMode, alongside the boolean checks enableDiscussMode and enableTutorMode.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomHangUp;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyUserStatus;

import io.reactivex.Observable;

import java.util.List;

/**
 * 自习室服务层
 */

public interface StudyRoomVM {

    boolean isStudyRoom();

    /**
     * 服务初始化
     */
    void start();

    /**
     * 学生学习状态
     */
    Observable<List<LPStudyUserStatus>> getObservableOfActiveUserStatus();

    /**
     * 学生挂断,取消挂断
     */
    Observable<LPStudyRoomHangUp> getObservableOfHangUp();

    /**
     * 断开连接,短暂离开后重新连接
     */
    Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo();

    /**
     * 自习室通知
     */
    Observable<LPStudyRoomNote> getObservableOfStudyRoomNote();

    /**
     * 返回讨论模式/辅导模式切换监听
     */
    Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch();

    /**
     * 时间排行榜
     */
    Observable<List<LPStudyUserStatus>> getObservableOfTimeRank();

    /**
     * 是否开启讨论模式
     */
    boolean enableDiscussMode();

    /**
     * 获取当前教室所处模式
     */
    LPConstants.StudyRoomMode getStudyRoomMode();

    /**
     * 切换至自习/辅导模式或讨论模式
     */
    void switchStudyRoomMode(LPConstants.StudyRoomMode lpStudyRoomMode);

    /**
     * 主动更新学习状态列表
     */
    void requestActiveUserStauts();

    /**
     * 更新时间排行榜
     */
    void requestTimeRank();

    /**
     * 主动挂断或取消挂断
     */
    void requestHangUp(boolean isHangUp, String otherUserId);

    /**
     * 获取时间排行列表
     */
    List<LPStudyUserStatus> getTimeRankList();

    /**
     * Declared as the release step that goes with start, the service initialisation.
     */
    void destroy();

    /**
     * 是否开启辅导模式
     */
    boolean enableTutorMode();
}
