package com.baijiayun.livecore.models;

public class LPDocViewElementModel extends LPDataModel {
}
