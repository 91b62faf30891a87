package com.baijiayun.playback.bean.models.roomresponse;

/**
 * The signal engine's order to drop what was shown before a seek (mock_clear_cache), or only the
 * chat messages (mock_clear_message_only).
 */
public class LPMockClearCacheModel extends LPResRoomModel {
}
