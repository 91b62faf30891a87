/*
 * Declares no fields, so it carries only what LPDataModel gives every model.
 */
package com.baijiayun.livecore.models;

public class LPCommandLotteryModel extends LPDataModel {
}
