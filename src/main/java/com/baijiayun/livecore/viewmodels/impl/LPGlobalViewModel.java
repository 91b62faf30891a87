package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;

public class LPGlobalViewModel extends LPBaseViewModel {
    public LPGlobalViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }
}
