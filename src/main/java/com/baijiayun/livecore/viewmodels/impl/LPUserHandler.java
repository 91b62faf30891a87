/*
 * Serializes every change to a room's user and group lists through one background thread. The
 * public add, remove, update and refresh methods only wrap their argument in a Message and queue
 * it, and InnerThread takes messages one at a time and changes the student set, the assistant set
 * and the group items. After each message it publishes a rebuilt user list to userListObserver,
 * and after every message except WHAT_REFRESH it also rebuilds, sorts and publishes the group
 * list. The constructor starts the thread at once, and destroy interrupts it and clears both user
 * sets.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.utils.LPLogger;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 队列，保证用户列表操作的唯一性
 */
class LPUserHandler {

    private LPSDKContext sdkContext;

    private PublishSubject<List<IUserModel>> userListObserver;
    private PublishSubject<List<LPGroupItem>> groupListObserver;
    /**
     * Unbounded queue, filled by the enqueue methods on any thread and drained only by
     * InnerThread; with no capacity set, offer does not block.
     */
    private LinkedBlockingDeque<Message> messageQueue = new LinkedBlockingDeque<>();
    /**
     * Holds students and visitors added by WHAT_USER_ADD; notifyUserList removes the current user
     * from it every time it publishes.
     */
    private Set<LPUserModel> studentSet = Collections.synchronizedSet(new HashSet<LPUserModel>());
    /**
     * Holds assistants other than the current user, kept only when they are in the current user's
     * group or in group 0.
     */
    private Set<LPUserModel> assistantSet = Collections.synchronizedSet(new HashSet<LPUserModel>());
    /**
     * Group items in creation order; a copy-on-write list lets getGroupList callers iterate a
     * snapshot while the worker thread adds or removes groups.
     */
    private List<LPGroupItem> groupItems = new CopyOnWriteArrayList<>();
    /**
     * Last sorted snapshot, which still contains group 0, replaced by each non-empty
     * updateGroupList run and returned directly by getSortedGroupList.
     */
    private List<LPGroupItem> sortedGroupItems = new ArrayList<>();
    private InnerThread innerThread;
    /**
     * Optional member counts keyed by group id; when null or missing an id, the size of the
     * group's member list is used.
     */
    private Map<Integer, Integer> groupCounts;

    public LPUserHandler(LPSDKContext sdkContext, PublishSubject<List<IUserModel>> userListObserver, PublishSubject<List<LPGroupItem>> groupListObserver) {
        this.userListObserver = userListObserver;
        this.groupListObserver = groupListObserver;
        this.sdkContext = sdkContext;
        start();
    }

    /**
     * Publishes new LPGroupItem copies whose member lists are separate lists holding the same user
     * models, so later changes on the worker thread don't alter lists already sent. When there are
     * no groups it publishes an empty list and leaves sortedGroupItems as it was.
     */
    private void updateGroupList() {
        List<LPGroupItem> newList = new ArrayList<>();
        if (groupItems.size() == 0) {
            groupListObserver.onNext(newList);
            return;
        }
        // The current user's group id is compared with group ids to mark the current group.
        int userGroupId = sdkContext.getCurrentUser().groupId;
        for (int i = 0; i < groupItems.size(); i++) {
            LPGroupItem item = new LPGroupItem(groupItems.get(i).id);
            item.groupItemModel = groupItems.get(i).groupItemModel;
            item.userModelList.addAll(groupItems.get(i).userModelList);
            newList.add(item);

            // Count example: group 3 with two members gets count 10 when groupCounts is {3: 10},
            // and count 2 when groupCounts is null or has no key 3.
            Integer value = groupCounts == null ? null : groupCounts.get(item.id);
            if (groupCounts == null || value == null) {
                item.count = item.userModelList.size();
            } else {
                item.count = groupCounts.get(item.id);
            }
            item.isCurr = userGroupId == item.id;
        }
        List<LPGroupItem> sortList = new ArrayList<>(newList);
        // 按照小组id 正序排序
        Collections.sort(sortList, (o1, o2) -> compareGroupItems(o1, o2));
        newList.clear();
        newList.addAll(sortList);
        sortedGroupItems.clear();
        sortedGroupItems.addAll(newList);
        // Only the first element is checked, so id 0 is dropped only when it sorts first; ids [0,
        // 2, 5] publish [2, 5], while sortedGroupItems keeps all three. newList cannot be empty
        // here because groupItems was not.
        if (newList.get(0).id == 0) {
            newList.remove(0);
        }
        groupListObserver.onNext(newList);
    }

