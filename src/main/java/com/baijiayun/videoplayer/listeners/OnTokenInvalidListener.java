/*
 * The token exchange is asynchronous: the listener gets the video id and answers later through
 * TokenCallback with the new token string.
 */
package com.baijiayun.videoplayer.listeners;

/**
 * Asked for a new token when the server refuses the current one; the host answers through the
 * callback, and the video item is loaded again with it.
 */
public interface OnTokenInvalidListener {
    void onTokenInvalid(long videoId, TokenCallback callback);

    interface TokenCallback {
        void onTokenRefreshed(String token);
    }
}
