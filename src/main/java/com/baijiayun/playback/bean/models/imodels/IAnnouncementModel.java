/*
 * Read-only view of a room notice; LPResRoomNoticeModel returns empty strings for nulls.
 */
package com.baijiayun.playback.bean.models.imodels;

/**
 * The room notice: its text and optional link.
 */
public interface IAnnouncementModel {
    String getContent();

    String getLink();
}
