package com.baijiayun.livecore.models;

public class LPQuestionPullResModel extends LPDataModel {
}
