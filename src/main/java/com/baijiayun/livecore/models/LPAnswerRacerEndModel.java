package com.baijiayun.livecore.models;

public class LPAnswerRacerEndModel extends LPDataModel {
}
