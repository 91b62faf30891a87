/*
 * Room message type adding no fields to LPResRoomModel.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomUserStateModel extends LPResRoomModel {
}
