package com.baijiayun.livecore.models;

public class LPTimerModel extends LPDataModel {
}
