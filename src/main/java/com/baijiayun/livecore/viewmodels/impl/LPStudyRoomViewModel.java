/*
 * Exposes the self-study room features of a live room: it reads flags from the room info, forwards
 * requests to the room server and web server, and hands back their streams and the global view
 * model's subjects. Each stream is passed through a predicate that ignores its item and checks
 * isStudyRoom, so items reach subscribers only while the room's class sub-type is 1. That check
 * runs again at each emission.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomHangUp;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;

import io.reactivex.Observable;

import java.util.List;

public class LPStudyRoomViewModel extends LPBaseViewModel implements StudyRoomVM {
    public LPStudyRoomViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }

    /**
     * Every filter predicate in this class discards its argument; it exists only so a method
     * reference can gate a stream on the current room type.
     */
    private boolean filterByStudyRoomMode(LPConstants.StudyRoomMode studyRoomMode) throws Exception {
        return isStudyRoom();
    }

    private boolean filterActiveUserStatus(List<LPStudyUserStatus> activeUserStatuses) throws Exception {
        return isStudyRoom();
    }

    /**
     * Turns the raw data field of a hang-up message into an LPStudyRoomHangUp; a parse failure
     * surfaces as an error on the stream that maps with it.
     */
    private static LPStudyRoomHangUp parseHangUp(LPJsonModel model) throws Exception {
        return LPJsonUtils.parseJsonObject(model.data, LPStudyRoomHangUp.class);
    }

    private boolean filterHangUp(LPJsonModel model) throws Exception {
        return isStudyRoom();
    }

    @Override
    public boolean isStudyRoom() {
        // Read on each call rather than cached, so the gated streams use whatever room info the
        // context holds at the moment an item arrives.
        return getLPSDKContext().getRoomInfo().classSubType == 1;
    }

    private boolean filterStudyRoomNote(LPStudyRoomNote studyRoomNote) throws Exception {
        return isStudyRoom();
    }

    @Override
    public boolean enableDiscussMode() {
        // The flag is on only when the value equals exactly 1; 0 or any other number disables
        // discuss mode, and tutor mode below follows the same rule.
        return getLPSDKContext().getRoomInfo().enableSelfStudyDiscuss == 1;
    }

    @Override
    public boolean enableTutorMode() {
        return getLPSDKContext().getRoomInfo().enableSelfStudyTutor == 1;
    }

    @Override
    public LPConstants.StudyRoomMode getStudyRoomMode() {
        // Outside a study room the mode is always None, whatever the subject holds.
        if (isStudyRoom()) {
            LPConstants.StudyRoomMode mode = getLPSDKContext().getGlobalVM().getSubjectOfStudyRoomSwitch().getValue();
            // A subject with no current value yields null, which is mapped to None so callers
            // never receive null here.
            return mode == null ? LPConstants.StudyRoomMode.None : mode;
        } else {
            return LPConstants.StudyRoomMode.None;
        }
    }

    @Override
    public Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch() {
        // The subject is shared through the global view model; only this returned stream is gated,
        // so other subscribers of the subject still see every value.
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyRoomSwitch().filter(this::filterByStudyRoomMode);
    }

    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode studyRoomMode) {
        // Only teachers and assistants may change the mode; for anyone else no request is sent,
        // and instead an LPError with code -13 and a localized message goes to the room error
        // listener.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomChange(studyRoomMode);
        } else {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-13,
                    getLPSDKContext().getContext().getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    @Override
    public Observable<List<LPStudyUserStatus>> getObservableOfActiveUserStatus() {
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyActiveUserStatus().filter(this::filterActiveUserStatus);
    }

    @Override
    public void requestActiveUserStauts() {
        getLPSDKContext().getRoomServer().requestStudyActiveUserStauts();
    }

    @Override
    public Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo() {
        // The second argument is true only for a Teacher user, so assistants and students pass
        // false. The gate applies to the fetched result, so outside a study room the subscriber
        // receives nothing from it.
        return getLPSDKContext().getWebServer().fetchEntranceInfo(getLPSDKContext().getRoomInfo().roomId,
                getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher)
                .filter(this::filterReEnterInfo);
    }

    @Override
    public Observable<List<LPStudyUserStatus>> getObservableOfTimeRank() {
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyTimeRankList().filter(this::filterTimeRank);
    }

    @Override
    public List<LPStudyUserStatus> getTimeRankList() {
        // Unlike getObservableOfTimeRank, this read of the latest ranking is not gated by
        // isStudyRoom.
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyTimeRankList().getValue();
    }

    @Override
    public void requestTimeRank() {
        getLPSDKContext().getRoomServer().requestStudyTimeRank();
    }

    @Override
    public void requestHangUp(boolean isHangUp, String userNumber) {
        getLPSDKContext().getRoomServer().requestHangUp(isHangUp, userNumber);
    }

    @Override
    public Observable<LPStudyRoomHangUp> getObservableOfHangUp() {
        // Gating runs before parsing, so messages arriving outside a study room are dropped
        // without being parsed.
        return getLPSDKContext().getRoomServer().getObservableOfStudyHangUp()
                .filter(this::filterHangUp)
                .map(LPStudyRoomViewModel::parseHangUp);
    }

    @Override
    public Observable<LPStudyRoomNote> getObservableOfStudyRoomNote() {
        // The tip is fetched with the room id and the room token that the context currently holds.
        return getLPSDKContext().getWebServer()
                .fetchSelfStudyTip(getLPSDKContext().getRoomInfo().roomId,
                        getLPSDKContext().getRoomToken())
                .filter(this::filterStudyRoomNote);
    }

    private boolean filterTimeRank(List<LPStudyUserStatus> LPStudyUserStatus) throws Exception {
        return isStudyRoom();
    }

    private boolean filterReEnterInfo(LPStudyReEnterInfo LPStudyReEnterInfo) throws Exception {
        return isStudyRoom();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Only base-class teardown is needed, since this class keeps no fields of its own.
        super.destroy();
    }
}
