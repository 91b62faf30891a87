package com.baijiayun.livecore.models;

public class LPLotteryResultModel extends LPDataModel {
}
