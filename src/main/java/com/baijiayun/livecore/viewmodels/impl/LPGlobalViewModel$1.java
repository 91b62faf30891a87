package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LPGlobalViewModel$1 extends TypeToken<Map<String, LPAnswerRecordModel>> {
    final LPGlobalViewModel globalViewModel;

    LPGlobalViewModel$1(LPGlobalViewModel viewModel) {
        this.globalViewModel = viewModel;
    }
}
