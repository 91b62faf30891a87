/*
 * Copies only the room code and user name, so the result's videoId stays 0 and its token and title
 * stay null; that is all a live room entry reads.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * Turns a one-to-one class token into the play token that VideoPlayHelper enters a room with.
 */
public class DownloadListenerAdapter {

    public static PlayTokenWrapper adapt(OneToOneTokenWrapper oneToOne) {
        PlayTokenWrapper token = new PlayTokenWrapper();
        token.setRoomCode(oneToOne.getRoomCode());
        token.setUserName(oneToOne.getUserName());
        return token;
    }
}
