/*
 * Callbacks through which a presenter tells its view that user data, counts, hands-up requests,
 * forbid states or seat availability have changed; implementers may leave any of them empty.
 */
package com.baijiayun.groupclassui.user;

public interface IUserInteractionListener {
    void notifyUserDataChange();

    void notifyOnlineUserDataSetChange();

    void notifyActiveUserDataChange();

    void notifyOnlineUserCountChange();

    void notifyStudyRoomSwitch();

    void notifySpeakApplyResult();

    void notifyForbidHandUp(boolean forbid);

    void notifyForbidStatus();

    void showBlockedUserFreeAllUI();

    void notifyCurrentSeatFull();

    void notifyHandsUpUserDataSetChange();
}
