package com.baijiayun.livecore.models;

public class LPComponentDestroyModel extends LPDataModel {
}
