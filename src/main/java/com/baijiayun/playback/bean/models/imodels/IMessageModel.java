package com.baijiayun.playback.bean.models.imodels;

/**
 * A chat message as the chat view model hands it on.
 */
public interface IMessageModel {
    String getContent();

    IUserModel getFrom();

    /** Seconds from the start of the class. */
    int getTime();
}
