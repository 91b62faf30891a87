package com.baijiayun.livecore.models;

public class LPStudyUserStatus extends LPDataModel {
}
