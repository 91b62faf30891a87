package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;

public class LPHomeworkAllCursorModel extends LPDataModel {
}
