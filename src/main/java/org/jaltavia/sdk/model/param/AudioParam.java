/*
 * level is a bare int that starts at 0; nothing here checks its range.
 */
package org.jaltavia.sdk.model.param;

/**
 * Audio settings: the quality level (speech, default or music).
 */
public class AudioParam {
    public int level;
}
