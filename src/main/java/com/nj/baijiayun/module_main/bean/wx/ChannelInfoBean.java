/*
 * Read-only channel heading. isCourseType is true only for type 1; any other value, including 0
 * when unset, counts as not a course channel.
 */
package com.nj.baijiayun.module_main.bean.wx;

/**
 * A home channel's heading; a course channel (type 1) has a "more" link to its course list.
 */
public class ChannelInfoBean {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCourseType() {
        return type == 1;
    }
}
