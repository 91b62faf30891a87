package com.baijiayun.groupclassui.model;

/**
 * What the group award panel shows of the user's group: its name and colour, how many members and
 * awards it has, and its place among the groups.
 */
public class GroupAwardInfoModel {
    public int groupId;
    public String groupName;
    public int groupColor;
    public int groupCount;
    public int groupAwardCount;
    public int groupRank;
}
