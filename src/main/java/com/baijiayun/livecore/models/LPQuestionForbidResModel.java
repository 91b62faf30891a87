package com.baijiayun.livecore.models;

public class LPQuestionForbidResModel extends LPDataModel {
}
