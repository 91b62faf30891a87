/*
 * A course outline response: chapters, loose lessons and files. flatten turns these lists into one
 * row list in that order.
 */
package com.nj.baijiayun.module_course.bean.wx;

import java.util.List;

/**
 * 课程大纲：章节(或单章课程的课节)与资料
 */
public class OutlineWrapBean {
    private List<ChapterBean> chapters;
    private List<SectionBean> sections;
    private List<DatumBean> datum;

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public List<SectionBean> getSections() {
        return sections;
    }

    public List<DatumBean> getDatum() {
        return datum;
    }
}
