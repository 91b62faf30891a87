/*
 * Shared room context handed to internal components: current and teacher users, the broadcast view
 * model, chat and room servers, the Android Context, a role check, teardown through onDestroy and
 * the room error listener.
 */
package com.baijiayun.playback.context;

import android.content.Context;

import com.baijiayun.playback.bean.models.LPUserModel;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.viewmodel.impl.RoomBroadcastVM;

/**
 * 房间数据接口
 */
public interface LPSDKContext {
    LPUserModel getCurrentUser();

    LPUserModel getTeacherUser();

    RoomBroadcastVM getGlobalVM();

    ChatServer getChatServer();

    RoomServer getRoomServer();

    String getVersion();

    Context getContext();

    boolean isTeacherOrAssistant();

    void onDestroy();

    void setErrorListener(OnLiveRoomListener listener);

    OnLiveRoomListener getRoomErrorListener();
}
