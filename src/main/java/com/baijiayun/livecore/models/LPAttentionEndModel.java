/*
 * Declares no fields of its own beyond LPDataModel.
 */
package com.baijiayun.livecore.models;

public class LPAttentionEndModel extends LPDataModel {
}
