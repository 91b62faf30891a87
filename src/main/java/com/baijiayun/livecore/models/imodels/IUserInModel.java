/*
 * Exposes a single LPUserModel through getUser and has no other members.
 */
package com.baijiayun.livecore.models.imodels;

public interface IUserInModel {
    com.baijiayun.livecore.models.LPUserModel getUser();
}
