/*
 * Read-only contract for a room user: identity, name, avatar, type, end type, group and number. It
 * also has replacement queries, where canReplaceOtherUser checks against another IUserModel, and a
 * WebRTC info map.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants.LPEndType;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.models.LPUserModel;

public interface IUserModel {
    String getAvatar();
    LPUserType getType();
    String getName();
    String getNumber();
    LPEndType getEndType();
    String getUserId();
    int getGroup();
    String getReplaceNumber();
    boolean canReplaceOtherUser(IUserModel user);
    String getUserNumberReplaceMe();
    java.util.Map<String, Object> getWebRTCInfo();
}
