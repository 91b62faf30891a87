/*
 * Builds the login "server_info_req" message, sends it over a web socket, and exposes the reply
 * and a final failure as Rx streams. getLoginObservable gives a stream built from an emitter keyed
 * on "server_info_res" and LPLoginModel. getClientSubject reports when connecting has finally
 * failed. sendServerInfoRequest builds the JSON body from its arguments and the user model, then
 * passes it to sendLoginRequest. On each failure, onFailure moves to the next inherited backup
 * address and reconnects. It pushes the failed client to the subject only after one attempt per
 * backup has been used up.
 */
package com.baijiayun.livecore;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPObservable;
import com.baijiayun.livecore.utils.LPWSResponseEmitter;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LoginWSServer extends LPWSServer {

    /**
     * Message type tags: each request is tagged with the first, and the login stream is keyed on
     * the second.
     */
    private static final String serverInfoReqType = "server_info_req";
    private static final String serverInfoResType = "server_info_res";

    private Observable<LPLoginModel> loginObservable;
    private io.reactivex.subjects.PublishSubject<BJWebSocketClient> clientSubject;

    public LoginWSServer(String connectionAddr, List<LPIpAddress> backupIpAddrs) {
        super(connectionAddr, backupIpAddrs);
        setAddress(connectionAddr);
        setClientName(LoginWSServer.class.getSimpleName());
    }

    /**
     * The stream is created lazily and cached, so every caller shares one stream; its values are
     * observed on the Android main thread.
     */
    public Observable<LPLoginModel> getLoginObservable() {
        if (loginObservable == null) {
            loginObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPLoginModel.class, serverInfoResType))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
        return loginObservable;
    }

    /**
     * Subscribe before connecting, because onFailure emits only if this subject has already been
     * created.
     */
    public io.reactivex.subjects.PublishSubject<BJWebSocketClient> getClientSubject() {
        if (clientSubject == null) clientSubject = io.reactivex.subjects.PublishSubject.create();
        return clientSubject;
    }

    /**
     * userModel must not be null, because its number, type and full JSON are read directly.
     */
    public void sendServerInfoRequest(String classId, String groupClassId, int classType, int linkCapability,
                                      int udpForeignProxy, int tcpForeignProxy, int audioCodec, int webRTCType, Map<Object, Object> msServers, String partnerId, LPUserModel userModel) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", serverInfoReqType);
        json.addProperty("class_id", classId);
        json.addProperty("teacher_number", userModel.getNumber());
        json.addProperty("user_type", userModel.getType().getType());
        json.addProperty("class_type", classType);
        json.addProperty("end_type", LPConstants.LPEndType.Android.getType());
        json.addProperty("link_capability", linkCapability);
        json.addProperty("udp_foreign_proxy", udpForeignProxy);
        json.addProperty("tcp_foreign_proxy", tcpForeignProxy);
        json.addProperty("audio_codec", audioCodec);
        json.addProperty("webrtc_type", webRTCType);
        json.addProperty("partner_id", partnerId);
        // parent_class_id is added only when groupClassId is non-empty.
        if (!TextUtils.isEmpty(groupClassId)) json.addProperty("parent_class_id", groupClassId);
        if (msServers != null) {
            // Gson serializes the map to a string and the parser reads it back, so ms_config nests
            // as a JSON object rather than a quoted string.
            json.add("ms_config", LPJsonUtils.jsonParser.parse(LPJsonUtils.gson.toJson(msServers)));
        }
        json.add("user", LPJsonUtils.toJsonObject(userModel));

        final String jsonStr = LPJsonUtils.toString(json);
        sendLoginRequest(jsonStr);
        AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " sendLoginRequest " + jsonStr);
    }

    @Override
    public String getWSServerName() {
        return LoginWSServer.class.getSimpleName();
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable t) {
        // With two backups, the first two failures move backupIndex 0→1→0 and raise reconnectCount
        // to 2, and the third failure emits the client; with no backups, the first failure emits
        // at once.
        if (reconnectCount >= backupIpAddrs.size()) {
            if (clientSubject != null) clientSubject.onNext(client);
            return;
        }
        if (backupIpAddrs.size() > 0) {
            backupIndex = (backupIndex + 1) % backupIpAddrs.size();
        }
        reconnectCount++;
        connect();
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure reconnectCount=" + reconnectCount + ", backupIndex=" + backupIndex);
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
        disconnect();
    }

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        super.onStateChanged(client, state);
    }
}
