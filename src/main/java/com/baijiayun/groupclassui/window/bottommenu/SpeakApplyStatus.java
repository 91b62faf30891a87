/*
 * Names the three states of the local student's request to speak; no numbers are attached.
 */
package com.baijiayun.groupclassui.window.bottommenu;

/**
 * The local student's hand: not raised, raised and waiting, or speaking.
 */
public enum SpeakApplyStatus {
    None, Applying, Speaking
}
