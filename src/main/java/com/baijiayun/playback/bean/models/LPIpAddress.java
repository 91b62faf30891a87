/*
 * A model with no fields of its own, only the LPDataModel type.
 */
package com.baijiayun.playback.bean.models;

public class LPIpAddress extends LPDataModel {
}
