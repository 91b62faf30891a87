package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
    boolean isApplyAgreed();
    int getUser();
}
