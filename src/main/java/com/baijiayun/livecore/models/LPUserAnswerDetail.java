package com.baijiayun.livecore.models;

public class LPUserAnswerDetail extends LPDataModel {
}
