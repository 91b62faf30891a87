package com.baijiayun.livecore.models;

public class LPForbidUserModel extends LPDataModel {
}