    /**
     * Builds the order: teacher first, assistants, the current user, then students. When the
     * current user is the teacher, the teacher is not added separately and the current user goes
     * to index 0 instead. A student viewer gets [teacher, assistants..., self, other students].
     */
    private void notifyUserList() {
        List<IUserModel> result = new ArrayList<>();

        //添加老师
        if (sdkContext.getTeacherUser() != null && sdkContext.getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            result.add(sdkContext.getTeacherUser());
        }

        //添加助教
        result.addAll(assistantSet);

        //添加自己
        if (sdkContext.getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            result.add(sdkContext.getCurrentUser());
        } else {
            result.add(0, sdkContext.getCurrentUser());
        }
        //添加学生
        studentSet.remove(sdkContext.getCurrentUser());
        result.addAll(studentSet);

        userListObserver.onNext(result);
    }

    /**
     * Searches every group by user number and removes only the first match. The labeled break
     * leaves groupItem pointing at the group that holds the match, so groupItem is non-null
     * whenever result is.
     */
    private void removeUserFromGroups(LPUserModel user) {
        LPUserModel result = null;
        LPGroupItem groupItem = null;
        outLoop:
        for (int i = 0; i < groupItems.size(); i++) {
            groupItem = groupItems.get(i);
            for (int k = 0; k < groupItem.userModelList.size(); k++) {
                LPUserModel model = groupItem.userModelList.get(k);
                if (TextUtils.equals(model.number, user.number)) {
                    result = model;
                    break outLoop;
                }
            }
        }
        if (result != null)
            groupItem.userModelList.remove(result);
    }

    /**
     * Worker that owns all changes to the sets and groups; the WHAT codes select the branch in
     * run.
     */
    class InnerThread extends Thread {
        static final int WHAT_USER_ADD = 0;
        static final int WHAT_USER_REMOVE = 1;
        static final int WHAT_REFRESH_ALL = 2;
        static final int WHAT_GROUP_UPDATE = 3;
        static final int WHAT_REFRESH = 4;
        static final int WHAT_GROUP_INFO_UPDATE = 5;
        static final int WHAT_GROUP_MEMBER_UPDATE = 6;

        private InnerThread() {
        }

