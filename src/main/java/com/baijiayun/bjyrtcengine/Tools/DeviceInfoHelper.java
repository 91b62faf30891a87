/*
 * Gathers device and codec details as log text and records how many hardware decoder instances
 * each of H.264, H.265, VP8 and VP9 can run. printMediaCodecInfo writes those limits as a side
 * effect while walking MediaCodecList, and checkDecoderMaxInstances reads them. Until that walk
 * runs on API 23 or later, each limit stays at its default of 8. All state is static, so the
 * limits are shared process-wide.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.baijiayun.MediaCodecVideoEncoder;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class DeviceInfoHelper {
    private static final String TAG = "bjyrtc-DeviceInfoHelper";

    private static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar16m4ka = 0x7FA30C02;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar32m4ka = 0x7FA30C01;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar64x32Tile2m8ka = 0x7FA30C03;

    private static final int[] supportedEncoderColorList = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m
    };

    private static final List<Integer> supportedDecoderColorList = Arrays.asList(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar32m4ka,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar16m4ka,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar64x32Tile2m8ka,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m
    );

    // Despite the names, these hold the hardware decoder instance limits
    private static int mMaxH264EncoderInstanceSupported = 8;
    private static int mMaxVP8EncoderInstanceSupported = 8;
    private static int mMaxVP9EncoderInstanceSupported = 8;
    private static int mMaxH265EncoderInstanceSupported = 8;

    /**
     * Maps the codec name (exactly "H264", "H265", "VP8" or "VP9", case-sensitive) to an index,
     * then compares against the matching limit; any other name yields false.
     */
    public static boolean checkDecoderMaxInstances(int instances, String type) {
        boolean rel = false;
        int mark = -1;
        switch (type) {
            case "H264":
                mark = 0;
                break;
            case "H265":
                mark = 1;
                break;
            case "VP9":
                mark = 3;
                break;
            case "VP8":
                mark = 2;
                break;
        }
        switch (mark) {
            case 0:
                // True only if the limit exceeds instances + 1, which keeps room for one more:
                // with limit 8, instances 6 gives 8 > 7, true, while instances 7 gives 8 > 8,
                // false.
                rel = mMaxH264EncoderInstanceSupported > instances + 1;
                break;
            case 1:
                rel = mMaxH265EncoderInstanceSupported > instances + 1;
                break;
            case 2:
                rel = mMaxVP8EncoderInstanceSupported > instances + 1;
                break;
            case 3:
                rel = mMaxVP9EncoderInstanceSupported > instances + 1;
                break;
            default:
                break;
        }
        return rel;
    }

    /**
     * Concatenates Build fields with Chinese labels, one per line, logs the text at warn level and
     * returns it.
     */
    public static String printDeviceInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n主板：" + Build.BOARD);
        buffer.append("\n系统启动程序版本号：" + Build.BOOTLOADER);
        buffer.append("\n系统定制商：" + Build.BRAND);
        buffer.append("\nCPU指令集：" + Build.CPU_ABI);
        buffer.append("\nCPU指令集2：" + Build.CPU_ABI2);
        buffer.append("\n设置参数：" + Build.DEVICE);
        buffer.append("\n显示屏参数：" + Build.DISPLAY);
        buffer.append("\n无线电固件版本：" + Build.getRadioVersion());
        buffer.append("\n硬件识别码：" + Build.FINGERPRINT);
        buffer.append("\n硬件名称：" + Build.HARDWARE);
        buffer.append("\nHOST:" + Build.HOST);
        buffer.append("\n修订版本列表：" + Build.ID);
        buffer.append("\n硬件制造商：" + Build.MANUFACTURER);
        buffer.append("\n版本：" + Build.MODEL);
        buffer.append("\n硬件序列号：" + Build.SERIAL);
        buffer.append("\n手机制造商：" + Build.PRODUCT);
        buffer.append("\n描述Build的标签：" + Build.TAGS);
        buffer.append("\nTIME:" + Build.TIME);
        buffer.append("\nBuild类型：" + Build.TYPE);
        buffer.append("\nUSER:" + Build.USER);
        buffer.append("\n系统SDK版本:" + android.os.Build.VERSION.SDK_INT);
        LogUtil.w(TAG, buffer.toString());
        return buffer.toString();
    }

    /**
     * 支持编解码格式
     */
    public static String printMediaCodecInfo() {
        String result = "";
        int numCodecs;
        try {
            // If the codec count can't be read, a fixed message is returned and no limits are
            // updated.
            numCodecs = MediaCodecList.getCodecCount();
        } catch (Exception e) {
            LogUtil.e(TAG, "##### Failed to get codec count!");
            e.printStackTrace();
            return "Failed to get codec count!";
        }

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = null;
            try {
                codecInfo = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException ex) {
                LogUtil.e(TAG, "Cannot retrieve decoder codec info" + ex.getMessage());
            }

            // Codecs whose info can't be read are skipped, so one bad entry doesn't stop the
            // listing.
            if (codecInfo == null) continue;

            String name = codecInfo.getName();
            // Each codec adds a line "name, [" followed, per supported type, by the type, its max
            // instances and its color formats in hex, closed by "] [".
            String msg = "\n" + name + ", [";
            for (String type : codecInfo.getSupportedTypes()) {
                msg = msg + type + ",";
                MediaCodecInfo.CodecCapabilities cap = null;
                try {
                    cap = codecInfo.getCapabilitiesForType(type);
                } catch (IllegalArgumentException ex) {
                    LogUtil.e(TAG, "Cannot retrieve decoder capabilities for (" + name + ", " + type + "), " + ex.getMessage());
                    // On failure the type name is already in the line, but its instance count and
                    // color formats are left out.
                    continue;
                }

                // getMaxSupportedInstances needs API 23, so older devices keep the default limits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int maxInstances = cap.getMaxSupportedInstances();

                    msg += " max inst:" + maxInstances + ",";

                    // Get Decoder
                    String nameLower = name.toLowerCase();
                    // Only decoders without "google" in the lowercased name whose name ends in
                    // decoder.avc, decoder.vp8, decoder.hevc or decoder.vp9 set a limit; if
                    // several match one suffix, the last in list order wins.
                    if (!nameLower.contains("google") && nameLower.endsWith("decoder.avc"))
                        mMaxH264EncoderInstanceSupported = maxInstances;
                    if (!nameLower.contains("google") && nameLower.endsWith("decoder.vp8"))
                        mMaxVP8EncoderInstanceSupported = maxInstances;
                    if (!nameLower.contains("google") && nameLower.endsWith("decoder.hevc"))
                        mMaxH265EncoderInstanceSupported = maxInstances;
                    if (!nameLower.contains("google") && nameLower.endsWith("decoder.vp9"))
                        mMaxVP9EncoderInstanceSupported = maxInstances;
                }

                String colorFormatMsg = "";
                for (int colorFormat : cap.colorFormats) {
                    colorFormatMsg = colorFormatMsg + " 0x" + Integer.toHexString(colorFormat);
                }

                msg += colorFormatMsg + "] [";
            }
            result = result + msg;
            LogUtil.w(TAG, msg);
        }

        // After the list, the WebRTC encoder's hardware support for VP8, VP9 and H.264 is
        // appended; high profile is queried only when H.264 hardware is present.
        boolean hwVp8 = MediaCodecVideoEncoder.isVp8HwSupported();
        boolean hwVp9 = MediaCodecVideoEncoder.isVp9HwSupported();
        boolean hw264 = MediaCodecVideoEncoder.isH264HwSupported();

        String coderSupport = "\nWebRTC codec support: HwVP8=" + hwVp8 + ", HwVP9=" + hwVp9 + ", Hw264=" + hw264;
        if (hw264) {
            coderSupport += ", Hw264HighProfile=" + MediaCodecVideoEncoder.isH264HighProfileHwSupported();
        }

        LogUtil.w(TAG, coderSupport);

        // The result is the per-codec lines followed by the WebRTC support line.
        return result + coderSupport;
    }
}
