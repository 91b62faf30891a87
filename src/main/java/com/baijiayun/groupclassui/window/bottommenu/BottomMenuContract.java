/*
 * Defines the two-way contract for the bottom menu bar. The view side exposes render calls for
 * role layout, cloud recording, hands-up, chat, user list, gallery and device states. The
 * presenter side exposes the actions the bar's buttons trigger, such as toggling windows,
 * controlling cloud recording and applying to speak. The view is typed to this presenter through
 * BaseView<Presenter>.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPCloudRecordModel;

interface BottomMenuContract {
    interface View extends BaseView<Presenter> {
        void showTeacherView();

        void showStudentView();

        void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel status);

        void showForbidHandsUpStatus(boolean isForbidHandsUp);

        void showGalleryModel(boolean isGalleryModel);

        void showStudyGalleryModel(LPConstants.StudyRoomMode studyRoomMode);

        void showChatWindowShowingStatus(boolean isShow);

        void showUserListWindowShowingStatus(boolean isShow);

        void showChatWindowRedPoint(boolean isShowRedPoint);

        void showSpeakApplyNormal();

        /**
         * countDown is the time remaining and maxTime the total. The presenter passes timeTotal -
         * timeSpent and timeTotal, so with 10 spent of 30 the view gets 20 and 30.
         */
        void showSpeakApplyCountDown(int countDown, int maxTime);

        void showSpeakApplyDisable();

        void showCloudRecordButton(boolean isShow);

        void showMicStatus(boolean isShow);

        void showCameraStatus(boolean isShow);

        void showHandsUpRemind(int count, String studentName);

        void hideHandsUpCount();

        void showCloudRecordHint();

        void showShortTermClassAlreadyHasPlayback();

        void showCloudRecordRestartDialog();

        void showAssistantView();
    }

    interface Presenter extends BasePresenter {
        /**
         * Derived from the presenter's cached recording model rather than queried from the room.
         */
        CloudRecordStatus getCloudRecordStatus();

        void changeForbidHandsUpStatus();

        void pauseCloudRecord();

        void stopCloudRecord();

        void continueCloudRecord();

        /**
         * Acts as a toggle: when idle it starts a recording after a playback check; otherwise it
         * stops the recording.
         */
        void changeRecordStatus();

        void navigateToChat();

        void navigateToUserList();

        void navigateToEyeCare(boolean checked);

        void navigateToGalleryMode();

        void navigateToHomework();

        void speakApply();

        void quickMuteAllStudentMic(boolean isQuickMute);

        void exit();

        void startNewCloudRecord();
    }
}
