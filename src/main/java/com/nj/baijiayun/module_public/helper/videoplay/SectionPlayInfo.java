/*
 * Read-only view of a played lesson's section and chapter titles and ids.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * A played lesson and its chapter.
 */
public interface SectionPlayInfo {

    String getSectionTitle();

    String getChapterTitle();

    String getSectionId();

    String getChapterId();
}
