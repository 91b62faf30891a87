/*
 * Holds the user list and position of one group being formed. The setter and constructor store the
 * caller's list reference as it is, so later changes made through that list show here. No getter
 * for the position is defined.
 */
package com.baijiayun.groupclassui.window.group;

import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One group being formed in the group manager: its users and its position among the groups.
 */
public class GroupedBean {
    private List<IUserModel> groupUsers;
    private int groupPosition;

    public GroupedBean() {
        // Starts with an empty mutable list at position 0.
        this(new ArrayList<>(), 0);
    }

    public GroupedBean(List<IUserModel> groupUsers, int groupPosition) {
        this.groupUsers = groupUsers;
        this.groupPosition = groupPosition;
    }

    public List<IUserModel> getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(List<IUserModel> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }
}
