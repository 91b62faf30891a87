/*
 * Red packet top list type declaring no fields beyond those of LPDataModel.
 */
package com.baijiayun.livecore.models;

public class RedPacketTopList extends LPDataModel {
}
