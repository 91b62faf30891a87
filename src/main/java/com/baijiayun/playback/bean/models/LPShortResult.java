/*
 * Raw reply holder; PlayerDataLoader fails on any nonzero errNo and otherwise parses data further.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.JsonElement;

/**
 * The server's envelope {code, msg, data}; code 0 is success.
 */
public class LPShortResult {
    public int errNo;
    public String message;
    public JsonElement data;
}
