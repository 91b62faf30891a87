/*
 * Plays remote users' audio and video in a live room through a LivePlayer, over either a TCP
 * downlink (an RTMP URL on a CDN pull domain) or a UDP downlink (an RTP URL on a relay server).
 * There are two ways to start a stream. A user with no session plays at once from the publish
 * server data in its media model. A user with a session first gets a media-subscribe request to
 * the room server, and playback starts in playAfterMediaSubscribe when the matching response
 * arrives within 5 seconds. playingStreams holds one record per active stream, keyed by user id,
 * and closing, replaying, link switching, loss sampling and the stream-id callbacks all read it.
 * Changing the link type, the UDP server or the debug link closes and restarts the recorded
 * streams; playAudio, playAVClose and the video play path throw unless called on the Android main
 * thread.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.baijia.baijiashilian.liveplayer.LivePlayer;
import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijia.baijiashilian.liveplayer.ijkwrapper.IRenderView;
import com.baijia.baijiashilian.liveplayer.ijkwrapper.SurfaceRenderView;
import com.baijia.baijiashilian.liveplayer.ijkwrapper.TextureRenderView;
import com.baijia.baijiashilian.liveplayer.render.ViESurfaceViewRenderer;
import com.baijia.baijiashilian.liveplayer.render.ViETextureViewRenderer;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.DebugLinkConfig;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.LinkTagUtils;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeResModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomVideoResolutionChangeModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.exception.CalledFromWrongThreadException;
import com.baijiayun.livecore.wrapper.exception.InvalidMediaStatusException;
import com.baijiayun.livecore.wrapper.listener.LPAVListener;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.baijiayun.livecore.wrapper.model.LPMediaSubscribeCacheModel;
import com.baijiayun.livecore.wrapper.model.LPSwitchModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fills and reads the userMediaModels, userVideoViews, userVideoSizes and playerListeners state of
 * LPPlayerBase and calls its notify methods. As an IDebugLink it accepts debug link configs
 * through debugPublishSubject.
 */
public class LPPlayerImpl extends LPPlayerBase implements IDebugLink {

  //***project field***
  private final String TAG = LPPlayerImpl.class.getName();

  //***sdk tools field***
  private LivePlayer livePlayer;

  /**
   * Supplies the room id used in stream ids, the CDN domains map ordered by key, and the UDP
   * downLinkServerList used when building play URLs.
   */
  private LPMediaServerInfoModel mediaServerInfo;

  //***model field***
  private DebugLinkConfig debugLinkInfo;

  //***index field***
  private int udpServerIndex = 0;

  //***flag field***
  private String preferredCdn = "";

  /**
   * While false, setLinkType and setLinkTypeTcpWithCdn return false and change nothing.
   * updateLinkTypeConsistency sets it to true only when the partner config's
   * liveLinkTypeConsistency is 0.
   */
  private boolean linkTypeConsistent = true;

  /**
   * Maps a user id (or a media id with a suffix) to the record of its active stream, from play
   * start until closeAVStream. replayAll replaces this map instance, so a reference taken earlier
   * through getChmUserStream can go stale.
   */
  private ConcurrentHashMap<String, LPAVMediaModel> playingStreams;

  /**
   * Holds pending subscribe state per user: the media type last requested and the subscription
   * waiting for its response. subscribeMedia creates entries and release clears them.
   */
  private ConcurrentHashMap<String, LPMediaSubscribeCacheModel> subscribeCacheMap;

  /**
   * Stores the stream offset (0, 8, 9, ...) last asked for by playVideoInternal's subscribe
   * branch. The subscribe-based video paths and shouldSkipPlayVideo read it; a missing entry
   * counts as 0.
   */
  private ConcurrentHashMap<String, Integer> videoOffsetMap;

  /**
   * Holds the per-user CDN and UDP positions. getNextCdnPushUrl advances tcpIndex on each TCP
   * switch, and -1 marks the index that does not apply.
   */
  private ConcurrentHashMap<String, LPSwitchModel> switchModelMap;

  /**
   * Marks users whose stream disconnected. A UDP play for a marked user skips the debug link
   * override once; that play then removes the mark.
   */
  private ConcurrentHashMap<String, String> retryFlagMap;

  //***field: subscription***
  private Disposable progressSubscription, subscriptionOfMediaSubscribe, videoSizeSubscription, lossRateSubscription, mediaModelSubscription;

  //***field: Of View notify***
  private PublishSubject<LPVideoSizeModel> videoSizeSubject;

  /**
   * Emits every link type passed to setLinkType, including an unchanged one, and TCP from
   * setLinkTypeTcpWithCdn.
   */
  private PublishSubject<LPConstants.LPLinkType> linkTypeSubject;

  /**
   * Emits the presenter's own publish link type each time a subscribe request goes out for the
   * presenter.
   */
  private PublishSubject<LPConstants.LPLinkType> presenterUpLinkTypeSubject;

  /**
   * Emits a user's media model each time a resolution-change message refreshes its definition
   * list.
   */
  private PublishSubject<IMediaModel> videoDefinitionSubject;

  /**
   * The downlink currently chosen. resolveLinkType uses it for users that do not publish over TCP,
   * and subscribe requests send it to the server.
   */
  private LPConstants.LPLinkType downLinkType;

  //***debug type field
  private Map<String, LPConstants.VideoDefinition> videoDefinitionMap = new HashMap<>();

  /**
   * Created in subscribeObservers. onDebugMessage handles each config on the main thread.
   */
  private PublishSubject<DebugLinkConfig> debugPublishSubject;

  private Disposable debugSubscription;

  /**
   * Set through setPlayTcpWitIjk. When true, TCP streams play through playWithIjk and need a
   * SurfaceRenderView holder.
   */
  boolean playTcpWithIjk = false;

  /**
   * Relays every subscribe response from the room server, so that each subscribeMedia call can
   * filter for its own user and apply its own timeout.
   */
  private PublishSubject<LPResRoomMediaSubscribeResModel> mediaSubscribeSubject;

  /*qos丢包率*/
  private Map<String, Queue<Integer>> packetLossQueues = new ConcurrentHashMap<>();


  /**
   * The maps and subjects must exist before setLinkType runs, because it emits on linkTypeSubject
   * and can call replayAll. linkTypeConsistent starts true, so this first setLinkType is applied.
   * updateLinkTypeConsistency runs only afterwards, so later calls may be refused.
   */
  LPPlayerImpl(LivePlayer livePlayer, LPMediaServerInfoModel mediaServerInfo, LPSDKContext sdkContext) {
    super(sdkContext);
    this.livePlayer = livePlayer;
    this.mediaServerInfo = mediaServerInfo;
    this.sdkContext = sdkContext;
    playingStreams = new ConcurrentHashMap<>();
    userMediaModels = new ConcurrentHashMap<>();
    subscribeCacheMap = new ConcurrentHashMap<>();
    videoOffsetMap = new ConcurrentHashMap<>();
    switchModelMap = new ConcurrentHashMap<>();
    retryFlagMap = new ConcurrentHashMap<>();
    linkTypeSubject = PublishSubject.create();
    presenterUpLinkTypeSubject = PublishSubject.create();
    videoSizeSubject = PublishSubject.create();
    videoDefinitionSubject = PublishSubject.create();
    mediaSubscribeSubject = PublishSubject.create();
    setLinkType(mediaServerInfo.downLinkType);
    updateLinkTypeConsistency();
    // Subscriptions are made last, once every subject their handlers use exists.
    subscribeObservers();
    LPLogger.d("******LPPlayerImpl", "LPPlayerImpl");
  }

  /**
   * 返回该用户当前播放流记录的 tag，没有记录时返回空字符串
   */
  private String getTagForUser(String userId) {
    LPAVMediaModel model = playingStreams.get(userId);
    return model != null && !TextUtils.isEmpty(model.tag) ? model.tag : "";
  }

  /**
   * PlayAVClose,同时更新播放流的记录
   */
  private void closeAVStream(String userId) {
    // Unknown users are a no-op, so play paths call this unconditionally before starting a new
    // stream.
    if (!playingStreams.containsKey(userId)) {
      return;
    }
    AliYunLogHelper.getInstance().addDebugLog("playAVCloseInternal : " + userId + " : " + playingStreams.get(userId).streamId);
    // The player stream is closed before the record is dropped. Removing the view binding makes
    // isVideoPlaying false, so callers that must keep the view read it before calling this.
    livePlayer.playAVClose(playingStreams.get(userId).streamId);
    playingStreams.remove(userId);
    if (userVideoViews.get(userId) != null) {
      userVideoViews.remove(userId);
    }
    videoDefinitionMap.remove(userId);
    // Listeners hear about the close only when a record existed.
    notifyPlayClose(userId);
  }

  /**
   * Picks a CDN push domain by its position in the key-ordered map. With no switch model it uses
   * position 0; otherwise tcpIndex is first incremented and taken modulo the map size. Example: 3
   * CDNs and tcpIndex 2 gives 3 % 3 = 0, the first entry.
   */
  private String getNextCdnPushUrl(String userId) {
    String playNextCDNUrl;
    TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains = mediaServerInfo.cdnDomains;
    int index = 0;
    int offset;
    if (switchModelMap.get(userId) == null) {
      offset = 0;
    } else {
      switchModelMap.get(userId).tcpIndex++;
      offset = switchModelMap.get(userId).tcpIndex;
    }
    int targetIndex = offset % cdnDomains.size();
    for (Map.Entry<Integer, LPLoginModel.LPNetworkCDN> entry : cdnDomains.entrySet()) {
      if (index == targetIndex) {
        playNextCDNUrl = entry.getValue().push;
        return playNextCDNUrl;
      } else {
        index++;
      }
    }
    return "";
  }

  /**
   * 音频播放前的预处理方法
   */
  private boolean shouldSkipPlayAudio(String userId) {
    // With skipRelease 1, an existing stream is kept and the new play is skipped. Otherwise the
    // old stream is closed here, so a false result can already have closed a stream.
    if (playingStreams.containsKey(userId)) {
      if (userMediaModels.get(userId).skipRelease == 1) {
        LPLogger.d("******LPPlayerImpl", "shouldSkipPlayAudio " + userId + " : true");
        return true;
      } else {
        //播放先release
        closeAVStream(userId);
      }
    }
    LPLogger.d("******LPPlayerImpl", "shouldSkipPlayAudio " + userId + " : false");
    return false;
  }

