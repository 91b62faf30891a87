/*
 * Adds no members and inherits everything from LPResRoomModel, so it acts only as a distinct type.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPResH5PlayModeChangeModel extends LPResRoomModel {
}
