/*
 * Decides from the course type whether tapping a course row plays it directly.
 */
package com.nj.baijiayun.module_public.course;

/**
 * What a course row does when tapped, by its course_type.
 */
public class CourseTypeUtils {

    /**
     * Video, audio and live courses play at once; other kinds open their detail page first.
     */
    public static boolean isPlayable(int courseType) {
        // Replay (4), playback (5) and unknown types all return false.
        return CourseStatusHelper.isVideo(courseType) || CourseStatusHelper.isAudio(courseType)
                || CourseStatusHelper.isLive(courseType);
    }
}
