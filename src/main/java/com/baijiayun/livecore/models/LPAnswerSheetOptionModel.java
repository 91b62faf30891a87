package com.baijiayun.livecore.models;

public class LPAnswerSheetOptionModel extends LPDataModel {
}
