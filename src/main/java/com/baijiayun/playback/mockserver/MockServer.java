/*
 * Serves the room and chat streams of a playback session from the signal engine held by
 * SignalServer. Each getter builds its stream on the first call, wrapping an emitter made from
 * this server, a model class and a response key, and caches it in a field, so later callers get
 * the same stream object. The list streams, broadcast payloads and clear-cache signals are
 * Flowables, while notice, media and presenter events are Observables. Some streams move delivery
 * to the Android main thread with observeOn; the others emit on whatever thread the signal arrives
 * on. The request methods forward straight to the engine.
 */
package com.baijiayun.playback.mockserver;

import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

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
import com.baijiayun.livecore.utils.LPFlowable;
import com.baijiayun.playback.util.LPObservable;
import com.baijiayun.playback.util.LPWSResponseEmitter;
import com.baijiayun.playback.util.LPWSResponseEmitterFlowable;


import java.util.List;

public class MockServer extends SignalServer implements ChatServer, RoomServer {

    /**
     * These Observable fields carry single events; the Flowable fields below carry lists of
     * models, JSON payloads or clear-cache signals.
     */
    private Observable<LPMediaModel> mediaObservable;
    private Observable<LPMediaModel> mediaRepublishObservable;
    private Observable<LPResRoomNoticeModel> noticeObservable;
    private Observable<LPResRoomNoticeModel> noticeChangeObservable;
    private Observable<LPPresenterChangeModel> presenterChangeObservable;

    private Flowable<List<LPResRoomShapeListModel>> shapeListObservable;
    private Flowable<List<LPResRoomDocListModel>> docListObservable;
    private Flowable<List<LPResRoomUserListModel>> userListObservable;
    private Flowable<List<LPMessageModel>> messageListObservable;
    private Flowable<List<LPRoomDocPageModel>> pageAddObservable;
    private Flowable<LPJsonModel> broadcastCacheObservable;
    private Flowable<LPJsonModel> broadcastReceiveObservable;

    private Flowable<LPMockClearCacheModel> mockClearCacheObservable;
    private Flowable<LPMockClearCacheModel> mockClearMessageOnlyObservable;


    /**
     * The SignalServer constructor registers this object as the engine's signal listener, so
     * signals start flowing into the subscription table from construction on.
     */
    public MockServer(SAEngine engine) {
        super(engine);
    }

    @Override
    public Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        if (shapeListObservable == null) {
            // Shape, message, doc, broadcast and user-list streams get the extra observeOn(main thread) stage.
            // Page-add and the mock-clear streams do not.
            shapeListObservable = LPFlowable.<List<LPResRoomShapeListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeListModel.class
                            , "shape_list")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return shapeListObservable;
    }

    @Override
    public Flowable<List<LPMessageModel>> getObservableOfMessageList() {
        // Messages parse into LPMessageModel and arrive as one list per batch on the main thread,
        // matching how dispatchSignals hands over a whole batch at once.
        if (messageListObservable == null) {
            messageListObservable = LPFlowable.<List<LPMessageModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class
                            , "message_list")).
                    observeOn(AndroidSchedulers.mainThread());
        }
        return messageListObservable;
    }

    @Override
    public Flowable<List<LPRoomDocPageModel>> getObservableOfPageAdd() {
        // No observeOn stage here, unlike the shape and doc lists.
        if (pageAddObservable == null) {
            // Without a thread switch, page-add lists reach subscribers on the delivering thread,
            // so any subscriber that touches views must move to the main thread itself.
            pageAddObservable = LPFlowable.<List<LPRoomDocPageModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class
                            , "page_add")
            );

        }
        return pageAddObservable;
    }

    @Override
    public Flowable<List<LPResRoomDocListModel>> getObservableOfDocList() {
        if (docListObservable == null) {
            // Document lists follow the same pattern as shapes: keyed "doc_list", parsed into
            // LPResRoomDocListModel, and delivered on the main thread.
            docListObservable = LPFlowable.<List<LPResRoomDocListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomDocListModel.class
                            , "doc_list")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return docListObservable;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (broadcastCacheObservable == null) {
            // Cache and receive broadcasts both parse into LPJsonModel but use separate keys, so
            // each payload reaches only its own stream.
            broadcastCacheObservable = LPFlowable.<LPJsonModel>create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class
                            , "broadcast_cache_res")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return broadcastCacheObservable;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (broadcastReceiveObservable == null) {
            broadcastReceiveObservable = LPFlowable.<LPJsonModel>create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class
                            , "broadcast_receive")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return broadcastReceiveObservable;
    }

    @Override
    public Flowable<List<LPResRoomUserListModel>> getObservableOfUserList() {
        if (userListObservable == null) {
            // User lists are delivered on the main thread and parsed into LPResRoomUserListModel.
            userListObservable = LPFlowable.<List<LPResRoomUserListModel>>create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomUserListModel.class
                            , "user_list")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return userListObservable;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (mockClearCacheObservable == null) {
            // Both clear streams parse into LPMockClearCacheModel and differ only by key, and
            // neither switches threads.
            mockClearCacheObservable = LPFlowable.<LPMockClearCacheModel>create(
                    new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class
                            , "mock_clear_cache")
            );
        }
        return mockClearCacheObservable;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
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
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (presenterChangeObservable == null) {
            // Presenter changes use the Observable emitter and stay on the delivering thread.
            presenterChangeObservable = LPObservable.<LPPresenterChangeModel>create(
                    new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class
                            , "presenter_change")
            );
        }
        return presenterChangeObservable;
    }

    @Override
    public void requestShapeAll(String prefix, int size) {
        // The prefix and size reach the engine unchanged, and nothing is returned to the caller.
        getEngine().sendSignal(prefix, size);
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (noticeObservable == null) {
            // Notice responses and notice changes share LPResRoomNoticeModel but use different
            // keys; both are observed on the main thread.
            noticeObservable = LPObservable.<LPResRoomNoticeModel>create(
                    new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class
                            , "notice_res")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return noticeObservable;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (noticeChangeObservable == null) {
            noticeChangeObservable = LPObservable.<LPResRoomNoticeModel>create(
                    new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class
                            , "notice_change")
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return noticeChangeObservable;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        if (mediaObservable == null) {
            // Publish and republish share LPMediaModel and are split only by key; neither stream
            // switches threads.
            mediaObservable = LPObservable.<LPMediaModel>create(
                    new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish")
            );
        }
        return mediaObservable;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        if (mediaRepublishObservable == null) {
            mediaRepublishObservable = LPObservable.<LPMediaModel>create(
                    new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish")
            );
        }
        return mediaRepublishObservable;
    }

    @Override
    public void requestNotice() {
        // A notice request maps to the engine's announcement request.
        getEngine().requestAnnouncement();
    }

    @Override
    public void requestUserMore(int page) {
        // the page argument is not used
        getEngine().stop();
    }
    // RoomServer end
}
