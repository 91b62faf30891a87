/*
 * Pairs a section with its chapter to answer SectionPlayInfo, reading the section title and id
 * from one bean and the chapter title and id from the other on each call;
 * VideoInfoFactory.findSection builds these pairs.
 */
package com.nj.baijiayun.module_course.videoplay;

import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.helper.videoplay.SectionPlayInfo;

final class SectionVideoInfo implements SectionPlayInfo {

    final SectionBean section;
    final ChapterBean chapter;


    SectionVideoInfo(SectionBean section, ChapterBean chapter) {
        this.section = section;
        this.chapter = chapter;
    }

    @Override
    public String getSectionTitle() {
        // The section title comes from getPeriodsTitle, which is the one title field findSection
        // copies.
        return section.getPeriodsTitle();
    }

    @Override
    public String getChapterTitle() {
        return chapter.getTitle();
    }

    @Override
    public String getSectionId() {
        return String.valueOf(section.getId());
    }

    @Override
    public String getChapterId() {
        return String.valueOf(chapter.getId());
    }
}
