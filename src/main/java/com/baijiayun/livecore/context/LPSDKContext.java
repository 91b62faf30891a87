/*
 * Declares the single object through which the SDK's parts share room state and services. These
 * include the web, room and chat servers, the media, global, online-user and speak-queue view
 * models, the AV and Hubble managers, and the login, room, partner and feature configuration.
 * Beyond read access, it holds a few writable values (group id, teacher user, current PPT URL,
 * dual-stream flag) and the listeners for errors, launch and room status. It hands out three task
 * queues, for the initial, room and chat phases, each driven by a caller-supplied listener.
 * Because it extends LPLaunchListener, it can itself be passed wherever a launch listener is
 * expected.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.hubble.LPHubbleManager;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPFeatureConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.ChatServer;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.network.RoomServer;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * LPSDKContext 是SDK内部数据共享中心
 */
public interface LPSDKContext extends LPLaunchListener {
    void onDestroy();

    LPLoginModel getMasterInfo();

    /**
     * Paired with getRoomErrorListener despite the different name.
     */
    void setErrorListener(OnLiveRoomListener errorListener);

    OnLiveRoomListener getRoomErrorListener();

    void setLaunchListener(LPLaunchListener launchListener);

    /**
     * Each create call takes its own listener, so the initial, room and chat queues report to
     * separate listeners.
     */
    LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    Context getContext();

    IUserModel getPresenterUser();

    String getPartnerId();

    /**
     * A PublishSubject replays nothing, so a subscriber only sees re-login values emitted after it
     * subscribes.
     */
    PublishSubject<Integer> getReLoginPublishSubject();

    int getGroupId();

    /**
     * One of the few writable values here; other parts read it back through getGroupId.
     */
    void setGroupId(int groupId);

    void setTeacherUser(LPUserModel user);

    LPUserModel getTeacherUser();

    LPUserModel getCurrentUser();

    LPWebServer getWebServer();

    RoomServer getRoomServer();

    ChatServer getChatServer();

    LPMediaViewModel getMediaVM();

    LPAVManager getAVManager();

    LPHubbleManager getHubbleManager();

    OnlineUserVM getOnlineUserVM();

    LPGlobalViewModel getGlobalVM();

    SpeakQueueVM getSpeakQueueVM();

    List<LPExpressionModel> getExpressions();

    HashMap<String, Integer> getPPTLoadFailRecord();

    String getCurrentPPTUrl();

    void setCurrentPPTUrl(String currentPPTUrl);

    float getMicVolumeLevel();

    void updateDebugLog(String log);

    ArrayList<String> getDebugLog();

    void addPPTLoadFailUrl(String url);

    boolean getDisplayAccumulateUserSrc();

    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    boolean isCommentAvailable();

    boolean isGroupLive();

    boolean enableGroupUsersPublic();

    boolean enableMyGroupUsersPublish();

    boolean isAudition();

    boolean isMockLive();

    boolean isPushLive();

    boolean isDualStreamModelEnabled();

    /**
     * Setter for the flag that isDualStreamModelEnabled reads.
     */
    void setDualStreamModeEnabled(boolean isDualStreamModeEnabled);

    boolean isMixModeOn();

    void setRoomStatusListener(LPRoomStatusListener roomStatusListener);

    //config
    LPFeatureConfig getFeatureConfig();

    /**
     * From here on, the methods only expose configuration and login results, with no matching
     * setters in this interface.
     */
    LPConstants.LPUserType getRole();

    LPEnterRoomNative getEnterRoomConfig();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    String[] getAuditionEndInfo();

    LPRoomInfo getRoomInfo();

    LPMediaModel getMediaInfo();

    String getDefaultPicHost();

    List<String> getBackupPicHosts();

    LPIpAddress getMasterServerIpAddress();

    boolean isGenerateCourseReport();

    LPConstants.LPDeployType getDeployType();

    String getRoomToken();

    String getVersion();

    LPResRoomLoginModel getRoomLoginModel();

    LPResChatLoginModel getChatLoginModel();

    boolean enableMultiWhiteboard();

}
