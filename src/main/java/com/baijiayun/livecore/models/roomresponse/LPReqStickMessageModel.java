package com.baijiayun.livecore.models.roomresponse;

public class LPReqStickMessageModel extends LPResRoomModel {
}
