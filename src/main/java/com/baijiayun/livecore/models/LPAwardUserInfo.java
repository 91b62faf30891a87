package com.baijiayun.livecore.models;

public class LPAwardUserInfo extends LPDataModel {
}
