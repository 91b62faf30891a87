package com.baijiayun.livecore.models;

public class LPDisableOtherStuVideoModel extends LPDataModel {
}
