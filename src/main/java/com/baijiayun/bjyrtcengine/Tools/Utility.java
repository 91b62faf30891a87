/*
 * Static helpers that translate SDK-level values into the engine's types. One maps the SDK
 * session-type enum to BJYRtcCommon's enum; the other turns an integer resolution level into a
 * VideoBaseProps resolution. Both start from a default and overwrite it only on a matching case,
 * so unmatched values yield the default.
 */
package com.baijiayun.bjyrtcengine.Tools;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;

public class Utility {
    public static BJYRtcCommon.BJYSessionType convertFromSDKSessionType(Enums.BJYSessionType sdkType)
    {
        // Any SDK session type not listed below leaves BJY_SESSION_TYPE_UNKNOWN.
        BJYRtcCommon.BJYSessionType sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN;
        switch (sdkType)
        {
            case BJY_SESSION_CAMERA_MASTER:
                sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                break;
            case BJY_SESSION_SCREEN_MASTER:
                sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_SCREEN_MASTER;
                break;
            // The SDK's backup sessions map to the engine's slave types.
            case BJY_SESSION_CAMERA_BACKUP:
                sessionType =  BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_SLAVE;
                break;
            case BJY_SESSION_SCREEN_BACKUP:
                sessionType =  BJYRtcCommon.BJYSessionType.BJY_SESSION_SCREEN_SLAVE;
                break;
            case BJY_SESSION_FILE_STREAM:
                sessionType =  BJYRtcCommon.BJYSessionType.BJY_SESSION_FILE_STREAM;
                break;
        }
        return sessionType;
    }

    public static VideoBaseProps.VideoResolution getVideoResolutionByLevel(int resolutionLevel)
    {
        // Levels outside 0 to 4, such as -1 or 5, keep this 320x240 default, the same result as
        // level 0.
        VideoBaseProps.VideoResolution resolution = new VideoBaseProps.VideoResolution(320, 240);
        switch (resolutionLevel)
        {
            case 0:
                resolution = new VideoBaseProps.VideoResolution(320, 240);
                break;
            case 1:
                resolution = new VideoBaseProps.VideoResolution(640, 480);
                break;
            case 2:
                resolution = new VideoBaseProps.VideoResolution(1280, 720);
                break;
            case 3:
                resolution = new VideoBaseProps.VideoResolution(1920,1080);
                break;
            // Level 4 is 480x360, smaller than level 1, so levels are not ordered by size. Code
            // that compares levels numerically must not assume a larger level means more pixels.
            case 4:
                resolution = new VideoBaseProps.VideoResolution(480, 360);
                break;
            default:
                break;
        }
        return resolution;
    }
}
