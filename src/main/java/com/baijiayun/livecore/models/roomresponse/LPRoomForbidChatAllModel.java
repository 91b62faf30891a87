/*
 * Empty room message type carrying only the inherited fields.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPRoomForbidChatAllModel extends LPResRoomModel {
}
