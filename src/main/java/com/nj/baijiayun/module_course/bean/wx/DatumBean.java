/*
 * A course file as read from JSON: an id, a title and num.
 */
package com.nj.baijiayun.module_course.bean.wx;

/**
 * 课程资料
 */
public class DatumBean {
    private int id;
    private String title;
    private int num;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }
}
