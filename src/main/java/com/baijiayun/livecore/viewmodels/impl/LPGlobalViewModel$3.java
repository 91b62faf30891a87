package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LPGlobalViewModel$3 extends TypeToken<List<LPStudyUserStatus>> {
    final LPGlobalViewModel globalViewModel;

    LPGlobalViewModel$3(LPGlobalViewModel viewModel) {
        this.globalViewModel = viewModel;
    }
}
