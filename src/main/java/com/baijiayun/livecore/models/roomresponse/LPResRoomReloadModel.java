/*
 * Empty subclass; only user_id and message_type are parsed into it.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomReloadModel extends LPResRoomModel {
}
