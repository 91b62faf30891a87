/*
 * Holds one category's id and name as parsed. There are no setters, so both stay as read.
 */
package com.nj.baijiayun.module_public.bean;

/**
 * A course class (subject) of the course filter.
 */
public class PublicAttrClassifyBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
