package com.baijiayun.livecore.models.roomresponse;

public class LPReRoomAnswerSendModel extends LPResRoomModel {
}
