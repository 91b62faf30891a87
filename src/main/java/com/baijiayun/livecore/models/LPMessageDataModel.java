package com.baijiayun.livecore.models;

public class LPMessageDataModel extends LPDataModel {
}
