package com.baijiayun.livecore.models;

public class LPDocUpdateExtraModel extends LPDataModel {
}
