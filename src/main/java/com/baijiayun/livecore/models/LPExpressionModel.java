package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IExpressionModel;

public class LPExpressionModel extends LPDataModel implements IExpressionModel {
}
