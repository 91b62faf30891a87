package com.baijiayun.livecore.viewmodels.impl;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPPlayerBase;
import com.baijiayun.livecore.wrapper.impl.LPRecorderImpl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Most room events are moved to the Android main thread with observeOn, but the speak-apply,
 * apply-deny, speak-response, apply-result, re-login and user-update streams are handled on
 * whatever thread emits them, and applyList is touched from those paths as well as from the main
 * thread.
 */
public class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {


    /**
     * User id, and also number, of the synthetic user that createMixStreamUser puts on
     * mixedStreamModel; handleMixModeUsers writes it into the global presenter subject while mix
     * mode is on.
     */
    public static final String FAKE_MIX_STREAM_USER_ID = "-1";


    /**
     * Pending hand-raise applicants, at most one per user id (onStuSpeakApply skips duplicates);
     * entries leave on a speak response, an apply deny or when the user leaves the room.
     */
    private List<LPUserModel> applyList;
    private Disposable reLoginSubscription;
    private PublishSubject<IMediaModel> speakApplySubject;
    private PublishSubject<List<IMediaModel>> activeUsersSubject;
    private PublishSubject<IMediaControlModel> speakResponseSubject;
    private PublishSubject<IMediaModel> speakApplyDenySubject;
    private PublishSubject<IMediaControlModel> speakApplyResResultSubject;
    private PublishSubject<IUserModel> mixModePresenterChangeSubject;
    private PublishSubject<String> presenterInSubject;

    private Disposable stuSpeakApplySubscription;
    private Disposable stuSpeakApplyDenySubscription;
    private Disposable speakApplyResSubscription;
    private Disposable activeUsersSubscription;
    private Disposable presenterChangeSubscription;
    private Disposable raiseHandTimerSubscription;
    private Disposable userUpdateSubscription;
    private Disposable studentDrawingAuthSubscription;
    private Disposable speakApplyResResultSubscription;
    private Disposable mediaPublishSubscription;
    private Disposable mediaPublishDenySubscription;
    private Disposable mediaRepublishDenySubscription;
    private Disposable subscriptionOfUserIn;
    private Disposable subscriptionOfUserOut;
    private Disposable mediaRemoteControlSubscription;
    /**
     * BehaviorSubject, so a new subscriber first gets the latest drawing-permission value;
     * getDrawingAuth reads that value directly.
     */
    private BehaviorSubject<Boolean> drawingAuthSubject;
    private PublishSubject<IMediaModel> mediaPublishSubject;
    private PublishSubject<IMediaModel> mediaDenySubject;
    private PublishSubject<IMediaModel> mixModeMediaPublishSubject;

    private String presenterId;

    /**
     * -1 means not decided yet, 0 means mix off and 1 means mix on; the first media update or
     * active-user list sets it, and isMixModeOn only checks for 1.
     */
    private int mixModeState = -1;


    /**
     * asCameraModel is the stream of a user whose replace number is set and who serves as the
     * camera of another user; replacedUser is the user whose main camera it stands in for.
     */
    private IMediaModel asCameraModel;
    private IUserModel replacedUser;
    private LPPlayer player;

    /**
     * Starts false and is written by setWebrtcMode, startMixMode, markMixStreamReady and
     * stopPublish; observers get it through getObservableOfWebrtcMode.
     */
    private LPKVOSubject<Boolean> webrtcModeSubject = new LPKVOSubject<>(false);

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that runs the
     * constructor; the Android Handler constructor throws if that thread has none. destroy()
     * removes its pending delayed posts.
     */
    private Handler handler;
    /**
     * Every main and extra stream currently counted as publishing. updateActiveUsers rebuilds it
     * from a full server list, and updateMediaState, onUserIn and onUserOut edit it one entry at a
     * time.
     */
    private List<IMediaModel> activeUserList;
    /**
     * Numbers of the students who may draw; onStudentDrawingAuth replaces its contents with the
     * server's list.
     */
    private List<String> studentsDrawingAuthList;
    /**
     * One instance reused for the whole session; each change replaces its user through
     * createMixStreamUser and resets its audio and video flags.
     */
    private LPResRoomActiveUserModel mixedStreamModel;

    /**
     * No subscription is made here; start() must follow before events are tracked.
     */
    public LPSpeakQueueViewModel(LPSDKContext lpsdkContext) {
        super(lpsdkContext);


        handler = new Handler();


        asCameraModel = null;
        replacedUser = null;
        applyList = Collections.synchronizedList(new Vector<>());
        activeUserList = Collections.synchronizedList(new ArrayList<>());
        studentsDrawingAuthList = new ArrayList<>();
        mixedStreamModel = new LPResRoomActiveUserModel();
    }

    /**
     * Enters mix mode. It first publishes a closed copy (audio, video and keepAlive off) of each
     * active stream so that subscribers drop the single streams. One second later
     * updatePresenterInfo publishes the mixed stream. WebRTC mode is set to true only if the
     * current user is the new presenter or still has local audio or video attached.
     */
    private void startMixMode(String presenterId) {
        mixModeState = 1;
        for (IMediaModel mediaModel : activeUserList) {
            LPMediaModel lpMediaModel = new LPMediaModel();
            lpMediaModel.user = (LPUserModel) mediaModel.getUser();
            lpMediaModel.videoOn = false;
            lpMediaModel.audioOn = false;
            lpMediaModel.keepAlive = false;
            // The media id comes from getRealMediaId, so subscribers match the closed copy to the
            // stream they already show.
            lpMediaModel.mediaId = mediaModel.getRealMediaId();
            mediaPublishSubject.onNext(lpMediaModel);
        }

        // The delayed call is dropped by handler.removeCallbacksAndMessages in destroy().
        handler.postDelayed(() -> updatePresenterInfo(presenterId), 1000);

        boolean shouldJoinRoom = shouldJoinRoom(presenterId);
        webrtcModeSubject.setParameter(shouldJoinRoom);
    }

    /**
     * Removes only the first entry with that user id. Extra streams that updateActiveUsers stored
     * under the same user id stay in the list. The break right after remove ends the for-each
     * before its iterator would see the changed list.
     */
    private void removeActiveUser(String userId) {
        for (IMediaModel mediaModel : activeUserList) {
            if (mediaModel.getUser().getUserId().equals(userId)) {
                activeUserList.remove(mediaModel);
                break;
            }
        }
    }

    @Override
    public List<String> getStudentsDrawingAuthList() {
        // Returns the live list, not a copy, so a caller's edit changes what
        // requestStudentDrawingAuthChange sends next.
        return studentsDrawingAuthList;
    }

    /**
     * Looks the id up in the player's user-media map and returns null when it is absent; player
     * must already be set by start().
     */
    private LPMediaModel getPlayerMediaModel(String userId) {
        if (player.getChmUserMediaModel().containsKey(userId)) {
            return player.getChmUserMediaModel().get(userId);
        }
        return null;
    }

    /**
     * True when the current user is the given presenter, or when the recorder has video or audio
     * attached. For example, a non-presenter with local audio attached still gets true.
     */
    private boolean shouldJoinRoom(String presenterId) {
        boolean shouldJoinRoom = getLPSDKContext().getCurrentUser().getUserId().equals(presenterId);
        LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
        if (recorder != null) {
            if (recorder.isVideoAttached() || recorder.isAudioAttached()) {
                shouldJoinRoom = true;
            }
        }
        return shouldJoinRoom;
    }

    /**
     * Requests a room-enter URL for the given terminal type with the current room, token, user
     * number and user type. Each emitted URL also passes through updateReplacedNumberFromUri
     * before it reaches the subscriber.
     */
    @Override
    public Observable<String> getObservableOfAsCameraUrl(int terminalType) {
        return getLPSDKContext().getWebServer()
                .fetchRoomEnterUrl(getLPSDKContext().getRoomInfo().roomId
                        , getLPSDKContext().getRoomToken()
                        , getLPSDKContext().getCurrentUser().getNumber()
                        , terminalType
                        , getLPSDKContext().getCurrentUser().getType().getType())
                .doOnNext(this::updateReplacedNumberFromUri);

    }

    /**
     * A missing or empty user_number parameter leaves the replaced number unchanged, because
     * TextUtils.isEmpty is true for null.
     */
    private void updateReplacedNumberFromUri(String s) throws Exception {
        String userNumber = Uri.parse(s).getQueryParameter("user_number");
        if (!TextUtils.isEmpty(userNumber))
            getLPSDKContext().getOnlineUserVM().updateReplacedNumber(userNumber);
    }

