package com.baijiayun.livecore.models;

public class LPRoomForbidChatResult extends LPDataModel {
}
