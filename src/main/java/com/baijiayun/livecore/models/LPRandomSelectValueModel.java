package com.baijiayun.livecore.models;

public class LPRandomSelectValueModel extends LPDataModel {
}
