package com.baijiayun.groupclassui.util;

/**
 * One share channel that the host app offers in the share sheet: its type, icon and label.
 */
public interface ShareGroupClassModel {
    int getShareType();

    int getShareIconRes();

    String getShareIconText();
}
