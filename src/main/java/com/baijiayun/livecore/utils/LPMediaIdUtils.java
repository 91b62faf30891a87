/*
 * Converts between user ids and media ids, where a media id is a user id followed by "_" and a
 * one-character media slot, and maps that slot to a media source type. getMediaIdFromFakeUserId
 * and getRealUserIdFromMediaId undo each other for ids not ending in "0": "12341" becomes
 * "12340_1" and back again. transferMediaId and transferBackMediaId are a matching pair of
 * slot-number permutations.
 */
package com.baijiayun.livecore.utils;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;

public class LPMediaIdUtils {

    /**
     * Reads only the final character, so "12340_3" gives ExtScreenShare; ids without "_" and
     * unknown slot characters fall back to MainCamera.
     */
    public static LPConstants.MediaSourceType getMediaSourceType(String userId) {
        if (TextUtils.isEmpty(userId) || !userId.contains("_")) {
            return LPConstants.MediaSourceType.MainCamera;
        }
        switch (userId.substring(userId.length() - 1)) {
            case "0":
                return LPConstants.MediaSourceType.MainCamera;
            case "1":
                return LPConstants.MediaSourceType.ExtCamera;
            case "2":
                return LPConstants.MediaSourceType.MainScreenShare;
            case "3":
                return LPConstants.MediaSourceType.ExtScreenShare;
            case "4":
                return LPConstants.MediaSourceType.Media;
            default:
                return LPConstants.MediaSourceType.MainCamera;
        }
    }

    /**
     * Cycles 2 to 4, 3 to 2 and 4 to 3; any other value, including "0" and "1", passes through
     * unchanged.
     */
    public static String transferMediaId(String mediaId) {
        if (mediaId == null) {
            return null;
        }
        switch (mediaId) {
            case "2":
                mediaId = "4";
                break;
            case "3":
                mediaId = "2";
                break;
            case "4":
                mediaId = "3";
                break;
        }
        return mediaId;
    }

    /**
     * Reverses transferMediaId: 4 to 2, 2 to 3 and 3 to 4, so applying both returns the input.
     */
    public static String transferBackMediaId(String mediaId) {
        if (mediaId == null) {
            return null;
        }
        switch (mediaId) {
            case "2":
                mediaId = "3";
                break;
            case "3":
                mediaId = "4";
                break;
            case "4":
                mediaId = "2";
                break;
        }
        return mediaId;
    }

    public static String getRealUserIdFromMediaId(String userId) {
        if (!userId.contains("_")) {
            return userId;
        }
        String[] splitArr = userId.split("_");
        if (splitArr.length < 2) {
            return splitArr[0];
        }
        // A one-character suffix replaces the base's last character, so "12340_1" gives "12341"; a
        // longer suffix is dropped and only the base is returned.
        if (splitArr[1].length() == 1) {
            return splitArr[0].substring(0, splitArr[0].length() - 1).concat(splitArr[1]);
        }
        return splitArr[0];
    }

    public static String getMediaIdFromFakeUserId(String fakeUserId) {
        if (fakeUserId.endsWith("0")) {
            return fakeUserId;
        }
        return fakeUserId.substring(0, fakeUserId.length() - 1) + "0_" + fakeUserId.charAt(fakeUserId.length() - 1);
    }

}
