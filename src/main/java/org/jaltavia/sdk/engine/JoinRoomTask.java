/*
 * Joins a room from a signed token. It first stores the room id, user provider and token on the
 * client and starts a data channel. It then builds TRTC join parameters that use the local user
 * index as both user id and stream id. Last, it enters the room and gives the local user a stream
 * slot under its index.
 */
package org.jaltavia.sdk.engine;

import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloudDef;

import org.dalsano.webrtc.sdk.VloudDataChannel;
import org.jaltavia.sdk.adapter.SignedTokenInfo;
import org.jaltavia.sdk.model.param.RoomInfo;

class JoinRoomTask implements Runnable {
    final RoomInfo info;
    final RoomClient engine;

    JoinRoomTask(RoomClient engine, RoomInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void run() {
        // The cast means any RoomInfo passed here must be a SignedTokenInfo, or a
        // ClassCastException is thrown.
        SignedTokenInfo signTokenInfo = (SignedTokenInfo) info;

        engine.roomId = signTokenInfo.roomId;
        engine.userProvider = signTokenInfo.userProvider;
        engine.streamId = signTokenInfo.token;

        // The data channel is keyed by the app id and the token just stored as streamId, so those
        // fields must be set before this call.
        engine.dataChannel = VloudDataChannel.create(engine.appId, engine.streamId, engine.context);
        engine.dataChannel.start();
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = signTokenInfo.tAppId;
        trtcParams.userId = engine.intToString(signTokenInfo.userProvider.getUserIndex());
        trtcParams.userSig = signTokenInfo.userSign;
        // Joins as audience, and the wrapper's enterRoom also switches to the audience role.
        trtcParams.role = TRTCCloudDef.TRTCRoleAudience;
        trtcParams.streamId = engine.intToString(signTokenInfo.userProvider.getUserIndex());
        trtcParams.roomId = -1;
        JsonObject object = new JsonObject();
        // The room id goes to TRTC inside businessInfo, as a JSON object with a single strGroupId
        // property.
        object.addProperty("strGroupId", engine.roomId);
        trtcParams.businessInfo = engine.gson.toJson(object);

        engine.cameraController.enterRoom(trtcParams);
        if (engine.joinStartTime != 0) {
            engine.joinStartTime = System.currentTimeMillis();
        }

        // The local user's slot sits under its own index so later video tasks can find it.
        RemoteStreamSlot remoteUserInfo = new RemoteStreamSlot(trtcParams.userId);
        engine.remoteUsers.put(engine.userProvider.getUserIndex(), remoteUserInfo);
    }
}
