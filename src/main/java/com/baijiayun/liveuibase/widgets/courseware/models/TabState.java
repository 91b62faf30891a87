/*
 * The adapter chooses both its upload rows and its list by this value.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

/**
 * The tab shown in the courseware manager.
 */
public enum TabState {
    DocFile, CloudFile, HomeworkFile
}
