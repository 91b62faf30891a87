/*
 * Serializable holder with public fields; cdnList starts null until it is assigned.
 */
package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

/**
 * One definition of a video: the CDNs that serve it, tried in order, and its size.
 */
public class PlayItem implements Serializable {
    public CDNInfo[] cdnList;
    public long size;
    public String definition;
}
