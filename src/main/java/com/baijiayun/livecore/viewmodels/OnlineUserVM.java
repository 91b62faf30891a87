/*
 * Declares the online-user service of a live room. It keeps active, unactive, blocked and private
 * user lists, a student set and the room's groups. Changes to counts, lists, user state, exits and
 * active-user additions or removals are exposed as RxJava Observables. Users can also be read by
 * position with getUser and getUserCount, and further users are fetched page by page with
 * loadMoreUser. Groups are available both as an Android SparseArray keyed by int and as a List.
 */
package com.baijiayun.livecore.viewmodels;

import android.util.SparseArray;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

/**
 * 直播间在线用户信息相关 服务层
 */
public interface OnlineUserVM {

    List<IUserModel> getActiveUserList();

    List<IUserModel> getBlockedUserList();

    List<IUserModel> getUnActiveUserList();

    List<IUserModel> getPrivateUser();

    /**
     * 当前在线人数改变
     */
    Observable<Integer> getObservableOfOnLineUserCount();

    /**
     * 返回所有在线用户列表改变
     */
    Observable<List<IUserModel>> getObservableOfOnlineUser();

    Observable<List<IUserModel>> getObservableOfBlockedUserList();

    /**
     * 用户状态更新
     * {@link com.baijiayun.livecore.context.LPConstants.MediaState}
     *
     * @return 返回修改的用户
     */
    Observable<LPUserModel> getObservableOfUserUpdate();

    /**
     * User退出房间
     *
     * @return 返回退出的用户
     */
    Observable<IUserModel> getObservableOfUserOut();

    /**
     * 取消屏蔽聊天
     */
    void freeBlockedUser(String userId);

    /**
     * 全体取消屏蔽
     */
    void freeAllBlockedUser();

    /**
     * 返回学生全部
     */
    Set<LPUserModel> getStudentList();

    void updateMediaState();

    void updateMediaState(LPConstants.MediaState state, LPConstants.MediaState currentState);

    /**
     * Deprecated alternative to updateMediaState, taking the same two MediaState arguments.
     */
    @Deprecated
    void requestUserUpdate(LPConstants.MediaState state, LPConstants.MediaState currentState);
    /**
     * 通过userId获取用户信息
     *
     * @param userId 用户Id
     * @return 用户信息
     */
    IUserModel getUserById(String userId);

    IUserModel getUserByNumber(String number);

    /**
     * Despite their getPublishSubject names, these three methods return plain Observables of
     * LPResRoomUserInModel.
     */
    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAdd();

    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAddDeny();

    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserRemove();

    IUserModel getUser(int position);

    int getUserCount();

    /**
     * Declared separately from getUserCount, which goes with the position-based getUser.
     */
    int getAllCount();

    void loadMoreUser();

    /**
     * Overload that names the page to load, while the no-argument form takes no page number.
     */
    void loadMoreUser(int nextPage);

    void requestGroupInfoReq();

    /**
     * 返回当前小组
     */
    SparseArray<LPGroupItem> getGroupMap();

    List<LPGroupItem> getGroupList();

    Observable<List<LPGroupItem>> getObservableOfOnGroupItem();

    boolean enableGroupUserPublic();

    /**
     * 自己所在分组是否可连麦
     */
    boolean enableMyGroupUsersPublish();

    boolean isActiveUser(IUserModel userModel);

    void updateReplacedNumber(String number);

    void destroy();

    /**
     * 添加活跃用户
     */
    void requestAddActiveUser(IUserModel userModel);

    /**
     * Counterpart of requestAddActiveUser; isActiveUser checks whether a given user is active.
     */
    void requestRemoveActiveUser(IUserModel userModel);
}
