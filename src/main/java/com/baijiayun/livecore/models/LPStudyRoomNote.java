package com.baijiayun.livecore.models;

public class LPStudyRoomNote extends LPDataModel {
}
