package com.baijiayun.livecore.models;

public class LPWebPageInfoModel extends LPDataModel {
}
