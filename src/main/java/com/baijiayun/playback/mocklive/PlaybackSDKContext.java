/*
 * Implements LPSDKContext for playback. It holds the Android context and the signal engine, and
 * builds the room broadcast view model when constructed. It hands out one lazily built MockServer
 * for both the chat and room server roles. The teacher and current users are built with fixed
 * fields on first request and then cached. Construction also sets the global animated-slide base
 * URL from the deploy type. onDestroy releases the view model and the Android context, after which
 * getGlobalVM would build a fresh view model.
 */
package com.baijiayun.playback.mocklive;

import android.content.Context;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.bean.models.LPUserModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.MockServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.viewmodel.impl.RoomBroadcastVM;

public class PlaybackSDKContext implements LPSDKContext {

    private Context mContext;
    private RoomBroadcastVM globalVM;
    private OnLiveRoomListener errorListener;
    private MockServer mockServer;
    private LPUserModel teacherUser, currentUser;
    private SAEngine signalEngine;

    /**
     * The engine is only stored here; it gets a listener when the MockServer is first created by
     * getChatServer or getRoomServer, whose constructor registers itself with the engine.
     */
    public PlaybackSDKContext(Context context, SAEngine signalEngine) {
        mContext = context;
        this.signalEngine = signalEngine;
        globalVM = new RoomBroadcastVM(this);
        initPptUrl();
    }

    /**
     * Writes a static field in PBConstants, so every reader of BASE_ANIM_PPT_URL sees the value
     * set by the most recently constructed context. Only the Test deploy type adds the "test-"
     * prefix; every other type keeps "www".
     */
    private void initPptUrl() {
        String host = "www";
        switch (BJYPlayerSDK.DEPLOY_TYPE) {
            case Test:
                host = "test-" + host;
                break;
        }
        PBConstants.BASE_ANIM_PPT_URL = "https://" + host + ".sdk-vendor.example/js-sdk/webview/whiteboard/webview.html";
    }

    @Override
    public ChatServer getChatServer() {
        // The field is shared with getRoomServer, so whichever getter runs first creates the
        // MockServer and both roles receive the same instance.
        if (mockServer == null) {
            mockServer = new MockServer(signalEngine);
        }

        return mockServer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public LPUserModel getCurrentUser() {
        if (currentUser == null) {
            currentUser = new LPUserModel();
            currentUser.endType = PBConstants.LPEndType.Android;
            currentUser.type = PBConstants.LPUserType.Assistant;
            // Integer.MIN_VALUE yields the id "-2147483648", one below the teacher's
            // "-2147483647", so the two fixed users never share an id.
            currentUser.userId = String.valueOf(Integer.MIN_VALUE);
            currentUser.status = PBConstants.LPUserState.Invisible;
        }
        return currentUser;
    }

    @Override
    public RoomBroadcastVM getGlobalVM() {
        if (globalVM == null) {
            globalVM = new RoomBroadcastVM(this);
        }
        return globalVM;
    }

    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        return errorListener;
    }

    @Override
    public RoomServer getRoomServer() {
        if (mockServer == null) {
            mockServer = new MockServer(signalEngine);
        }

        return mockServer;
    }

    @Override
    public LPUserModel getTeacherUser() {
        if (teacherUser == null) {
            teacherUser = new LPUserModel();
            teacherUser.endType = PBConstants.LPEndType.Android;
            teacherUser.type = PBConstants.LPUserType.Teacher;
            teacherUser.name = "老师";
            teacherUser.userId = String.valueOf(-2147483647);
            teacherUser.status = PBConstants.LPUserState.Online;
        }
        return teacherUser;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy a no-op for the view model; the cached
        // MockServer and users are left as they are.
        if (globalVM != null) {
            globalVM.onDestroy();
            globalVM = null;
        }
        mContext = null;
    }

    @Override
    public void setErrorListener(OnLiveRoomListener errorListener) {
        this.errorListener = errorListener;
    }


    @Override
    public String getVersion() {
        return "2.0.5.4";
    }
}
