package com.baijiayun.livecore.models.roomresponse;

public class LPAllowUploadHomeworkModel extends LPResRoomModel {
}
