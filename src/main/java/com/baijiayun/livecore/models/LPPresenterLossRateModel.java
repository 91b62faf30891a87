package com.baijiayun.livecore.models;

public class LPPresenterLossRateModel extends LPDataModel {
}
