package com.baijiayun.groupclassui.user;

/**
 * Which user list panel is open: none, all users, or the raised hands.
 */
public enum UserStatus {
    Close, UserList, HandsupList
}
