/*
 * Tracks a live room's online users, active users, groups and blocked users for the UI. It is
 * driven by room-server and media event streams that the constructor subscribes to. Incoming user
 * records go into LPUserHandler. Its user-list emissions are throttled and then refresh the local
 * student and assistant snapshot lists, which the index-based getters read. Active users are kept
 * in a set and a list that several handlers update on the Android main thread, and each change is
 * republished through subjects. Group data and server-side counts arrive on separate streams and
 * change how counting and lookup work when group-public mode is on. destroy() completes most of
 * the subjects and disposes each subscription.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPEndType;
import com.baijiayun.livecore.context.LPConstants.LPRoomType;
import com.baijiayun.livecore.context.LPConstants.LPUserState;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class LPOnlineUsersViewModel extends LPBaseViewModel implements OnlineUserVM {
    /**
     * Holds only the throttled user-list subscription made at the end of the constructor. The
     * other subscriptions are kept in their own fields and disposed one by one in destroy().
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * 所有在线用户
     * 包含老师，助教，学生
     */
    private LPUserHandler userHandler;
    /**
     * The set answers isActiveUser, and the list keeps the order in which users became active.
     * Every add path checks isActiveUser before appending to the list, so the list holds no
     * duplicates, and every removal path clears both.
     */
    private Set<IUserModel> activeUserSet = new HashSet<>();
    private List<IUserModel> activeUserList = new ArrayList<>();
    /**
     * Its contents are replaced wholesale from server lists. The same instance is emitted to
     * subscribers, so they see later changes made to it.
     */
    private List<IUserModel> blockedUserList = new ArrayList<>();
    /**
     * Snapshots of the handler's students and assistants, refilled by updateOnlineUsers. They are
     * wrapped as synchronized copy-on-write lists in the constructor and read by getUser,
     * getUserCount and getAllCount.
     */
    private List<LPUserModel> studentList;
    private List<LPUserModel> assistantList;
    /** rxjava subject */
    private io.reactivex.subjects.PublishSubject<List<IUserModel>> userListSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<List<IUserModel>> onlineUserSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Also fed by LPUserHandler, and exposed only through the throttled
     * getObservableOfOnGroupItem.
     */
    private io.reactivex.subjects.PublishSubject<List<LPGroupItem>> groupItemSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<Integer> onlineUserCountSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the most recent
     * active-user-add event.
     */
    private BehaviorSubject<LPResRoomUserInModel> activeUserAddSubject = BehaviorSubject.create();
    private io.reactivex.subjects.PublishSubject<LPResRoomUserInModel> activeUserRemoveSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<LPResRoomUserInModel> activeUserAddDenySubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<List<IUserModel>> blockedUserListSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<IUserModel> userOutSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.subjects.PublishSubject<LPUserModel> userUpdateSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * The last count derived from a server count event. Zero makes getAllCount compute a count
     * locally instead.
     */
    private int cachedUserCount = 0;
    //每次分页加载用户数量
    public static int pageSize = 30;

    public LPOnlineUsersViewModel(LPSDKContext lpsdkContext, LPGlobalViewModel chatVM, SpeakQueueVM speakQueueViewModel) {
        super(lpsdkContext);
        // Created first because the handler needs the two subjects it will emit into.
        userHandler = new LPUserHandler(lpsdkContext, userListSubject, groupItemSubject);
        studentList = Collections.synchronizedList(new CopyOnWriteArrayList<LPUserModel>());
        assistantList = Collections.synchronizedList(new CopyOnWriteArrayList<LPUserModel>());
        // Paged user results run through several steps. An empty page triggers a group refresh,
        // the page is flattened, offline users and the current user are dropped, defaults are
        // stamped on the rest, and they are added on the main thread.
        userMoreDisposable =
                getLPSDKContext()
                        .getRoomServer()
                        .getObservableOfUserMore()
                        //如果用户列表为空就刷新分组
                        .map(this::checkUserMore)
                        .flatMap(LPOnlineUsersViewModel::flattenUserList)
                        .filter(this::isOnlineOtherUser)
                        .doOnNext(LPOnlineUsersViewModel::initUserDefaults)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::addUser, Throwable::printStackTrace);
        // With no speak-queue view model, active users are not learned from the speak queue at
        // all.
        if (speakQueueViewModel != null) {
            // Each emitted list of media models is flattened to its users. Users carrying a
            // replace number are skipped.
            activeUsersDisposable = speakQueueViewModel
                    .getObservableOfActiveUsers()
                    .flatMap(LPOnlineUsersViewModel::toObservable)
                    .map(IMediaModel::getUser)
                    .filter(LPOnlineUsersViewModel::isReplaceNumberEmpty)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::addOnlineUser);
        }
        // User-in and user-out events share one stream, and handleUserOut tells them apart by
        // type. BUFFER keeps every event instead of dropping any under backpressure.
        userInOutDisposable = io.reactivex.Flowable.<LPResRoomModel>merge(
                chatVM.getPublishSubjectUserIn().toFlowable(io.reactivex.BackpressureStrategy.BUFFER),
                chatVM.getPublishSubjectUserOut().toFlowable(io.reactivex.BackpressureStrategy.BUFFER))
                .filter((Predicate<LPResRoomModel>) LPOnlineUsersViewModel::isNotNull)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<LPResRoomModel>) this::handleUserOut);

        activeUserAddDisposable = getLPSDKContext()
                .getRoomServer()
                .getObservableOfActiveUserAdd()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::addActiveUser);


        activeUserRemoveDisposable = getLPSDKContext()
                .getRoomServer()
                .getObservableOfActiveUserRemove()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::removeActiveUser);

        activeUserAddDenyDisposable = getLPSDKContext()
                .getRoomServer()
                .getObservableOfActiveUserAddDeny()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::notifyActiveUserAddDeny);

        // Updates without a user are dropped, and ofType drops any user object that is not an
        // LPUserModel.
        userUpdateDisposable = getLPSDKContext()
                .getRoomServer()
                .getObservableOfUserUpdate()
                .filter(LPOnlineUsersViewModel::hasUser)
                .map(LPOnlineUsersViewModel::getUserFromUpdate)
                .ofType(LPUserModel.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateUserState);

        // The filter sits after observeOn, so it also runs on the main thread.
        mediaControlDisposable = getLPSDKContext().getMediaVM()
                .getMediaPublishSubject()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(LPOnlineUsersViewModel::isMediaReplaceNumberEmpty)
                .subscribe(this::onMediaControl);

        // Speak-apply responses are passed on as IMediaControlModel so onSpeakApplyAgreed can read
        // the agreed flag and the user.
        speakApplyDisposable = getLPSDKContext()
                .getRoomServer()
                .getObservableOfSpeakApplyRes()
                .map(LPOnlineUsersViewModel::toMediaControl)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSpeakApplyAgreed);

        // Groups are narrowed by filterGroups to the ones this viewer may see, then handed to
        // updateGroupList.
        groupInfoDisposable = getLPSDKContext().getRoomServer().getObservableOfGroupInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::filterGroups)
                .subscribe(this::updateGroupList);
        groupInfoUpdateDisposable = getLPSDKContext().getRoomServer().getObservableOfGroupInfoUpdate()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleGroupInfo);
        // Member updates with an empty group list are dropped. Each group is then handled as its
        // own event.
        groupMemberDisposable = getLPSDKContext().getRoomServer().getObservableOfGroupMemberUpdate()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(LPOnlineUsersViewModel::hasGroups)
                .flatMap(LPOnlineUsersViewModel::flattenGroups)
                .subscribe(this::handleGroupMember);
        userCountDisposable = getLPSDKContext().getRoomServer().getObservableOfUserCountChange()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateUserCount);
        blockedUserDisposable = getLPSDKContext().getRoomServer()
                .getObservableOfBlockedUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBlockedUserChanged);
        blockedUserFreeDisposable = getLPSDKContext().getRoomServer()
                .getObservableOfBlockedUserFree()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::removeBlockedUser);
        blockedUserListDisposable = getLPSDKContext().getRoomServer()
                .getObservableOfBlockedUserList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateBlockedUsers);
        blockedUserFreeAllDisposable = getLPSDKContext().getRoomServer()
                .getObservableOfBlockedUserFreeAll()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::clearBlockedUsers);
        // throttleLast collapses bursts of handler emissions to the last list in each second. The
        // snapshot lists can therefore lag up to a second behind the handler.
        compositeDisposable.add(
                userListSubject.throttleLast(1, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::updateOnlineUsers)
        );
        // In group-public mode the current user is put into the handler so they show up in their
        // group.
        if (enableGroupUserPublic()) {
            userHandler.addUser(getLPSDKContext().getCurrentUser());
        }
        // Only NewSmallGroup rooms ask for group info at start. The blocked list is requested for
        // every room.
        if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup) {
            requestGroupInfoReq();
        }
        getLPSDKContext().getRoomServer().requestBlockUserList();
    }

    private Disposable userMoreDisposable;
    private Disposable activeUsersDisposable;
    private Disposable userInOutDisposable;
    private Disposable activeUserAddDisposable;
    private Disposable activeUserRemoveDisposable;
    private Disposable activeUserAddDenyDisposable;
    private Disposable userUpdateDisposable;
    private Disposable mediaControlDisposable;
    private Disposable speakApplyDisposable;
    private Disposable groupInfoDisposable;
    private Disposable groupInfoUpdateDisposable;
    private Disposable groupMemberDisposable;
    private Disposable userCountDisposable;
    private Disposable blockedUserDisposable;
    private Disposable blockedUserFreeDisposable;
    private Disposable blockedUserListDisposable;
    private Disposable blockedUserFreeAllDisposable;

    @Override
    public int getUserCount() {
        // In non-group mode, and in NewSmallGroup rooms, the count is built from several parts.
        // The teacher counts if present and not the current user, the current user counts if
        // online, and the snapshot sizes are added. Example: a teacher is present, the current
        // user is an online student, and there are 2 assistants and 5 students, so 1+1+2+5=9.
        boolean isTeacherExist = getLPSDKContext().getTeacherUser() != null;
        int count = 0;
        if (enableGroupUserPublic()) {
            if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup) {
                count = isTeacherExist && getLPSDKContext().getCurrentUser().type != LPUserType.Teacher ? 1 : 0;
                count += getLPSDKContext().getCurrentUser().status == LPUserState.Online ? 1 : 0;
                count += studentList.size() + assistantList.size();
                return count;
            }
            // Other group-public rooms count only the first sorted group, and only when its first
            // member has groupId 0. Otherwise the count stays 0.
            List<LPGroupItem> groupList = userHandler.getSortedGroupList();
            if (groupList.size() > 0 && groupList.get(0).userModelList.size() > 0 && groupList.get(0).userModelList.get(0).groupId == 0) {
                count = groupList.get(0).userModelList.size();
            }
        } else {
            count = isTeacherExist && getLPSDKContext().getCurrentUser().type != LPUserType.Teacher ? 1 : 0;
            count += getLPSDKContext().getCurrentUser().status == LPUserState.Online ? 1 : 0;
            count += studentList.size() + assistantList.size();
        }
        return count;
    }

    /**
     * 按老师、助教、自己、学生的顺序取第index个用户；当前用户是老师时自己排在最前
     */
    @Override
    public IUserModel getUser(int index) {
        // An index at or beyond getUserCount returns null. Negative indices are not checked.
        if (index >= getUserCount()) {
            return null;
        }
        // 是否分组
        if (enableGroupUserPublic() && getLPSDKContext().getRoomInfo().roomType != LPRoomType.NewSmallGroup) {
            // In group-public mode, outside NewSmallGroup, the index reads straight from the
            // default first group.
            List<LPGroupItem> groupList = userHandler.getSortedGroupList();
            // 获取到默认的分组
            return groupList.get(0).userModelList.get(index);
        }
        int assistantCount = assistantList.size();
        boolean isTeacherExist = getLPSDKContext().getTeacherUser() != null;
        boolean isSelfOnline = getLPSDKContext().getCurrentUser().status == LPUserState.Online;
        // 老师存在，并且当前用户不是老师本人
        if (isTeacherExist) {
            // Order: teacher, assistants, the current user if online, then students. Example with
            // assistants [A1,A2] and students [S1,S2]: index 3 becomes 1 after subtracting 2 and
            // returns self. Index 4 becomes 2 and returns studentList.get(0), which is S1.
            if (getLPSDKContext().getCurrentUser().type != LPUserType.Teacher) {
                if (index == 0) {
                    return getLPSDKContext().getTeacherUser();
                } else if (index - 1 < assistantCount) {
                    return assistantList.get(index - 1);
                } else {
                    index -= assistantCount;
                    if (index - 1 == 0 && isSelfOnline) {
                        return getLPSDKContext().getCurrentUser();
                    } else if (isSelfOnline) { // 先拿自己，再拿学生
                        return studentList.get(index - 2);
                    }
                    // When the current user is offline, no self slot exists, so the student index
                    // is just shifted by the teacher slot.
                    return studentList.get(index - 1);
                }
            } else {
                // 当前是老师本人，自己排在第一个
                if (index == 0) {
                    // When the current user is the teacher, they take slot 0, followed by
                    // assistants and then students.
                    return getLPSDKContext().getCurrentUser();
                }
                if (index - 1 < assistantCount) {
                    return assistantList.get(index - 1);
                }
                return studentList.get(index - assistantCount - 1);
            }

        } else {
            // With no teacher, assistants come first, then the current user if online, then
            // students.
            if (index < assistantCount) {
                return assistantList.get(index);
            }
            index -= assistantCount;
            if (index == 0 && isSelfOnline) {
                return getLPSDKContext().getCurrentUser();
            } else if (isSelfOnline) {
                // 自己在线，列表会少一个-1
                return studentList.get(index - 1);
            }
            return studentList.get(index);

        }
    }

    @Override
    public IUserModel getUserById(String userId) {
        // The teacher and the current user are checked before any list. A later match elsewhere is
        // never returned for those ids.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(userId))
            return getLPSDKContext().getTeacherUser();
        if (getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getCurrentUser().getUserId().equals(userId))
            return getLPSDKContext().getCurrentUser();

        // Searches the handler's data rather than the throttled snapshots, so users added within
        // the last second are found too.
        if (enableGroupUserPublic()) {
            for (LPGroupItem groupItem : userHandler.getSortedGroupList()) {
                if (groupItem == null) {
                    continue;
                }
                for (LPUserModel user : groupItem.userModelList) {
                    if (TextUtils.equals(userId, user.userId)) {
                        return user;
                    }
                }
            }
        } else {
            // Iterates fresh copies of the handler's collections. Assistants are searched before
            // students, and the first match wins.
            Set<LPUserModel> assistantSet = new CopyOnWriteArraySet<>(userHandler.getAssistantSet());
            Set<LPUserModel> studentSet = new CopyOnWriteArraySet<>(userHandler.getStudentList());

            for (LPUserModel userModel : assistantSet) {
                if (userModel.getUserId().equals(userId)) {
                    return userModel;
                }
            }

            for (LPUserModel userModel : studentSet) {
                if (userModel.getUserId().equals(userId)) {
                    return userModel;
                }
            }
        }

        return null;
    }

    @Override
    public IUserModel getUserByNumber(String userNumber) {
        // Mirrors getUserById but matches by number. It uses HashSet copies in the non-group
        // branch and does not skip null group items.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getNumber().equals(userNumber))
            return getLPSDKContext().getTeacherUser();
        if (getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getCurrentUser().getNumber().equals(userNumber))
            return getLPSDKContext().getCurrentUser();

        if (enableGroupUserPublic()) {
            for (LPGroupItem groupItem : userHandler.getSortedGroupList()) {
                for (LPUserModel user : groupItem.userModelList) {
                    if (TextUtils.equals(userNumber, user.number)) {
                        return user;
                    }
                }
            }
        } else {
            Set<LPUserModel> assistantSet = new HashSet<>(userHandler.getAssistantSet());
            Set<LPUserModel> studentSet = new HashSet<>(userHandler.getStudentList());

            for (LPUserModel userModel : assistantSet) {
                if (userModel.getNumber().equals(userNumber)) {
                    return userModel;
                }
            }

            for (LPUserModel userModel : studentSet) {
                if (userModel.getNumber().equals(userNumber)) {
                    return userModel;
                }
            }

        }

        return null;
    }

    @Override
    public Set<LPUserModel> getStudentList() {
        Set<LPUserModel> alStudentList = new HashSet<>();
        // The current user is included only when they are neither teacher nor assistant. The
        // students come straight from the handler, not the snapshot.
        if (getLPSDKContext().getCurrentUser().getType() != LPUserType.Teacher && getLPSDKContext().getCurrentUser().getType() != LPUserType.Assistant) {
            alStudentList.add(getLPSDKContext().getCurrentUser());
        }
        Set<LPUserModel> studentList = userHandler.getStudentList();
        alStudentList.addAll(studentList);
        return alStudentList;
    }

    /**
     * Return Teacher Assistant And Student beside Active Users
     * inactive users
     */
    @Override
    public List<IUserModel> getUnActiveUserList() {
        List<IUserModel> unActiveUserModelList = new ArrayList<>();
        // A size shortcut: if as many users are active as getUserCount reports, an empty list is
        // returned without checking anyone.
        if (activeUserSet.size() == getUserCount()) {
            return unActiveUserModelList;
        }
        // The teacher is considered only when present and not the current user. The current user
        // is always considered, then the snapshot assistants and students, and any active user is
        // skipped.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getCurrentUser().type != LPUserType.Teacher) {
            if (!isActiveUser(getLPSDKContext().getTeacherUser())) {
                unActiveUserModelList.add(getLPSDKContext().getTeacherUser());
            }
        }
        if (!isActiveUser(getLPSDKContext().getCurrentUser())) {
            unActiveUserModelList.add(getLPSDKContext().getCurrentUser());
        }
        if (!assistantList.isEmpty()) {
            for (IUserModel userModel : assistantList) {
                if (isActiveUser(userModel)) {
                    continue;
                } else {
                    unActiveUserModelList.add(userModel);
                }
            }
        }
        if (!studentList.isEmpty()) {
            for (IUserModel userModel : studentList) {
                if (isActiveUser(userModel)) {
                    continue;
                } else {
                    unActiveUserModelList.add(userModel);
                }
            }
        }
        return unActiveUserModelList;
    }

    @Override
    public void loadMoreUser() {
        // Passes -1 in place of a loaded count, unlike the overload below.
        getLPSDKContext().getRoomServer().requestUserMore(pageSize, -1);
    }

    /**
     * 加载更多用户
     */
    @Override
    public void loadMoreUser(int loadedCount) {
        getLPSDKContext().getRoomServer().requestUserMore(pageSize, loadedCount);
    }

    @Override
    public List<IUserModel> getActiveUserList() {
        // Returns the internal list itself, so changes made later by the handlers show through to
        // the caller.
        return activeUserList;
    }

    @Override
    public List<IUserModel> getBlockedUserList() {
        return blockedUserList;
    }

    @Override
    public List<LPGroupItem> getGroupList() {
        List<LPGroupItem> copyGroup = userHandler.getSortedGroupList();
        return copyGroup;
    }

    @Override
    public SparseArray<LPGroupItem> getGroupMap() {
        // Keyed by group id, with null items skipped. A later item with the same id overwrites an
        // earlier one.
        SparseArray<LPGroupItem> group = new SparseArray<>();
        List<LPGroupItem> copyGroup = new ArrayList<>(getGroupList());
        for (LPGroupItem item : copyGroup) {
            if (item == null) {
                continue;
            }
            group.put(item.id, item);
        }
        return group;
    }

    @Override
    public void requestAddActiveUser(IUserModel userModel) {
        // Users whose end type is PC_H5 are ignored, and no request is sent for them.
        if (userModel.getEndType() == LPEndType.PC_H5)
            return;
        getLPSDKContext().getRoomServer().requestAddActiveUser(userModel);
    }

    @Override
    public void requestRemoveActiveUser(IUserModel userModel) {
        getLPSDKContext().getRoomServer().requestRemoveActiveUser(userModel);
    }

    @Override
    public List<IUserModel> getPrivateUser() {
        List<IUserModel> users = new ArrayList<>();
        // Group-public mode takes every member of every group. Otherwise it takes the teacher (if
        // present and not the current user), then the assistants and students.
        if (enableGroupUserPublic()) {
            for (LPGroupItem groupItem : userHandler.getSortedGroupList()) {
                users.addAll(groupItem.userModelList);
            }
        } else {
            boolean teacherOnline = getLPSDKContext().getTeacherUser() != null;
            if (teacherOnline && getLPSDKContext().getCurrentUser().type != LPUserType.Teacher) {
                users.add(getLPSDKContext().getTeacherUser());
                users.addAll(assistantList);
                users.addAll(studentList);
            } else {
                users.addAll(assistantList);
                users.addAll(studentList);
            }
        }
        // 删除自己
        IUserModel self = null;
        // Only the first entry whose id matches the current user is removed.
        for (int i = 0; i < users.size(); i++) {
            IUserModel user = users.get(i);
            if (getLPSDKContext().getCurrentUser().getUserId().equals(user.getUserId())) {
                self = user;
                break;
            }
        }
        if (self != null) {
            users.remove(self);
        }
        return users;
    }

    private static io.reactivex.ObservableSource<LPUserModel> flattenUserList(LPResRoomUserMoreModel userMoreModel) throws Exception {
        // A missing list becomes an empty stream, so the pipeline emits nothing for that page.
        if (userMoreModel.userList == null) {
            return Observable.empty();
        }
        return Observable.fromIterable(userMoreModel.userList);
    }

    private void addUser(LPUserModel lpUserModel)throws Exception {
        userHandler.addUser(lpUserModel);
    }

    /**
     * Join time is the moment the record reaches this client. A missing type defaults to Visitor
     * and a missing end type to PC_HTML.
     */
    private static void initUserDefaults(LPUserModel lpUserModel) throws Exception {
        // 加入时间
        lpUserModel.joinTime = new Date();

        if (null == lpUserModel.type) {
            lpUserModel.type = LPUserType.Visitor;
        }

        if (null == lpUserModel.endType) {
            lpUserModel.endType = LPEndType.PC_HTML;
        }
    }

    private boolean isOnlineOtherUser(LPUserModel userModel)throws Exception {
        // The current user is excluded because they are counted and placed separately from the
        // handler's lists.
        boolean isSelf = getLPSDKContext().getCurrentUser().getUserId().equals(userModel.getUserId());
        return userModel.status == LPUserState.Online && !isSelf;
    }

    private static boolean isMediaReplaceNumberEmpty(LPMediaModel it) throws Exception {
        return TextUtils.isEmpty(it.user.replaceUserNumber);
    }

    private void onMediaControl(LPMediaModel mediaModel)throws Exception {
        // In a NewSmallGroup room, a student viewer in a group sees another group's student
        // publishing media. That student is added to the handler so they become visible.
        if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup
                && getLPSDKContext().getCurrentUser().getType() == LPUserType.Student
                && mediaModel.user.getType() == LPUserType.Student
                && getLPSDKContext().getCurrentUser().groupId != 0
                && mediaModel.user.groupId != 0
                && mediaModel.user.groupId != getLPSDKContext().getCurrentUser().groupId) {
            userHandler.addUser(mediaModel.user);
        }
        // A user is inactive only when audio, video and keepAlive are all off. Any one of them on
        // keeps or makes them active.
        if (!mediaModel.audioOn && !mediaModel.videoOn && !mediaModel.keepAlive) {
            activeUserSet.remove(mediaModel.getUser());
            activeUserList.remove(mediaModel.getUser());
        } else {
            if (!isActiveUser(mediaModel.getUser())) {
                activeUserList.add(mediaModel.getUser());
            }
            activeUserSet.add(mediaModel.getUser());
        }
    }

    private void onSpeakApplyAgreed(IMediaControlModel control)throws Exception {
        // Only an agreed application by the current user marks them active here. Other users'
        // results are ignored.
        if (control.isApplyAgreed()
                && getLPSDKContext().getCurrentUser().getUserId().equals(control.getUser().getUserId())) {
            if (!isActiveUser(control.getUser())) {
                activeUserList.add(control.getUser());
            }
            activeUserSet.add(control.getUser());
        }
    }

    private void addOnlineUser(IUserModel iUserModel)throws Exception {
        // When only my group's users are shown, a viewer who is not teacher or assistant skips
        // users in a different non-zero group. Users in group 0 still pass.
        if (enableGroupUserPublic() && getLPSDKContext().enableMyGroupUsersPublish()
                && !getLPSDKContext().isTeacherOrAssistant() && iUserModel.getGroup() != 0 && iUserModel.getGroup() != getLPSDKContext().getGroupId()) {
            //显示我的分组的用户而且不是老师助教的话不是我的分组
            LPLogger.d("******LPOnlineUsersViewModel", "getObservableOfActiveUsers");
            return;
        }
        // The cast assumes the speak queue delivers LPUserModel instances.
        userHandler.addUser((LPUserModel) iUserModel);
        if (!isActiveUser(iUserModel)) {
            activeUserList.add(iUserModel);
        }
        activeUserSet.add(iUserModel);
    }

    @Override
    public boolean isActiveUser(IUserModel user) {
        return activeUserSet.contains(user);
    }

    private static LPResRoomActiveUserModel getUserFromUpdate(LPResRoomUserUpdateModel model)throws Exception {
        return model.user;
    }

    private static boolean hasUser(LPResRoomUserUpdateModel model)throws Exception {
        return model.user != null;
    }

    private void updateUserState(LPUserModel updatedUser)throws Exception {
        // A known user's record gets audio state, video state and camera cover copied in place, so
        // holders of that instance see the change, and it is that record that gets emitted. An
        // unknown user's update is emitted as received.
        IUserModel userModel = getUserById(updatedUser.userId);
        if(userModel!=null){
            LPUserModel lpUserModel = (LPUserModel) userModel;
            lpUserModel.audioState = updatedUser.audioState;
            lpUserModel.videoState = updatedUser.videoState;
            lpUserModel.cameraCover = updatedUser.cameraCover;
            userUpdateSubject.onNext(lpUserModel);
        }else {
            userUpdateSubject.onNext(updatedUser);
        }
    }

    private void notifyActiveUserAddDeny(LPResRoomUserInModel userInModel)throws Exception {
        activeUserAddDenySubject.onNext(userInModel);
    }

    private static IMediaControlModel toMediaControl(LPResRoomMediaControlModel it) throws Exception {
        return it;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAdd() {
        return activeUserAddSubject;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserRemove() {
        return activeUserRemoveSubject;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAddDeny() {
        return activeUserAddDenySubject;
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return onlineUserSubject;
    }

    @Override
    public Observable<List<LPGroupItem>> getObservableOfOnGroupItem() {
        return groupItemSubject.throttleLast(1000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPUserModel> getObservableOfUserUpdate() {
        return userUpdateSubject;
    }

    @Override
    public Observable<Integer> getObservableOfOnLineUserCount() {
        return onlineUserCountSubject.throttleLast(1000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IUserModel> getObservableOfUserOut() {
        return userOutSubject;
    }

    private void updateOnlineUsers(List<IUserModel> users)throws Exception {
        studentList.clear();
        studentList.addAll(userHandler.getStudentList());
        assistantList.clear();
        assistantList.addAll(userHandler.getAssistantSet());
        onlineUserSubject.onNext(users);
    }

    private void handleUserOut(LPResRoomModel modelIn)throws Exception {
        // Handles both directions of the merged stream. A user-in event records a teacher in the
        // context before adding the user to the handler.
        if (modelIn instanceof LPResRoomUserInModel) {
            LPResRoomUserInModel userInModel = (LPResRoomUserInModel) modelIn;
            if (userInModel.getUser().getType() == LPUserType.Teacher) {
                getLPSDKContext().setTeacherUser((LPUserModel) userInModel.getUser());
            }
            userHandler.addUser(userInModel.user);
        } else {
            // The lookup runs before removal so that subscribers to userOutSubject get the full
            // record. The active collections are then cleared using a bare model that carries only
            // the userId.
            LPUserModel userModel = new LPUserModel();
            userModel.userId = modelIn.userId;
            IUserModel lpUserModel = getUserById(userModel.userId);
            if (lpUserModel != null) {
                userOutSubject.onNext(lpUserModel);
                userHandler.removeUser((LPUserModel) lpUserModel);
            }
            activeUserList.remove(userModel);
            activeUserSet.remove(userModel);
        }
    }

    /**
     * 更新在线用户数
     */
    private void updateUserCount(LPResRoomUserCountModel userCountModel)throws Exception {
        // Reset first so that each event's count is computed from scratch.
        cachedUserCount = 0;
        // In group-public rooms other than NewSmallGroup, the group counts go to the handler and
        // then get summed. Example: groupCnt {0:3, 2:5, 4:7} with own group 2 gives 3+5=8 when
        // only my group is shown, otherwise 15.
        if (enableGroupUserPublic() && getLPSDKContext().getRoomInfo().roomType != LPRoomType.NewSmallGroup) {
            //更新用户分组信息
            userHandler.setGroupCounts(userCountModel.groupCnt);
            for (Map.Entry<Integer, Integer> entry : userCountModel.groupCnt.entrySet()) {
                if (getLPSDKContext().enableMyGroupUsersPublish()) {
                    if (entry.getKey() == getLPSDKContext().getGroupId() || entry.getKey() == 0) {
                        cachedUserCount += entry.getValue();
                    }
                } else {
                    cachedUserCount += entry.getValue();
                }
            }
        } else if (getLPSDKContext().isGroupLive() && (
                getLPSDKContext().getCurrentUser().groupId != 0 || !getLPSDKContext().isTeacherOrAssistant())) {
            //开启小组直播
            //非老师助教或者有分组的学生
            for (Map.Entry<Integer, Integer> entry : userCountModel.groupCnt.entrySet()) {
                // In group live, for viewers in a group or anyone not teacher or assistant, only
                // group 0 and the viewer's own group are summed.
                if (entry.getKey() == 0 || entry.getKey() == getLPSDKContext().getCurrentUser().groupId) {
                    cachedUserCount += entry.getValue();
                }
            }
        } else if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup) {
            cachedUserCount = userCountModel.userCount;
        } else {
            // A context flag decides whether the accumulated count or the current count is shown.
            cachedUserCount = getLPSDKContext().getDisplayAccumulateUserSrc() ? userCountModel.accumulativeUserCount : userCountModel.userCount;
        }
        onlineUserCountSubject.onNext(cachedUserCount);

    }

    @Override
    public int getAllCount() {
        // Any non-zero server count wins. A count of zero, including a real zero, falls back to
        // computing one locally.
        if (cachedUserCount != 0) {
            return cachedUserCount;
        }
        int count = 0;
        if (enableGroupUserPublic()) {
            // The local fallback sums the members of all groups, unlike getUserCount, which counts
            // only the default group.
            for (LPGroupItem item : userHandler.getSortedGroupList()) {
                count += item.userModelList.size();
            }
        } else {
            count = getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getCurrentUser().type != LPUserType.Teacher ? 1 : 0;
            count += getLPSDKContext().getCurrentUser().status == LPUserState.Online ? 1 : 0;
            count += studentList.size() + assistantList.size();
        }

        return count;
    }

    private void addActiveUser(LPResRoomUserInModel userInModel)throws Exception {
        // State is updated before the event goes out, so subscribers reading getActiveUserList
        // already see the new user.
        if (!isActiveUser(userInModel.getUser())) {
            activeUserList.add(userInModel.getUser());
        }
        activeUserSet.add(userInModel.getUser());
        activeUserAddSubject.onNext(userInModel);
    }

    private void removeActiveUser(LPResRoomUserInModel userOutModle)throws Exception {
        LPLogger.d("wtf", "remove user " + userOutModle.getUser().toString());
        // Both collections are cleared before the removal event is emitted.
        activeUserSet.remove(userOutModle.getUser());
        activeUserList.remove(userOutModle.getUser());
        activeUserRemoveSubject.onNext(userOutModle);
        LPLogger.d("wtf", "activeUserList " + activeUserSet.size());
    }

    @Override
    public void requestUserUpdate(LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        // When both states are None, nothing is sent and the current user's local state is left
        // unchanged.
        if (audioState == LPConstants.MediaState.None && videoState == LPConstants.MediaState.None) {
            return;
        }
        // The local user is updated first, then the room id, as a string, and the user's number
        // are sent with both states.
        getLPSDKContext().getCurrentUser().audioState = audioState;
        getLPSDKContext().getCurrentUser().videoState = videoState;
        getLPSDKContext().getRoomServer().requestUserUpdate(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().getNumber(), audioState, videoState);
    }

    @Override
    public void updateMediaState() {
        // While the app is in the background, both states are reported as Backstage and
        // permissions are not checked.
        if (!CommonUtils.isAppForeground(getLPSDKContext().getContext())) {
            requestUserUpdate(LPConstants.MediaState.Backstage, LPConstants.MediaState.Backstage);
            return;
        }

        // Each state is PermissionDeny when the runtime permission is not granted, otherwise
        // Normal. The microphone state goes first because requestUserUpdate takes audio before
        // video.
        LPConstants.MediaState cameraState =
                androidx.core.content.ContextCompat.checkSelfPermission(getLPSDKContext().getContext(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ?
                        LPConstants.MediaState.PermissionDeny : LPConstants.MediaState.Normal;

        LPConstants.MediaState micState =
                androidx.core.content.ContextCompat.checkSelfPermission(getLPSDKContext().getContext(),
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED ?
                        LPConstants.MediaState.PermissionDeny : LPConstants.MediaState.Normal;
        requestUserUpdate(micState, cameraState);
    }

    @Override
    public void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        requestUserUpdate(audioState, videoState);
    }

    @Override
    public void updateReplacedNumber(String replacedNumber) {
        // Null and empty both become an empty string, which is stored locally and sent to the
        // server.
        if (TextUtils.isEmpty(replacedNumber)) {
            replacedNumber = "";
        }
        getLPSDKContext().getCurrentUser().userNumberReplaceMe = replacedNumber;
        getLPSDKContext().getRoomServer().requestUserUpdate(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().getNumber(), replacedNumber);
    }

    @Override
    public void destroy() {
        // Order: handler torn down, subjects completed, subscriptions disposed, then the active
        // collections cleared. groupItemSubject and onlineUserCountSubject are not completed here.
        userHandler.destroy();
        userListSubject.onComplete();
        onlineUserSubject.onComplete();
        activeUserAddSubject.onComplete();
        activeUserRemoveSubject.onComplete();
        activeUserAddDenySubject.onComplete();
        blockedUserListSubject.onComplete();
        userOutSubject.onComplete();
        userUpdateSubject.onComplete();
        LPRxUtils.dispose(userMoreDisposable);
        LPRxUtils.dispose(userInOutDisposable);
        LPRxUtils.dispose(activeUsersDisposable);
        LPRxUtils.dispose(activeUserAddDisposable);
        LPRxUtils.dispose(activeUserAddDenyDisposable);
        LPRxUtils.dispose(activeUserRemoveDisposable);
        LPRxUtils.dispose(mediaControlDisposable);
        LPRxUtils.dispose(groupInfoDisposable);
        LPRxUtils.dispose(groupInfoUpdateDisposable);
        LPRxUtils.dispose(groupMemberDisposable);
        LPRxUtils.dispose(userCountDisposable);
        LPRxUtils.dispose(blockedUserDisposable);
        LPRxUtils.dispose(blockedUserListDisposable);
        LPRxUtils.dispose(blockedUserFreeDisposable);
        LPRxUtils.dispose(blockedUserFreeAllDisposable);
        LPRxUtils.dispose(speakApplyDisposable);
        LPRxUtils.dispose(userUpdateDisposable);
        compositeDisposable.dispose();
        if (activeUserSet != null) {
            activeUserSet.clear();
            activeUserList.clear();
        }
    }

    @Override
    public void requestGroupInfoReq() {
        getLPSDKContext().getRoomServer().requestGroupInfoReq();
    }

    @Override
    public boolean enableGroupUserPublic() {
        return getLPSDKContext().enableGroupUsersPublic();
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        return getLPSDKContext().enableMyGroupUsersPublish();
    }

    /**
     * 发起刷新分组请求
     */
    private LPResRoomUserMoreModel checkUserMore(LPResRoomUserMoreModel userMore)throws Exception {
        // Runs before observeOn, so the refresh request is made on the thread that emitted the
        // page.
        if (null == userMore.userList || userMore.userList.isEmpty()) {
            //当用户列表为空时主动请求刷新分组
            userHandler.requestGroupRefresh();
        }
        return userMore;
    }

    private void updateGroupList(ArrayList<LPResRoomGroupInfoModel.GroupItem> groupItems)throws Exception {
        // Group lists are ignored unless group-public mode is on.
        if (!enableGroupUserPublic()) {
            return;
        }
        // A NewSmallGroup room with no groups gets a group 0 item, so a default group exists.
        // Other rooms with an empty list leave the handler unchanged.
        if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup && groupItems.size() == 0) {
            groupItems.add(new LPResRoomGroupInfoModel().newGroupItem(0));
        }
        if (groupItems.size() <= 0) {
            return;
        }
        userHandler.updateGroups(groupItems);
    }

    private ArrayList<LPResRoomGroupInfoModel.GroupItem> filterGroups(LPResRoomGroupInfoModel model)throws Exception {
        ArrayList<LPResRoomGroupInfoModel.GroupItem> groupItems = new ArrayList<>();
        // A missing groups array yields an empty list, which updateGroupList then ignores or
        // replaces with group 0.
        if (model.groups == null) {
            return groupItems;
        }
        for (int i = 0; i < model.groups.length; i++) {
            //不显示我的分组
            if (!getLPSDKContext().enableMyGroupUsersPublish()) {
                groupItems.add(model.groups[i]);
                continue;
            }
            //只显示我的分组
            if (model.groups[i].id == getLPSDKContext().getGroupId()) {
                groupItems.add(model.groups[i]);
                break;
            }
        }


        return groupItems;
    }

    private void handleGroupInfo(LPResRoomGroupInfoModel model)throws Exception {
        // Group info is updated, and awards requested, only when the event carries groups.
        if (model.groups != null) {
            //更新分组信息
            userHandler.updateGroupInfos(new ArrayList<>(Arrays.asList(model.groups)));
            //发送奖杯请求
            getLPSDKContext().getRoomServer().requestGroupInfoAward();
        }
    }

    private static io.reactivex.ObservableSource<LPResRoomGroupMemberModel.GroupItem> flattenGroups(LPResRoomGroupMemberModel model)throws Exception {
        return Observable.fromIterable(model.groups);
    }


    private void handleGroupMember(LPResRoomGroupMemberModel.GroupItem groupItem)throws Exception {
        // Groups with no members are skipped entirely, and no award request is made for them.
        if (groupItem.members == null || groupItem.members.isEmpty()) {
            return;
        }
        //找到自己所在的分组
        for (LPResRoomGroupMemberModel.GroupMember member : groupItem.members) {
            // When the current user's number appears among the members, the context group id is
            // set before the handler updates the group.
            if (TextUtils.equals(member.userNum, getLPSDKContext().getCurrentUser().getNumber())) {
                getLPSDKContext().setGroupId(groupItem.id);
                break;
            }
        }
        getLPSDKContext().getRoomServer().requestGroupInfoAward();
        userHandler.updateGroupMembers(groupItem);
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfBlockedUserList() {
        return blockedUserListSubject;
    }

    @Override
    public void freeAllBlockedUser() {
        getLPSDKContext().getRoomServer().requestBlockUserFreeAll();
    }

    @Override
    public void freeBlockedUser(String blockedNumber) {
        getLPSDKContext().getRoomServer().requestBlockedUserFree(blockedNumber);
    }

    private void onBlockedUserChanged(LPResRoomBlockedUserModel userModel)throws Exception {
        // The payload is ignored, and the full blocked list is fetched again instead.
        getLPSDKContext().getRoomServer().requestBlockUserList();
    }

    private void updateBlockedUsers(LPResRoomBlockedUserListMOdel blockedUserListMOdel)throws Exception {
        if (blockedUserListMOdel == null) {
            return;
        }
        // The list contents are replaced in place and the same instance is emitted.
        blockedUserList.clear();
        blockedUserList.addAll(Arrays.asList(blockedUserListMOdel.blockedUserList));
        blockedUserListSubject.onNext(blockedUserList);
    }

    private void clearBlockedUsers(LPResRoomModel model)throws Exception {
        // On free-all, the list is emptied locally and the empty list is emitted.
        blockedUserList.clear();
        blockedUserListSubject.onNext(blockedUserList);
    }

    private static boolean isReplaceNumberEmpty(IUserModel it)throws Exception {
        return TextUtils.isEmpty(it.getReplaceNumber());
    }

    private static boolean hasGroups(LPResRoomGroupMemberModel it)throws Exception {
        return !it.groups.isEmpty();
    }

    private static boolean isNotNull(LPResRoomModel value)throws Exception {
        return value != null;
    }

    private static Observable<IMediaModel> toObservable(List<IMediaModel> it)throws Exception {
        return Observable.fromIterable(it);
    }

    private void removeBlockedUser(LPJsonModel model)throws Exception {
        // The payload must carry a "number" entry, otherwise the event is ignored.
        if (model.data == null || model.data.get("number") == null) {
            return;
        }
        String num = model.data.get("number").getAsString();
        IUserModel userModel = null;
        // Only the first blocked user with that number is removed, and an event is emitted only
        // when one was found.
        for (IUserModel user : blockedUserList) {
            if (user.getNumber().equals(num)) {
                userModel = user;
                break;
            }
        }
        if (userModel != null) {
            blockedUserList.remove(userModel);
            blockedUserListSubject.onNext(blockedUserList);
        }
    }
}