        @Override
        public void run() {
            // take blocks until a message arrives. An interrupt during take throws
            // InterruptedException and ends the loop, and the isInterrupted check ends it between
            // messages.
            while (true) {
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Message message = messageQueue.take();
                    if (message == null) {
                        continue;
                    }
                    switch (message.what) {
                        case WHAT_USER_ADD:
                            // 跳过 userId 为 -1 的用户
                            if ("-1".equals(message.userModel.userId)) {
                                continue;
                            }
                            // First removes any earlier entry with the same number, but only from
                            // the group being joined. It then inserts by role: a teacher at the
                            // front, an assistant before the first student or at the end, and
                            // anyone else at the end. For example, adding A2 to [T, A1, S1, S2]
                            // gives [T, A1, A2, S1, S2].
                            if (sdkContext.enableGroupUsersPublic()) {
                                removeUserFromGroup(message.userModel.groupId, message.userModel.number);
                                LPGroupItem group = getOrCreateGroup(message.userModel.groupId);
                                if (message.userModel.getType() == LPConstants.LPUserType.Teacher) {
                                    group.userModelList.add(0, message.userModel);
                                } else if (message.userModel.getType() == LPConstants.LPUserType.Assistant) {
                                    int index = -1;
                                    for (int i = 0; i < group.userModelList.size(); i++) {
                                        if (group.userModelList.get(i).getType() == LPConstants.LPUserType.Student) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index == -1)
                                        group.userModelList.add(message.userModel);
                                    else
                                        group.userModelList.add(index, message.userModel);
                                } else {
                                    group.userModelList.add(message.userModel);
                                }
                                // Set membership follows the same rules in both branches: students
                                // and visitors go into studentSet, qualifying assistants into
                                // assistantSet, and teachers into neither.
                                if (message.userModel.getType() == LPConstants.LPUserType.Student || message.userModel.getType() == LPConstants.LPUserType.Visitor) {
                                    studentSet.add(message.userModel);
                                } else if (message.userModel.getType() == LPConstants.LPUserType.Assistant) {
                                    if (!sdkContext.getCurrentUser().getUserId().equals(message.userModel.getUserId())) {
                                        if (sdkContext.getCurrentUser().groupId == message.userModel.groupId || message.userModel.groupId == 0) {
                                            assistantSet.add(message.userModel);
                                        }
                                    }
                                }
                            } else {
                                if (message.userModel.getType() == LPConstants.LPUserType.Student || message.userModel.getType() == LPConstants.LPUserType.Visitor) {
                                    studentSet.add(message.userModel);
                                } else if (message.userModel.getType() == LPConstants.LPUserType.Assistant) {
                                    if (!sdkContext.getCurrentUser().getUserId().equals(message.userModel.getUserId())) {
                                        if (sdkContext.getCurrentUser().groupId == message.userModel.groupId || message.userModel.groupId == 0) {
                                            assistantSet.add(message.userModel);
                                        }
                                    }
                                }
                            }

                            break;

                        case WHAT_USER_REMOVE:
                            // Removes the user from group lists by number, but from the two sets
                            // by object equality.
                            if (sdkContext.enableGroupUsersPublic()) {
                                removeUserFromGroups(message.userModel);
                            }
                            studentSet.remove(message.userModel);
                            assistantSet.remove(message.userModel);
                            break;
                        // setGroupCounts queues this message with an empty list, so in that case
                        // no groups change and only the republish below takes effect.
                        case WHAT_GROUP_UPDATE:
                            LPLogger.d("******LPUserHandler", "run : WHAT_GROUP_UPDATE");
                            ArrayList<LPResRoomGroupInfoModel.GroupItem> groups = (ArrayList<LPResRoomGroupInfoModel.GroupItem>) message.payload;
                            for (int i = 0; i < groups.size(); i++) {
                                LPResRoomGroupInfoModel.GroupItem group = groups.get(i);
                                getOrCreateGroup(group.id).groupItemModel = group;
                            }
                            break;
                        // Changes nothing, so only notifyUserList runs for this message.
                        case WHAT_REFRESH:
                            // 为了刷新人员列表使用
                            break;
                        case WHAT_GROUP_INFO_UPDATE:
                            LPLogger.d("******LPUserHandler", "run : WHAT_GROUP_INFO_UPDATE");
                            ArrayList<LPResRoomGroupInfoModel.GroupItem> groupInfos = (ArrayList<LPResRoomGroupInfoModel.GroupItem>) message.payload;
                            for (int i = 0; i < groupInfos.size(); i++) {
                                LPResRoomGroupInfoModel.GroupItem group = groupInfos.get(i);
                                // addGroup true creates or updates the group's info; false drops
                                // the whole group item, including its member list.
                                if (group.addGroup) {
                                    getOrCreateGroup(group.id).groupItemModel = group;
                                } else {
                                    removeGroup(group.id);
                                }
                            }
                            break;
                        case WHAT_GROUP_MEMBER_UPDATE:
                            LPLogger.d("******LPUserHandler", "run : WHAT_GROUP_MEMBER_UPDATE");
                            LPResRoomGroupMemberModel.GroupItem groupItem = (LPResRoomGroupMemberModel.GroupItem) message.payload;
                            addMembersToGroup(groupItem);
                            break;
                    }

                    // Runs after every message that isn't skipped, so the user list is republished
                    // even when only group data changed.
                    notifyUserList();

                    if (message.what != WHAT_REFRESH) {
                        updateGroupList();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Sorts ascending by id.
     */
    private static int compareGroupItems(LPGroupItem o1, LPGroupItem o2) {
        return o1.id > o2.id ? 1 : -1;
    }

    /**
     * Returns the removed item, or null when no group has that id.
     */
    public LPGroupItem removeGroup(int groupId) {
        LPGroupItem result = null;
        for (int i = 0; i < groupItems.size(); i++) {
            result = groupItems.get(i);
            if (result.id == groupId) {
                groupItems.remove(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Creates the group if it is absent. It then removes the first member with the given number
     * and returns it, or returns null if none matches.
     */
    private LPUserModel removeUserFromGroup(int groupId, String number) {
        LPGroupItem group = getOrCreateGroup(groupId);
        LPUserModel result = null;
        for (int i = 0; i < group.userModelList.size(); i++) {
            result = group.userModelList.get(i);
            if (TextUtils.equals(result.number, number)) {
                break;
            } else {
                result = null;
            }
        }
        group.userModelList.remove(result);
        return result;
    }

    /**
     * 设置小组人数
     */
    public void setGroupCounts(Map<Integer, Integer> groupCounts) {
        // Stores the map first, then queues an empty group update so the worker rebuilds and
        // publishes the group list with the new counts.
        this.groupCounts = groupCounts;
        Message message = new Message();
        message.what = InnerThread.WHAT_GROUP_UPDATE;
        message.payload = new ArrayList<LPResRoomGroupInfoModel.GroupItem>();
        messageQueue.offer(message);
    }

    /**
     * Creates the group if it is absent. It then removes the first member with the given number
     * and returns it, or returns null if none matches.
     */
    private LPUserModel pollUserFromGroup(int groupId, String number) {
        LPGroupItem group = getOrCreateGroup(groupId);
        LPUserModel result = null;
        for (int i = 0; i < group.userModelList.size(); i++) {
            result = group.userModelList.get(i);
            if (TextUtils.equals(result.number, number)) {
                break;
            } else {
                result = null;
            }
        }
        group.userModelList.remove(result);
        return result;
    }

    /**
     * Moves each listed member into group.id. For example, member "u1" with prevGroup 2 is taken
     * out of group 2 and appended to group 5. If prevGroup doesn't hold the member, the model is
     * looked up by number. If that also fails, a placeholder holding only number and groupId is
     * added.
     */
    private void addMembersToGroup(LPResRoomGroupMemberModel.GroupItem group) {
        LPGroupItem lpGroupItem = getOrCreateGroup(group.id);
        for (int i = 0, size = group.members.size(); i < size; i++) {
            LPResRoomGroupMemberModel.GroupMember member = group.members.get(i);
            LPUserModel temp = pollUserFromGroup(member.prevGroup, member.userNum);
            if (temp != null) {
                temp.groupId = group.id;
                lpGroupItem.userModelList.add(temp);
            } else {
                LPUserModel userModel = getUserByNumber(member.userNum);
                if (userModel != null) {
                    userModel.groupId = group.id;
                } else {
                    userModel = new LPUserModel();
                    userModel.groupId = group.id;
                    userModel.number = member.userNum;
                }
                lpGroupItem.userModelList.add(userModel);
            }
        }
    }

    /**
     * what selects the branch in InnerThread.run, userModel carries the user for add and remove,
     * and payload carries the group data.
     */
    static final class Message {
        int what;
        LPUserModel userModel;
        Object payload;

        private Message() {
        }
    }

    /**
     * When called from the constructor innerThread is still null, so a new worker is simply
     * created and started.
     */
    private void start() {
        if (innerThread != null && innerThread.getState() != Thread.State.NEW) {
            innerThread.interrupt();
        }
        innerThread = new InnerThread();
        innerThread.start();
    }

    /**
     * Searches a copy of studentSet, plus the current user at the front unless it is a teacher or
     * assistant; teachers and assistants in assistantSet are never found. number must not be null,
     * since equals is called on it.
     */
    public LPUserModel getUserByNumber(String number) {
        List<LPUserModel> list = new ArrayList<>(studentSet);
        if (sdkContext.getCurrentUser().getType() != LPConstants.LPUserType.Teacher &&
                sdkContext.getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
            list.add(0, sdkContext.getCurrentUser());
        }
        for (LPUserModel user : list) {
            if (number.equals(user.number))
                return user;
        }
        return null;
    }

    /**
     * 只刷新人员列表，不刷新组列表
     */
    public void requestGroupRefresh() {
        Message message = new Message();
        message.what = InnerThread.WHAT_REFRESH;
        messageQueue.offer(message);
    }

    // 助教列表
    public Set<LPUserModel> getAssistantSet() {
        return assistantSet;
    }

    public List<LPGroupItem> getSortedGroupList() {
        return sortedGroupItems;
    }

    /**
     * Leaves groupItems and any queued messages untouched; only the two user sets are cleared.
     */
    public void destroy() {
        if (innerThread != null) {
            innerThread.interrupt();
        }
        studentSet.clear();
        assistantSet.clear();
    }

    /**
     * Linear search by id; a missing id gets a new empty group appended to groupItems, so lookups
     * here have a side effect.
     */
    public LPGroupItem getOrCreateGroup(int groupId) {
        LPGroupItem result = null;
        for (int i = 0; i < groupItems.size(); i++) {
            result = groupItems.get(i);
            if (result.id == groupId) {
                break;
            } else {
                result = null;
            }
        }
        if (result == null) {
            result = new LPGroupItem(groupId);
            groupItems.add(result);
        }
        return result;
    }

    public List<LPGroupItem> getGroupList() {
        return groupItems;
    }

    public Set<LPUserModel> getStudentList() {
        return studentSet;
    }

    /**
     * Returns at once; the user appears in the sets and the published lists only after the worker
     * handles the message.
     */
    public void addUser(LPUserModel userModel) {
        Message message = new Message();
        message.what = InnerThread.WHAT_USER_ADD;
        message.userModel = userModel;
        messageQueue.offer(message);
    }

    public void removeUser(LPUserModel userModel) {
        Message message = new Message();
        message.what = InnerThread.WHAT_USER_REMOVE;
        message.userModel = userModel;
        messageQueue.offer(message);
    }

    public void updateGroupMembers(LPResRoomGroupMemberModel.GroupItem group) {
        Message message = new Message();
        message.what = InnerThread.WHAT_GROUP_MEMBER_UPDATE;
        message.payload = group;
        messageQueue.offer(message);
    }

    /**
     * Group info is attached on the worker thread; groups missing from groupItems are created
     * there.
     */
    public void updateGroups(ArrayList<LPResRoomGroupInfoModel.GroupItem> groups) {
        Message message = new Message();
        message.what = InnerThread.WHAT_GROUP_UPDATE;
        message.payload = groups;
        messageQueue.offer(message);
    }

    public void updateGroupInfos(ArrayList<LPResRoomGroupInfoModel.GroupItem> groups) {
        Message message = new Message();
        message.what = InnerThread.WHAT_GROUP_INFO_UPDATE;
        message.payload = groups;
        messageQueue.offer(message);
    }

}
