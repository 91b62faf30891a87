/*
 * Maps the integer course type to its kind with five constants and one equality test each; a value
 * outside 1 to 5 matches none of them.
 */
package com.nj.baijiayun.module_public.course;

/**
 * The kinds of a course or lesson, as the server's course_type gives them: 1 live class, 2 video,
 * 3 audio, 4 replay of a live class, 5 recorded-class playback.
 */
public class CourseStatusHelper {
    /**
     * These values must match the server's course_type, since VideoPlayHelper and CourseTypeUtils
     * branch on them.
     */
    public static final int LIVE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;
    public static final int REPLAY = 4;
    public static final int PLAYBACK = 5;

    public static boolean isLive(int type) {
        return type == LIVE;
    }

    public static boolean isVideo(int type) {
        return type == VIDEO;
    }

    public static boolean isAudio(int type) {
        return type == AUDIO;
    }

    public static boolean isReplay(int type) {
        return type == REPLAY;
    }

    public static boolean isPlayback(int type) {
        return type == PLAYBACK;
    }
}
