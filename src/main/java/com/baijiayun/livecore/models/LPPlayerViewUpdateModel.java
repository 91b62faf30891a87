package com.baijiayun.livecore.models;

public class LPPlayerViewUpdateModel extends LPDataModel {
}
