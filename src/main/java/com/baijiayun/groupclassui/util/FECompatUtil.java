package com.baijiayun.groupclassui.util;

import com.baijiayun.livecore.utils.LPMediaIdUtils;

/**
 * Media ids in the form the other clients (web, iOS) use in shared room state.
 */
public final class FECompatUtil {

    private FECompatUtil() {
    }

    /** "1230_2" (user id with a source suffix) becomes the clients' single id "1232"; a plain id stays. */
    public static String getIOSMediaIdFromMediaId(String mediaId) {
        return mediaId == null ? null : LPMediaIdUtils.getRealUserIdFromMediaId(mediaId);
    }
}
