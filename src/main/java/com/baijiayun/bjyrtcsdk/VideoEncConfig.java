/*
 * Keeps a list of named video encoding profiles and tracks which one is currently selected. A
 * subclass fills lstVideoProps in initSupportedVideoPropList, and the constructor then sorts the
 * list, logs it and selects its first entry. The selection later changes by exact width and height
 * or, failing that, by walking the sorted list by pixel count. updateVideoPropByName rewrites a
 * profile in place, so the selected profile and the list share the same objects.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class VideoEncConfig {
    private static final String TAG = "VideoEncConfig";

    public final static int MIN_FRAMERATE = 5;

    public static final String V_120_120 = "mobile120x120";
    public static final String V_160_90 = "mobile160x90";
    public static final String V_160_160 = "mobile160x160";
    public static final String V_256_144 = "mobile256x144";
    public static final String V_320_180 = "mobile320x180";
    public static final String V_424_240 = "mobile424x240";
    public static final String V_640_360 = "mobile640x360";
    public static final String V_640_480 = "mobileVGA";
    public static final String V_960_540 = "mobile960x540";
    public static final String V_1280_720 = "mobileHD";
    public static final String V_1920_1080 = "mobileFULLHD";

    public static final String V_160_120 = "mobile160x120";
    public static final String V_240_180 = "mobile240x180";
    public static final String V_320_240 = "mobileQVGA";
    public static final String V_400_300 = "mobile400x300";
    public static final String V_480_360 = "mobile480x360";
    public static final String V_960_720 = "mobile960x720";

    public static final String V_180_180 = "mobile180x180";
    public static final String V_240_240 = "mobile240x240";
    public static final String V_270_270 = "mobile270x270";
    public static final String V_360_360 = "mobile360x360";
    public static final String V_480_480 = "mobile480x480";

    public static final String V_280_210 = "mobile280x210";
    public static final String V_480_270 = "mobile480x270";
    public static final String V_840_480 = "mobile840x480";

    protected VideoBaseProps selectedProp;
    /**
     * Initialized at declaration so the list already exists when the constructor calls the
     * subclass's initSupportedVideoPropList.
     */
    protected List<VideoBaseProps> lstVideoProps = new ArrayList<>();

    public VideoEncConfig() {
        initSupportedVideoPropList();

        // sort properly
        Collections.sort(lstVideoProps);

        printSupportedVideoProps();

        // The first entry after sorting becomes the default selection and also the fallback used
        // by getVideoProp and selectVideoByResolution.
        selectedProp = lstVideoProps.get(0);
        if ( selectedProp == null) {
            selectedProp = new VideoBaseProps(
                    VideoEncConfig.V_320_240,
                    new VideoBaseProps.VideoResolution(),
                    15,
                    100
            );
        }
    }

    protected abstract void initSupportedVideoPropList();

    public VideoBaseProps getSelectedVideoProp() {
        return selectedProp;
    }

    /**
     * Returns the first entry matching both width and height exactly; with no match it falls back
     * to the first list entry rather than null.
     */
    public VideoBaseProps getVideoProp(int width, int height) {
        for (VideoBaseProps prop : lstVideoProps) {
            if ( prop.resolution.width == width && prop.resolution.height == height) {
                return prop;
            }
        }

        return lstVideoProps.get(0);
    }

    public void printSupportedVideoProps() {
        LogUtil.i(TAG, "Supported video configuration: ");
        for (VideoBaseProps prop : lstVideoProps) {
            LogUtil.i(TAG, prop.toString());
        }
    }

    public boolean selectVideoByResolution(int width, int height) {

        // Returns false only when the current selection already has this exact size; every other
        // path returns true, including the fallback to the first entry.
        if ( selectedProp.resolution.width == width && selectedProp.resolution.height == height) {
            return false;
        }

        boolean sel = false;
        for ( VideoBaseProps prop : lstVideoProps) {
            if ( prop.resolution.width == width && prop.resolution.height == height) {
                selectedProp = prop;
                sel = true;

                break;
            }
        }
        if( !sel) {
            // With no exact match, keeps the last entry whose pixels are at or below width*height
            // and stops at the first entry above it; for a 500x500 request (250000) over entries
            // with pixels 230400 then 307200, the first is kept and the loop stops at the second.
            int pixels = width * height;
            for ( VideoBaseProps prop : lstVideoProps) {
                if ( prop.resolution.pixels <= pixels) {
                    selectedProp = prop;
                    sel = true;
                }
                else {
                    break;
                }
            }
        }
        // Reached when the first entry already has more pixels than requested.
        if ( !sel) {
            selectedProp = lstVideoProps.get(0);
        }

        return true;
    }

    public void updateVideoPropByName(String propName,
                                      int width, int height,
                                      int bitRate, int frameRate,
                                      int minBitRate
                                      ) {
        for (VideoBaseProps prop : lstVideoProps) {
            // Matches names ignoring case and updates only the first matching entry; width and
            // height are overwritten unconditionally.
            if ( prop.name.compareToIgnoreCase(propName) == 0) {
                int br = prop.bitRate;
                prop.resolution.width = width;
                prop.resolution.height = height;
                // A non-positive bitRate keeps the previous value, and frame rates below
                // MIN_FRAMERATE are raised to it, so 3 becomes 5.
                prop.bitRate = bitRate > 0 ? bitRate : br;
                prop.frameRate = frameRate >= MIN_FRAMERATE ? frameRate : MIN_FRAMERATE;

                if ( prop instanceof BJYVideoEncConfig.BJYVideoProps) {
                    BJYVideoEncConfig.BJYVideoProps bjyVideoProps = (BJYVideoEncConfig.BJYVideoProps)prop;

                    // minBitRate replaces the stored minimum only when positive, and the minimum
                    // is then capped at the bit rate, so bitRate 500 with minBitRate 800 leaves
                    // minBitrate at 500.
                    if(minBitRate > 0) {
                        bjyVideoProps.minBitrate = minBitRate;
                    }

                    bjyVideoProps.minBitrate = bjyVideoProps.minBitrate > prop.bitRate ? prop.bitRate : bjyVideoProps.minBitrate;
                }

                // Runs after every field is written, so it sees the new values.
                prop.updateProps();

                LogUtil.i(TAG, "Video param updated: " + prop.toString());
                break;
            }
        }
    }
}
