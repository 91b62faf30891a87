package com.baijiayun.livecore.models;

public class LPStudyReEnterInfo extends LPDataModel {
}
