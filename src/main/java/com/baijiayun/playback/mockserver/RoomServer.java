/*
 * Declares what a room server offers: three request methods that return nothing, and fourteen
 * stream getters, one for each kind of room event or response. Five single-event streams come as
 * Observable: notices, notice changes, media publish, media republish and presenter changes. Nine
 * come as Flowable: the shape, doc, user, message and page lists, the two broadcast payloads and
 * the two clear-cache signals.
 */
package com.baijiayun.playback.mockserver;

import io.reactivex.Observable;
import io.reactivex.Flowable;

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


import java.util.List;

public interface RoomServer {

    void requestNotice();

    /**
     * The parameter is named type here, while MockServer names it page and does not use it.
     */
    void requestUserMore(int type);

    void requestShapeAll(String prefix, int size);

    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPMediaModel> getObservableOfMedia();

    Observable<LPMediaModel> getObservableOfMediaRepublish();

    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList();

    Flowable<List<LPResRoomDocListModel>> getObservableOfDocList();

    Flowable<List<LPResRoomUserListModel>> getObservableOfUserList();

    Flowable<List<LPMessageModel>> getObservableOfMessageList();

    Flowable<List<LPRoomDocPageModel>> getObservableOfPageAdd();

    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly();

}
