/*
 * Declares the playback room contract: RxJava Observables that push play state, user counts,
 * broadcasts, video status and announcement changes; getters for shared view models and new*
 * factories that build a PPT or shape view model around a caller-supplied adapter; room entry
 * through enterRoom with a launch listener, exit through quitRoom, and player binding. Only
 * signatures are given, so call order and threading rules rest with the implementation.
 */
package com.baijiayun.playback;

import io.reactivex.Observable;

import com.baijiayun.playback.bean.models.LPKVModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.bean.models.imodels.IUserModel;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.PPTVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;


import java.util.HashMap;
import java.util.List;

public interface PBRoom {

    Observable<Boolean> getObservableOfPlayMedia();

    Observable<Integer> getObservableOfUserNumberChange();

    Observable<LPKVModel> getObservableOfBroadcast();

    Observable<Boolean> getObservableOfVideoStatus();

    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    void requestAnnouncement();

    ChatVM getChatVM();

    DocListVM getDocListVM();

    /**
     * Unlike the get accessors, the two new* methods take an adapter, one for PPT fragment
     * callbacks and one for receiving shapes, so each returned view model is tied to the adapter
     * passed in.
     */
    PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface adapter);

    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener adapter);

    OnlineUserVM getOnlineUserVM();

    void setOnLiveRoomListener(OnLiveRoomListener listener);

    void setMessageModeTAOnly(boolean messageModeTAOnly);

    void enterRoom(LPLaunchListener launchListener);

    IBJYVideoPlayer getPlayer();

    void bindPlayer(IBJYVideoPlayer player);

    long getRoomId();

    IUserModel getCurrentUser();

    IUserModel getTeacherUser();

    int getRecordType();

    String getAudioUrl();

    void quitRoom();

    boolean isPlayBackOffline();

    String getPackageSignalFile();


    List<String> getBackupPicHosts();

    String getDefaultPicHost();

    HashMap<String, String> tryLocalPPTFile();

}
