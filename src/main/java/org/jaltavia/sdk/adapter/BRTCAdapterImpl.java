/*
 * Adapts app calls to a media engine that exists only after a room token has been fetched.
 * enterRoom posts the user signature to a deploy URL, and TokenResponseCallback then builds the
 * engine from the token's claims, installs defaultEventHandler and calls flushPendingTasks. The
 * other engine calls each wrap their arguments in a task and hand it to runOrQueue. runOrQueue
 * either runs the task on the engine at once or, under lock, queues it until that flush.
 * ReleaseEngineTask clears the engine again, so calls made after it queue once more.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.IBRTCEventHandler;
import org.jaltavia.sdk.VideoStreamType;
import org.jaltavia.sdk.RenderMode;
import org.jaltavia.sdk.adapter.util.UserIdUtil;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;
import org.jaltavia.sdk.model.param.RoomInfo;
import org.jaltavia.sdk.utils.HttpRequest;

public class BRTCAdapterImpl implements RtcEngineApi {
  /**
   * Null until TokenResponseCallback creates it, and null again after ReleaseEngineTask;
   * runOrQueue reads it to choose between running a task now and queuing it.
   */
  BaseEngine engine;
  /**
   * App callback target; the adapter's own error codes are sent to it directly, and enterRoom
   * throws if it is unset for a non-null RoomInfo.
   */
  IBRTCEventHandler eventHandler;
  /**
   * Guards the pending list and engine release; runOrQueue checks the engine field again under it
   * before queuing.
   */
  final Object lock = new Object();
  private int videoWidth = 100;
  private int videoHeight = 100;
  /**
   * Set on the engine that TokenResponseCallback creates; it forwards to whatever eventHandler
   * holds at each event, so the app handler can change without touching the engine.
   */
  IBRTCEventHandler defaultEventHandler = new EngineEventForwarder(this);
  /**
   * Tasks kept in call order while engine is null; added to and drained only under lock.
   */
  private ArrayList<Runnable> pendingTasks = new ArrayList<>();

  @Override
  public void muteLocalAudio(boolean muted) {
    runOrQueue(new DeferredLocalAudioMuteTask(this, muted));
  }

  @Override
  public void exitRoom() {
    runOrQueue(new DeferredExitRoomTask(this));
  }

  @Override
  public void switchCamera() {
    runOrQueue(new SwitchCameraTask(this));
  }

  public void releaseEngine() {
    runOrQueue(new ReleaseEngineTask(this));
  }

  @Override
  public void muteAllRemoteVideoStreams(boolean muted) {
    runOrQueue(new DeferredAllRemoteVideoMuteTask(this, muted));
  }

  @Override
  public void enableLocalAudio(boolean enabled) {
    runOrQueue(new DeferredLocalAudioEnableTask(this, enabled));
  }

  @Override
  public void muteLocalVideo(boolean muted) {
    runOrQueue(new DeferredLocalVideoMuteTask(this, muted));
  }

  /**
   * Runs the queued tasks in the order they were added, then empties the list, all under lock.
   * TokenResponseCallback calls this after assigning engine, so a caller that found engine null
   * and is waiting on lock sees it set and runs its task only after the queued ones.
   */
  final void flushPendingTasks() {
    synchronized (BRTCAdapterImpl.this.lock) {
      for(int i = 0; i < BRTCAdapterImpl.this.pendingTasks.size(); ++i) {
        BRTCAdapterImpl.this.pendingTasks.get(i).run();
      }

      BRTCAdapterImpl.this.pendingTasks.clear();
    }
  }

  @Override
  public void setEventHandler(IBRTCEventHandler handler) {
    eventHandler = handler;
  }

  @Override
  public void muteAllRemoteAudio(boolean muted) {
    runOrQueue(new DeferredAllRemoteAudioMuteTask(this, muted));
  }

  @Override
  public void enterRoom(RoomInfo roomInfo) {
    // A null RoomInfo reports 4000 and sends no request.
    if (roomInfo == null) {
      eventHandler.onError(4000);
    } else {
      if (eventHandler == null) {
        throw new IllegalArgumentException("Invalid IBRTCEventHandler. Please call setEventHandler first");
      }

      String roomId = roomInfo.roomId;
      if (roomId == null || roomId.isEmpty()) {
        eventHandler.onError(3001);
      }

      // The callback, not this method, creates the engine; calls made until it does are queued by
      // runOrQueue.
      this.requestToken(roomInfo.signature, roomInfo.context, new TokenResponseCallback(this, roomInfo));
    }
  }

  @Override
  public void muteRemoteVideoStream(int uid, boolean muted) {
    runOrQueue(new DeferredRemoteVideoMuteTask(this, uid, muted));
  }

  /**
   * Picks the token server base: a non-empty kDeployUrl wins, otherwise kDeployType chooses one of
   * the fixed hosts.
   */
  private String getDeployUrl(Context context) {
    // A deploy URL set in the "brtc" preferences (kDeployUrl) is used as it is.
    String deployUrl = context.getSharedPreferences("brtc", Context.MODE_PRIVATE).getString("kDeployUrl", null);
    if (deployUrl != null && !deployUrl.isEmpty()) {
      return deployUrl;
    }
    int deployType = context.getSharedPreferences("brtc", Context.MODE_PRIVATE).getInt("kDeployType", 0);
    Log.d("BRTCAdapter", "##### Current deploy type is " + deployType);
    // Types 1 and 2 pick their own hosts; any other value, including the default 0 when the key is
    // absent, picks the default host.
    switch(deployType) {
      case 1:
        return "https://rtc-api-beta.example";
      case 2:
        return "https://paas-api-alpha.example";
      default:
        return "https://rtc-api.example";
    }
  }

  @Override
  public void muteRemoteAudio(int uid, boolean muted) {
    runOrQueue(new DeferredRemoteAudioMuteTask(this, uid, muted));
  }

  @Override
  public void setEncParam(EncParam encParam) {
    runOrQueue(new DeferredVideoConfigTask(this, encParam));
  }

  @Override
  public void setAudioParam(AudioParam audioParam) {
    runOrQueue(new SetAudioParamTask(this, audioParam));
  }

  @Override
  public void startLocalPreview(BRTCCanvas canvas) {
    runOrQueue(new SetCanvasTask(this, canvas));
  }

  @Override
  public void stopLocalPreview() {
    runOrQueue(new StopLocalPreviewTask(this));
  }

  @Override
  public void startRemoteView(int uid, BRTCCanvas canvas) {
    runOrQueue(new SetRemoteCanvasTask(this, uid, canvas));
  }

  @Override
  public void setRemoteRenderMode(int uid, RenderMode renderMode) {
    runOrQueue(new DeferredRenderModeTask(this, uid, renderMode));
  }

  @Override
  public void setRemoteVideoStreamType(int uid, VideoStreamType streamType) {
    runOrQueue(new DeferredStreamTypeTask(this, uid, streamType));
  }

  @Override
  public void setVideoEncoderMirror(boolean enabled) {
    runOrQueue(new DeferredEncoderMirrorTask(this, enabled));
  }

  public BRTCCanvas createCanvas(Context context) {
    return new ProxyCanvas(context);
  }

  // Runs the task at once if the engine exists, else keeps it until the engine is created.
  private void runOrQueue(Runnable task) {
    // The null check is repeated under the lock, so a task is not queued after a flush has
    // finished.
    if (BRTCAdapterImpl.this.engine != null) {
      task.run();
    } else {
      synchronized(BRTCAdapterImpl.this.lock) {
        if (BRTCAdapterImpl.this.engine != null) {
          task.run();
        } else {
          BRTCAdapterImpl.this.pendingTasks.add(task);
        }
      }
    }

  }

  /**
   * Posts {u_sig, ts} as JSON to the deploy base plus /api/v1/getVT; TokenHttpCallback turns the
   * reply into a token string or null for the given callback.
   */
  private void requestToken(String userSig, Context context, UserIdUtil.Callback<String> callback) {
    String url = getDeployUrl(context) + "/api/v1/getVT";
    JsonObject body = new JsonObject();
    body.addProperty("u_sig", userSig);
    body.addProperty("ts", String.valueOf(System.currentTimeMillis()));
    Gson gson = (new GsonBuilder()).disableHtmlEscaping().create();
    String json = gson.toJson(body);
    HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.POST, url, json, new TokenHttpCallback(this, callback), 3000);
    request.setContentType("application/json");
    request.execute();
  }
}
