package com.baijiayun.livecore.models;

public class LPGroupAwardModel extends LPDataModel {
}
