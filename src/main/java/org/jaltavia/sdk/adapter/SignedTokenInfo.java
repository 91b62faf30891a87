/*
 * Room details copied from RoomInfo, plus fields that TokenResponseCallback fills from the token
 * claims before handing the object to the engine.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.param.RoomInfo;

public class SignedTokenInfo extends RoomInfo {
  public String token;
  public int tAppId;
  public String userSign;
  public String uri;
  public String userAppId;

  SignedTokenInfo(RoomInfo roomInfo) {
    super(roomInfo.roomId, roomInfo.userId, roomInfo.subStreamConfig, roomInfo.signature, roomInfo.context);
  }
}
