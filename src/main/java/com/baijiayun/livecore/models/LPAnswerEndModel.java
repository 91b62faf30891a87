package com.baijiayun.livecore.models;

public class LPAnswerEndModel extends LPDataModel {
}
