/*
 * Study room hang-up signal with no fields beyond those of LPDataModel.
 */
package com.baijiayun.livecore.models;

public class LPStudyRoomHangUp extends LPDataModel {
}