  /**
   * 播放音频，包括tcp跟udp的所有逻辑
   */
  private void playAudioInternal(String userId) {
    // Direct audio path for users without a session. Once the skip check passes, the user has no
    // record in playingStreams.
    if (shouldSkipPlayAudio(userId)) {
      return;
    }

    LPMediaModel mediaModel = userMediaModels.get(userId);
    if (mediaModel==null){
      return;
    }
    // The user's own link type and downLinkType together decide TCP or UDP; see resolveLinkType.
    LPConstants.LPLinkType linkType = resolveLinkType(mediaModel.link_type);
    int pushIndex = mediaModel.publishIndex;
    String ip = mediaModel.publishServer.ipAddr;
    int port = mediaModel.publishServer.port;
    if (linkType == LPConstants.LPLinkType.TCP) {
      String playNextCDNUrl = "";
      //当前是udp, 使用cdn[0];
      if (mediaModel.link_type == LPConstants.LPLinkType.UDP) {
        playNextCDNUrl = mediaServerInfo.cdnDomains.firstEntry().getValue().push;
      }
      if (!TextUtils.isEmpty(playNextCDNUrl)) {
        ip = playNextCDNUrl;
      }
      LPSwitchModel switchModel = new LPSwitchModel();
      // The stored tcpIndex is the CDN map key whose push domain equals ip, or 0 when none
      // matches. getNextCdnPushUrl later uses it as a position.
      switchModel.tcpIndex = findCdnIndex(ip, mediaServerInfo.cdnDomains);
      switchModel.udpIndex = -1;
      switchModelMap.put(userId, switchModel);
    } else if (linkType == LPConstants.LPLinkType.UDP) {
      LPSwitchModel switchModel = new LPSwitchModel();
      switchModel.tcpIndex = -1;
      switchModel.udpIndex = findUdpServerIndex(ip, mediaServerInfo.downLinkServerList);
      switchModelMap.put(userId, switchModel);
    }
    // For UDP the URL comes from the current udpServerIndex server, not from ip. ip and port are
    // still passed to the player below.
    String AVUrl = buildAvUrl(linkType, userId, pushIndex, ip);
    AliYunLogHelper.getInstance().addDebugLog("playAudioInternal useIJK:" + LiveSDK.USE_IJK_PULL_STREAM + ", AVUrl=" + AVUrl + " : ipAddr " + ip);
    int streamId;
    // The ijk path plays by user id with no view. Plain TCP passes an empty address and port 0.
    // UDP passes the publisher's server address and port.
    if (linkType == LPConstants.LPLinkType.TCP) {
      if (playTcpWithIjk) {
        streamId = livePlayer.playWithIjk(Integer.parseInt(userId), AVUrl, true, false, null, 0);
      } else {
        streamId = livePlayer.playAV(AVUrl, true, Integer.parseInt(userId), "", 0, null);
      }
    } else {
      streamId = livePlayer.playAV(AVUrl, true, Integer.parseInt(userId), ip, port, null);
    }

    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    LPAVMediaModel.streamId = streamId;
    LPAVMediaModel.userLinkType = linkType;
    LPAVMediaModel.mediaType = LPConstants.LPMediaType.Audio;
    LPAVMediaModel.userPublishIndex = pushIndex;
    LPAVMediaModel.userIpAddr = ip;
    // The user's record was removed by the skip check, so the tag falls back to ip here.
    LPAVMediaModel.tag = !TextUtils.isEmpty(getTagForUser(userId)) ? getTagForUser(userId) : ip;
    LPAVMediaModel.userPort = port;
    LPAVMediaModel.playUrl = AVUrl;
    playingStreams.put(userId, LPAVMediaModel);

    //开始play，回调
    notifyPlayAudioSuccess(userId);
  }

  /**
   * Strips the fake-user prefix, then everything from the first underscore. Example: a media id
   * "1234_1" is compared as "1234" with the presenter id held by the global view model.
   */
  private boolean isPresenter(String userId) {
    String mediaUserId = LPMediaIdUtils.getMediaIdFromFakeUserId(userId);
    String realUserId = mediaUserId;
    if (mediaUserId.contains("_")) {
      realUserId = mediaUserId.substring(0, mediaUserId.indexOf("_"));
    }
    return ((String) sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter()).equals(realUserId);
  }

  private void logPlayingStreams() {
    for (String userId : playingStreams.keySet()) {
      LPLogger.i("current playing:" + userId);
    }
  }

  /**
   * Scans every record for a matching stream id and returns the media id derived from its key. If
   * no record matches it throws InvalidMediaStatusException, which each caller catches and logs.
   */
  private String getMediaIdByStreamId(int streamId) {
    for (Map.Entry<String, LPAVMediaModel> entry : playingStreams.entrySet()) {
      if (entry.getValue().streamId == streamId) {
        return LPMediaIdUtils.getMediaIdFromFakeUserId(entry.getKey());
      }
    }
    throw new InvalidMediaStatusException("INVALID_STREAM_ID " + streamId);
  }

  /**
   * Same scan as getMediaIdByStreamId, but returns the raw map key.
   */
  private String getUserIdByStreamId(int streamId) {
    for (Map.Entry<String, LPAVMediaModel> entry : playingStreams.entrySet()) {
      if (entry.getValue().streamId == streamId) {
        return entry.getKey();
      }
    }
    throw new InvalidMediaStatusException("INVALID_STREAM_ID " + streamId);
  }

