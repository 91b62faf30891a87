package com.baijiayun.livecore.models;

public class LPDocViewUpdateModel extends LPDataModel {
}
