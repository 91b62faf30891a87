/*
 * Turns the fetched token into a configured engine. It splits the token on dots, decodes the
 * second segment as JSON claims, checks claim "r" against the user id and copies other claims into
 * a SignedTokenInfo. It then creates the engine and sets the forwarder, token info and flags in
 * that order. Finally it flushes the queued tasks; each failure reports an error code instead.
 */
package org.jaltavia.sdk.adapter;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jaltavia.sdk.adapter.util.UserIdUtil;
import org.jaltavia.sdk.engine.EngineFactory;
import org.jaltavia.sdk.model.SubStreamConfig;
import org.jaltavia.sdk.model.param.RoomInfo;

class TokenResponseCallback implements UserIdUtil.Callback<String> {
  final RoomInfo roomInfo;
  final BRTCAdapterImpl owner;

  TokenResponseCallback(BRTCAdapterImpl owner, RoomInfo roomInfo) {
    this.owner = owner;
    this.roomInfo = roomInfo;
  }

  @Override
  public void onResult(String token) {
    // TokenHttpCallback passes null for a failed or empty reply; that case and a token without a
    // dot both report 3002.
    if (token == null) {
      this.owner.eventHandler.onError(3002);
    } else {
      // The token's claims are in its second dot-separated segment.
      String[] split = token.split("\\.");
      if (split.length < 2) {
        this.owner.eventHandler.onError(3002);
      } else {
        try {
          String b64 = new String(Base64.decode(split[1], Base64.NO_PADDING));
          JsonObject claims = (new JsonParser()).parse(b64).getAsJsonObject();
          SignedTokenInfo signedTokenInfo = new SignedTokenInfo(roomInfo);
          // When present, "r" must equal the caller's userId exactly; otherwise 3004 is reported
          // and no engine is made.
          if (claims.has("r") && !signedTokenInfo.userId.equals(claims.get("r").getAsString())) {
            this.owner.eventHandler.onError(3004);
          } else {
            signedTokenInfo.token = token;
            EngineFactory.EngineType engineType = EngineFactory.EngineType.BoomRTC;
            // "m" is read without a has check, so a token lacking it throws and reports -1; an "m"
            // of 1 picks TXRTC and needs "c" for tAppId.
            if (claims.get("m").getAsInt() == 1) {
              engineType = EngineFactory.EngineType.TXRTC;
              signedTokenInfo.tAppId = claims.get("c").getAsInt();
            }

            if (claims.has("sub")) {
              signedTokenInfo.subStreamConfig = new SubStreamConfig(claims.get("sub").getAsInt());
            }

            if (claims.has("sig")) {
              signedTokenInfo.userSign = claims.get("sig").getAsString();
            }

            if (claims.has("s")) {
              signedTokenInfo.uri = claims.get("s").getAsString();
            }

            if (claims.has("u")) {
              signedTokenInfo.userAppId = claims.get("u").getAsString();
            }

            // The engine gets a combined id: userId "u1" with a "u" claim of "a9" becomes "u1@a9".
            signedTokenInfo.userId = signedTokenInfo.userId + "@" + signedTokenInfo.userAppId;
            Log.v("BRTCAdapter", "getTokenBySign return [tAppId=" + signedTokenInfo.tAppId + ", token=***, userAppId=" + signedTokenInfo.userAppId + ", uri=" + signedTokenInfo.uri + ", userSign=***]");
            Log.v("BRTCAdapter", "createBRTCAdaptee, engine type = " + engineType);
            this.owner.engine = EngineFactory.create(signedTokenInfo, engineType);
            this.owner.engine.setEventHandler(this.owner.defaultEventHandler);
            this.owner.engine.setTokenInfo(signedTokenInfo);
            if (claims.has("p")) {
              this.owner.engine.setFlags(claims.get("p").getAsInt());
            }

            // Queued calls run only after the engine has its handler, token info and flags.
            this.owner.flushPendingTasks();
          }
        } catch (Exception e) {
          e.printStackTrace();
          this.owner.eventHandler.onError(-1);
        }
      }
    }
  }
}
