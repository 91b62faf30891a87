/*
 * Holds a single string constant, TYPE_WHITEBOARD_DOC_ID, set to "0".
 */
package com.baijiayun.playback.util;

public class PPTContent {

    public static final String TYPE_WHITEBOARD_DOC_ID = "0";
}
