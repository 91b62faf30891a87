package com.baijiayun.livecore.models.file;

import com.baijiayun.livecore.models.LPDataModel;

public class IFileModel extends LPDataModel {
}
