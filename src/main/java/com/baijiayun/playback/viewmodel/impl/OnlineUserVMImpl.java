/*
 * Keeps the room's online user roster for playback. Batches of user-list messages from the room
 * server add and remove students, visitors and assistants in two synchronized lists. Each batch
 * then publishes one combined, ordered list and, when present, the latest user count. The
 * published order is: teacher (when one is set and the current user is not the teacher),
 * assistants, the current user (unless teacher), then students. getUser and getUserCount walk the
 * same layout by position without building the list. A mock clear-cache event from RoomBroadcastVM
 * empties both lists on the main thread, and destroy completes both subjects.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.baijiayun.playback.bean.models.LPUserModel;
import com.baijiayun.playback.bean.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.OnlineUserVM;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class OnlineUserVMImpl extends BaseViewModel2 implements OnlineUserVM {

    private PublishSubject<List<IUserModel>> onlineUserSubject;
    private PublishSubject<Integer> userCountSubject;

    /**
     * Page size passed once to requestUserMore in the constructor; being static, it is shared by
     * every instance.
     */
    private static int requestUserCount = 30;

    /**
     * Students and visitors share this list; it can be changed from the user-list stream's thread
     * and, through clearUsers, from the main thread.
     */
    private List<LPUserModel> studentList = Collections.synchronizedList(new Vector<>());
    private List<LPUserModel> assistantList = Collections.synchronizedList(new Vector<>());

    @SuppressWarnings("FieldCanBeLocal")
    private Disposable userListSubscription;
    @SuppressWarnings("FieldCanBeLocal")
    private Disposable mockClearSubscription;


    public OnlineUserVMImpl(LPSDKContext context, RoomBroadcastVM roomBroadcastVM) {
        super(context);
        onlineUserSubject = PublishSubject.create();
        userCountSubject = PublishSubject.create();

        // No observeOn here, so list changes and the subjects' onNext calls run on whatever thread
        // the room server emits user lists on.
        userListSubscription = getContext()
                .getRoomServer()
                .getObservableOfUserList()
                .subscribe(this::handleUserListMessages);

        mockClearSubscription = roomBroadcastVM
                .getMockClearCacheObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::clearUsers);
        // Asks the server for the first 30 users; the reply comes back through the user-list
        // stream subscribed above.
        getContext().getRoomServer().requestUserMore(requestUserCount);
    }

    /**
     * Builds a fresh list on every call, so subscribers get a snapshot. The current user is
     * removed from studentList by equals before being placed in its own slot, so it shows once
     * even if a user_in for it arrived. Example: teacher set, current user a student, assistants
     * A1 and A2, students S1 and S2 gives [teacher, A1, A2, me, S1, S2].
     */
    private void updateOnlineUsers() {
        List<IUserModel> resultSubList = new ArrayList<>();
        if (getContext().getTeacherUser() != null && getContext().getCurrentUser().type != PBConstants.LPUserType.Teacher)
            resultSubList.add(getContext().getTeacherUser());

        resultSubList.addAll(assistantList);
        if (getContext().getCurrentUser().type != PBConstants.LPUserType.Teacher)
            resultSubList.add(getContext().getCurrentUser());
        studentList.remove(getContext().getCurrentUser());
        resultSubList.addAll(studentList);
        onlineUserSubject.onNext(resultSubList);
    }

    /**
     * The model's contents are ignored: any clear event drops every tracked assistant and student,
     * and no new list is published until the next user-list batch.
     */
    private void clearUsers(LPMockClearCacheModel mockClearCacheModel) {
        studentList.clear();
        assistantList.clear();
    }

    /**
     * Applies the batch's messages in order and publishes once at the end; if several
     * user_count_change messages arrive, only the last one's count is emitted.
     */
    private void handleUserListMessages(List<LPResRoomUserListModel> userList) {
        LPResRoomUserListModel userCountModelReceived = null;
        for (LPResRoomUserListModel userMessage : userList) {
            switch (userMessage.messageType) {
                case "user_count_change":
                    userCountModelReceived = userMessage;
                    break;
                case "user_in":
                    // Only students, visitors and assistants are tracked; a teacher from user_in
                    // is not stored, because the teacher is read from the context.
                    if (userMessage.user.getType() == PBConstants.LPUserType.Student || userMessage.user.getType() == PBConstants.LPUserType.Visitor) {
                        studentList.add(userMessage.user);
                    } else if (userMessage.user.getType() == PBConstants.LPUserType.Assistant) {
                        assistantList.add(userMessage.user);
                    }
                    break;
                case "user_out":
                    // Removed from both lists because the outgoing user's type is not checked; the
                    // match relies on LPUserModel equality.
                    studentList.remove(userMessage.user);
                    assistantList.remove(userMessage.user);
                    break;
            }
        }
        if (userCountModelReceived != null)
            userCountSubject.onNext(userCountModelReceived.userCount);
        // Runs even when the batch held only a count change, so the roster is emitted again after
        // every batch.
        updateOnlineUsers();
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return onlineUserSubject;
    }

    public PublishSubject<Integer> getUserCountObservable() {
        return userCountSubject;
    }

    @Override
    public Observable<Integer> getPublishSubjectUserCount() {
        return getUserCountObservable();
    }


    @Override
    public void destroy() {
        studentList.clear();
        assistantList.clear();
        onlineUserSubject.onComplete();
        userCountSubject.onComplete();
        LPRxUtils.dispose(mockClearSubscription);
        LPRxUtils.dispose(userListSubscription);
    }

    @Override
    public IUserModel getUser(int pos) {
        if (pos >= getUserCount()) return null;
        int assistantCount = assistantList.size();
        // Only checks that a teacher is set; whether the teacher is the current user is checked on
        // the line below.
        boolean teacherNotCurrentUser = getContext().getTeacherUser() != null;
        boolean isCurrentUserOnline = getContext().getCurrentUser().status == PBConstants.LPUserState.Online;
        if (teacherNotCurrentUser && getContext().getCurrentUser().type != PBConstants.LPUserType.Teacher) {
            if (pos == 0)
                return getContext().getTeacherUser(); // position 0 - teacher
            if (pos - 1 < assistantCount)
                return assistantList.get(pos - 1); // position 1~assistant end - assistant
            // Skips the teacher slot and all assistants, so pos is now counted from the current
            // user's slot.
            pos -= assistantCount + 1;
            // position assistant end ~ current user end

            if (pos == 0 && isCurrentUserOnline)
                // current user
                return getContext().getCurrentUser();
            if (pos == 0 && isCurrentUserOnline)
                // next of current user
                return studentList.get(0);
            if (isCurrentUserOnline)
                // current user ~ student end
                return studentList.get(pos - 1);
            else
                // next of current user ~ student end
                return studentList.get(pos);
        } else {
            // No teacher slot in this branch: either the current user is the teacher or no teacher
            // is set.
            if (pos < assistantCount)
                return assistantList.get(pos);// position 0~assistant end  - assistant
            pos -= assistantCount;
            // position assistant end ~ current user end

            if (pos == 0 && isCurrentUserOnline)
                // current user
                return getContext().getCurrentUser();
            if (pos == 0 && !isCurrentUserOnline)
                // next of current user
                return studentList.get(0);
            // An online current user takes slot 0, so students begin one position later.
            if (isCurrentUserOnline)
                // current user ~ student end
                return studentList.get(pos - 1);
            else
                // next of current user ~ student end
                return studentList.get(pos);
        }
    }

    @Override
    public IUserModel getUserById(String userId) {
        // With no teacher set, only the assistant and student lists are searched.
        if (getContext().getTeacherUser() != null && getContext().getTeacherUser().getUserId().equals(userId))
            return getContext().getTeacherUser();
        for (LPUserModel model : assistantList) {
            if (model.getUserId().equals(userId)) {
                return model;
            }
        }
        for (LPUserModel model : studentList) {
            if (model.getUserId().equals(userId)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public int getUserCount() {
        return (getContext().getTeacherUser() != null && getContext().getCurrentUser().type != PBConstants.LPUserType.Teacher ? 1 : 0)
                + (getContext().getCurrentUser().status == PBConstants.LPUserState.Online ? 1 : 0)
                + studentList.size() + assistantList.size() ;
    }
}
