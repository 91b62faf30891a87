package com.baijiayun.livecore.models.imodels;

public interface IMessageModel {
    boolean getId();
}
