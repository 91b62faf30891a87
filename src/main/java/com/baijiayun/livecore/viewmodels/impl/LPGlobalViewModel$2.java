package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LPGlobalViewModel$2 extends TypeToken<List<LPStudyUserStatus>> {
    final LPGlobalViewModel globalViewModel;

    LPGlobalViewModel$2(LPGlobalViewModel viewModel) {
        globalViewModel = viewModel;
    }
}
