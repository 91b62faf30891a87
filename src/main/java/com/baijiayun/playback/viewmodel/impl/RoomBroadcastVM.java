/*
 * Fans out room-server broadcast streams into typed subjects. Key/value broadcasts, both live and
 * cached, are parsed from JSON: share_desktop and play_media become booleans, and any other key is
 * forwarded only when its LPKVModel is in the white list. Live keys go to kvSubject, cached keys
 * go to whiteListKvSubject, and both paths feed playMediaSubject. Notices and mock clear-cache
 * events are relayed unchanged. initSubscriptions creates every subject before subscribing
 * upstream, and onDestroy disposes the upstreams and then completes each subject.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPKVModel;
import com.baijiayun.playback.bean.models.LPSpeakInviteModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.util.LPBroadcastWhiteListUtil;
import com.baijiayun.playback.util.LPRxUtils;
import com.google.gson.JsonElement;


import java.util.List;

public class RoomBroadcastVM extends BaseViewModel2 {
    private PublishSubject<IAnnouncementModel> announcementSubject;
    private PublishSubject<Boolean> sharingBooleanSubject;
    private PublishSubject<LPKVModel> kvSubject;
    private PublishSubject<LPKVModel> whiteListKvSubject;
    /**
     * Read once at construction; whether a key/value passes is decided by LPKVModel equality
     * through contains.
     */
    private List<LPKVModel> whiteList = LPBroadcastWhiteListUtil.getList();
    private PublishSubject<LPResRoomModel> roomSubject;
    private PublishSubject<Void> voidSubject1;
    private PublishSubject<Void> voidSubject2;
    private PublishSubject<Void> voidSubject3;

    private PublishSubject<LPMockClearCacheModel> mockClearCacheSubject;
    private PublishSubject<Boolean> shareDesktopSubject;
    private PublishSubject<Boolean> playMediaSubject;
    private PublishSubject<LPSpeakInviteModel> speakInviteSubject;

    private Disposable broadcastReceiveSubscription;
    private Disposable broadcastCacheSubscription;
    @SuppressWarnings("FieldCanBeLocal")
    private Disposable noticeSubscription;
    @SuppressWarnings("FieldCanBeLocal")
    private Disposable mockClearCacheSubscription;

    public RoomBroadcastVM(LPSDKContext context) {
        super(context);
        initSubscriptions();
    }

    /**
     * Upstreams are disposed first so no new events arrive; after onComplete, any further onNext
     * on these subjects is ignored.
     */
    private void disposeAll() {
        LPRxUtils.dispose(broadcastReceiveSubscription);
        LPRxUtils.dispose(broadcastCacheSubscription);
        LPRxUtils.dispose(noticeSubscription);
        LPRxUtils.dispose(mockClearCacheSubscription);
        announcementSubject.onComplete();
        mockClearCacheSubject.onComplete();
        roomSubject.onComplete();
        sharingBooleanSubject.onComplete();
        kvSubject.onComplete();
        whiteListKvSubject.onComplete();
        voidSubject1.onComplete();
        voidSubject2.onComplete();
        playMediaSubject.onComplete();
        shareDesktopSubject.onComplete();
        speakInviteSubject.onComplete();
        voidSubject3.onComplete();
    }

    /**
     * Subjects are created before any upstream subscription, so a handler never sees a null
     * subject even if an upstream emits during subscribe.
     */
    public void initSubscriptions() {
        announcementSubject = PublishSubject.create();
        mockClearCacheSubject = PublishSubject.create();
        sharingBooleanSubject = PublishSubject.create();
        kvSubject = PublishSubject.create();
        whiteListKvSubject = PublishSubject.create();
        voidSubject1 = PublishSubject.create();
        voidSubject2 = PublishSubject.create();
        shareDesktopSubject = PublishSubject.create();
        playMediaSubject = PublishSubject.create();
        speakInviteSubject = PublishSubject.create();
        voidSubject3 = PublishSubject.create();

        roomSubject = PublishSubject.create();
        broadcastReceiveSubscription = getContext()
                .getRoomServer()
                .getObservableOfBroadcastReceive()
                .subscribe(this::handleKeyValue, Throwable::printStackTrace);

        broadcastCacheSubscription = getContext()
                .getRoomServer()
                .getObservableOfBroadcastCache()
                .subscribe(o -> handleBroadcastCache((LPJsonModel) o));

        // Notice changes and notices share one handler; subscription and delivery both use the io
        // scheduler, so announcementSubject emits off the main thread.
        noticeSubscription = getContext()
                .getRoomServer()
                .getObservableOfNoticeChange()
                .mergeWith(getContext().getRoomServer().getObservableOfNotice())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(o -> onNoticeReceived((LPResRoomNoticeModel) o));

        // The unbounded buffer queues clear-cache events for as long as the handler falls behind.
        mockClearCacheSubscription = getContext()
                .getRoomServer()
                .getObservableOfMockClearCache()
                .onBackpressureBuffer()
                .subscribe(o -> onMockClearCacheReceived((LPMockClearCacheModel) o));

    }

    /**
     * Handles replayed broadcast state. For play_media, an empty string value means there is
     * nothing to restore, so it returns early. A non-string value makes getAsString throw; that
     * exception is swallowed so the object path below can read the playing flag. Example: value
     * {"playing":true} emits true, while value "" emits nothing.
     */
    private void handleBroadcastCache(LPJsonModel jsonModel) {
        // A missing key field makes get return null, and the exception from this line is outside
        // every try block.
        String key = jsonModel.data.get("key").getAsString();
        if ("play_media".equals(key)) {
            try {
                String value = jsonModel.data.get("value").getAsString();
                if (TextUtils.isEmpty(value)) {
                    return;
                }
            } catch (Exception e) {
                // value is not a plain string; it is read as an object below
            }
            try {
                JsonElement value = jsonModel.data.get("value");
                boolean playMediaValue = value.getAsJsonObject().get("playing").getAsBoolean();
                playMediaSubject.onNext(playMediaValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Cached non-media keys go to whiteListKvSubject, whereas live ones go to
                // kvSubject.
                LPKVModel kvModel = new LPKVModel(key, jsonModel.data.get("value"));
                // Keys not in the white list are dropped without any log.
                if (whiteList.contains(kvModel))
                    whiteListKvSubject.onNext(kvModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //公告回调
    private void onNoticeReceived(LPResRoomNoticeModel announcementModel) {
        announcementSubject.onNext(announcementModel);
    }

    private void onMockClearCacheReceived(LPMockClearCacheModel mockClearCacheModel) {
        mockClearCacheSubject.onNext(mockClearCacheModel);
    }

    public PublishSubject<LPKVModel> getKvObservable() {
        return kvSubject;
    }

    public PublishSubject<Boolean> getPlayMediaObservable() {
        return playMediaSubject;
    }

    public PublishSubject<LPMockClearCacheModel> getMockClearCacheObservable() {
        return mockClearCacheSubject;
    }

    public void onDestroy() {
        disposeAll();
    }

    /**
     * For live broadcasts, share_desktop reads value.sharing and play_media reads value.playing,
     * each emitted as a boolean. A value that is not an object, or lacks the field, throws and is
     * only logged, so nothing is emitted.
     */
    private void handleKeyValue(LPJsonModel jsonModel) {
        String key = jsonModel.data.get("key").getAsString();
        if ("share_desktop".equals(key)) {
            try {
                JsonElement value = jsonModel.data.get("value");
                boolean shareValue = value.getAsJsonObject().get("sharing").getAsBoolean();
                shareDesktopSubject.onNext(shareValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("play_media".equals(key)) {
            try {
                JsonElement value = jsonModel.data.get("value");
                boolean playMediaValue = value.getAsJsonObject().get("playing").getAsBoolean();
                playMediaSubject.onNext(playMediaValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Other keys are wrapped with their raw JSON value, and white-list equality
                // decides whether kvSubject emits them.
                LPKVModel kvModel = new LPKVModel(key, jsonModel.data.get("value"));
                if (whiteList.contains(kvModel))
                    kvSubject.onNext(kvModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
