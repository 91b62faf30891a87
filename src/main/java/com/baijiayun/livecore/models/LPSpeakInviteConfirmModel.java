/*
 * Speak invite confirmation carrying no fields beyond those of LPDataModel.
 */
package com.baijiayun.livecore.models;

public class LPSpeakInviteConfirmModel extends LPDataModel {
}