  /**
   * Every handler is observed on the main thread, which the main-thread checks in the play paths
   * require. progressSubscription carries resolution-change messages.
   */
  private void subscribeObservers() {
    progressSubscription = sdkContext.getRoomServer().getObservableOfVideoResolutionChange().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onVideoResolutionChanged);
    subscriptionOfMediaSubscribe = sdkContext.getRoomServer().getObservableOfMediaSubscribe().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMediaSubscribeResponse);

    // Video sizes flow from onStreamVideoSizeChanged through videoSizeSubject and distinct into
    // updateVideoSize.
    videoSizeSubscription = getObservableOfVideoSizeChange().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateVideoSize);
    mediaModelSubscription = sdkContext.getMediaVM().getObservableOfMediaReplay().observeOn(AndroidSchedulers.mainThread()).subscribe(this::replayOnMediaChange);

    this.debugPublishSubject = PublishSubject.create();
    debugSubscription = debugPublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDebugMessage);
  }

  /**
   * Disposes the handlers and completes the outward subjects, so subscribers of the link-type and
   * video-size streams receive onComplete and no further items.
   */
  private void unSubscribeObservers() {
    LPRxUtils.dispose(progressSubscription);

    LPRxUtils.dispose(subscriptionOfMediaSubscribe);

    LPRxUtils.dispose(videoSizeSubscription);
    LPRxUtils.dispose(lossRateSubscription);

    LPRxUtils.dispose(mediaModelSubscription);

    mediaSubscribeSubject.onComplete();

    linkTypeSubject.onComplete();
    videoSizeSubject.onComplete();
    presenterUpLinkTypeSubject.onComplete();

    LPRxUtils.dispose(debugSubscription);
    debugPublishSubject.onComplete();
  }

  /**
   * A media replay message for a user restarts that user through replay.
   */
  private void replayOnMediaChange(LPMediaModel model) throws Exception {
    replay(model.user.userId);
  }

  /**
   * Refreshes a known user's definition list and, when the user is playing video, checks that the
   * current offset is still available.
   */
  private void onVideoResolutionChanged(LPResRoomVideoResolutionChangeModel model) throws Exception {
    if (model == null || TextUtils.isEmpty(model.userId)) {
      return;
    }
    String userId = model.userId;
    if (userMediaModels.containsKey(userId)) {
      LPMediaModel mediaModel = userMediaModels.get(userId);
      if (mediaModel == null) {
        return;
      }
      // An existing list is cleared and refilled in place, so the same list instance stays in the
      // media model.
      if (mediaModel.videoDefinitions == null) {
        if (model.definitions == null) {
          mediaModel.videoDefinitions = new ArrayList<>();
        } else {
          // The incoming list is adopted as is, so the cast needs it to be an ArrayList.
          mediaModel.videoDefinitions = (ArrayList<LPConstants.VideoDefinition>) model.definitions;
        }
      } else {
        mediaModel.videoDefinitions.clear();
        if (model.definitions != null) {
          mediaModel.videoDefinitions.addAll(model.definitions);
        }
      }

      // Emitted before the playback checks, so listeners hear about every known user, playing or
      // not.
      videoDefinitionSubject.onNext(mediaModel);
      LPAVMediaModel playInfo = playingStreams.get(userId);
      if (playInfo == null) {
        return;
      }
      if (playInfo.mediaType == LPConstants.LPMediaType.Audio) {
        return;
      } else if (playInfo.videoOffset == 0) {
        notifyPlayVideoSuccess(userId);
      } else {
        // Offsets 8 and 9 stand for definition indexes 1 and 2. Example: at offset 9 with a list
        // shrunk to 2 entries, 2 <= 9 - 7, so the stream restarts at offset 0. The view is read
        // before closeAVStream drops it.
        if (mediaModel.videoDefinitions.size() <= playInfo.videoOffset - 7) {
          LPVideoView videoView = userVideoViews.get(userId);
          closeAVStream(userId);
          playVideoInternalWithOffset(userId, videoView, 0);
        }
      }
    }
  }

  /**
   * Runs on the main thread for each subscribe response matching the user. The cache entry must
   * exist, so responses that arrive after release are ignored.
   */
  private void playAfterMediaSubscribe(LPResRoomMediaSubscribeResModel res) {
    String userId = res.playUserId;
    LPMediaSubscribeCacheModel cacheModel = subscribeCacheMap.get(userId);
    if (cacheModel == null) {
      LPLogger.d("******LPPlayerImpl", "playAfterMediaSubscribe : cacheModel is NULL");
      return;
    }
    // A non-zero code falls back to direct play from the media model. Video uses offset 0 and the
    // view that playVideoInternal stored before subscribing.
    if (res.code != 0) {
      AliYunLogHelper.getInstance().addDebugLog("playAfterMediaSubscribe code=" + res.code + ", type=" + cacheModel.type);
      if (cacheModel.type == LPConstants.LPMediaType.Audio) {
        playAudioInternal(userId);
      } else {
        playVideoInternalWithOffset(userId, userVideoViews.get(userId), 0);
      }
      return;
    }
    AliYunLogHelper.getInstance().addDebugLog("playAfterMediaSubscribe : type" + res.linkType);
    // The record is filled partly here (link, address, tag, port) and partly by the play helper
    // (stream id, URL, publish index).
    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    if (cacheModel.type == LPConstants.LPMediaType.Audio) {
      LPAVMediaModel.mediaType = LPConstants.LPMediaType.Audio;
      if (res.linkType == LPConstants.LPLinkType.UDP) {
        // The fields are set after the play call. When playAudioInternalUDP rewrote res.udp with
        // the debug link, the record therefore holds the debug address.
        playAudioInternalUDP(userId, res.udp, LPAVMediaModel);
        LPAVMediaModel.userLinkType = LPConstants.LPLinkType.UDP;
        LPAVMediaModel.tag = LPAVMediaModel.userIpAddr = res.udp.ipAddr;
        LPAVMediaModel.userPort = res.udp.port;
      } else {
        LPAVMediaModel.userLinkType = LPConstants.LPLinkType.TCP;
        LPAVMediaModel.userIpAddr = res.tcp.pull;
        LPAVMediaModel.tag = res.tcp.tag;
        // 1935 is the standard RTMP port.
        LPAVMediaModel.userPort = 1935;
        playAudioInternalTCP(userId, res.tcp, LPAVMediaModel);
      }
    } else {
      LPAVMediaModel.mediaType = LPConstants.LPMediaType.Video;
      if (res.linkType == LPConstants.LPLinkType.UDP) {
        LPAVMediaModel.userLinkType = LPConstants.LPLinkType.UDP;
        LPAVMediaModel.tag = LPAVMediaModel.userIpAddr = res.udp.ipAddr;
        LPAVMediaModel.userPort = res.udp.port;
        // For video the fields are set before the play call, so they keep the server's address
        // even when a debug override rewrites res.udp.
        playVideoInternalUDP(userId, res.udp, LPAVMediaModel);
      } else {
        LPAVMediaModel.userLinkType = LPConstants.LPLinkType.TCP;
        LPAVMediaModel.userIpAddr = res.tcp.pull;
        LPAVMediaModel.tag = res.tcp.tag;
        LPAVMediaModel.userPort = 1935;
        playVideoInternalTCP(userId, res.tcp, LPAVMediaModel);
      }
    }
    // Disposing after the first handled response means later responses for this user are ignored
    // until subscribeMedia runs again.
    if (!cacheModel.subscriptionOfMediaSubscribe.isDisposed()) {
      cacheModel.subscriptionOfMediaSubscribe.dispose();
    }
    // The entry is stored after the play call. The play methods run closeAVStream, which would
    // remove an entry stored earlier. A skipped play sets no play URL and keeps the running entry.
    if (LPAVMediaModel.playUrl != null) {
      playingStreams.put(userId, LPAVMediaModel);
    }
  }

  /**
   * A null view throws. A missing media model skips. Video already playing at the same offset
   * skips when skipRelease is 1. Unlike the audio check, a false result closes nothing, and
   * callers close the old stream themselves.
   */
  private boolean shouldSkipPlayVideo(String userId, LPVideoView videoView) {
    if (videoView == null) {
      LPLogger.d("******LPPlayerImpl", "shouldSkipPlayVideo " + userId + " : video view is null");
      throw new NullPointerException("video view is null");
    }
    if (userMediaModels.get(userId) == null) {
      AliYunLogHelper.getInstance().addDebugLog("shouldSkipPlayVideo " + userId + " : true1");
      return true;
    }

    // The offset compared is the one stored by playVideoInternal, not one passed by the caller.
    int offset = videoOffsetMap.containsKey(userId) ? videoOffsetMap.get(userId) : 0;
    if (playingStreams.containsKey(userId) && userMediaModels.get(userId).skipRelease == 1
            && playingStreams.get(userId).videoOffset == offset
            && playingStreams.get(userId).mediaType == LPConstants.LPMediaType.Video) {

      LPLogger.d(
              "******LPPlayerImpl",
              "saVideoDefinitionOffset : chmPlayingUserStream.containsKey(userId) " + playingStreams.containsKey(userId) + " : " +
                      "chmUserMediaModel.get(userId).skipRelease == 1 " + (userMediaModels.get(userId).skipRelease == 1) +
                      " : chmPlayingUserStream.get(userId).videoOffset == offset " + (playingStreams.get(userId).videoOffset == offset) + " : " +
                      "chmPlayingUserStream.get(userId).mediaType == LPConstants.LPMediaType.Video " +
                      (playingStreams.get(userId).mediaType == LPConstants.LPMediaType.Video));
      AliYunLogHelper.getInstance().addDebugLog("shouldSkipPlayVideo " + userId + " : true2");
      return true;
    } else {
      LPLogger.d("******LPPlayerImpl", "shouldSkipPlayVideo " + userId + " : false");
      return false;
    }
  }

  /**
   * Plays the subscribe response's TCP pull domain. shouldSkipPlayVideo has already rejected a
   * null view, so the view calls below are not null-checked.
   */
  private void playVideoInternalTCP(String userId, LPResRoomMediaSubscribeResModel.LPMediaSubscribeResTCPModel TCP, LPAVMediaModel LPAVMediaModel) {
    LPVideoView lpVideoView = userVideoViews.get(userId);
    if (shouldSkipPlayVideo(userId, lpVideoView)) {
      return;
    }
    closeAVStream(userId);

    LPMediaModel LPMediaModel = userMediaModels.get(userId);
    if (LPMediaModel == null) {
      return;
    }
    // The TCP link type makes ensureHolderView build a SurfaceRenderView when the ijk player is in
    // use.
    View videoView = ensureHolderView(lpVideoView, lpVideoView.getPreferredViewType(), LPConstants.LPLinkType.TCP);
    int pushIndex = LPMediaModel.publishIndex;
    int videoOffset = videoOffsetMap.containsKey(userId) ? videoOffsetMap.get(userId) : 0;
    // Each clarity is its own published stream, named by user id plus offset. Example: user 1001
    // at offset 8 builds the stream id from "1009" and the publish index.
    int iUserId = Integer.parseInt(userId) + videoOffset;

    String streamId = LinkTagUtils.buildStreamId(String.valueOf(mediaServerInfo.roomId), String.valueOf(iUserId), pushIndex);
    String playUrl = LinkTagUtils.buildRtmpPublishUrl(TCP.pull, streamId);
    int playStreamId;

    if (playTcpWithIjk) {
      // Sets the global pull-stream flag as a side effect, so the debug log below reports the path
      // taken.
      LiveSDK.USE_IJK_PULL_STREAM = true;
      playStreamId = livePlayer.playWithIjk(Integer.parseInt(userId), playUrl, true, true, (IRenderView) videoView, 0);
    } else {
      LiveSDK.USE_IJK_PULL_STREAM = false;
      // The player gets the raw user id and the offset separately from the offset-adjusted stream
      // id in the URL.
      playStreamId = livePlayer.playAVStart(playUrl, false, Integer.parseInt(userId), "", 0, videoView, videoOffset);
    }
    // Restores the view binding that closeAVStream removed.
    userVideoViews.put(userId, lpVideoView);

    // Records the definition that matches the offset, only when the list is long enough.
    int definitionIndex = definitionIndexOf(videoOffset);
    if (LPMediaModel.videoDefinitions != null && LPMediaModel.videoDefinitions.size() > definitionIndex) {
      videoDefinitionMap.put(userId, LPMediaModel.videoDefinitions.get(definitionIndex));
    }
    AliYunLogHelper.getInstance().addDebugLog("playVideoInternalTCP useIjk:" + LiveSDK.USE_IJK_PULL_STREAM + ", userId=" + userId + ",playUrl=" + playUrl);

    // Writes into the caller's record. playAfterMediaSubscribe stores it in playingStreams
    // afterwards.
    LPAVMediaModel.streamId = playStreamId;
    LPAVMediaModel.videoOffset = videoOffset;
    LPAVMediaModel.userPublishIndex = LPMediaModel.publishIndex;
    LPAVMediaModel.playUrl = playUrl;
    LPAVMediaModel.isAudioOn = LPMediaModel.audioOn;
    LPAVMediaModel.isVideoOn = LPMediaModel.videoOn;
  }

  /**
   * In ijk mode neither case matches, so ensureHolderView rebuilds the holder on every play, UDP
   * included. A SurfaceRenderView or TextureRenderView holder also counts as a mismatch for the
   * plain types.
   */
  private boolean isViewTypeMatched(View view, LPConstants.LPVideoViewType viewType) {
    if (view == null) {
      return false;
    }

    switch (viewType) {
      case SURFACE_VIEW:
        return !playTcpWithIjk && view instanceof SurfaceView && !(view instanceof SurfaceRenderView);
      case TEXTURE_VIEW:
        return !playTcpWithIjk && view instanceof TextureView && !(view instanceof TextureRenderView);
      default:
        return false;
    }
  }

  /**
   * Returns the LPVideoView's holder, replacing it when it does not fit the wanted type. Returns
   * null for a null LPVideoView or a view type other than surface or texture.
   */
  private View ensureHolderView(LPVideoView lpVideoView, LPConstants.LPVideoViewType prefferedViewType, LPConstants.LPLinkType usedLinkType) {
    if (lpVideoView == null) {
      return null;
    }

    // The ijk player renders TCP only through a SurfaceRenderView, so the surface type is forced.
    if (playTcpWithIjk && usedLinkType == LPConstants.LPLinkType.TCP) {
      prefferedViewType = LPConstants.LPVideoViewType.SURFACE_VIEW;
    }

    //check holderview supports prefferedViewType
    if (!isViewTypeMatched(lpVideoView.getHolderView(), prefferedViewType)) {
      // A mismatched holder is dropped, so the branch below creates a fresh one.
      lpVideoView.clearHolderView();
    }
    //ensure holderView
    View videoView;
    if (lpVideoView.getHolderView() == null) {
      if (prefferedViewType == LPConstants.LPVideoViewType.SURFACE_VIEW) {
        if (playTcpWithIjk && usedLinkType == LPConstants.LPLinkType.TCP) {
          videoView = new SurfaceRenderView(sdkContext.getContext());
          ((SurfaceRenderView) videoView).setZOrderMediaOverlay(true);
        } else {
          // Surface renderers get media-overlay z-order so they draw above other surfaces in the
          // window.
          videoView = ViESurfaceViewRenderer.CreateRenderer(sdkContext.getContext(), true);
          ((SurfaceView) videoView).setZOrderMediaOverlay(true);
        }
      } else if (prefferedViewType == LPConstants.LPVideoViewType.TEXTURE_VIEW) {
        videoView = ViETextureViewRenderer.CreateRenderer(sdkContext.getContext(), true);
      } else {
        // can not support other view now!
        return null;
      }
      // The new holder and its type are stored on the LPVideoView, so the next play can reuse it
      // when the type still matches.
      lpVideoView.setHolderView(videoView);
      lpVideoView.setViewType(prefferedViewType);
    } else {
      videoView = lpVideoView.getHolderView();
    }
    return videoView;
  }

  /**
   * TCP audio from a subscribe response. The stream id uses the plain user id, because audio has
   * no clarity offset.
   */
  private void playAudioInternalTCP(String userId, LPResRoomMediaSubscribeResModel.LPMediaSubscribeResTCPModel TCPInfo, LPAVMediaModel LPAVMediaModel) {
    if (shouldSkipPlayAudio(userId)) {
      return;
    }
    int pushIndex = userMediaModels.get(userId).publishIndex;
    String streamId = LinkTagUtils.buildStreamId(String.valueOf(mediaServerInfo.roomId), userId, pushIndex);
    String playUrl = LinkTagUtils.buildRtmpPublishUrl(TCPInfo.pull, streamId);
    int iStreamId = 0;
    if (playTcpWithIjk) {
      LiveSDK.USE_IJK_PULL_STREAM = true;
      iStreamId = livePlayer.playWithIjk(Integer.parseInt(userId), playUrl, true, false, null, 0);
    } else {
      LiveSDK.USE_IJK_PULL_STREAM = false;
      iStreamId = livePlayer.playAV(playUrl, true, Integer.parseInt(userId), "", 0, null);
    }
    AliYunLogHelper.getInstance().addDebugLog("playAudioInternalTCP useIJK:" + LiveSDK.USE_IJK_PULL_STREAM + ", url:" + playUrl);

    LPAVMediaModel.streamId = iStreamId;
    // The publish index is read again from the media model, so a null model here throws.
    LPAVMediaModel.userPublishIndex = userMediaModels.get(userId).publishIndex;
    LPAVMediaModel.playUrl = playUrl;
  }

  /**
   * UDP video from a subscribe response. The play URL is the response address, while the
   * publisher's own server address and port go to the player as a filter.
   */
  private void playVideoInternalUDP(String userId, LPIpAddress UDPInfo, LPAVMediaModel LPAVMediaModel) {
    LPVideoView lpVideoView = userVideoViews.get(userId);
    if (shouldSkipPlayVideo(userId, lpVideoView)) {
      return;
    }
    //关闭视频
    closeAVStream(userId);
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    if (userMediaModel == null) {
      return;
    }
    LPIpAddress LPIpAddress = userMediaModel.publishServer;
    LiveSDK.USE_IJK_PULL_STREAM = false;

    DebugLinkConfig debugLinkConfig;
    // Unless the user is marked for retry, a debug link config overwrites the response's address
    // in place. A marked user plays the server address, and its mark is removed.
    if (TextUtils.isEmpty(retryFlagMap.get(userId)) && (debugLinkConfig = this.debugLinkInfo) != null) {
      UDPInfo.ipAddr = debugLinkConfig.ip;
      UDPInfo.port = debugLinkConfig.port;
      LPLogger.d("******LPPlayerImpl", "playVideoInternalUDP : debug");
    } else {
      retryFlagMap.remove(userId);
    }
    String userFilterIP = LPIpAddress.ipAddr;
    int userFilterPort = LPIpAddress.port;
    AliYunLogHelper.getInstance().addDebugLog("playVideoInternalUDP : ip " + userFilterIP + " : port " + userFilterPort);
    //ensure holderView
    View playVideoView = ensureHolderView(lpVideoView, lpVideoView.getPreferredViewType(), LPConstants.LPLinkType.UDP);

    // Built after the possible override, so it points at the debug address when one applies.
    String playUrl = LinkTagUtils.buildRtpUrl(UDPInfo.ipAddr, UDPInfo.port);
    int videoOffset = videoOffsetMap.containsKey(userId) ? videoOffsetMap.get(userId) : 0;

    AliYunLogHelper.getInstance().addDebugLog("playVideoInternalUDP userId:" + userId + ", avUrl:" + playUrl + " : " + userFilterIP);
    int videoStreamId = livePlayer.playAVStart(playUrl, false, Integer.parseInt(userId), userFilterIP, userFilterPort, playVideoView, videoOffset);

    int definitionIndex = definitionIndexOf(videoOffset);
    if (userMediaModel.videoDefinitions != null && userMediaModel.videoDefinitions.size() > definitionIndex) {
      videoDefinitionMap.put(userId, userMediaModel.videoDefinitions.get(definitionIndex));
    }
    userVideoViews.put(userId, lpVideoView);

    LPAVMediaModel.streamId = videoStreamId;
    LPAVMediaModel.videoOffset = videoOffset;
    LPAVMediaModel.userPublishIndex = userMediaModel.publishIndex;
    LPAVMediaModel.playUrl = playUrl;
    LPAVMediaModel.isAudioOn = userMediaModel.audioOn;
    LPAVMediaModel.isVideoOn = userMediaModel.videoOn;
  }


  /**
   * UDP audio from a subscribe response, with the same debug override and retry mark handling as
   * the video path.
   */
  private void playAudioInternalUDP(String userId, LPIpAddress UDPInfo, LPAVMediaModel LPAVMediaModel) {
    if (shouldSkipPlayAudio(userId)) {
      return;
    }

    String playUrl;
    LiveSDK.USE_IJK_PULL_STREAM = false;
    DebugLinkConfig debugLinkConfig;
    if (TextUtils.isEmpty(retryFlagMap.get(userId)) && (debugLinkConfig = this.debugLinkInfo) != null) {
      UDPInfo.ipAddr = debugLinkConfig.ip;
      UDPInfo.port = debugLinkConfig.port;
      playUrl = LinkTagUtils.buildRtpUrl(UDPInfo.ipAddr, UDPInfo.port);
      LPLogger.d("******LPPlayerImpl", "playAudioInternalUDP : debug");
    } else {
      retryFlagMap.remove(userId);
      playUrl = LinkTagUtils.buildRtpUrl(UDPInfo.ipAddr, UDPInfo.port);
    }
    // The publisher's server address serves as the player's filter, as in the video path.
    LPIpAddress LPIpAddress = userMediaModels.get(userId).publishServer;
    String userFilterIP = LPIpAddress.ipAddr;
    int userFilterPort = LPIpAddress.port;
    AliYunLogHelper.getInstance().addDebugLog("playAudioInternalUDP : " + playUrl + " : " + userFilterIP);
    int streamId = livePlayer.playAV(playUrl, true, Integer.parseInt(userId), userFilterIP, userFilterPort, null);
    LPAVMediaModel.streamId = streamId;
    LPAVMediaModel.userPublishIndex = userMediaModels.get(userId).publishIndex;
    LPAVMediaModel.playUrl = playUrl;
  }

  /**
   * Works only for users that already have a bound view. It re-enters playVideo, which maps the
   * definition to a stream offset.
   */
  @Override
  public void changeVideoDefinition(String userId, LPConstants.VideoDefinition videoDefinition) {
    LPVideoView lpVideoView = userVideoViews.get(userId);
    if (lpVideoView == null) {
      return;
    }
    playVideo(userId, lpVideoView, videoDefinition);
  }

  /**
   * Forwards each response to mediaSubscribeSubject, where every pending subscribe filters for its
   * own user.
   */
  private void onMediaSubscribeResponse(LPResRoomMediaSubscribeResModel model) throws Exception {
    mediaSubscribeSubject.onNext(model);
  }

  /**
   * Sets the flag to true first so that a server-driven change is never refused, then recomputes
   * it from the config. Example: with liveLinkTypeConsistency 2 the change still applies, and
   * later local setLinkType calls return false.
   */
  public void onLinkTypeChanged(LPResRoomLinkTypeChangeModel linkTypeChangeModel) {
    if (sdkContext == null) {
      return;
    }
    linkTypeConsistent = true;
    setLinkType(linkTypeChangeModel.linkType);
    updateLinkTypeConsistency();
  }

  private void updateLinkTypeConsistency() {
    linkTypeConsistent = sdkContext.getPartnerConfig().liveLinkTypeConsistency == 0;
  }

  /**
   * Swaps in an empty map, then puts each old record back before closeAVStream so that close can
   * find and stop its stream. Each user is then played again under the current settings.
   */
  private synchronized void replayAll() {
    if (playingStreams.size() == 0) {
      return;
    }
    ConcurrentHashMap<String, LPAVMediaModel> chmCopy = playingStreams;
    //clear current playing for replay
    playingStreams = new ConcurrentHashMap<>();

    for (Map.Entry<String, LPAVMediaModel> entry : chmCopy.entrySet()) {
      String userId = entry.getKey();
      LPAVMediaModel chmSnapshot = entry.getValue();
      playingStreams.put(userId, chmSnapshot);

      // The view and offset are read before closeAVStream, because that call removes the binding.
      LPVideoView lpVideoView = userVideoViews.get(userId);
      int videoOffset = chmSnapshot.videoOffset;
      //uses all the old stream params
      closeAVStream(userId);

      // Video with a bound view replays at its old clarity, for example offset 8 gives index 1. A
      // video record whose media model is gone is closed and not restarted. Audio, and video
      // without a view, replay as audio.
      if (chmSnapshot.mediaType == LPConstants.LPMediaType.Video && lpVideoView != null) {
        LPMediaModel lpMediaModel = userMediaModels.get(userId);
        if (lpMediaModel != null) {
          AliYunLogHelper.getInstance().addDebugLog("replayAll : ip " + lpMediaModel.publishServer.ipAddr + " : port " + lpMediaModel.publishServer.port);
          if (lpMediaModel.videoDefinitions != null && lpMediaModel.videoDefinitions.size() > 0) {
            playVideo(userId, lpVideoView, lpMediaModel.videoDefinitions.get(definitionIndexOf(videoOffset)));
          } else {
            playVideo(userId, lpVideoView, null);
          }
        }
      } else {
        playAudio(userId);
      }
    }
    // Empties the old instance, so anyone still holding it sees no streams.
    chmCopy.clear();
  }

  /**
   * Students and assistants on TCP move to UDP. This goes through setLinkType, so it can be
   * refused and can replay every stream.
   */
  void downgradeLinkTypeForStudent() {
    if (getLinkType() == LPConstants.LPLinkType.TCP && (sdkContext.getCurrentUser().getType() == LPConstants.LPUserType.Student || sdkContext.getCurrentUser().getType() == LPConstants.LPUserType.Assistant)) {
      //降级
      setLinkType(LPConstants.LPLinkType.UDP);
    }
  }

  @Override
  public Flowable<LPConstants.LPLinkType> getObservableOfLinkType() {
    // With DROP, items emitted while the subscriber has no outstanding demand are discarded.
    return linkTypeSubject.toFlowable(BackpressureStrategy.DROP);
  }

  @Override
  public Flowable<LPConstants.LPLinkType> getObservableOfPresenterUpStreamLinkType() {
    return presenterUpLinkTypeSubject.toFlowable(BackpressureStrategy.DROP);
  }

  @Override
  public void enableSpeakerPhone(boolean enable) {
    // Switches the device speakerphone for all audio, not per stream.
    AudioManager audioManager = (AudioManager) sdkContext.getContext().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      audioManager.setSpeakerphoneOn(enable);
    }
  }

  @Override
  public LPConstants.LPLinkType getLinkType() {
    return downLinkType;
  }

  @Override
  public boolean setLinkType(LPConstants.LPLinkType linkType) {
    // Refused when the partner config is not in consistency mode 0 and no server link change has
    // reset the flag.
    if (!linkTypeConsistent) {
      return false;
    }
    if (downLinkType != linkType) {
      downLinkType = linkType;
      //log
      AliYunLogHelper.getInstance().addDebugLog("setLinkType " + downLinkType);
      // Replay is skipped in mode 1, where resolveLinkType returns each user's own link type and
      // ignores downLinkType.
      if (sdkContext.getPartnerConfig().liveLinkTypeConsistency != 1) {
        replayAll();
      }
    }
    // Emitted even when the type did not change.
    linkTypeSubject.onNext(linkType);
    return true;
  }

  @Override
  public boolean setLinkTypeTcpWithCdn(String destCdnUrl) {
    if (!linkTypeConsistent) {
      return false;
    }

    // The preferred CDN is sent with every later subscribe request; setLinkType does not clear it.
    preferredCdn = destCdnUrl;
    downLinkType = LPConstants.LPLinkType.TCP;
    //log
    AliYunLogHelper.getInstance().addDebugLog("setLinkTypeTcpWithCdn preferredCdn " + preferredCdn);
    // Unlike setLinkType, this replays even when TCP was already set, so a new CDN takes effect.
    if (sdkContext.getPartnerConfig().liveLinkTypeConsistency != 1) {
      replayAll();
    }
    linkTypeSubject.onNext(LPConstants.LPLinkType.TCP);
    return true;
  }

  @Override
  public boolean isVideoPlaying(String userId) {
    // Throws for a null or empty id. The answer comes from the view binding, so a video still
    // waiting for its subscribe response already counts as playing.
    if (TextUtils.isEmpty(userId)) {
      throw new NullPointerException("userId == null");
    }
    return userVideoViews.get(userId) != null;
  }

  /**
   * Mode 1 uses the user's own link type. Otherwise a TCP publisher stays TCP and anyone else
   * follows downLinkType. Example: a UDP publisher with downLinkType TCP plays over TCP.
   */
  private LPConstants.LPLinkType resolveLinkType(LPConstants.LPLinkType userLinkType) {
    if (sdkContext.getPartnerConfig().liveLinkTypeConsistency == 1) {
      return userLinkType;
    }
    if (userLinkType == LPConstants.LPLinkType.TCP) {
      return LPConstants.LPLinkType.TCP;
    }
    return downLinkType;
  }

  /**
   * Direct video path for users without a session, and the fallback after a failed subscribe.
   * clarityIndex holds a stream offset (0, 8, 9, ...), not a list index.
   */
  private void playVideoInternalWithOffset(String userId, LPVideoView lpVideoView, int clarityIndex) {
    if (shouldSkipPlayVideo(userId, lpVideoView)) {
      return;
    }
    closeAVStream(userId);
    int ijkVideoStreamId;

    LPMediaModel mediaModel = userMediaModels.get(userId);
    LPConstants.LPLinkType linkType = resolveLinkType(mediaModel.link_type);
    int pushIndex = mediaModel.publishIndex;

    String ip = mediaModel.publishServer.ipAddr;
    int port = mediaModel.publishServer.port;

    //ensure holderView
    View videoView = ensureHolderView(lpVideoView, lpVideoView.getPreferredViewType(), linkType);

    //from different cdns
    if (linkType == LPConstants.LPLinkType.TCP) {
      String playNextCDNUrl = "";
      //当前是udp, 使用cdn[0];
      if (mediaModel.link_type == LPConstants.LPLinkType.UDP) {
        playNextCDNUrl = mediaServerInfo.cdnDomains.firstEntry().getValue().push;
      }

      if (!TextUtils.isEmpty(playNextCDNUrl)) {
        ip = playNextCDNUrl;
      }
      LPSwitchModel switchModel = new LPSwitchModel();
      switchModel.tcpIndex = findCdnIndex(ip, mediaServerInfo.cdnDomains);
      switchModel.udpIndex = -1;
      switchModelMap.put(userId, switchModel);
    } else if (linkType == LPConstants.LPLinkType.UDP) {
      LPSwitchModel switchModel = new LPSwitchModel();
      switchModel.tcpIndex = -1;
      switchModel.udpIndex = findUdpServerIndex(ip, mediaServerInfo.downLinkServerList);
      switchModelMap.put(userId, switchModel);
    }
    // The URL names the offset stream. Example: user 1001 at offset 9 builds the URL for "1010".
    int iUserId = Integer.parseInt(userId) + clarityIndex;
    String AVUrl = buildAvUrl(linkType, String.valueOf(iUserId), pushIndex, ip);
    AliYunLogHelper.getInstance().addDebugLog("playVideoInternal userId:" + userId + ", useIJK:" + LiveSDK.USE_IJK_PULL_STREAM + ", avUrl:" + AVUrl + " : ipAddr " + ip);
    // Only TCP streams go through the ijk player; UDP always uses playAVStart.
    if (playTcpWithIjk && linkType == LPConstants.LPLinkType.TCP) {
      ijkVideoStreamId = livePlayer.playWithIjk(Integer.parseInt(userId), AVUrl, true, true, (IRenderView) videoView, 0);
    } else {
      ijkVideoStreamId = livePlayer.playAVStart(AVUrl, false, Integer.parseInt(userId), ip, port, videoView, clarityIndex);
    }
    int definitionIndex = definitionIndexOf(clarityIndex);
    if (mediaModel.videoDefinitions != null && mediaModel.videoDefinitions.size() > definitionIndex) {
      videoDefinitionMap.put(userId, mediaModel.videoDefinitions.get(definitionIndex));
    }
    userVideoViews.put(userId, lpVideoView);

    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    LPAVMediaModel.streamId = ijkVideoStreamId;
    LPAVMediaModel.userLinkType = linkType;
    LPAVMediaModel.mediaType = LPConstants.LPMediaType.Video;
    LPAVMediaModel.userPublishIndex = pushIndex;
    LPAVMediaModel.userIpAddr = ip;
    // closeAVStream already removed the record, so the tag falls back to ip.
    LPAVMediaModel.tag = !TextUtils.isEmpty(getTagForUser(userId)) ? getTagForUser(userId) : ip;
    LPAVMediaModel.userPort = port;
    LPAVMediaModel.playUrl = AVUrl;
    LPAVMediaModel.videoOffset = clarityIndex;
    LPAVMediaModel.isAudioOn = mediaModel.audioOn;
    LPAVMediaModel.isVideoOn = mediaModel.videoOn;
    playingStreams.put(userId, LPAVMediaModel);

    notifyPlayVideoSuccess(userId);
  }

  /**
   * Returns 0 for any input, so every udpIndex stored in a switch model is 0.
   */
  private int findUdpServerIndex(String ipAddr, ArrayList<LPIpAddress> downLinkServerList) {
    return 0;
  }

  /**
   * Returns the CDN map key, not its position, whose push domain equals ip. Returns 0 for no match
   * or a null or empty map.
   */
  private int findCdnIndex(String ip, TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains) {
    if (cdnDomains != null && cdnDomains.size() > 0) {
      for (Map.Entry<Integer, LPLoginModel.LPNetworkCDN> entry : cdnDomains.entrySet()) {
        if (ip.equals(entry.getValue().push)) {
          return entry.getKey();
        }
      }
    }
    return 0;
  }

  /**
   * For TCP, a push domain found in the CDN map is swapped for that CDN's pull domain. An unknown
   * address starting with "push" has every "push" replaced with "pull", for example "push-a"
   * becomes "pull-a"; anything else is used as is.
   */
  private String buildAvUrl(LPConstants.LPLinkType usedLinkType, String userId, int publishIndex, String ipAddress) {
    String playUrl;
    if (usedLinkType == LPConstants.LPLinkType.TCP) {
      //stream id
      String streamId = LinkTagUtils.buildStreamId(String.valueOf(mediaServerInfo.roomId), userId, publishIndex);
      String usedCdn = "";
      for (LPLoginModel.LPNetworkCDN cdn : mediaServerInfo.cdnDomains.values()) {
        if (ipAddress.equals(cdn.push)) {
          usedCdn = cdn.pull;
          break;
        }
      }
      if (TextUtils.isEmpty(usedCdn)) {
        if (ipAddress.startsWith("push")) {
          usedCdn = ipAddress.replace("push", "pull");
        } else {
          usedCdn = ipAddress;
        }
      }
      playUrl = LinkTagUtils.buildRtmpPublishUrl(usedCdn, streamId);
    } else {
      // For UDP the address comes from the current udpServerIndex server, and ipAddress is
      // ignored. An empty string is returned when the list is missing or the index is past its
      // end.
      if (mediaServerInfo.downLinkServerList == null) {
        return "";
      }
      if (mediaServerInfo.downLinkServerList.size() <= udpServerIndex) {
        return "";
      }
      playUrl = LinkTagUtils.buildRtpUrl(mediaServerInfo.downLinkServerList.get(udpServerIndex).ipAddr,
              mediaServerInfo.downLinkServerList.get(udpServerIndex).port);
    }
    // Sets the global flag as a side effect on every URL built.
    LiveSDK.USE_IJK_PULL_STREAM = (usedLinkType == LPConstants.LPLinkType.TCP && playTcpWithIjk);
    return playUrl;
  }

  /**
   * 播放流断开，记录该用户以便重试
   */
  void notifyAVDownDisconnect(int streamId, LPAVListener listener) {
    // Marks the user for retry, so its next UDP play skips the debug override. An unknown stream
    // id is only logged.
    String userId;
    try {
      userId = getUserIdByStreamId(streamId);
      retryFlagMap.put(userId, userId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
      return;
    }
    if (listener != null) {
      listener.onAVDownDisconnect(userId);
    }
    AliYunLogHelper.getInstance().addErrorLog("onAVPlayDisconnect " + streamId);
  }

  /**
   * Goes through playVideoByMediaId, which converts the media id and picks the first definition.
   */
  @Override
  public void playVideo(String userId, LPVideoView lpVideoView) {
    playVideoByMediaId(userId, lpVideoView, false);
  }

  @Override
  public void playVideo(String userId, LPVideoView lpVideoView, LPConstants.VideoDefinition definition) {
    playVideoInternal(userId, lpVideoView, definition, false);
  }

  /**
   * Video is replayed when a view is bound, and it resets to the first definition through the
   * two-argument playVideo. Otherwise the stream is closed and restarted as audio.
   */
  @Override
  public void replay(String userId) {
    //检查视频播放
    if (isVideoPlaying(userId)) {
      playVideo(userId, userVideoViews.get(userId));
    } else {
      //检查音频播放
      playAVClose(userId);
      playAudio(userId);
    }
  }

  @Override
  public void playAudio(final String userId) {
    if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
      throw new CalledFromWrongThreadException("must be called from Android main thread");
    }

    // Users without a media model are ignored. Users without a session play directly; all others
    // wait for a subscribe response.
    if (userMediaModels.get(userId) == null) {
      return;
    }
    if (TextUtils.isEmpty(userMediaModels.get(userId).user.session)) {
      playAudioInternal(userId);
    } else {
      subscribeMedia(userId, LPConstants.LPMediaType.Audio, null, false);
    }

    //开始统计丢包率
    startLossRateMonitor();
  }

  /**
   * Registers for the response before sending the request. mediaSubscribeSubject does not replay
   * past items, so a response arriving before registration would be lost.
   */
  private void subscribeMedia(String userId, LPConstants.LPMediaType mediaType, LPConstants.VideoDefinition videoDefinition, boolean isRetry) {
    LPMediaSubscribeCacheModel cacheModel = subscribeCacheMap.get(userId);
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    if (userMediaModel == null) {
      return;
    }
    if (cacheModel == null) {
      cacheModel = new LPMediaSubscribeCacheModel();
      cacheModel.session = userMediaModel.user.session;
      subscribeCacheMap.put(userId, cacheModel);
    }
    cacheModel.type = mediaType;
    // Only the newest request's handler stays live. A repeated call drops the previous handler and
    // its timeout.
    LPRxUtils.dispose(cacheModel.subscriptionOfMediaSubscribe);
    // The timeout fires when no matching response arrives within 5 seconds of subscribing or of
    // the previous match. onSubscribeError then handles it.
    cacheModel.subscriptionOfMediaSubscribe = mediaSubscribeSubject.filter(res -> matchesPlayUser(userId, res)).timeout(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::playAfterMediaSubscribe, e -> onSubscribeError(userId, e));
    // The presenter's publish link type is reported on every subscribe sent for the presenter.
    if (isPresenter(userId)) {
      presenterUpLinkTypeSubject.onNext(userMediaModel.link_type);
    }

    LPResRoomMediaSubscribeModel subscribeModel = new LPResRoomMediaSubscribeModel();
    subscribeModel.userId = sdkContext.getCurrentUser().userId;
    subscribeModel.playUserId = String.valueOf(userId);
    subscribeModel.classId = String.valueOf(sdkContext.getRoomInfo().roomId);
    subscribeModel.isRetry = isRetry;
    subscribeModel.linkType = downLinkType;
    subscribeModel.session = userMediaModel.user.session;
    subscribeModel.definition = new LPResRoomMediaSubscribeModel.LPResRoomMediaSubscribeDefinitionModel();
    // The definition is null for audio and for retries, which sets no definition type on the
    // request.
    subscribeModel.definition.type = videoDefinition;
    subscribeModel.userNumber = sdkContext.getCurrentUser().number;
    if (!TextUtils.isEmpty(preferredCdn)) {
      subscribeModel.preferredCdn = preferredCdn;
    }
    LPLogger.d("******LPPlayerImpl", "requestMediaSubscribe : " + subscribeModel.session);
    sdkContext.getRoomServer().requestMediaSubscribe(subscribeModel);
  }

  /**
   * String.valueOf on a String returns the same string, so this is a plain equality check on the
   * play user id.
   */
  private static boolean matchesPlayUser(String userId, LPResRoomMediaSubscribeResModel res) throws Exception {
    return res.playUserId.equals(String.valueOf(userId));
  }

  /**
   * A timeout is reported to the room error listener as error -34; other errors are only logged.
   * The user's pending subscription is disposed in both cases.
   */
  private void onSubscribeError(String userId, Throwable throwable) throws Exception {
    if (throwable instanceof TimeoutException) {
      if (sdkContext != null) {
        sdkContext.getRoomErrorListener().onError(new LPError(-34, throwable));
      }
    }
    LPMediaSubscribeCacheModel cacheModel = subscribeCacheMap.get(userId);
    if (cacheModel != null) {
      LPRxUtils.dispose(cacheModel.subscriptionOfMediaSubscribe);
    }
    throwable.printStackTrace();
  }

  /**
   * Moves a TCP-played stream to the next CDN in key order. getNextCdnPushUrl advances the user's
   * tcpIndex, so repeated switches cycle through the CDNs.
   */
  private void switchTcpPlay(String userId, boolean isAudioPlay) {
    closeAVStream(userId);
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    if (userMediaModel == null) {
      return;
    }

    LPConstants.LPLinkType linkType = resolveLinkType(userMediaModel.link_type);
    int pushIndex = userMediaModel.publishIndex;
    //get tcp play cdn url
    String cdnDomain = getNextCdnPushUrl(userId);
    int port = userMediaModel.publishServer.port;
    // buildAvUrl turns the push domain into its pull domain.
    String AVUrl = buildAvUrl(linkType, userId, pushIndex, cdnDomain);
    int streamId;
    if (playTcpWithIjk) {
      streamId = livePlayer.playWithIjk(Integer.parseInt(userId), AVUrl, true, !isAudioPlay, null, 0);
    } else {
      streamId = livePlayer.playAV(AVUrl, isAudioPlay, Integer.parseInt(userId), cdnDomain, port);
    }
    AliYunLogHelper.getInstance().addDebugLog("switch tcp play useIJK:" + LiveSDK.USE_IJK_PULL_STREAM + ", avUrl:" + AVUrl);
    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    LPAVMediaModel.streamId = streamId;
    LPAVMediaModel.userLinkType = linkType;
    if (isAudioPlay) {
      LPAVMediaModel.mediaType = LPConstants.LPMediaType.Audio;
    } else {
      LPAVMediaModel.mediaType = LPConstants.LPMediaType.Video;
    }
    LPAVMediaModel.userPublishIndex = pushIndex;
    LPAVMediaModel.userIpAddr = cdnDomain;
    // The record was removed by closeAVStream, so the tag is the CDN push domain.
    LPAVMediaModel.tag = !TextUtils.isEmpty(getTagForUser(userId)) ? getTagForUser(userId) : cdnDomain;
    LPAVMediaModel.userPort = port;
    playingStreams.put(userId, LPAVMediaModel);
    // With no listener collection the record is kept but nobody is notified.
    if (playerListeners == null) {
      return;
    }

    if (isAudioPlay) {
      notifyPlayAudioSuccess(userId);
    } else {
      notifyPlayVideoSuccess(userId);
    }
  }

  /**
   * Restarts a UDP stream by sending a new subscribe marked as a retry, with no definition, so the
   * server can hand out a new address.
   */
  private void switchUdpStream(String userId, boolean isAudioPlay) {
    //log play stream
    AliYunLogHelper.getInstance().addDebugLog("switchUdp");
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    if (userMediaModel == null) {
      return;
    }
    LPVideoView lpVideoView;
    lpVideoView = userVideoViews.get(userId);
    // The view is put back after the close, so the video response path still finds it.
    closeAVStream(userId);
    if (lpVideoView != null) {
      userVideoViews.put(userId, lpVideoView);
    }
    subscribeMedia(userId, isAudioPlay ? LPConstants.LPMediaType.Audio : LPConstants.LPMediaType.Video, null, true);
  }

  /**
   * Plays audio from an explicit relay address, filtered by the publisher's server address. The
   * debug link switch calls it, not the subscribe flow.
   */
  private void switchUdpAudio(String userId, String ip, int port) {
    if (shouldSkipPlayAudio(userId)) {
      return;
    }
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    if (userMediaModel == null) {
      return;
    }
    LPConstants.LPLinkType linkType = resolveLinkType(userMediaModel.link_type);
    int pushIndex = userMediaModel.publishIndex;
    LPIpAddress publishServer = userMediaModel.publishServer;
    String publishIpAd = publishServer.ipAddr;
    int relServerPort = publishServer.port;
    LPSwitchModel switchModel = new LPSwitchModel();
    switchModel.tcpIndex = -1;
    switchModel.udpIndex = findUdpServerIndex(publishIpAd, mediaServerInfo.downLinkServerList);
    switchModelMap.put(userId, switchModel);
    AliYunLogHelper.getInstance().addDebugLog("switchUPDAudio : " + ip + " : publish.ipAdd " + publishIpAd);
    String AVUrl = LinkTagUtils.buildRtpUrl(ip, port);
    int videoStreamId = livePlayer.playAV(AVUrl, true, Integer.parseInt(userId), publishIpAd, relServerPort, null);
    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    LPAVMediaModel.streamId = videoStreamId;
    LPAVMediaModel.userLinkType = linkType;
    LPAVMediaModel.mediaType = LPConstants.LPMediaType.Audio;
    LPAVMediaModel.userPublishIndex = pushIndex;
    LPAVMediaModel.userIpAddr = publishIpAd;
    // The record was removed by the skip check, so the tag is the given ip.
    LPAVMediaModel.tag = !TextUtils.isEmpty(getTagForUser(userId)) ? getTagForUser(userId) : ip;
    LPAVMediaModel.userPort = relServerPort;
    LPAVMediaModel.playUrl = AVUrl;
    playingStreams.put(userId, LPAVMediaModel);
    notifyPlayAudioSuccess(userId);
  }

  /**
   * Plays video from an explicit relay address at the given offset, filtered by the publisher's
   * server address.
   */
  private void switchUdpVideo(String userId, LPVideoView lpVideoView, int offset,
                              String ip, int port) {
    if (shouldSkipPlayVideo(userId, lpVideoView)) {
      return;
    }

    //ensure holder view
    closeAVStream(userId);
    View videoView = ensureHolderView(lpVideoView, lpVideoView.getPreferredViewType(), LPConstants.LPLinkType.UDP);
    LPMediaModel userMediaModel = userMediaModels.get(userId);
    LPConstants.LPLinkType linkType = resolveLinkType(userMediaModel.link_type);
    int pushIndex = userMediaModel.publishIndex;
    LPIpAddress publishServer = userMediaModel.publishServer;
    String publishIpAd = publishServer.ipAddr;
    int relServerPort = publishServer.port;
    LPSwitchModel switchModel = new LPSwitchModel();
    switchModel.tcpIndex = -1;
    switchModel.udpIndex = findUdpServerIndex(publishIpAd, mediaServerInfo.downLinkServerList);
    switchModelMap.put(userId, switchModel);
    AliYunLogHelper.getInstance().addDebugLog("switchUPDVideo userId:" + userId +
            ",ipAdd: " + ip + " : publish.ipAdd " + publishIpAd);
    String AVUrl = LinkTagUtils.buildRtpUrl(ip, port);
    int videoStreamId = livePlayer.playAVStart(AVUrl, false, Integer.parseInt(userId), publishIpAd, relServerPort, videoView, offset);
    int definitionIndex = definitionIndexOf(offset);
    if (userMediaModel.videoDefinitions != null && userMediaModel.videoDefinitions.size() > definitionIndex) {
      videoDefinitionMap.put(userId, userMediaModel.videoDefinitions.get(definitionIndex));
    }

    userVideoViews.put(userId, lpVideoView);
    LPAVMediaModel LPAVMediaModel = new LPAVMediaModel();
    LPAVMediaModel.streamId = videoStreamId;
    LPAVMediaModel.userLinkType = linkType;
    LPAVMediaModel.mediaType = LPConstants.LPMediaType.Video;
    LPAVMediaModel.userPublishIndex = pushIndex;
    LPAVMediaModel.userIpAddr = publishIpAd;
    // The record was removed by closeAVStream, so the tag is the publisher's address.
    LPAVMediaModel.tag = !TextUtils.isEmpty(getTagForUser(userId)) ? getTagForUser(userId) : publishIpAd;
    LPAVMediaModel.userPort = relServerPort;
    LPAVMediaModel.playUrl = AVUrl;
    LPAVMediaModel.videoOffset = offset;
    LPAVMediaModel.isAudioOn = userMediaModel.audioOn;
    LPAVMediaModel.isVideoOn = userMediaModel.videoOn;
    playingStreams.put(userId, LPAVMediaModel);
    notifyPlayVideoSuccess(userId);
  }

  @Override
  public void playAVClose(String userId) {
    if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
      throw new CalledFromWrongThreadException("must be called from Android main thread");
    }
    // Logs the remaining streams after the close.
    closeAVStream(userId);
    logPlayingStreams();
  }

  @Override
  public void release() {
    // The base class releases first. Subscriptions, the loss sampler and subjects are stopped
    // next, so nothing updates the maps while they are cleared.
    super.release();
    unSubscribeObservers();

    if (playerListeners != null) {
      playerListeners.clear();
    }
    playingStreams.clear();
    userVideoViews.clear();

    subscribeCacheMap.clear();
    videoDefinitionMap.clear();
  }

  @Override
  public void mute() {
    // Mutes the whole player output, affecting every stream at once.
    livePlayer.setOutputMute(true);
  }

  @Override
  public void unMute() {
    livePlayer.setOutputMute(false);
  }

  void resetState() {
  }

  @Override
  public boolean switchUdpDownLinkServer() {
    // Needs at least two servers. The index wraps around; for example, with 3 servers index 2
    // becomes 0. Only streams that play without a session use it, through buildAvUrl, when
    // replayAll rebuilds them.
    if (mediaServerInfo.downLinkServerList != null && mediaServerInfo.downLinkServerList.size() > 1) {
      this.udpServerIndex = (udpServerIndex + 1) % mediaServerInfo.downLinkServerList.size();
      replayAll();
      return true;
    }
    return false;
  }

  /**
   * Restarts every user with a non-TCP media model at the given relay address. A user with no
   * current stream also passes through, and a user without a bound view gets audio.
   */
  public void switchUdpIpAndPort(String newIP, int newPort) {
    for (String userId : userMediaModels.keySet()) {
      LPMediaModel userMediaModel = userMediaModels.get(userId);
      if (userMediaModel == null || userMediaModel.link_type == LPConstants.LPLinkType.TCP) {
        LPLogger.d("******LPPlayerImpl", "switchUDPIpAndPort : null or tcp");
        continue;
      }
      LiveSDK.USE_IJK_PULL_STREAM = false;
      boolean isVideoOn = userMediaModel.isVideoOn();
      LPVideoView lpVideoView = userVideoViews.get(userId);
      closeAVStream(userId);
      if (isVideoOn && lpVideoView != null) {
        // Uses offset 0, so a user watching a higher clarity comes back on the base stream.
        int videoOffsetSnapshot = 0;
        switchUdpVideo(userId, lpVideoView, videoOffsetSnapshot, newIP, newPort);
      } else {
        switchUdpAudio(userId, newIP, newPort);
      }
    }
  }

  @Override
  public ConcurrentHashMap<String, LPAVMediaModel> getChmUserStream() {
    // Returns the live map. replayAll replaces it, so callers should fetch it again rather than
    // keep it.
    return playingStreams;
  }

  @Override
  public PublishSubject<DebugLinkConfig> getDebugPublishSubject() {
    return this.debugPublishSubject;
  }

  @Override
  public Flowable<Boolean> getObservableDebugStateUI() {
    // Completes at once without items.
    return Flowable.empty();
  }

  @Override
  public LPConstants.VideoDefinition getVideoDefinition(String userId) {
    return videoDefinitionMap.get(userId);
  }

  @Override
  public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
    // distinct drops any size equal to one seen earlier on that subscription, as decided by
    // LPVideoSizeModel equality.
    return videoSizeSubject.distinct();
  }

  @Override
  public Map<Object, Object> getStreamInfo(int streamId) {
    // -1 means no stream and returns null, as does a player with no info for the id.
    if (streamId != -1) {
      LivePlayer livePlayer = this.livePlayer;
      if (livePlayer != null) {
        LivePlayerInfo streamInfo = livePlayer.getStreamInfo(streamId);
        if (streamInfo == null) {
          return null;
        }
        return streamInfo.getPlayInfoObject();
      }
    }
    return null;
  }

  public String getStreamId(String userId, int pushIndex) {
    return LinkTagUtils.buildStreamId(String.valueOf(mediaServerInfo.roomId), String.valueOf(userId), pushIndex);
  }

  @Override
  public boolean isRemoteAudioAvailable(String userId) {
    // Reads the audio flag copied into the record when the stream started, not the live media
    // model.
    return playingStreams.get(userId) != null && playingStreams.get(userId).isAudioOn;
  }

  @Override
  public boolean isRemoteVideoAvailable(String userId) {
    return playingStreams.get(userId) != null && playingStreams.get(userId).isVideoOn;
  }

  /**
   * 该播放器不支持切换大小流，始终返回 -1
   */
  @Override
  public int setRemoteVideoStreamType(String userId, BJYRtcCommon.DualStreamType dualStreamType) {
    return -1;
  }

  @Override
  public void setWebrtcEngine(BJYRtcEngine engine) {

  }

  void onStreamVideoSizeChanged(int streamId, int width, int height) {
    String userId = null;
    try {
      // Unknown stream ids are logged and the size is dropped.
      userId = getMediaIdByStreamId(streamId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    videoSizeSubject.onNext(new LPVideoSizeModel(String.valueOf(userId), width, height));
  }

  /**
   * Looks the view up by media id, then by real user id for ids containing an underscore. When no
   * view is bound, the size is cached in userVideoSizes, and playVideoInternal applies it to the
   * watermark on the next play.
   */
  private void updateVideoSize(LPVideoSizeModel videoSize) throws Exception {
    String userId = videoSize.userId;
    LPVideoView videoView = userVideoViews.get(userId);
    if (videoView == null) {
      if (videoSize.userId.contains("_")) {
        userId = LPMediaIdUtils.getRealUserIdFromMediaId(videoSize.userId);
        videoView = userVideoViews.get(userId);
      }
    }
    if (videoView != null) {
      videoView.resizeWaterMark(videoSize.height, videoSize.width);
    } else {
      userVideoSizes.put(userId, videoSize);
    }
  }

  /**
   * Maps the stream to its user before notifying; an unknown stream is only logged.
   */
  void notifyAVConnectFailed(int streamId, LPAVListener listener) {
    String userId;
    try {
      userId = getUserIdByStreamId(streamId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
      return;
    }
    if (listener != null) {
      listener.onAVConnectFailed(userId);
    }
    AliYunLogHelper.getInstance().addErrorLog("onAVConnectFailed " + streamId);
  }

  void notifyAVPlayFailed(int streamId, LPAVListener listener) {
    String userId;
    try {
      userId = getUserIdByStreamId(streamId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
      return;
    }
    if (listener != null) {
      listener.onAVPlayFailed(userId);
    }
    AliYunLogHelper.getInstance().addErrorLog("onAVPlayFailed " + streamId);
  }

  /**
   * Keeps the latest block count reported for the stream in its record.
   */
  void notifyPlayLag(int streamId, int streamBlockCount, LPAVListener listener) {
    String userId;
    try {
      userId = getUserIdByStreamId(streamId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
      return;
    }
    if (listener != null) {
      listener.onPlayLag(userId, streamBlockCount);
    }
    LPAVMediaModel LPAVMediaModel = playingStreams.get(userId);
    if (LPAVMediaModel.streamBlockCount != streamBlockCount) {
      LPAVMediaModel.streamBlockCount = streamBlockCount;
    }
  }

  /**
   * Called when a stream needs a new downlink. A TCP publisher is played again through the normal
   * path, marked as a retry for video. Other publishers are notified of the switch and then moved
   * to the next CDN or re-subscribed, depending on downLinkType.
   */
  void switchDownLink(int streamId, LPAVListener listener) {
    String userId;
    try {
      userId = getMediaIdByStreamId(streamId);
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
      return;
    }
    LPMediaModel lpMediaModel = userMediaModels.get(userId);
    LPAVMediaModel LPAVMediaModel = playingStreams.get(userId);
    if (lpMediaModel == null || LPAVMediaModel == null) {
      return;
    }
    if (lpMediaModel.link_type == LPConstants.LPLinkType.TCP) {
      LPVideoView lpVideoView = userVideoViews.get(userId);
      if (LPAVMediaModel.mediaType == LPConstants.LPMediaType.Video && lpVideoView != null) {
        playVideoByMediaId(userId, lpVideoView, true);
      } else {
        playAudio(userId);
      }
    } else {
      if (this.downLinkType == LPConstants.LPLinkType.UDP) {
        // The switch count grows only for UDP switches; the listener receives the running total.
        LPAVMediaModel.streamSwitchCount += 1;
      }
      if (listener != null) {
        listener.onPlaySwitch(userId, LPAVMediaModel.userLinkType, LPAVMediaModel.mediaType, LPAVMediaModel.streamSwitchCount);
      }
      if (this.downLinkType == LPConstants.LPLinkType.TCP) {
        switchTcpPlay(userId, LPAVMediaModel.mediaType == LPConstants.LPMediaType.Audio);
      } else if (this.downLinkType == LPConstants.LPLinkType.UDP) {
        switchUdpStream(userId, LPAVMediaModel.mediaType == LPConstants.LPMediaType.Audio);
      }
    }
  }

  void onAVPlaySuccess(int streamId) {
    try {
      // Maps the stream to its media id for the ready-to-play notification; an unknown stream is
      // only logged.
      notifyReadyToPlay(getMediaIdByStreamId(streamId));
    } catch (InvalidMediaStatusException e) {
      e.printStackTrace();
    }

    AliYunLogHelper.getInstance().addDebugLog("onAVPlaySuccess " + streamId);
  }


  /**
   * 按真实用户 id 播放视频，优先使用第一个清晰度
   */
  private void playVideoByMediaId(String mediaUserId, LPVideoView lpVideoView, boolean isRetry) {
    // Playback is recorded under the real user id, not the media id passed in.
    String userId = LPMediaIdUtils.getRealUserIdFromMediaId(mediaUserId);
    LPMediaModel lpMediaModel = userMediaModels.get(userId);
    if (lpMediaModel == null) {
      return;
    }
    ArrayList<LPConstants.VideoDefinition> videoDefinitionList = lpMediaModel.videoDefinitions;
    if (videoDefinitionList != null && videoDefinitionList.size() > 0) {
      playVideoInternal(userId, lpVideoView, lpMediaModel.videoDefinitions.get(0), isRetry);
    } else {
      //no video definition
      playVideoInternal(userId, lpVideoView, null, isRetry);
    }
  }

  // The clarity index of a stream offset: offsets 8 and 9 are indexes 1 and 2, the reverse of
  // the mapping in playVideoInternal.
  private static int definitionIndexOf(int videoOffset) {
    return videoOffset > 7 ? videoOffset - 7 : videoOffset;
  }

  //清晰度下标为 1、2 时，流偏移在下标基础上加 7
  private void playVideoInternal(String userId, LPVideoView lpVideoView, LPConstants.VideoDefinition clarity, boolean isRetry) {
    // Sets the display mode and watermark and chooses the direct or the subscribe path. Example:
    // list [A, B, C] with clarity C gives index 2, which becomes offset 9.
    if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
      throw new CalledFromWrongThreadException("must be called from Android main thread");
    }
    LPMediaModel lpMediaModel = userMediaModels.get(userId);
    int videoOffset = 0;

    if (lpMediaModel != null && clarity != null && lpMediaModel.videoDefinitions != null) {
      // indexOf gives -1 for an unknown definition, which max turns into index 0.
      videoOffset = Math.max(0, lpMediaModel.videoDefinitions.indexOf(clarity));
    }
    // Clarity indexes 1 and 2 map to stream offsets 8 and 9, and index 0 stays 0. Index 3 or more
    // is passed on unchanged, and a definition that is not in the list plays the first clarity.
    if (videoOffset > 0 && videoOffset <= 2) {
      videoOffset += 7;
    }
    // Fit maps to mode 0 and any other aspect ratio to 1. The mode is set before the stream
    // starts.
    livePlayer.playDisplayFullRect(lpVideoView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ? 0 : 1, Integer.parseInt(userId));
    // A null media model takes the subscribe branch. The view and offset are still stored, and
    // subscribeMedia then returns without sending anything.
    if (lpMediaModel != null && TextUtils.isEmpty(lpMediaModel.user.session)) {
      playVideoInternalWithOffset(userId, lpVideoView, videoOffset);
    } else {
      userVideoViews.put(userId, lpVideoView);
      videoOffsetMap.put(userId, videoOffset);
      subscribeMedia(userId, LPConstants.LPMediaType.Video, clarity, isRetry);
    }

    // The watermark is drawn on the view only when mixed streaming is not supported.
    if (!sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
      lpVideoView.setWaterMark(sdkContext.getPartnerConfig().waterMark);
    }
    // Applies a size that updateVideoSize cached while no view was bound.
    if (userVideoSizes.containsKey(userId)) {
      LPVideoSizeModel videoSize = userVideoSizes.get(userId);
      if (videoSize != null) {
        lpVideoView.resizeWaterMark(videoSize.height, videoSize.width);
      }
    }
    //设置水印的可见性，老师可见，其他隐藏
    if (isPresenter(userId)) {
      lpVideoView.setWaterMarkVisibility(View.VISIBLE);
    } else {
      lpVideoView.setWaterMarkVisibility(View.INVISIBLE);
    }

    //开始统计丢包率
    startLossRateMonitor();
  }

  /**
   * Each call replaces the running sampler. Observable.interval emits on RxJava's computation
   * scheduler, so collectLossRates runs off the main thread.
   */
  private void startLossRateMonitor() {
    LPRxUtils.dispose(lossRateSubscription);
    lossRateSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .subscribe(this::collectLossRates);
  }

  /**
   * For each non-TCP stream, reads its player stats and takes the video or audio loss rate by
   * media type. The value is added to a per-user queue created with the partner config's
   * packetLossDuration, and the queue's mean is reported. Example: queue [2, 4, 6] reports 4.0.
   */
  private void collectLossRates(Long n) throws Exception {
    Iterator keys = this.getChmUserStream().entrySet().iterator();
    while (keys.hasNext()) {
      Map.Entry entry = (Map.Entry) keys.next();
      //TCP 不计算丢包率
      if (((LPAVMediaModel) entry.getValue()).userLinkType == LPConstants.LPLinkType.TCP
              || entry.getValue() == null) {
        continue;
      }
      Map<Object, Object> stats = getStreamInfo(((LPAVMediaModel) entry.getValue()).streamId);
      if (stats == null) {
        continue;
      }
      Object o;
      // Streams whose stats have no "stream" section are skipped for this tick.
      if (!stats.containsKey("stream")) {
        continue;
      }
      Map<String, Integer> streamInfo = (Map<String, Integer>) stats.get("stream");
      int videoLossRate = streamInfo.get("videoLossRate");
      int audioLossRate = streamInfo.get("audioLossRate");
      int lossRate;
      if (((LPAVMediaModel) entry.getValue()).mediaType == LPConstants.LPMediaType.Video) {
        o = streamInfo.get("videoLossRate");
      } else {
        o = streamInfo.get("audioLossRate");
      }
      lossRate = (int) o;
      Queue<Integer> deque;
      // A queue is created for a user's first sample and reused afterwards.
      if (packetLossQueues.containsKey(entry.getKey())) {
        deque = packetLossQueues.get(entry.getKey());
        deque.add(lossRate);
      } else {
        deque = new LimitedQueue<>(sdkContext.getPartnerConfig().packetLossDuration);
        deque.add(lossRate);
        packetLossQueues.put((String) entry.getKey(), deque);
      }
      double avgLossRate = 0;
      for (int v : deque) {
        avgLossRate += v;
      }
      BJYRtcEventObserver.RemoteStreamStats item = new BJYRtcEventObserver.RemoteStreamStats();
      item.uid = (String) entry.getKey();

      if (((LPAVMediaModel) entry.getValue()).mediaType == LPConstants.LPMediaType.Video) {
        // Only the field for the stream's media type is set on the report.
        item.receivedVideoLostRate = avgLossRate / deque.size();
      } else {
        item.receivedAudioLossRate = avgLossRate / deque.size();
      }
      setDownLinkLossRate(item);
    }
  }

  @Override
  void onMediaModelUpdated(LPMediaModel model) {
  }

  @Override
  public void leaveRoom() {

  }

  @Override
  void onPlayCloudVideo(LPPlayCloudVideoModel playCloudVideoModel) {

  }

  /**
   * A link switch config is stored, so later UDP plays use it, and current UDP users restart at
   * its address. A downlink switch goes through setLinkType and can be refused.
   */
  private void onDebugMessage(DebugLinkConfig config) throws Exception {
    LPLogger.d(TAG, "mDebugPublishSubject : accept");
    if (config.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_LINK_SWITCH) {
      debugLinkInfo = config;
      switchUdpIpAndPort(config.ip, config.port);
    } else if (config.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_SWITCH_DOWNLINK) {
      setLinkType(config.linkType);
    }
  }

  @Override
  public void setPlayTcpWitIjk(boolean enable) {
    // Affects only plays started after this call; running streams keep their player until
    // replayed.
    this.playTcpWithIjk = enable;
  }
}