    /**
     * Update presenter info.
     *
     * @param presenterId the presenter id
     */
    private void updatePresenterInfo(String presenterId) {
        // When the presenter is found in the speak queue or among online users, the mixed model
        // takes the combined audio and video flags of activeUserList and the presenter's avatar,
        // type and name, and is published. The global presenter is then set to the id of the user
        // the mixed model holds, whether or not the lookup succeeded.
        IUserModel userModel = getUserById(presenterId);
        if (userModel != null) {
            mixedStreamModel.audioOn = hasAudioOn(activeUserList);
            mixedStreamModel.videoOn = hasVideoOn(activeUserList);
            LPUserModel mixUser = createMixStreamUser();
            mixUser.avatar = userModel.getAvatar();
            mixUser.type = userModel.getType();
            mixUser.name = userModel.getName();
            mixedStreamModel.setUser(mixUser);
            mediaPublishSubject.onNext(mixedStreamModel);
        }

        getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter(mixedStreamModel.getUserModel().getUserId());
    }


    /**
     * Sends the list's presenter id to presenterInSubject, then returns a new list so that later
     * steps, which remove entries, do not change the server model's user_list.
     */
    private List parseActiveUsers(LPResRoomActiveUserListModel userListModel) throws Exception {
        if (presenterInSubject != null) {
            presenterInSubject.onNext(userListModel.presenterId);
        }
        return new ArrayList<>(userListModel.user_list);
    }


    /**
     * Before the class has started, this only sets the flag to 1 and publishes nothing; once the
     * class has started, startMixMode runs with the stored presenter id.
     */
    private void resumeMixMode() {
        if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
            mixModeState = 1;
            return;
        }

