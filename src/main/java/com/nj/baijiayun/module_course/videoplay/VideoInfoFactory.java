/*
 * Classifies course status codes through CourseStatusHelper and wraps course beans and outline
 * sections in this package's play-info adapters. findSection is the main path: it picks a flat or
 * nested search from the list's first element, copies the matching section's id and title into a
 * new bean, and returns it paired with the owning chapter.
 */
package com.nj.baijiayun.module_course.videoplay;

import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.course.CourseStatusHelper;
import com.nj.baijiayun.module_public.helper.videoplay.CoursePlayInfo;
import com.nj.baijiayun.module_public.helper.videoplay.SectionPlayInfo;

import java.util.List;

public class VideoInfoFactory {

    public static boolean isVisibleStatus(int status) {
        return CourseStatusHelper.isLive(status) || CourseStatusHelper.isReplay(status)
                || CourseStatusHelper.isPlayback(status);
    }

    public static boolean isLiveStatus(int status) {
        return CourseStatusHelper.isLive(status);
    }

    public static boolean isPlayStatus(int status) {
        return CourseStatusHelper.isVideo(status) || CourseStatusHelper.isAudio(status);
    }

    public static boolean isReplayStatus(int status) {
        return CourseStatusHelper.isReplay(status) || CourseStatusHelper.isPlayback(status);
    }

    public static boolean isEndedStatus(int status) {
        return CourseStatusHelper.isLive(status) || CourseStatusHelper.isReplay(status)
                || CourseStatusHelper.isPlayback(status);
    }

    /**
     * Only the first element is checked, so an empty or null list returns false and the other
     * elements are assumed to match it.
     */
    public static boolean isSectionList(List list) {
        return list != null && list.size() > 0 && list.get(0) instanceof SectionBean;
    }

    public static boolean isChapterList(List list) {
        return list != null && list.size() > 0 && list.get(0) instanceof ChapterBean;
    }

    public static CoursePlayInfo videoInfoOf(MyLearnedDetailWrapperBean.Course course) {
        return new LearnedCourseVideoInfo(course);
    }

    public static CoursePlayInfo videoInfoOf(PublicCourseBean course) {
        return new PublicCourseVideoInfo(course);
    }

    /**
     * 按课节Id查找课节，返回课节与章节信息
     */
    public static SectionPlayInfo findSection(int id, List list) {
        // A null or empty list returns null rather than an info object, so callers must check the
        // result.
        if (list == null || list.size() <= 0)
            return null;

        //是否单章课件
        boolean singleChapter = list.get(0) instanceof SectionBean;
        // The chapter starts as a new, empty bean; for a single-chapter list it is not filled, so
        // its title and id stay at the bean's defaults.
        ChapterBean chapter = new ChapterBean();
        // A fresh bean receives only the matched id and title, so the result never shares the
        // caller's SectionBean; if no id matches, the bean stays unset.
        SectionBean section = new SectionBean();

        if (singleChapter) {
            for (int i = 0; i < list.size(); i++) {
                // In the flat case the first matching section wins and the loop stops.
                if (((SectionBean) list.get(i)).getId() == id) {
                    section.setId(((SectionBean) list.get(i)).getId());
                    section.setPeriodsTitle(((SectionBean) list.get(i)).getPeriodsTitle());
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                List<SectionBean> child = ((ChapterBean) list.get(i)).getChild();
                if (child == null)
                    continue;
                for (int j = 0; j < child.size(); j++) {
                    SectionBean sectionBean = child.get(j);
                    if (sectionBean.getId() == id) {
                        section.setId(sectionBean.getId());
                        section.setPeriodsTitle(sectionBean.getPeriodsTitle());
                        // The chapter is the caller's own bean, not a copy.
                        chapter = (ChapterBean) list.get(i);
                        // This break leaves only the inner loop, so later chapters are still
                        // scanned; a repeat of the same id there overwrites section and chapter,
                        // and the last match wins.
                        break;
                    }
                }
            }

        }
        return new SectionVideoInfo(section, chapter);
    }
}
