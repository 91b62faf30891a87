/*
 * Adds no fields to LPDataModel.
 */
package com.baijiayun.livecore.models;

public class LPGroupInfoAwardModel extends LPDataModel {
}
