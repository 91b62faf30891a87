/*
 * Read-only user view of id, name and PBConstants user type; LPUserModel implements it.
 */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.playback.context.PBConstants;

public interface IUserModel {
    String getUserId();

    String getName();

    PBConstants.LPUserType getType();
}
