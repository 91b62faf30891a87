package com.baijiayun.playback.mockserver;

import com.baijiayun.playback.bean.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPMediaModel;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.LPPresenterChangeModel;
import com.baijiayun.playback.bean.models.LPRoomDocPageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;

import i.a.g_2;
import i.a.r;

import java.util.List;

/**
 * Room-side requests and event streams for playback. MockServer implements this together with
 * ChatServer on one object.
 */
public interface RoomServer {

    void requestNotice();

    /**
     * MockServer ignores the argument and stops the signal engine.
     */
    void requestUserMore(int type);

    /**
     * MockServer forwards prefix and size straight to the engine's sendSignal.
     */
    void requestShapeAll(String prefix, int size);

    r<LPResRoomNoticeModel> getObservableOfNotice();

    r<LPMediaModel> getObservableOfMedia();

    r<LPMediaModel> getObservableOfMediaRepublish();

    r<LPPresenterChangeModel> getObservableOfPresenterChange();

    r<LPResRoomNoticeModel> getObservableOfNoticeChange();

    /**
     * The list-typed streams deliver a whole batch of models at once.
     */
    g_2<List<LPResRoomShapeListModel>> getObservableOfShapeList();

    g_2<List<LPResRoomDocListModel>> getObservableOfDocList();

    g_2<List<LPResRoomUserListModel>> getObservableOfUserList();

    g_2<List<LPMessageModel>> getObservableOfMessageList();

    g_2<List<LPRoomDocPageModel>> getObservableOfPageAdd();

    g_2<LPJsonModel> getObservableOfBroadcastCache();

    g_2<LPJsonModel> getObservableOfBroadcastReceive();

    g_2<LPMockClearCacheModel> getObservableOfMockClearCache();

    g_2<LPMockClearCacheModel> getObservableOfMockClearMessageOnly();

}