        startMixMode(presenterId);
    }

    /**
     * Leaves mix mode. It publishes the mixed stream with audio and video off, then re-publishes
     * each active stream so that subscribers show them one by one again. If the global presenter
     * is not the mixed user (for example "123" while the mixed user is "-1"), presenterId takes
     * that value. The global presenter is then set from presenterId, and WebRTC mode turns on one
     * second later.
     */
    private void stopMixStreamMode() {
        LPLogger.e("stopMixStreamMode");
        mixModeState = 0;


        LPMediaModel mediaModel = mixedStreamModel.getMediaModel();
        mediaModel.audioOn = false;
        mediaModel.videoOn = false;
        mediaPublishSubject.onNext(mediaModel);

        for (IMediaModel userMediaModel : activeUserList) {
            LPLogger.d("notify media publish " + userMediaModel.toString());
            mediaPublishSubject.onNext(userMediaModel);
        }

        if (!getPresenter().equals(mediaModel.getUser().getUserId())) {
            presenterId = getPresenter();
        }

        getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter(presenterId);

        handler.postDelayed(this::markMixStreamReady, 1000);
    }

    /**
     * Builds a fresh user with id and number "-1". Name, avatar and type come from the context's
     * presenter user; if there is none and the global presenter is the mixed user, the real
     * presenterId is looked up instead. When neither source is found, these fields keep their
     * defaults.
     */
    private LPUserModel createMixStreamUser() {
        LPUserModel lpUserModel = new LPUserModel();
        lpUserModel.userId = FAKE_MIX_STREAM_USER_ID;
        lpUserModel.number = "-1";
        IUserModel userModel = getLPSDKContext().getPresenterUser();

        if (userModel == null && FAKE_MIX_STREAM_USER_ID.equals(getPresenter())) {
            userModel = getUserById(presenterId);
        }
        if (userModel != null) {
            lpUserModel.avatar = userModel.getAvatar();
            lpUserModel.name = userModel.getName();
            lpUserModel.type = userModel.getType();
        }
        return lpUserModel;
    }

    /**
     * 是否这样一种具有混流模式的教室
     *
     * @return boolean
     */
    private boolean isMultiWebrtcRoom() {
        return getLPSDKContext().getPartnerConfig().pureWebrtcLargeClass == 0
                && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.Multi
                && getLPSDKContext().getRoomInfo().webRTCType != 0;
    }

    /**
     * Same rule as shouldJoinRoom, applied to the stored presenterId.
     */
    private boolean isPresenterJoinRequired() {
        return shouldJoinRoom(presenterId);
    }

    /**
     * True when any active entry has audio or video on, or, for an entry with both off, when one
     * of its extra streams has either on.
     */
    private boolean hasAnyPublishingStream() {
        for (IMediaModel model : activeUserList) {
            if (model.isAudioOn() || model.isVideoOn()) {
                return true;
            } else if (model.hasExtraStreams()) {
                for (IMediaModel m : model.getExtraStreams()) {
                    if (m.isAudioOn() || m.isVideoOn())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs one second after stopMixStreamMode through the handler.
     */
    private void markMixStreamReady() {
        webrtcModeSubject.setParameter(true);
    }

    /**
     * Handles a user leaving. A pending applicant is only removed from applyList: a speak response
     * with speak_state 1 is emitted and the method returns without touching media. Otherwise each
     * player entry whose key begins with the leaving user's id is closed, removed from the map and
     * published with audio, video and keepAlive off. Camera-substitute state, the active list and
     * the teacher are then updated.
     */
    private void onUserOut(final LPResRoomUserOutModel userOutModel) throws Exception {
        Iterator<LPUserModel> iterator = applyList.iterator();
        while (iterator.hasNext()) {
            LPUserModel apply = iterator.next();
            if (apply.getUserId().equals(userOutModel.getSenderUserId())) {
                iterator.remove();
                if (speakResponseSubject != null) {
                    LPResRoomMediaControlModel roomMediaControlModel = new LPResRoomMediaControlModel();
                    roomMediaControlModel.user = apply;
                    roomMediaControlModel.speak_state = 1;
                    speakResponseSubject.onNext(roomMediaControlModel);
                }
                return;
            }
        }

        for (Map.Entry<String, LPMediaModel> entrySet : player.getChmUserMediaModel().entrySet()) {
            String userId = entrySet.getKey();
            if (userId.startsWith(userOutModel.userId)) {
                LPMediaModel lpMediaModel = entrySet.getValue();
                if (lpMediaModel != null) {
                    player.playAVClose(lpMediaModel.getUser().getUserId());
                    player.getChmUserMediaModel().remove(userId);
                    lpMediaModel.videoOn = false;
                    lpMediaModel.audioOn = false;
                    lpMediaModel.keepAlive = false;
                    if (mediaPublishSubject != null) {
                        mediaPublishSubject.onNext(lpMediaModel);
                    }
                }
            }
        }

        // When the leaving user is the replaced user and the current user carries a replace
        // number, a screen-stop signal is emitted.
        if (replacedUser != null && !TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber)
                && TextUtils.equals(userOutModel.userId, replacedUser.getUserId())) {
            getLPSDKContext().getGlobalVM().getObservableOfScreenStop().onNext(true);
        }


        // When the camera-substitute's owner leaves, the pairing is cleared. If the replaced user
        // is this device (same number), local video is detached; otherwise the replaced user's
        // player entry has its video turned off and is dispatched again. In a multi-WebRTC room
        // where this user is presenter, a mix-screen change back to this user is requested.
        if (asCameraModel != null && TextUtils.equals(userOutModel.userId, asCameraModel.getUser().getUserId())) {
            asCameraModel = null;
            if (replacedUser != null) {
                if (TextUtils.equals(getLPSDKContext().getCurrentUser().getNumber(), replacedUser.getNumber())) {
                    getLPSDKContext().getAVManager().getRecorder().detachVideo();
                } else {
                    LPMediaModel lpMediaModel = player.getChmUserMediaModel().get(replacedUser.getUserId());
                    if (lpMediaModel != null) {
                        lpMediaModel.videoOn = false;
                        dispatchMediaChange(lpMediaModel);
                    }
                }

                if (isMultiWebrtcRoom()
                        && TextUtils.equals(getLPSDKContext().getCurrentUser().getUserId(), presenterId)) {
                    getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId
                            , getLPSDKContext().getCurrentUser().userId
                            , getLPSDKContext().getCurrentUser().userId
                            , getLPSDKContext().getCurrentUser());
                }
            }

        }

        // Runs after the checks above, so asCameraModel and replacedUser are read before the
        // active list changes.
        removeActiveUser(userOutModel.userId);

        if (getLPSDKContext().getTeacherUser() != null && userOutModel.userId.equals(getLPSDKContext().getTeacherUser().getUserId())) {
            getLPSDKContext().setTeacherUser(null);
        }
    }

    /**
     * Full resync from a server snapshot. The presenter id is stored without notifying, every
     * player stream is closed and the map cleared, and activeUserList is rebuilt. An entry with a
     * replace number becomes asCameraModel instead of being listed; if several have one, the last
     * wins. Extra streams are kept only if audio or video is on.
     */
    private void updateActiveUsers(final LPResRoomActiveUserListModel listModel) throws Exception {
        getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameterWithoutNotify(listModel.presenterId);
        presenterId = listModel.presenterId;

        if (!player.getChmUserMediaModel().isEmpty()) {
            for (LPMediaModel lpMediaModel : player.getChmUserMediaModel().values()) {
                player.playAVClose(lpMediaModel.getUser().getUserId());
            }
            player.getChmUserMediaModel().clear();
        }
        activeUserList.clear();
        for (LPResRoomActiveUserModel roomActiveUserModel : listModel.user_list) {
            ((LPPlayerBase) player).updateMediaModel(roomActiveUserModel.getMediaModel());
            if (!TextUtils.isEmpty(roomActiveUserModel.getUserModel().getReplaceNumber())) {
                asCameraModel = roomActiveUserModel;
                continue;
            }
            activeUserList.add(roomActiveUserModel);
            if (roomActiveUserModel.hasExtraStreams()) {
                Iterator<LPResRoomActiveUserModel> iterator = roomActiveUserModel.extMedia.iterator();
                while (iterator.hasNext()) {
                    LPResRoomActiveUserModel extraStream = iterator.next();
                    if (extraStream.videoOn || extraStream.audioOn) {
                        activeUserList.add(extraStream);
                        // The media id is derived from the extra stream's own userId before the
                        // next lines overwrite that userId with the owner's identity; swapping
                        // these steps would derive it from the owner's id.
                        extraStream.mediaId = LPMediaIdUtils.transferMediaId(extraStream.userId);
                        extraStream.number = roomActiveUserModel.number;
                        extraStream.avatar = roomActiveUserModel.avatar;
                        extraStream.name = roomActiveUserModel.name;
                        extraStream.userId = roomActiveUserModel.userId;
                        extraStream.type = roomActiveUserModel.type;

                        ((LPPlayerBase) player).refreshMediaModel(extraStream.getMediaModel());


                        // In Multi rooms, a Media or MainScreenShare extra stream that is on also
                        // turns on the owner's matching flag. For example, an owner with camera
                        // off and screen share video on ends up with videoOn true, so the owner
                        // counts as publishing.
                        LPConstants.MediaSourceType mediaSourceType = extraStream.getMediaSourceType();
                        if (mediaSourceType == LPConstants.MediaSourceType.Media || mediaSourceType == LPConstants.MediaSourceType.MainScreenShare) {
                            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.Multi) {
                                if (!roomActiveUserModel.videoOn && extraStream.videoOn) {
                                    roomActiveUserModel.videoOn = true;
                                }
                                if (!roomActiveUserModel.audioOn && extraStream.audioOn) {
                                    roomActiveUserModel.audioOn = true;
                                }
                            }
                        }
                    } else {
                        // Extra streams with audio and video both off are removed from the owner's
                        // extMedia, not only kept out of activeUserList.
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Filter for the user-update stream: drops updates with no user.
     */
    private static boolean hasUser(LPResRoomUserUpdateModel model) throws Exception {
        return model.user != null;

    }

    /**
     * Acts on a remote control that has audio on: if a hand-raise countdown is still running, it
     * is disposed and the application is withdrawn with a negative response for the current user.
     */
    private void onRemoteAudioOff(LPResRoomMediaControlModel roomMediaControlModel) throws Exception {
        if (roomMediaControlModel.isAudioOn()) {
            if (raiseHandTimerSubscription != null && !raiseHandTimerSubscription.isDisposed()) {
                LPRxUtils.dispose(raiseHandTimerSubscription);
                getLPSDKContext().getRoomServer().responseStuSpeakApply(getLPSDKContext().getCurrentUser(), false);
            }
        }
    }

    /**
     * Handles a user joining. If a player entry has the same user number but a different user id,
     * that entry is closed, removed from the map by media id and published as a fresh all-off
     * model, and the method returns. Otherwise every active entry with the same number is removed.
     */
    private void onUserIn(final LPResRoomUserInModel model) throws Exception {
        if (player == null) {
            AliYunLogHelper.getInstance().addErrorLog("LPSpeakVM user in player==null");
        }
        for (LPMediaModel mediaModel : player.getChmUserMediaModel().values()) {

            if (!mediaModel.getUser().getUserId().equals(model.getUser().getUserId()) && model.getUser().getNumber().equals(mediaModel.getUser().getNumber())) {
                player.playAVClose(mediaModel.getUser().getUserId());
                player.getChmUserMediaModel().remove(mediaModel.getMediaId());

                // The fresh model copies only the user; its media id is derived after the user is
                // set, and the old entry's flags are cleared as well.
                LPMediaModel userMedia = new LPMediaModel();
                userMedia.user = mediaModel.user;
                userMedia.videoOn = false;
                userMedia.audioOn = false;
                userMedia.keepAlive = false;
                userMedia.mediaId = userMedia.getRealMediaId();
                mediaModel.audioOn = false;
                mediaModel.videoOn = false;
                if (mediaPublishSubject != null) {
                    mediaPublishSubject.onNext(userMedia);
                }
                return;
            }
        }

        if (activeUserList == null) {
            return;
        }

        Iterator<IMediaModel> iterator = activeUserList.iterator();
        while (iterator.hasNext()) {
            IMediaModel mediaModel = iterator.next();
            if (model.getUser().getNumber().equals(mediaModel.getUser().getNumber())) {
                iterator.remove();
            }
        }
    }

    /**
     * Searches the player's speak queue first, then the online-user list; returns null when
     * neither has the id.
     */
    private IUserModel getUserById(String presenterId) {
        for (IMediaModel model : getSpeakQueueList()) {
            if (model.getUser().getUserId().equals(presenterId)) {
                return model.getUser();
            }
        }
        return getLPSDKContext().getOnlineUserVM().getUserById(presenterId);
    }

    /**
     * True if any entry has video on, or an entry with video off has an extra stream with video
     * on. For example, main camera off and screen share on gives true.
     */
    private boolean hasVideoOn(List<IMediaModel> mediaModelList) {
        for (IMediaModel model : mediaModelList) {
            if (model.isVideoOn()) {
                return true;
            } else if (model.hasExtraStreams()) {
                for (IMediaModel stream : model.getExtraStreams()) {
                    if (stream.isVideoOn()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasVideoOn, for audio.
     */
    private boolean hasAudioOn(List<IMediaModel> mediaModelList) {
        for (IMediaModel model : mediaModelList) {
            if (model.isAudioOn()) {
                return true;
            } else if (model.hasExtraStreams()) {
                for (IMediaModel stream : model.getExtraStreams()) {
                    if (stream.isAudioOn()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the first applicant with the response's user id, emits the response if someone
     * subscribed to getObservableOfSpeakResponse, and stops the hand-raise countdown when the
     * response concerns the current user.
     */
    private void onSpeakResponse(IMediaControlModel iMediaControlModel) throws Exception {
        for (LPUserModel apply : applyList) {
            if (apply.getUserId().equals(iMediaControlModel.getUser().getUserId())) {
                applyList.remove(apply);
                break;
            }
        }

        if (speakResponseSubject != null) {
            speakResponseSubject.onNext(iMediaControlModel);
        }
        if (getLPSDKContext().getCurrentUser().getUserId().equals(iMediaControlModel.getUser().getUserId())) {
            LPRxUtils.dispose(raiseHandTimerSubscription);
        }
    }

    /**
     * Takes the first Teacher-type entry; if the list has none, the stored teacher is left as it
     * was.
     */
    private void setTeacherFromActiveUsers(LPResRoomActiveUserListModel activeUserListModel) throws Exception {
        for (LPResRoomActiveUserModel model : activeUserListModel.user_list) {
            if (model.getType() == LPConstants.LPUserType.Teacher) {
                getLPSDKContext().setTeacherUser(model);
                break;
            }
        }
    }

    /**
     * Runs in map() before observeOn, so it executes on the server stream's thread. The sender is
     * returned even when already queued, so onSpeakApply emits again for a repeated apply.
     */
    private IMediaModel onStuSpeakApply(LPResRoomStuSpeakApplyModel model) throws Exception {
        // 申请列表中没有才添加
        boolean find = false;
        for (LPUserModel userModel : applyList) {
            if (userModel.getUserId().equals(model.from.getUserId())) {
                find = true;
                break;
            }
        }
        if (!find) {
            applyList.add(model.from);
        }
        return model.from;
    }

    /**
     * The network-quality value is ignored; the answer to the request arrives later through
     * activeUsersSubscription.
     */
    private void onReLogin(Integer networkQuality) throws Exception {
        requestActiveUsers();
    }

    private static LPResRoomActiveUserModel extractUpdatedUser(LPResRoomUserUpdateModel model) throws Exception {
        return model.user;
    }

    /**
     * Events before getObservableOfSpeakApply or start() created the subject are dropped.
     */
    private void onSpeakApply(final IMediaModel iMediaModel) throws Exception {
        if (speakApplySubject != null) {
            speakApplySubject.onNext(iMediaModel);
        }
    }

    /**
     * speakApplyResResultSubject exists only after getObservableOfSpeakApplyResResult is called,
     * so results that arrive earlier are dropped.
     */
    private void onSpeakApplyResResult(final IMediaControlModel control) throws Exception {
        // 只有当前角色是老师或助教才回调
        if (getLPSDKContext().isTeacherOrAssistant()) {
            if (speakApplyResResultSubject != null) {
                speakApplyResResultSubject.onNext(control);
            }
        }

    }

    /**
     * Find main camera model user model.
     *
     * @param list   the list
     * @param holder the holder
     * @return the user model
     */
    private IMediaModel findMainCameraModel(List<IMediaModel> list, IUserModel holder) {
        // Returns the first MainCamera entry whose user the holder can replace, or null for a null
        // or empty list; holder must not be null when the list has entries.
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (IMediaModel modelItem : list) {
            if (holder.canReplaceOtherUser(modelItem.getUser()) && modelItem.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
                return modelItem;
            }
        }
        return null;
    }

    /**
     * Find media model user model.
     *
     * @param userId   the user id
     * @param listItem the list item
     * @return the user model
     */
    private IMediaModel findMediaModelByUserId(String userId, List<IMediaModel> listItem) {
        // First entry with the given user id; TextUtils.equals also matches when both ids are
        // null.
        for (IMediaModel model : listItem) {
            if (TextUtils.equals(model.getUser().getUserId(), userId)) {
                return model;
            }
        }

        return null;
    }

    /**
     * Merges a media change into the active user list and notifies subscribers,
     * using the mixed stream model while mix mode is on.
     */
    private void updateMediaState(LPMediaModel mediaModel, boolean forceNotify) {
        // The combined flags before the change; after the change they are compared to decide
        // whether the mixed stream must be re-emitted.
        boolean videoOnBefore = hasVideoOn(activeUserList);
        boolean audioOnBefore = hasAudioOn(activeUserList);
        boolean found = false;
        Iterator<IMediaModel> iterator = activeUserList.iterator();
        while (iterator.hasNext()) {
            IMediaModel existModel = iterator.next();
            // Entries are matched by media id, so a user's main and extra streams are updated
            // separately.
            if (!existModel.getMediaId().equals(mediaModel.getMediaId())) {
                continue;
            }
            if (existModel instanceof LPResRoomActiveUserModel) {
                LPResRoomActiveUserModel activeUserModel = (LPResRoomActiveUserModel) existModel;
                activeUserModel.videoOn = mediaModel.videoOn;
                activeUserModel.audioOn = mediaModel.audioOn;
            } else if (existModel instanceof LPMediaModel) {
                LPMediaModel existMediaModel = (LPMediaModel) existModel;
                existMediaModel.videoOn = mediaModel.videoOn;
                existMediaModel.audioOn = mediaModel.audioOn;
            }
            // The entry is dropped when audio, video and keepAlive are all off, except for the
            // presenter's MainCamera, which stays listed while off.
            if (!mediaModel.videoOn && !mediaModel.audioOn && !mediaModel.keepAlive
                    && (!TextUtils.equals(mediaModel.user.userId, presenterId)
                    || mediaModel.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera)) {
                activeUserList.remove(existModel);
            }
            found = true;
            break;
        }
        // An unknown media id is appended even when all its flags are off.
        if (!found) {
            activeUserList.add(mediaModel);
        }
        boolean videoOnAfter = hasVideoOn(activeUserList);
        boolean audioOnAfter = hasAudioOn(activeUserList);
        // setWebrtcMode has effect only when mix streaming is not supported.
        setWebrtcMode(videoOnAfter || audioOnAfter);
        // The first media update after start decides mix mode on when it is supported; an explicit
        // 0 is kept.
        if (mixModeState == -1 && isSupportMixStreaming()) {
            mixModeState = 1;
        }
        if (mediaPublishSubject == null) {
            return;
        }
        LPLogger.d("handleMediaPublish " + mediaModel.toString());
        // In mix mode the mixed model always takes the new combined flags, but it is re-emitted
        // only when forced or when a combined flag changed. For example, with two videos on, one
        // turning off leaves combined video on, so nothing is re-emitted. The raw change always
        // goes to the mix subject.
        if (mixModeState == 1) {
            mixedStreamModel.audioOn = audioOnAfter;
            mixedStreamModel.videoOn = videoOnAfter;
            if (forceNotify || videoOnBefore != videoOnAfter || audioOnBefore != audioOnAfter) {
                mixedStreamModel.setUser(createMixStreamUser());
                mediaPublishSubject.onNext(mixedStreamModel);
            }
            mixModeMediaPublishSubject.onNext(mediaModel);
        } else {
            mediaPublishSubject.onNext(mediaModel);
        }
    }

    /**
     * For a stream that has a replace number. If its user can replace the current user, this
     * device is the replaced one: video on records the pairing and attaches local video
     * (requesting a mix-screen change in multi-WebRTC rooms), and video off records it and
     * detaches video. Otherwise the MainCamera entry it can replace is found in activeUserList;
     * its video follows the substitute, and it is pushed with forceNotify.
     */
    private void handleReplaceUser(LPMediaModel mediaModel) {
        LPUserModel currentUser = getLPSDKContext().getCurrentUser();
        if (mediaModel.user.canReplaceOtherUser(currentUser)) {
            LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
            if (mediaModel.isVideoOn()) {
                // Local video is detached first only when no substitute was recorded before.
                if (asCameraModel == null) {
                    if (recorder.isVideoAttached()) {
                        recorder.detachVideo();
                    }
                }

                if (isMultiWebrtcRoom()) {
                    getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId
                            , mediaModel.user.userId
                            , mediaModel.user.userId
                            , getLPSDKContext().getCurrentUser());
                }

                asCameraModel = mediaModel;
                replacedUser = currentUser;
                recorder.attachVideo();
            } else {
                asCameraModel = mediaModel;
                replacedUser = currentUser;
                recorder.detachVideo();
            }
        } else {
            IMediaModel cameraModel = findMainCameraModel(activeUserList, mediaModel.getUser());
            // With no replaceable main camera listed, nothing is recorded and nothing is
            // published.
            if (cameraModel == null) {
                return;
            }
            replacedUser = cameraModel.getUser();
            asCameraModel = mediaModel;
            if (mediaModel.videoOn) {
                if (cameraModel instanceof LPResRoomActiveUserModel) {
                    ((LPResRoomActiveUserModel) cameraModel).videoOn = true;
                }
                if (cameraModel instanceof LPMediaModel) {
                    ((LPMediaModel) cameraModel).videoOn = true;
                }
            } else {
                // Outside NewSmallGroup rooms, the camera stays on when the same user number also
                // has a Media or MainScreenShare stream in the speak queue, so switching the
                // substitute off does not hide that user.
                boolean keepCameraOn = false;
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                    for (IMediaModel existModel : getSpeakQueueList()) {
                        if (TextUtils.equals(cameraModel.getUser().getNumber(), existModel.getUser().getNumber()) &&
                                (existModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare
                                        || existModel.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                            keepCameraOn = true;
                            break;
                        }
                    }
                }
                if (!keepCameraOn) {
                    if (cameraModel instanceof LPResRoomActiveUserModel) {
                        ((LPResRoomActiveUserModel) cameraModel).videoOn = false;
                    }
                    if (cameraModel instanceof LPMediaModel) {
                        ((LPMediaModel) cameraModel).videoOn = false;
                    }
                }
            }

            // Forced, so the mixed stream is re-emitted even when the combined flags did not
            // change.
            updateMediaState(cameraModel instanceof LPResRoomActiveUserModel ? ((LPResRoomActiveUserModel) cameraModel).getMediaModel() : (LPMediaModel) cameraModel, true);
        }
    }

    /**
     * Handle media publish.
     *
     * @param mediaModel the media model
     */
    private void dispatchMediaChange(LPMediaModel mediaModel) {
        // With WebRTC, a stream with a replace number goes to handleReplaceUser and is not
        // published itself. The MainCamera of a user covered by the current substitute takes the
        // substitute's video state before publishing. All other streams, and every stream without
        // WebRTC, are published unchanged.
        if (getLPSDKContext().getAVManager().isUseWebRTC()) {
            if (!TextUtils.isEmpty(mediaModel.user.replaceUserNumber)) {
                handleReplaceUser(mediaModel);
            } else {
                if (hasAsCameraUser() && asCameraModel.getUser().canReplaceOtherUser(mediaModel.user)) {
                    if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
                        mediaModel.videoOn = asCameraModel.isVideoOn();
                        publishMedia(mediaModel);
                        return;
                    }
                }
                publishMedia(mediaModel);
            }
        } else {
            publishMedia(mediaModel);
        }
    }

    /**
     * Publishes without forcing a mixed-stream re-emit.
     */
    private void publishMedia(LPMediaModel mediaModel) {
        updateMediaState(mediaModel, false);
    }


    /**
     * Drops the denied media from the player map when present; the deny is emitted in both cases
     * once getObservableOfMediaDeny has created the subject.
     */
    private void onMediaRepublishDeny(LPMediaModel denyMedia) throws Exception {
        if (player.getChmUserMediaModel().containsKey(denyMedia.getMediaId())) {
            player.getChmUserMediaModel().remove(denyMedia.getMediaId());
            if (mediaDenySubject != null) {
                mediaDenySubject.onNext(denyMedia);
            }
        } else {
            if (mediaDenySubject != null) {
                mediaDenySubject.onNext(denyMedia);
            }
        }
    }

    /**
     * Same as the republish deny, but the map entry is removed only when the denied model carries
     * a user.
     */
    private void onMediaPublishDeny(LPMediaModel denyMedia) throws Exception {
        if (denyMedia.getUser() != null && player.getChmUserMediaModel().containsKey(denyMedia.getMediaId())) {
            player.getChmUserMediaModel().remove(denyMedia.getMediaId());
            if (mediaDenySubject != null) {
                mediaDenySubject.onNext(denyMedia);
            }
        } else {
            if (mediaDenySubject != null) {
                mediaDenySubject.onNext(denyMedia);
            }
        }
    }

    private void subscribeObservers() {
        // The subjects are created before the subscriptions below so that handlers find them.
        // speakApplySubject and speakApplyDenySubject are replaced here even if a getter created
        // them earlier, so subscribe to those after start(). The response, apply-result and
        // media-deny subjects are created only by their getters.
        activeUsersSubject = PublishSubject.create();
        presenterInSubject = PublishSubject.create();
        speakApplySubject = PublishSubject.create();
        speakApplyDenySubject = PublishSubject.create();
        drawingAuthSubject = BehaviorSubject.create();
        mediaPublishSubject = PublishSubject.create();
        mixModeMediaPublishSubject = PublishSubject.create();
        mixModePresenterChangeSubject = PublishSubject.create();

        mediaPublishSubscription = getLPSDKContext().getMediaVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchMediaChange);

        mediaPublishDenySubscription =
                getLPSDKContext().getRoomServer().getObservableOfMediaPublishDeny()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMediaPublishDeny);

        mediaRepublishDenySubscription =
                getLPSDKContext().getRoomServer().getObservableOfMediaRepublishDeny()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMediaRepublishDeny);

        subscriptionOfUserIn = getLPSDKContext().getGlobalVM().getPublishSubjectUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserIn);

        subscriptionOfUserOut = getLPSDKContext().getGlobalVM().getPublishSubjectUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserOut);

        // The steps run in order: resync state and presenter, set the teacher, copy the list and
        // emit the presenter id, strip camera substitutes, apply the mix-mode filter, publish.
        // handleMixModeUsers reads the presenterId that updateActiveUsers stored earlier in this
        // chain.
        activeUsersSubscription = getLPSDKContext().getRoomServer().getObservableOfUserActive()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateActiveUsers)
                .doOnNext(this::setTeacherFromActiveUsers)
                .map(this::parseActiveUsers)
                .map(users -> {
                    handleAsCameraActiveUsers(users);
                    return users;
                })
                .map(this::handleMixModeUsers)
                .subscribe(
                        this::publishActiveUsers
                );


        // The applicant is stored on the emitting thread, and only the notification moves to the
        // main thread.
        stuSpeakApplySubscription =
                getLPSDKContext().getRoomServer().getObservableOfStuSpeakApply()
                        .map(this::onStuSpeakApply)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSpeakApply);

        // No observeOn, so both the map and the notification run on the server stream's thread.
        stuSpeakApplyDenySubscription =
                getLPSDKContext().getRoomServer().getObservableOfStuSpeakApplyDeny()
                        .map(this::onStuSpeakApplyDeny)
                        .subscribe(this::onSpeakApplyDeny);

        // Also has no observeOn; onSpeakResponse edits applyList on the emitting thread.
        speakApplyResSubscription =
                getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes()
                        .map(LPSpeakQueueViewModel::toSpeakResponse)
                        .subscribe(this::onSpeakResponse);

        studentDrawingAuthSubscription = getLPSDKContext().getRoomServer().getObservableOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStudentDrawingAuth);
        presenterChangeSubscription =
                getLPSDKContext().getRoomServer().getObservableOfPresenterChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPresenterChange);

        // Each re-login asks for a full active-user list.
        reLoginSubscription = getLPSDKContext().getReLoginPublishSubject().subscribe(this::onReLogin);

        speakApplyResResultSubscription =
                getLPSDKContext().getRoomServer().getObservableOfSpeakApplyResResult()
                        .map(LPSpeakQueueViewModel::toSpeakApplyResResult)
                        .subscribe(this::onSpeakApplyResResult);

        mediaRemoteControlSubscription = getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemoteAudioOff);

        // ofType passes only values that are LPUserModel instances; other user types are dropped.
        userUpdateSubscription = getLPSDKContext().getRoomServer().getObservableOfUserUpdate()
                .filter(LPSpeakQueueViewModel::hasUser)
                .map(LPSpeakQueueViewModel::extractUpdatedUser)
                .ofType(LPUserModel.class)
                .subscribe(this::updateUserNumberReplace);
    }

    /**
     * Subjects are completed before the subscriptions are disposed, so downstream observers get
     * onComplete. In RxJava a completed subject ignores later onNext, and the subjects made only
     * by their getters are not created again by subscribeObservers.
     */
    private void unSubscribeObservers() {
        if (activeUsersSubject != null) {
            activeUsersSubject.onComplete();
        }

        if (speakApplySubject != null) {
            speakApplySubject.onComplete();
        }

        if (speakResponseSubject != null) {
            speakResponseSubject.onComplete();
        }

        if (speakApplyDenySubject != null) {
            speakApplyDenySubject.onComplete();
        }
        if (mediaDenySubject != null) {
            mediaDenySubject.onComplete();
        }
        if (drawingAuthSubject != null) {
            drawingAuthSubject.onComplete();
        }

        if (mediaPublishSubject != null) {
            mediaPublishSubject.onComplete();
        }

        if (mixModeMediaPublishSubject != null) {
            mixModeMediaPublishSubject.onComplete();
        }

        if (speakApplyResResultSubject != null) {
            speakApplyResResultSubject.onComplete();
        }

        if (mixModePresenterChangeSubject != null) {
            mixModePresenterChangeSubject.onComplete();
        }

        if (presenterInSubject != null) {
            presenterInSubject.onComplete();
        }

        LPRxUtils.dispose(raiseHandTimerSubscription);
        LPRxUtils.dispose(activeUsersSubscription);
        LPRxUtils.dispose(mediaPublishSubscription);
        LPRxUtils.dispose(mediaPublishDenySubscription);
        LPRxUtils.dispose(subscriptionOfUserOut);
        LPRxUtils.dispose(mediaRepublishDenySubscription);
        LPRxUtils.dispose(reLoginSubscription);
        LPRxUtils.dispose(stuSpeakApplySubscription);
        LPRxUtils.dispose(stuSpeakApplyDenySubscription);
        LPRxUtils.dispose(speakApplyResSubscription);
        LPRxUtils.dispose(presenterChangeSubscription);
        LPRxUtils.dispose(subscriptionOfUserIn);
        LPRxUtils.dispose(studentDrawingAuthSubscription);
        LPRxUtils.dispose(speakApplyResResultSubscription);
        LPRxUtils.dispose(mediaRemoteControlSubscription);
        LPRxUtils.dispose(userUpdateSubscription);
    }


    @Override
    public void agreeSpeakApply(String userId) {
        // Acts only on a queued applicant. If that user is online and the media-state check
        // returns an error, the error is reported and no answer is sent. The entry stays in
        // applyList here; onSpeakResponse, onStuSpeakApplyDeny or onUserOut remove it.
        for (LPUserModel model : applyList) {
            if (model.getUserId().equals(userId)) {
                IUserModel userModel = getLPSDKContext().getOnlineUserVM().getUserById(userId);
                if (userModel != null) {
                    LPError mediaState = CommonUtils.getMediaState(getLPSDKContext().getContext(), (LPUserModel) userModel);
                    if (mediaState != null) {
                        getLPSDKContext().getRoomErrorListener().onError(mediaState);
                        return;
                    }
                }
                getLPSDKContext().getRoomServer().responseStuSpeakApply(model, true);
                return;
            }
        }
    }

    @Override
    public void cancelSpeakApply() {
        // Audition users skip this step, and any running countdown is left alone.
        if (getLPSDKContext().isAudition()) return;

        LPRxUtils.dispose(raiseHandTimerSubscription);
        getLPSDKContext().getRoomServer().responseStuSpeakApply(getLPSDKContext().getCurrentUser(), false);
    }

    @Override
    public void closeOtherSpeak(String userId) {
        // Empty ids and the teacher are skipped, and so are users with no player entry; the
        // request turns audio and video off with speak_state 1.
        if (!TextUtils.isEmpty(userId) && (getLPSDKContext().getTeacherUser() == null || !getLPSDKContext().getTeacherUser().getUserId().equals(userId))) {


            LPResRoomMediaControlModel model = new LPResRoomMediaControlModel();
            LPMediaModel lpMediaModel = getPlayerMediaModel(userId);
            if (lpMediaModel == null) {
                return;
            }
            model.user = lpMediaModel.user;
            model.audioOn = false;
            model.videoOn = false;
            model.speak_state = 1;
            getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(model);
        }
    }

    @Override
    public void controlRemoteSpeak(String userId, boolean videoOn, boolean audioOn) {
        controlRemoteUser(userId, videoOn, audioOn);
    }

    @Override
    public boolean controlRemoteUser(String userId, boolean videoOn, boolean audioOn) {
        // Returns false for an empty id, for the teacher, or when the media-state check for a
        // known user fails. When this device is the replaced one and the target is the substitute,
        // the error text is replaced. Otherwise it sends a control that carries only the user id,
        // with speak_state 0, and returns true; unknown users are sent without a check.
        if (!TextUtils.isEmpty(userId) && (getLPSDKContext().getTeacherUser() == null || !getLPSDKContext().getTeacherUser().getUserId().equals(userId))) {

            IUserModel userModel = getUserById(userId);
            if (userModel != null) {
                LPError mediaState = CommonUtils.getMediaState(getLPSDKContext().getContext(), (LPUserModel) userModel, videoOn, audioOn);
                if (mediaState != null) {
                    if (isReplacedUser() && TextUtils.equals(asCameraModel.getUser().getUserId(), userId)) {
                        mediaState.setMessage(getLPSDKContext().getContext().getString(R.string.live_acamera_backstage_cannot_control));
                    }
                    getLPSDKContext().getRoomErrorListener().onError(mediaState);
                    return false;
                }
            }
            LPResRoomMediaControlModel control = new LPResRoomMediaControlModel();
            control.user = new LPUserModel(userId);
            control.audioOn = audioOn;
            control.videoOn = videoOn;
            control.speak_state = 0;
            getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(control);
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // Subjects and subscriptions are torn down before the lists are cleared, then pending
        // delayed posts such as updatePresenterInfo and markMixStreamReady are removed; passing
        // null removes every callback and message.
        AliYunLogHelper.getInstance().addDebugLog("LPSpeakQueueViewModel destroy");
        unSubscribeObservers();
        applyList.clear();
        activeUserList.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void disagreeSpeakApply(String userId) {
        // Sends a negative answer for the first matching applicant; applyList itself is not
        // changed here.
        for (LPUserModel model : applyList) {
            if (model.getUserId().equals(userId)) {
                getLPSDKContext().getRoomServer().responseStuSpeakApply(model, false);
                break;
            }
        }
    }

    @Override
    public boolean enableAsCamera() {
        // Needs a listed MainCamera of a user the current user can replace. Outside NewSmallGroup
        // rooms, it fails when that user also has a Media or MainScreenShare stream in the speak
        // queue. On success only replacedUser is recorded; asCameraModel is set later by media
        // events.
        IMediaModel cameraModel = findMainCameraModel(activeUserList, getLPSDKContext().getCurrentUser());
        if (cameraModel == null) {
            return false;
        }
        if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            for (IMediaModel existModel : getSpeakQueueList()) {
                if (TextUtils.equals(cameraModel.getUser().getNumber(), existModel.getUser().getNumber()) &&
                        (existModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare
                                || existModel.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                    return false;
                }
            }
        }
        replacedUser = cameraModel.getUser();
        return true;
    }

    @Override
    public boolean enableAttachPhoneCamera() {
        // All three must hold: WebRTC in use, the partner flag equal to 1, and the current user
        // being the stored presenter.
        return getLPSDKContext().getAVManager().isUseWebRTC() &&
                getLPSDKContext().getPartnerConfig().enableAttachPhoneCamera == 1
                && TextUtils.equals(presenterId, getLPSDKContext().getCurrentUser().userId);
    }

    @Override
    public List<IMediaModel> getActiveUserList() {
        // The live list, not a copy; getMixActiveUserList returns the same list.
        return activeUserList;
    }

    @Override
    public List<IUserModel> getApplyList() {
        // A copy, so callers cannot change the queue.
        return new ArrayList<>(applyList);
    }

    @Override
    public IMediaModel getAsCameraModel() {
        return asCameraModel;
    }

    /**
     * Gets drawing auth.
     *
     * @return the drawing auth
     */
    @Override
    public boolean getDrawingAuth() {
        // False before start(), before the first drawing-permission event, or when the latest
        // value is false.
        return drawingAuthSubject != null && drawingAuthSubject.getValue() != null && drawingAuthSubject.getValue();
    }

    @Override
    public List<IMediaModel> getMixActiveUserList() {
        return activeUserList;
    }

    @Override
    public IMediaModel getMixedStreamingModel() {
        return mixedStreamModel;
    }

    @Override
    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        // The subject is created in start(), so this must be called after it.
        return activeUsersSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfMediaControl() {
        // Passes on the recorder's media-control events, typed as the interface.
        return getLPSDKContext().getAVManager().getRecorder().getMediaControlModelPublishSubject()
                .map(LPSpeakQueueViewModel::toMediaControl);
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfMediaControlDeny() {
        // Requires the recorder to be an LPRecorderImpl.
        return ((LPRecorderImpl) getLPSDKContext().getAVManager().getRecorder()).getMediaControlDenySubject()
                .map(LPSpeakQueueViewModel::toMediaControlDeny);
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaDeny() {
        // Created on first request; deny events before that are dropped.
        if (mediaDenySubject == null) {
            mediaDenySubject = PublishSubject.create();
        }
        return mediaDenySubject;
    }

    @Override
    public PublishSubject<IMediaModel> getObservableOfMediaPublish() {
        // Null until start().
        return mediaPublishSubject;
    }

    @Override
    public PublishSubject<IMediaModel> getObservableOfMixModeMediaPublish() {
        return mixModeMediaPublishSubject;
    }

    @Override
    public PublishSubject<IUserModel> getObservableOfMixModePresenterChange() {
        return mixModePresenterChangeSubject;
    }

    @Override
    public Flowable<String> getObservableOfPresenterChange() {
        // Emits when the global presenter value changes, including the "-1" mixed user while mix
        // mode is on.
        return getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().newObservableOfParameterChanged();
    }

    @Override
    public Observable<String> getObservableOfPresenterIn() {
        return presenterInSubject;
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApply() {
        if (speakApplySubject == null) {
            speakApplySubject = PublishSubject.create();
        }
        return speakApplySubject;
    }

    @Override
    @Deprecated
    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() {
        if (speakApplyDenySubject == null) {
            speakApplyDenySubject = PublishSubject.create();
        }
        return speakApplyDenySubject;
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (speakApplyResResultSubject == null) {
            speakApplyResResultSubject = PublishSubject.create();
        }
        return speakApplyResResultSubject;
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfSpeakResponse() {
        if (speakResponseSubject == null) {
            speakResponseSubject = PublishSubject.create();
        }
        return speakResponseSubject;
    }

    @Override
    public Observable<Boolean> getObservableOfStopAsCamera() {
        return getLPSDKContext().getGlobalVM().getObservableOfScreenStop();
    }

    @Override
    public Observable<Boolean> getObservableOfWebrtcMode() {
        // Starts from the initial false value held by webrtcModeSubject.
        return webrtcModeSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public String getPresenter() {
        // In mix mode this can be "-1", while presenterId keeps the real presenter.
        return getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().getParameter();
    }

    /**
     * Get publish subject of drawing auth publish subject.
     *
     * @return the publish subject
     */
    @Override
    public Observable<Boolean> getPublishSubjectOfDrawingAuth() {
        return drawingAuthSubject;
    }

    @Override
    public Observable<Boolean> getPublishSubjectOfStudentDrawingAuth() {
        // The filter ignores the value and checks only the current role, so teachers, assistants
        // and group teachers or assistants receive nothing.
        return drawingAuthSubject.filter(this::isNotTeacherOrAssistant);
    }


    @Override
    public IUserModel getReplacedUser() {
        // Returns the stored user only while a substitute exists or the current user carries a
        // replace number; a value recorded by enableAsCamera alone gives null.
        if (hasAsCameraUser() || !TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber))
            return replacedUser;
        return null;
    }

    @Override
    public List<IMediaModel> getSpeakQueueList() {
        // A new list each call; its elements are the player's own objects, so changing them
        // changes the player's state.
        if (player != null && player.getChmUserMediaModel() != null) {
            return new ArrayList<>(player.getChmUserMediaModel().values());
        }
        return new ArrayList<>();
    }

    /**
     * Whether has as camera user boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean hasAsCameraUser() {
        return asCameraModel != null;
    }

    /**
     * Is mix mode on boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isMixModeOn() {
        return mixModeState == 1;
    }

    @Override
    public boolean isPresenterUser(IUserModel user) {
        // Compares with the stored presenterId, not the global subject, which may hold "-1".
        return TextUtils.equals(user.getUserId(), presenterId);
    }

    @Override
    public boolean isReplacedUser() {
        // True when this device is the one whose camera the substitute replaces.
        return hasAsCameraUser() && asCameraModel.getUser().canReplaceOtherUser(getLPSDKContext().getCurrentUser());
    }

    @Override
    public boolean isSpeakersFull() {
        // -1 means no limit. Otherwise it counts player entries; for example, a limit of 6 with 6
        // entries means full.
        if (getLPSDKContext().getPartnerConfig().liveMaxSpeakers == -1)
            return false;
        return player.getChmUserMediaModel().size() >= getLPSDKContext().getPartnerConfig().liveMaxSpeakers;
    }

    @Override
    public boolean isSupportMixStreaming() {

        // Outside these room conditions it is always false. Students always get true; anyone else
        // gets true only when a presenter is known and it is someone else. For example, a teacher
        // who is the presenter gets false.
        if (getLPSDKContext().getPartnerConfig().pureWebrtcLargeClass == 0
                && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.Multi
                && getLPSDKContext().getRoomInfo().webRTCType != 0) {
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                return true;
            }

            if (!TextUtils.isEmpty(presenterId) && !presenterId.equals(getLPSDKContext().getCurrentUser().userId)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void requestActiveUsers() {
        getLPSDKContext().getRoomServer().requestUserActive();
    }

    @Override
    public void requestSpeakApply() {
        // The speaker limit is checked before the raise-hand ban (errors -20 and -22); this
        // overload starts no countdown.
        if (getLPSDKContext().getPartnerConfig().liveMaxSpeakers != -1 && player.getChmUserMediaModel().size() >= getLPSDKContext().getPartnerConfig().liveMaxSpeakers) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-20, "超出最大上麦人数"));
            return;
        }
        if (getLPSDKContext().getGlobalVM().getForbidRaiseHandStatus()) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-22, "已禁止举手"));
        } else {
            getLPSDKContext().getRoomServer().requestStuSpeakApply(getLPSDKContext().getCurrentUser());
        }
    }

    /**
     * Request stu drawing auth.
     *
     * @param add  the add
     * @param from the from
     */
    @Override
    public LPError requestStudentDrawingAuthChange(boolean add, String from) {
        // Error -28 for non-teacher roles. Error -29 when adding a value already present or
        // removing one that is absent. Otherwise the local list changes at once, the whole list is
        // sent, and null means success; the server's reply later replaces the list in
        // onStudentDrawingAuth, which matches entries against user numbers.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(-28);
        }

        LPReRoomStudentAuthModel auth = new LPReRoomStudentAuthModel();
        if (add && !studentsDrawingAuthList.contains(from)) {
            studentsDrawingAuthList.add(from);
        } else if (!add && studentsDrawingAuthList.contains(from)) {
            studentsDrawingAuthList.remove(from);
        } else {
            return LPError.getNewError(-29);
        }
        auth.studentsPaintAuth = studentsDrawingAuthList;

        getLPSDKContext().getRoomServer().requestStudentDrawingAuth(true, auth);
        return null;
    }


    @Override
    public void requestSwitchPresenter(String temporaryPresenterId) {
        // Only a Teacher may switch, to a non-empty id that differs from the current global
        // presenter, and only when the partner flag allows it.
        if (getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                || TextUtils.isEmpty(temporaryPresenterId)
                || temporaryPresenterId.equals(getPresenter())
                || getLPSDKContext().getPartnerConfig().isEnableSwitchPresenter == 0) {
            return;
        }
        getLPSDKContext().getRoomServer().requestSwitchPresenter(temporaryPresenterId);
    }

    @Override
    public void sendSpeakInvite(int res) {
        getLPSDKContext().getGlobalVM().sendSpeakInviteRes(res);
    }

    @Override
    public boolean sendSpeakInviteReq(String userId, boolean invite) {
        // The media-state check runs only when inviting; a cancel is always sent. invite is sent
        // as 1 or 0.
        IUserModel userModel = getLPSDKContext().getOnlineUserVM().getUserById(userId);
        if (userModel != null && invite) {
            LPError mediaState = CommonUtils.getMediaState(getLPSDKContext().getContext(), (LPUserModel) userModel);
            if (mediaState != null) {
                getLPSDKContext().getRoomErrorListener().onError(mediaState);
                return false;
            }
        }
        LPSpeakInviteModel model = new LPSpeakInviteModel();
        model.to = userId;
        model.invite = invite ? 1 : 0;
        getLPSDKContext().getRoomServer().sendSpeakInviteReq(model);
        return true;
    }

    @Override
    public void setMixModeOn(boolean mixMode) {
        LPLogger.d("setMixModeOn:" + mixMode);

        // Does nothing when mix streaming is unsupported or the state already matches. State -1
        // matches neither, so for example -1 with false still runs stopMixStreamMode.
        if (!isSupportMixStreaming()) {
            return;
        }

        if (mixModeState == (mixMode ? 1 : 0)) {
            return;
        }

        if (mixMode) {
            resumeMixMode();
        } else {
            stopMixStreamMode();
        }
    }

    @Override
    public void setWebrtcMode(boolean webrtcMode) {

        // Has effect only without mix streaming, and the value is forced to true while the
        // presenter must join. For example, false with local audio attached still sets true.
        if (!isSupportMixStreaming()) {
            LPLogger.d("setWebrtcMode:" + webrtcMode + ", shouldJoinRoom=" + isPresenterJoinRequired());
            webrtcModeSubject.setParameter(webrtcMode || isPresenterJoinRequired());
        }
    }

    @Override
    public void start() {
        // A null player is only logged, with the current stack trace; every method that uses
        // player needs it to be set.
        player = getLPSDKContext().getAVManager().getPlayer();
        if (player == null) {
            StringBuilder stringBuilder = new StringBuilder();
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                stringBuilder.append(element.toString());
                stringBuilder.append("\n");
            }
            AliYunLogHelper.getInstance().addErrorLog("LPSpeakVM player == null:\n" + stringBuilder.toString());
        }

        subscribeObservers();
    }

    /**
     * Stop as camera user.
     */
    @Override
    public void stopAsCameraUser() {
        // Asks the server to stop the substitute and clears the replaced number; asCameraModel
        // stays set until onUserOut or a new active-user list clears it.
        if (hasAsCameraUser()) {
            getLPSDKContext().getRoomServer()
                    .requestThrowScreenStop(getLPSDKContext().getCurrentUser().getUserId(), asCameraModel.getUser().getUserId());
            getLPSDKContext().getOnlineUserVM().updateReplacedNumber("");
        }
    }

    @Override
    public void stopPublish() {
        // With mix streaming supported, mix mode is switched on; otherwise WebRTC mode turns off
        // only when no active stream or extra stream is still on.
        if (isSupportMixStreaming()) {
            setMixModeOn(true);
        } else {
            if (!hasAnyPublishingStream()) {
                webrtcModeSubject.setParameter(false);
            }
        }
    }

    /**
     * Matches by equals and removes through List.remove(Object); returning right after the removal
     * ends the loop before it goes on. The sender is returned whether or not it was queued.
     */
    private IMediaModel onStuSpeakApplyDeny(LPResRoomStuSpeakApplyModel model) throws Exception {
        for (LPUserModel userModel : applyList) {
            if (userModel.equals(model.from)) {
                applyList.remove(model.from);
                return model.from;
            }
        }
        return model.from;
    }

    /**
     * The argument is ignored; the result depends only on the current user's role.
     */
    private boolean isNotTeacherOrAssistant(Boolean aBoolean) throws Exception {
        return !getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant();
    }

    @Override
    public void requestSpeakApply(final OnSpeakApplyCountDownListener speakApplyCountDownListener) {
        // The apply is sent, any earlier countdown is disposed, and a new one ticks every 100 ms
        // starting at once, for timeout×10 ticks. For a 10 s timeout, ticks 0 to 99 report 0 to
        // 9900 ms out of 10000 ms; on completion the apply is cancelled and onTimeOut fires. This
        // overload does not check the speaker limit.
        if (!getLPSDKContext().getGlobalVM().getForbidRaiseHandStatus()) {
            getLPSDKContext().getRoomServer().requestStuSpeakApply(getLPSDKContext().getCurrentUser());
            final int raiseHandTimeout = getLPSDKContext().getPartnerConfig().getRaiseHandTimeout();
            LPRxUtils.dispose(raiseHandTimerSubscription);
            raiseHandTimerSubscription =
                    Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                            .take(raiseHandTimeout * 10)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    i -> onCountDown(speakApplyCountDownListener, raiseHandTimeout, i),
                                    Throwable::printStackTrace,
                                    () -> onSpeakApplyTimeout(speakApplyCountDownListener)
                            );
        } else {
            // When raising hands is banned, the listener gets an immediate timeout and error -22
            // is reported.
            if (speakApplyCountDownListener != null) {
                speakApplyCountDownListener.onTimeOut();
            }
            getLPSDKContext().getRoomErrorListener().onError(new LPError(-22));
        }
    }

    private void onSpeakApplyDeny(final IMediaModel userModel) throws Exception {
        // Dropped unless getObservableOfSpeakApplyDeny or start() created the subject.
        if (speakApplyDenySubject != null) {
            speakApplyDenySubject.onNext(userModel);
        }
    }


    /**
     * On stu drawing auth.
     *
     * @param auth the auth
     */
    private void onStudentDrawingAuth(LPReRoomStudentAuthModel auth) throws Exception {
        // The server list replaces the local one, and the emitted value says whether the current
        // user's number is in it.
        studentsDrawingAuthList.clear();
        if (auth.studentsPaintAuth != null) {
            studentsDrawingAuthList.addAll(auth.studentsPaintAuth);
        }
        drawingAuthSubject.onNext(studentsDrawingAuthList.contains(getLPSDKContext().getCurrentUser().getNumber()));
    }

    private void onPresenterChange(final LPPresenterChangeModel svr) throws Exception {
        // Any camera substitute is stopped first. In multi-WebRTC rooms, for non-students and only
        // when the presenter really changes: an outgoing presenter with no local media starts mix
        // mode toward the new one, and a user who becomes presenter stops mix mode. The local
        // presenterId is updated last, because these checks compare against the old value.
        stopAsCameraUser();

        if (isMultiWebrtcRoom() && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student && !svr.presenterId.equals(presenterId)) {
            if (getLPSDKContext().getCurrentUser().getUserId().equals(presenterId)) {
                LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
                if (recorder != null && !recorder.isVideoAttached() && !recorder.isAudioAttached() && mixModeState != 1) {
                    startMixMode(svr.presenterId);
                }
            }
            if (getLPSDKContext().getCurrentUser().getUserId().equals(svr.presenterId) && mixModeState == 1) {
                stopMixStreamMode();
            }
        }

        // In mix mode, the mixed user takes the new presenter's details. An empty presenter turns
        // the mixed stream off (only if it was on) and clears the global presenter. A presenter
        // arriving after none re-emits the mixed stream with the combined flags. The global value
        // is then set without notifying, and the mixed user goes out on the mix presenter-change
        // subject.
        if (mixModeState == 1) {
            LPUserModel mixUser = createMixStreamUser();
            IUserModel userModel = getUserById(svr.presenterId);
            if (userModel != null) {
                mixUser.avatar = userModel.getAvatar();
                mixUser.type = userModel.getType();
                mixUser.name = userModel.getName();
            }
            if (TextUtils.isEmpty(svr.presenterId)) {
                if (mixedStreamModel.videoOn || mixedStreamModel.audioOn) {
                    mixedStreamModel.audioOn = false;
                    mixedStreamModel.videoOn = false;
                    mixedStreamModel.setUser(mixUser);
                    mediaPublishSubject.onNext(mixedStreamModel);
                    getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter("");
                }
            } else {
                if (TextUtils.isEmpty(presenterId)) {
                    mixedStreamModel.setUser(mixUser);
                    mixedStreamModel.audioOn = hasAudioOn(activeUserList);
                    mixedStreamModel.videoOn = hasVideoOn(activeUserList);
                    mediaPublishSubject.onNext(mixedStreamModel);
                }
            }
            getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameterWithoutNotify(svr.presenterId);
            mixModePresenterChangeSubject.onNext(mixUser);
        } else {
            getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter(svr.presenterId);
        }

        presenterId = svr.presenterId;
    }

    private void updateUserNumberReplace(LPUserModel u) throws Exception {
        // Copies the flag to the matching user in the speak queue and in the active list; the
        // speak queue list is a copy, but its elements are the player's objects, so the change
        // reaches the player. Both matches must hold LPUserModel users for the cast.
        IMediaModel mediaModel = findMediaModelByUserId(u.userId, getSpeakQueueList());
        if (mediaModel != null) {
            ((LPUserModel) mediaModel.getUser()).userNumberReplaceMe = u.userNumberReplaceMe;
        }


        mediaModel = findMediaModelByUserId(u.userId, activeUserList);
        if (mediaModel != null) {
            ((LPUserModel) mediaModel.getUser()).userNumberReplaceMe = u.userNumberReplaceMe;
        }
    }

    /**
     * WebRTC mode follows the combined flags. With mix streaming supported, the state becomes 1,
     * the mixed model is rebuilt, the global presenter is set to "-1" without notifying, and the
     * list becomes just the mixed model when the presenter is in it, or empty when not. For
     * example, A (presenter) and B give [mixed]. Without support, the state becomes 0 and the list
     * passes unchanged.
     */
    private List handleMixModeUsers(List users) throws Exception {
        LPLogger.d("wtf", "isMixModeOn:" + isSupportMixStreaming());

        boolean audioOn = hasAudioOn(users);
        boolean videoOn = hasVideoOn(users);

        setWebrtcMode(audioOn || videoOn);

        if (isSupportMixStreaming()) {

            mixModeState = 1;
            mixedStreamModel.setUser(createMixStreamUser());
            mixedStreamModel.audioOn = audioOn;
            mixedStreamModel.videoOn = videoOn;
            mixedStreamModel.isMixedStream = true;

            getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameterWithoutNotify(FAKE_MIX_STREAM_USER_ID);
            List<IMediaModel> filterList = new ArrayList<>();

            boolean containPresenter = false;
            for (IMediaModel model : (List<IMediaModel>) users) {
                if (model.getUser().getUserId().equals(presenterId)) {
                    containPresenter = true;
                    break;
                }
            }
            if (containPresenter) {
                filterList.add(mixedStreamModel);
            }
            return filterList;
        } else {
            mixModeState = 0;
            return users;
        }
    }

    /**
     * Checks the substitute against the new list: with no replaceable MainCamera listed it is
     * cleared; otherwise replacedUser is updated and that camera's video follows the substitute
     * under the same keep-on rule as handleReplaceUser. Then the first entry with a replace number
     * is removed, and the break ends the loop right after the removal.
     */
    private List handleAsCameraActiveUsers(List users) throws Exception {
        if (asCameraModel != null) {
            IMediaModel model = findMainCameraModel(users, asCameraModel.getUser());
            if (model == null) {
                asCameraModel = null;
            } else {
                replacedUser = model.getUser();
                if (asCameraModel.isVideoOn()) {
                    if (model instanceof LPResRoomActiveUserModel) {
                        ((LPResRoomActiveUserModel) model).videoOn = true;
                    }
                    if (model instanceof LPMediaModel) {
                        ((LPMediaModel) model).videoOn = true;
                    }
                } else {
                    boolean keepCameraOn = false;
                    if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                        for (IMediaModel existModel : (List<IMediaModel>) users) {
                            if (TextUtils.equals(model.getUser().getNumber(), existModel.getUser().getNumber()) &&
                                    (existModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare
                                            || existModel.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                                keepCameraOn = true;
                                break;
                            }
                        }
                    }
                    if (!keepCameraOn) {
                        if (model instanceof LPResRoomActiveUserModel) {
                            ((LPResRoomActiveUserModel) model).videoOn = false;
                        }
                        if (model instanceof LPMediaModel) {
                            ((LPMediaModel) model).videoOn = false;
                        }
                    }
                }
            }
        }

        for (IMediaModel model : (List<IMediaModel>) users) {
            if (!TextUtils.isEmpty(model.getUser().getReplaceNumber())) {
                users.remove(model);
                break;
            }
        }

        return users;
    }

    private void publishActiveUsers(List users) throws Exception {
        // Emits the filtered list; the subject exists only after start().
        activeUsersSubject.onNext(users);
    }

    private static void onCountDown(final OnSpeakApplyCountDownListener listener, int timeout, Long i) throws Exception {
        if (listener != null) {
            // Tick i is reported as i×100 ms elapsed out of timeout×1000 ms; for example, tick 25
            // with a 10 s timeout gives 2500 of 10000.
            listener.onTimeCountDown(i.intValue() * 100, timeout * 1000);
        }
    }

    private void onSpeakApplyTimeout(final OnSpeakApplyCountDownListener listener) throws Exception {
        // The apply is withdrawn before the listener hears about the timeout.
        cancelSpeakApply();
        if (listener != null) {
            listener.onTimeOut();
        }
    }

    /**
     * Identity mapping that retypes the server model as the IMediaControlModel interface for the
     * observable; the three methods below do the same.
     */
    private static IMediaControlModel toMediaControlDeny(LPResRoomMediaControlModel mediaControl) throws Exception {
        return mediaControl;
    }

    private static IMediaControlModel toMediaControl(LPResRoomMediaControlModel mediaControl) throws Exception {
        return mediaControl;
    }

    private static IMediaControlModel toSpeakApplyResResult(LPResRoomMediaControlModel mediaControl) throws Exception {
        return mediaControl;
    }

    private static IMediaControlModel toSpeakResponse(LPResRoomMediaControlModel mediaControl) throws Exception {
        return mediaControl;
    }
}
