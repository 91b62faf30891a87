/*
 * Filled from a page_change_end message by LPAnimPPTView and passed to onAnimPageChangeFinish.
 */
package com.baijiayun.playback.ppt.animppt;

/**
 * The shown page of the flattened document list, its animation step and its size.
 */
public class LPAnimChangeModel {
    public int page;
    public int step;
    public int width;
    public int height;
    /** True when only the step moved within the same page. */
    public boolean isStepChange;
}
