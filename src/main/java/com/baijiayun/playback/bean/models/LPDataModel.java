package com.baijiayun.playback.bean.models;

/**
 * Base of the models parsed from signal messages.
 */
public class LPDataModel {
}
