/*
 * Presents the live room's online users, seated (active) users, unseated users, blocked users,
 * hands-up queue and per-group views to a UI listener. It also forwards moderator actions to the
 * live room's view models, which it reaches through the router: seat changes, speak approvals,
 * chat and hand-raise bans, PPT, drawing and screen-share rights, and awards. Most methods
 * dereference router, so setRouter must run first. subscribe opens the stream subscriptions that
 * tell the listener to refresh, and destroy disposes them. List rows are read in count-then-get
 * pairs: each get*Count call refreshes a local snapshot, and the matching position getter indexes
 * that snapshot.
 */
package com.baijiayun.groupclassui.user;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPForbidUserModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OnlineUserPresenter implements BasePresenter {
    /**
     * Evaluates to 86400 and is passed as the ban duration by forbidChat. unForbidChat passes -1,
     * and the forbid-chat stream treats only a duration above 0 as banned.
     */
    private static final int FORBID_CHAT_DURATION = 24 * 60 * 60;//禁言的时长

    /**
     * May be null; every callback into it is guarded by a null check.
     */
    private IUserInteractionListener listener;
    private IRouter router;
    /**
     * Created in subscribe and disposed as a whole in destroy.
     */
    private CompositeDisposable disposables;

    /**
     * These three lists are local snapshots. getUpUserCount, getDownUserCount and
     * getBlockedUserListCount clear and refill them, and the position getters read them, so a
     * count call must come before any index lookup.
     */
    private List<IUserModel> activeUserList = new ArrayList<>();
    private List<IUserModel> unActiveUserList = new ArrayList<>();
    private List<IUserModel> blockedUserList = new ArrayList<>();
    /**
     * Award totals keyed by user number. requestAward increments them locally, and the award
     * stream merges the server record in. The whole map is sent with each award request.
     */
    private HashMap<String, LPAwardUserInfo> awardRecord = new HashMap<>();
    /**
     * Milliseconds from System.currentTimeMillis. Starting at 0 lets the first award request pass
     * the 3000 ms throttle.
     */
    private long lastRquestAwardTime = 0;//上一次请求奖励的时间
    /**
     * loadMore sets this, and the next online-user stream emission clears it. While it is true,
     * the unseated list reports one extra row for a loading indicator.
     */
    private boolean isLoading = false;

    public OnlineUserPresenter(IUserInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the view model's live active list, not the activeUserList snapshot. It is used only to
     * refuse a second student or assistant seat in the one-on-one template.
     */
    private boolean containStudentOrAssist() {
        List<IUserModel> activeUserInviting = router.getLiveRoom().getOnlineUserVM().getActiveUserList();
        for (IUserModel userModel : activeUserInviting) {
            if (userModel.getType() == LPConstants.LPUserType.Student || userModel.getType() == LPConstants.LPUserType.Assistant) {
                return true;
            }
        }
        return false;
    }

    public void agreeSpeakApply(String number) {
        // Full means at least max + 1 active users. For example, with getMaxActiveUsers() = 6,
        // seven active users already block the approval, and the speak request is not forwarded.
        if (router.getLiveRoom().getOnlineUserVM().getActiveUserList().size() >= router.getLiveRoom().getMaxActiveUsers() + 1) {
            if (listener != null) {
                listener.notifyCurrentSeatFull();
            }
            return;
        }
        router.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(number);
    }

    public void changePPTAuth(boolean authenticate, String userId) {
        router.getLiveRoom().getDocListVM().requestStudentPPTAuthChange(authenticate, userId);
    }

    public void changePPTPaint(boolean drawingAuth, String userId) {
        router.getLiveRoom().getSpeakQueueVM().requestStudentDrawingAuthChange(drawingAuth, userId);
    }

    public void changeScreenShare(boolean authenticate, IUserModel userId) {
        router.getLiveRoom().getDocListVM().requestStudentScreenShareChange(authenticate, userId);
    }

    public void closeWindow() {
        router.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
    }

    /**
     * When the target is the current user, no remote request is sent. The flags are instead
     * published on the local AttachVideo and AttachAudio event subjects, with isSpeakOn driving
     * video.
     */
    public void controlRemoteSpeak(String fromUserId, boolean isSpeakOn, boolean isAudioOn) {
        if (fromUserId.equals(router.getLiveRoom().getCurrentUser().getUserId())) {
            router.getPublishSubjectByKey(EventCode.AttachVideo).onNext(isSpeakOn);
            router.getPublishSubjectByKey(EventCode.AttachAudio).onNext(isAudioOn);
        } else
            router.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(fromUserId, isSpeakOn, isAudioOn);
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(disposables);
    }


    public void disagreeSpeakApply(String number) {
        router.getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(number);
    }

    public void forbidChat(IUserModel userModel) {
        router.getLiveRoom().forbidChat(userModel, FORBID_CHAT_DURATION);
    }

    /**
     * Depends on the activeUserList snapshot, so call getUpUserCount first. Sorting also writes
     * each matched user's groupId.
     */
    public List<LPGroupItem> getActiveGroupList() {
        return getClassifyGroupList(activeUserList, true);
    }

    public int getAllUserCount() {
        return router.getLiveRoom().getOnlineUserVM().getAllCount();
    }

    public LPAwardConfig[] getAwardConfigs() {
        return router.getLiveRoom().getAwardConfigs();
    }

    public int getAwardCount(String number) {
        LPAwardUserInfo userInfo = awardRecord.get(number);
        // Users without a record report 0 awards.
        return userInfo == null ? 0 : userInfo.count;
    }

    public int getAwardGroupCount(int groupId) {
        // Looks up the group award map from the tool box view model; a group with no entry reports
        // 0.
        Integer count = router.getLiveRoom().getToolBoxVM().getAwardGroupMap().get(groupId);
        return count == null ? 0 : count;
    }

    /**
     * Indexes the snapshot filled by getBlockedUserListCount.
     */
    public IUserModel getBlockList(int position) {
        return blockedUserList.get(position);
    }

    public int getBlockedUserListCount() {
        blockedUserList.clear();
        blockedUserList.addAll(router.getLiveRoom().getOnlineUserVM().getBlockedUserList());
        return blockedUserList.size();
    }

    /**
     * Returns a group view limited to the users in userModelList. Each remote group is copied into
     * a new LPGroupItem with its own user list, so the pruning below never changes the view
     * model's lists. groupItemModel is still assigned by reference.
     */
    public List<LPGroupItem> getClassifyGroupList(List<IUserModel> userModelList, boolean needSort) {
        List<LPGroupItem> remoteGroupList = new ArrayList<>(router.getLiveRoom().getOnlineUserVM().getGroupList());
        List<LPGroupItem> localGroupList = new ArrayList<>();
        for (LPGroupItem lpGroupItem : remoteGroupList) {
            LPGroupItem localLPGroupItem = new LPGroupItem(lpGroupItem.id);
            localLPGroupItem.groupItemModel = lpGroupItem.groupItemModel;
            localLPGroupItem.userModelList = new ArrayList<>(lpGroupItem.userModelList);
            localGroupList.add(localLPGroupItem);
        }

        // The set holds the user numbers used for pruning. The LinkedHashMap keeps the input
        // order, and the sort pass uses that order.
        Set<String> set = new HashSet<>();
        Map<String, IUserModel> map = new LinkedHashMap<>();
        for (IUserModel model : userModelList) {
            set.add(model.getNumber());
            if (needSort) {
                map.put(model.getNumber(), model);
            }
        }

        // Removes group members whose number is not in the input, then drops any group left empty.
        // With needSort, each matched input model that is an LPUserModel gets its groupId set to
        // the group's id.
        Iterator<LPGroupItem> itemIterator = localGroupList.iterator();
        while (itemIterator.hasNext()) {
            LPGroupItem item = itemIterator.next();
            Iterator<LPUserModel> iterator = item.userModelList.iterator();
            while (iterator.hasNext()) {
                LPUserModel userModel = iterator.next();
                if (!set.contains(userModel.getNumber())) {
                    iterator.remove();
                } else {
                    if (needSort) {
                        IUserModel model = map.get(userModel.getNumber());
                        if (model instanceof LPUserModel) {
                            ((LPUserModel) model).groupId = item.id;
                        }
                    }
                }

            }
            if (item.userModelList.isEmpty()) {
                itemIterator.remove();
            }
        }

        // Rebuilds each remaining group from the input order, matching users on getGroup() ==
        // item.id. Teachers go to the front, other roles are appended, and assistants go just
        // before the first user of another role (firstInfo), or are appended if none has come yet.
        // Example with input S1, A1, T, S2: [S1], then A1 at S1's index gives [A1,S1], then T
        // gives [T,A1,S1], then S2 gives [T,A1,S1,S2].
        if (needSort) {

            for (LPGroupItem item : localGroupList) {
                item.userModelList.clear();
                LPUserModel firstInfo = null;
                for (String key : map.keySet()) {
                    IUserModel userModel = map.get(key);
                    if (userModel instanceof LPUserModel) {
                        if (item.id == userModel.getGroup()) {

                            if (userModel.getType() == LPConstants.LPUserType.Teacher) {
                                item.userModelList.add(0, (LPUserModel) userModel);
                            } else if (userModel.getType() == LPConstants.LPUserType.Assistant) {
                                if (firstInfo == null) {
                                    item.userModelList.add((LPUserModel) userModel);
                                } else {
                                    int assistantSize = item.userModelList.indexOf(firstInfo);
                                    item.userModelList.add(assistantSize, (LPUserModel) userModel);
                                }
                            } else {
                                if (firstInfo == null) {
                                    firstInfo = (LPUserModel) userModel;
                                }
                                item.userModelList.add((LPUserModel) userModel);
                            }
                        }
                    }
                }
            }
        }

        return localGroupList;
    }

    public IUserModel getCurrentUser() {
        return router.getLiveRoom().getCurrentUser();
    }

    /**
     * Both branches index the snapshot. The only difference is that while loading, position ==
     * size returns null for the extra loading row that getDownUserCount counts.
     */
    public IUserModel getDownUser(int position) {
        if (!isLoading) {
            return unActiveUserList.get(position);
        }
        if (position == unActiveUserList.size()) {
            return null;
        }
        return unActiveUserList.get(position);
    }

    public int getDownUserCount() {
        unActiveUserList.clear();
        unActiveUserList.addAll(router.getLiveRoom().getOnlineUserVM().getUnActiveUserList());
        // Adds one row while loading. For example, 10 unseated users report 11, and
        // getDownUser(10) returns null.
        return isLoading ? unActiveUserList.size() + 1 : unActiveUserList.size();
    }

    public void getForbidRaiseHandUp() {
        if (listener != null) {
            // Pushes the current whole-room hand-raise ban state to the listener on demand. The
            // forbid-raise-hand stream reports later changes.
            listener.notifyForbidHandUp(router.getLiveRoom().getForbidRaiseHandStatus());
        }
    }

    /**
     * Linear search of the live group list. It returns the view model's own item, not a copy, or
     * null when no group has that id.
     */
    public LPGroupItem getGroupItem(int id) {
        List<LPGroupItem> itemList = router.getLiveRoom().getOnlineUserVM().getGroupList();
        LPGroupItem item;
        for (int i = 0, size = itemList.size(); i < size; i++) {
            item = itemList.get(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public IUserModel getHandsUpUser(int position) {
        // Reads the apply queue directly with no snapshot, so count and get reflect the queue at
        // the moment of each call.
        return router.getLiveRoom().getSpeakQueueVM().getApplyList().get(position);
    }

    public int getHandsUpUserCount() {
        return router.getLiveRoom().getSpeakQueueVM().getApplyList().size();
    }

    /**
     * Media is keyed by user id. The result is null both when there is no player and when the user
     * has no entry.
     */
    public LPMediaModel getMediaModel(IUserModel userModel) {
        if (router.getLiveRoom().getPlayer() != null) {
            LPMediaModel model = router.getLiveRoom().getPlayer().getChmUserMediaModel().get(userModel.getUserId());
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    public IRouter getRouter() {
        return router;
    }

    public List<LPGroupItem> getUnActiveGroupList() {
        // Unsorted, so no groupId is written. It depends on the unActiveUserList snapshot from
        // getDownUserCount.
        return getClassifyGroupList(unActiveUserList, false);
    }

    public IUserModel getUpUser(int position) {
        return activeUserList.get(position);
    }

    public int getUpUserCount() {
        activeUserList.clear();
        activeUserList.addAll(router.getLiveRoom().getOnlineUserVM().getActiveUserList());
        return activeUserList.size();
    }

    public IUserModel getUser(int position) {
        return router.getLiveRoom().getOnlineUserVM().getUser(position);
    }

    /**
     * The PPT, drawing and screen-share checks all match on user number, and a null list counts as
     * no permission.
     */
    public boolean hasPPTAuth(IUserModel userModel) {
        List<String> mStudentPPTAuthList = router.getLiveRoom().getDocListVM().getStudentPPTAuthList();
        return mStudentPPTAuthList != null && mStudentPPTAuthList.contains(userModel.getNumber());
    }

    public boolean hasPPTPaint(IUserModel userModel) {
        List<String> students = router.getLiveRoom().getSpeakQueueVM().getStudentsDrawingAuthList();
        return students != null && students.contains(userModel.getNumber());
    }

    public boolean hasScreenShare(IUserModel userModel) {
        List<String> students = router.getLiveRoom().getDocListVM().getStudentScreenShareList();
        return students != null && students.contains(userModel.getNumber());
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnVideoSeat(IUserModel userModel) {
        return router.getLiveRoom().getOnlineUserVM().isActiveUser(userModel);
    }

    public boolean isSelfAudioOn() {
        return router.getLiveRoom().getRecorder().isAudioAttached();
    }

    public boolean isSelfStudyMode() {
        return router.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy;
    }

    public boolean isSelfVideoOn() {
        return router.getLiveRoom().getRecorder().isVideoAttached();
    }

    public boolean isStudyGalleryMode() {
        return router.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
    }

    public boolean isTeacherOrAssistant() {
        return router.getLiveRoom().isTeacherOrAssistant();
    }

    public void kickOutUser(IUserModel kickUser) {
        // Does not remove the user itself; it hands the user to the KickOutConfirm event subject.
        router.getSubjectByKey(EventKey.KickOutConfirm).onNext(kickUser);
    }

    public void loadMore() {
        // The flag is set before the request, so until the online-user stream emits,
        // getDownUserCount includes the loading row.
        isLoading = true;
        router.getLiveRoom().getOnlineUserVM().loadMoreUser();
    }

    public void removeBlockList(String userNumber) {
        router.getLiveRoom().getOnlineUserVM().freeBlockedUser(userNumber);
    }

    /**
     * Only a teacher or assistant can award, and only if more than 3000 ms have passed since the
     * last accepted request. For example, with the last request at 10000, a call at 13000 is
     * ignored (difference 3000) while a call at 13001 proceeds. Ignored calls leave
     * lastRquestAwardTime unchanged.
     */
    public void requestAward(String userNumber, String awardType) {
        long currentTime = System.currentTimeMillis();
        if (!router.getLiveRoom().isTeacherOrAssistant() || currentTime - lastRquestAwardTime <= 3000) {
            return;
        }

        // The local record is bumped before sending. With no record, it becomes count 1 with
        // {type:1}. An existing count 2 with {like:2}, awarded like again, becomes count 3 with
        // {like:3}. A new type is added at 1.
        LPAwardUserInfo info = awardRecord.get(userNumber);
        if (info == null) {
            Map<String, Integer> typeCount = new HashMap<>();
            typeCount.put(awardType, 1);
            info = new LPAwardUserInfo(1, typeCount);
        } else {
            info.count++;
            if (info.typeCount == null) {
                info.typeCount = new HashMap<>();
            }
            Integer count = info.typeCount.get(awardType);
            if (count == null) {
                info.typeCount.put(awardType, 1);
            } else {
                info.typeCount.put(awardType, count + 1);
            }
        }
        awardRecord.put(userNumber, info);
        router.getLiveRoom().requestAward(userNumber, awardType, awardRecord);

        lastRquestAwardTime = currentTime;
    }

    public void requestForbidRaiseHand(boolean forbid) {
        router.getLiveRoom().requestForbidRaiseHand(forbid); //禁止全体举手
    }

    /**
     * Unblocks every blocked user through the view model; removeBlockList unblocks a single user
     * by number.
     */
    public void setBlockedUserFreeAll() {
        router.getLiveRoom().getOnlineUserVM().freeAllBlockedUser();
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    public void showBlockedUserFreeAllUI() {
        if (listener != null) {
            listener.showBlockedUserFreeAllUI();
        }
    }

    @Override
    public void subscribe() {
        disposables = new CompositeDisposable();

        // Both requests are issued before any subscription is added. The forbid-list reply is
        // handled by the forbid-list subscription below, and the user page feeds the online-user
        // stream.
        router.getLiveRoom().requestForbidList();

        router.getLiveRoom().getOnlineUserVM().loadMoreUser();
        // 消息列表的在线与离线人员变化
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // Clears the loading row that loadMore turned on.
                    isLoading = false;
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        //举手队列变化
        SpeakQueueVM speakQueueVM = router.getLiveRoom().getSpeakQueueVM();
        // Both new hand raises and denials refresh the hands-up list.
        disposables.add(speakQueueVM.getObservableOfSpeakApply()
                .mergeWith(speakQueueVM.getObservableOfSpeakApplyDeny())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                    }
                }));
        // 如果分类变化
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem()
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<LPGroupItem>>) lpGroupItems -> {
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        // 禁止举手全体
        disposables.add(router.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (listener != null) {
                        listener.notifyForbidHandUp(aBoolean);
                    }
                }));
        disposables.add(router.getLiveRoom().getObservableOfForbidChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Any positive duration marks the user as banned; zero or the -1 from
                    // unForbidChat lifts the ban.
                    updateForbidChatStatus(jsonObject.getForbidUser().getUserId(), jsonObject.getDuration() > 0);
                    if (listener != null) {
                        listener.notifyForbidStatus();
                    }
                }));
        disposables.add(router.getLiveRoom().getObservableOfForbidList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomForbidListModel -> {
                    // Only sets bans for entries with a positive duration and never clears flags
                    // on users missing from the list. A null user list skips the listener call.
                    List<LPForbidUserModel> forbidUserModels = lpResRoomForbidListModel.userList;
                    if (forbidUserModels == null) {
                        return;
                    }
                    for (LPForbidUserModel user : forbidUserModels) {
                        if (user.duration > 0) {
                            updateForbidChatStatus(user.userId, true);
                        }
                    }
                    if (listener != null) {
                        listener.notifyForbidStatus();
                    }
                }));
        disposables.add(router.getLiveRoom().getObservableOfBlockedUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomBlockedUserModel -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speakRequestResultModel -> {
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                    }
                }));
        // Only main-camera publishes refresh the online list.
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .filter(mediaModel -> mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaModel -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfBlockedUserList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blockedUserModelList -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnLineUserCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (listener != null) {
                        listener.notifyOnlineUserCountChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getObservableOfAward()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> {
                    HashMap<String, LPAwardUserInfo> recordAward = lpResRoomUserInModel.value.getRecordAward();
                    // putAll replaces each listed user's record with the server's. Users absent
                    // from the server record keep their local counts.
                    awardRecord.putAll(recordAward);
                    if (listener != null) {
                        listener.notifyUserDataChange();
                    }
                }));

        // This subscription has no observeOn, so the listener is called on whatever thread emits
        // on the StudyRoomSwitch subject. ofType drops values that are not StudyRoomMode.
        disposables.add(router.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .subscribe(mode -> {
                    if (listener != null) {
                        listener.notifyStudyRoomSwitch();
                        listener.notifyUserDataChange();
                    }
                }));
        //当前角色在分组列表中是否显示状态改变刷新
        Observable cameraOnObservable = router.getLiveRoom().getRecorder().getObservableOfCameraOn().toObservable();
        Observable micOnObservable = router.getLiveRoom().getRecorder().getObservableOfMicOn().toObservable();
        Observable mediaModelObservable = router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .filter(mediaModel -> mediaModel.getUser().getType() != LPConstants.LPUserType.Teacher);
        Observable drawAuthSubject = router.getLiveRoom().getSpeakQueueVM().getPublishSubjectOfDrawingAuth();
        ReplaySubject<List<String>> authSubject = router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentPPTAuth();
        ReplaySubject<List<String>> publishSubjectOfStudentScreenShare = router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentScreenShare();
        Observable groupRewardObservable = router.getLiveRoom().getToolBoxVM().getObservableOfGroupAward();
        // throttleLatest emits the first event at once, then at most the latest event per 1000 ms
        // window. For example, events at 0, 200 and 700 ms give one refresh at 0 and one, for the
        // 700 ms event, at 1000.
        disposables.add(Observable
                .mergeArray(mediaModelObservable, drawAuthSubject, authSubject, publishSubjectOfStudentScreenShare, cameraOnObservable, micOnObservable, groupRewardObservable)
                .throttleLatest(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (listener != null) {
                        listener.notifyUserDataChange();
                    }
                }));
    }


    public void unForbidChat(IUserModel userModel) {
        // A duration of -1 lifts the ban; the forbid-chat stream then sees a non-positive duration
        // and clears the flag.
        router.getLiveRoom().forbidChat(userModel, -1);
    }

    public void upOrDownFromSeatContainer(IUserModel userModel, boolean openCamera) {
        if (openCamera) {
            // This is the same capacity rule as agreeSpeakApply: the seat is refused once active
            // users reach getMaxActiveUsers() + 1.
            if (router.getLiveRoom().getOnlineUserVM().getActiveUserList().size() >= router.getLiveRoom().getMaxActiveUsers() + 1) {
                if (listener != null) {
                    listener.notifyCurrentSeatFull();
                }
                return;
            }
            // In the one-on-one template, any student or assistant already seated counts as full.
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE
                    && containStudentOrAssist()) {
                if (listener != null) {
                    listener.notifyCurrentSeatFull();
                    return;
                }
            }
            // requestAddActiveUser takes an LPUserModel, so the user is cast; removal takes the
            // interface type.
            LPUserModel lpUserModel = (LPUserModel) userModel;
            router.getLiveRoom().getOnlineUserVM().requestAddActiveUser(lpUserModel);
        } else {
            router.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(userModel);
        }
    }

    /**
     * Despite its name, the first parameter is a user id. The flag is set on the user returned by
     * getUserById and again on the matching entry found by id in the active list. Neither lookup
     * finding a user is not an error.
     */
    public void updateForbidChatStatus(String forbidUserModel, boolean forbid) {
        LPUserModel model = (LPUserModel) router.getLiveRoom().getOnlineUserVM().getUserById(forbidUserModel);
        if (model != null) {
            model.isForbidChat = forbid;
        }
        IUserModel userModel = null;
        for (IUserModel v : router.getLiveRoom().getOnlineUserVM().getActiveUserList()) {
            if (v.getUserId().equals(forbidUserModel)) {
                userModel = v;
                break;
            }
        }
        if (userModel != null) {
            ((LPUserModel) userModel).isForbidChat = forbid;
        }
    }

    public void updateGroupInfo(int groupId) {
        // Asks the online-user view model to load users for one group id; unlike loadMore it does
        // not set isLoading.
        router.getLiveRoom().getOnlineUserVM().loadMoreUser(groupId);
    }
}
