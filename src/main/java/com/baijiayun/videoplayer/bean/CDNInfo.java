/*
 * Serializable holder with public fields and no logic; each field stays null or zero until set.
 */
package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

/**
 * One CDN's copy of a definition: its url (enc_url as the server sends it), size and frame size.
 */
public class CDNInfo implements Serializable {
    public String cdn;
    public String url;
    public String enc_url;
    public String definition;
    public long size;
    public long duration;
    public int width;
    public int height;
    public int weight;
}
