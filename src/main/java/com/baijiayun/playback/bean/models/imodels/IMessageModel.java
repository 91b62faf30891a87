/*
 * Exposes only the raw content text; LPMessageModel implements it.
 */
package com.baijiayun.playback.bean.models.imodels;

/**
 * A chat message as the chat view model hands it on.
 */
public interface IMessageModel {
    String getContent();
}
