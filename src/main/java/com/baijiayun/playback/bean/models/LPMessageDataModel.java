/*
 * Plain holder for an emoji or image message's type, key, url and pixel size.
 */
package com.baijiayun.playback.bean.models;

/**
 * The data of an emoji or image chat message.
 */
public class LPMessageDataModel extends LPDataModel {
    public String type;
    public String key;
    public String url;
    public int width;
    public int height;
}
