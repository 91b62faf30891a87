package com.baijiayun.playback.mockserver;

/**
 * The chat side of the playback server; MockServer serves it together with RoomServer, and the
 * chat streams stand in RoomServer.
 */
public interface ChatServer {
}
