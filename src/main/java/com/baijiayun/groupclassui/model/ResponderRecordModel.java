package com.baijiayun.groupclassui.model;

/**
 * One result of the responder (quick answer): who won, how many students were online, and the
 * winner's group name and colour when grouped.
 */
public class ResponderRecordModel {
    public String userName;
    public int publishCount;
    public String groupName;
    public String groupColor;
}
