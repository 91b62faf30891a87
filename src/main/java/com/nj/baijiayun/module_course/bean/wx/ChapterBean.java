/*
 * A chapter read from JSON. child holds its lessons, and flatten checks it for null before adding
 * them after the chapter.
 */
package com.nj.baijiayun.module_course.bean.wx;

import java.util.List;

/**
 * 章节：一组课节
 */
public class ChapterBean {
    private int id;
    private String title;
    private List<SectionBean> child;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SectionBean> getChild() {
        return child;
    }
}
