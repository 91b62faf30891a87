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
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.util.LPFlowable;
import com.baijiayun.playback.util.LPObservable;
import com.baijiayun.playback.util.LPWSResponseEmitter;
import com.baijiayun.playback.util.LPWSResponseEmitterFlowable;

import i.a.g_2;
import i.a.r;

import java.util.List;

/**
 * Serves both ChatServer and RoomServer from one object. Each getter builds its stream on first
 * call and caches it, so all callers share the same stream instance. Each stream is tied to one
 * response key, which must equal the message_type or the response key the engine sends.
 */
public class MockServer extends SignalServer implements ChatServer, RoomServer {

    private r<LPMediaModel> mediaObservable;
    private r<LPMediaModel> mediaRepublishObservable;
    private r<LPResRoomNoticeModel> noticeObservable;
    private r<LPResRoomNoticeModel> noticeChangeObservable;
    private r<LPPresenterChangeModel> presenterChangeObservable;

    private g_2<List<LPResRoomShapeListModel>> shapeListObservable;
    private g_2<List<LPResRoomDocListModel>> docListObservable;
    private g_2<List<LPResRoomUserListModel>> userListObservable;
    private g_2<List<LPMessageModel>> messageListObservable;
    private g_2<List<LPRoomDocPageModel>> pageAddObservable;
    private g_2<LPJsonModel> broadcastCacheObservable;
    private g_2<LPJsonModel> broadcastReceiveObservable;

    private g_2<LPMockClearCacheModel> mockClearCacheObservable;
    private g_2<LPMockClearCacheModel> mockClearMessageOnlyObservable;


    public MockServer(SAEngine engine) {
        super(engine);
    }

    @Override
    public g_2<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        if (shapeListObservable == null) {
            // Shape, message, doc, broadcast and user-list streams get the extra a(b_2.a()) stage.
            // Page-add and the mock-clear streams do not.
            shapeListObservable = LPFlowable.<List<LPResRoomShapeListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeListModel.class
                            , "shape_list")
            ).a(i.a.a.b.b_2.a());
        }
        return shapeListObservable;
    }

    @Override
    public g_2<List<LPMessageModel>> getObservableOfMessageList() {
        if (messageListObservable == null) {
            messageListObservable = LPFlowable.<List<LPMessageModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class
                            , "message_list")).
                    a(i.a.a.b.b_2.a());
        }
        return messageListObservable;
    }

    @Override
    public g_2<List<LPRoomDocPageModel>> getObservableOfPageAdd() {
        // No a(...) stage here, unlike the shape and doc lists.
        if (pageAddObservable == null) {
            pageAddObservable = LPFlowable.<List<LPRoomDocPageModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class
                            , "page_add")
            );

        }
        return pageAddObservable;
    }

    @Override
    public g_2<List<LPResRoomDocListModel>> getObservableOfDocList() {
        if (docListObservable == null) {
            docListObservable = LPFlowable.<List<LPResRoomDocListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomDocListModel.class
                            , "doc_list")
            ).a(i.a.a.b.b_2.a());
        }
        return docListObservable;
    }

    @Override
    public g_2<LPJsonModel> getObservableOfBroadcastCache() {
        if (broadcastCacheObservable == null) {
            // "broadcast_cache_res" and "broadcast_receive" are separate keys with separate
            // streams, both parsed as LPJsonModel.
            broadcastCacheObservable = LPFlowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class
                            , "broadcast_cache_res")
            ).a(i.a.a.b.b_2.a());
        }
        return broadcastCacheObservable;
    }

    @Override
    public g_2<LPJsonModel> getObservableOfBroadcastReceive() {
        if (broadcastReceiveObservable == null) {
            broadcastReceiveObservable = LPFlowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class
                            , "broadcast_receive")
            ).a(i.a.a.b.b_2.a());
        }
        return broadcastReceiveObservable;
    }

    @Override
    public g_2<List<LPResRoomUserListModel>> getObservableOfUserList() {
        if (userListObservable == null) {
            userListObservable = LPFlowable.<List<LPResRoomUserListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomUserListModel.class
                            , "user_list")
            ).a(i.a.a.b.b_2.a());
        }
        return userListObservable;
    }

    @Override
    public g_2<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (mockClearCacheObservable == null) {
            // "mock_clear_cache" and "mock_clear_message_only" share the model class but use
            // different keys and streams.
            mockClearCacheObservable = LPFlowable.<LPMockClearCacheModel>create(
                    new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class
                            , "mock_clear_cache")
            );
        }
        return mockClearCacheObservable;
    }

    @Override
    public g_2<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        if (mockClearMessageOnlyObservable == null) {
            mockClearMessageOnlyObservable = LPFlowable.<LPMockClearCacheModel>create(
                    new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class
                            , "mock_clear_message_only")
            );
        }
        return mockClearMessageOnlyObservable;
    }

    // RoomServer start

    @Override
    public r<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (presenterChangeObservable == null) {
            // Presenter and media streams have no observeOn stage here. Only the notice streams
            // add one.
            presenterChangeObservable = LPObservable.<LPPresenterChangeModel>create(
                    new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class
                            , "presenter_change")
            );
        }
        return presenterChangeObservable;
    }

    @Override
    public void requestShapeAll(String prefix, int size) {
        // Nothing is sent over a socket; the request goes only to the signal engine.
        getEngine().sendSignal(prefix, size);
    }

    @Override
    public r<LPResRoomNoticeModel> getObservableOfNotice() {
        if (noticeObservable == null) {
            // "notice_res" and "notice_change" both parse to LPResRoomNoticeModel but are separate
            // streams.
            noticeObservable = LPObservable.<LPResRoomNoticeModel>create(
                    new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class
                            , "notice_res")
            ).observeOn(i.a.a.b.b_2.a());
        }
        return noticeObservable;
    }

    @Override
    public r<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (noticeChangeObservable == null) {
            noticeChangeObservable = LPObservable.<LPResRoomNoticeModel>create(
                    new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class
                            , "notice_change")
            ).observeOn(i.a.a.b.b_2.a());
        }
        return noticeChangeObservable;
    }

    @Override
    public r<LPMediaModel> getObservableOfMedia() {
        if (mediaObservable == null) {
            mediaObservable = LPObservable.<LPMediaModel>create(
                    new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish")
            );
        }
        return mediaObservable;
    }

    @Override
    public r<LPMediaModel> getObservableOfMediaRepublish() {
        if (mediaRepublishObservable == null) {
            mediaRepublishObservable = LPObservable.<LPMediaModel>create(
                    new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish")
            );
        }
        return mediaRepublishObservable;
    }

    @Override
    public void requestNotice() {
        // Only asks the engine; this call returns nothing.
        getEngine().requestAnnouncement();
    }

    @Override
    public void requestUserMore(int page) {
        // the page argument is not used
        getEngine().stop();
    }
    // RoomServer end
}
