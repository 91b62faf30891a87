package com.baijiayun.livecore.models;

/**
 * Declares no fields beyond those of LPDataModel.
 */
public class LPQuestionSendModel extends LPDataModel {
}
