/*
 * The learned-course detail response: the course summary plus the chapters, lessons and files that
 * make up its outline. Any list missing from the JSON stays null, which is why flatten checks each
 * one for null.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已学课程详情：课程、章节与资料
 */
public class MyLearnedDetailWrapperBean {
    private Course course;
    private List<ChapterBean> chapters;
    private List<SectionBean> sections;
    private List<DatumBean> datum;

    public Course getCourse() {
        return course;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public List<SectionBean> getSections() {
        return sections;
    }

    public List<DatumBean> getDatum() {
        return datum;
    }

    /**
     * The course summary; Gson fills courseId and courseType from the snake_case keys and title by
     * its own name.
     */
    public static class Course {
        @SerializedName("course_id")
        private int courseId;
        private String title;
        @SerializedName("course_type")
        private int courseType;

        public int getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public int getCourseType() {
            return courseType;
        }
    }
}
