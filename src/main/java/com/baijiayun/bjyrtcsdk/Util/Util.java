/*
 * Static helpers for the SFU client: thread and permission checks, two-decimal rounding, a
 * loss-to-quality mapping, and three SDP rewriters. The SDP helpers split the text on CRLF, edit
 * the lines as a list, and join them with CRLF plus a trailing CRLF. They find codecs through
 * a=rtpmap lines, case-insensitively.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.baijiayun.SessionDescription;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the SFU client: SDP rewriting (codec order, start bitrate), permissions, rounding and
 * the loss-to-quality scale.
 */
public class Util {
    private static final String TAG = "bjyrtc-Util";

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission for this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // Rounds to two decimals, half up.
    public static double Decimal2(double value) {
        // NaN and the infinities map to 0, because BigDecimal cannot hold them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below itself, rounds to 2.67.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Network quality from a loss rate in percent, on the scale the observer reports: 1 excellent,
     * 2 good, 3 poor, 4 bad, 5 very bad, 6 down.
     */
    public static int getNetFromLost(double lostRate) {
        // Each bound is exclusive: 0.9 gives 1, 1 gives 2, 2.9 gives 2, 3 gives 3, and 30 or more
        // gives 6; negative values give 1.
        if (lostRate < 1) {
            return 1;
        } else if (lostRate < 3) {
            return 2;
        } else if (lostRate < 8) {
            return 3;
        } else if (lostRate < 15) {
            return 4;
        } else if (lostRate < 30) {
            return 5;
        }
        return 6;
    }

    /**
     * Moves the payload types of the given codec to the front of the audio or video m-line, so the
     * other side picks it first. The SDP is returned unchanged when the line or the codec is
     * missing; a null SDP gives null.
     */
    public static String preferCodec(String sdp, String codec, boolean isAudio, String tag) {
        if (sdp == null || codec == null) {
            return sdp;
        }
        // Splitting drops the final empty piece, and the join at the end puts the closing CRLF
        // back.
        String[] lines = sdp.split("\r\n");
        String mediaPrefix = isAudio ? "m=audio " : "m=video ";
        int mLine = -1;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(mediaPrefix)) {
                mLine = i;
                break;
            }
        }
        if (mLine == -1) {
            LogUtil.w(TAG, tag + ": no " + mediaPrefix + "line, cannot prefer " + codec);
            return sdp;
        }
        // Matches lines such as a=rtpmap:111 opus/48000/2; the codec name is quoted, so regex
        // characters in it count as literal text.
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+[\r]?$", Pattern.CASE_INSENSITIVE);
        List<String> preferred = new ArrayList<>();
        // Payload types are gathered from every rtpmap line in the SDP, in the order they appear.
        for (String line : lines) {
            Matcher m = rtpmap.matcher(line);
            if (m.matches()) {
                preferred.add(m.group(1));
            }
        }
        if (preferred.isEmpty()) {
            LogUtil.w(TAG, tag + ": no payload type for " + codec);
            return sdp;
        }
        List<String> parts = Arrays.asList(lines[mLine].split(" "));
        // An m-line has media, port and protocol before any payload type, so with three parts or
        // fewer there is nothing to reorder.
        if (parts.size() <= 3) {
            return sdp;
        }
        List<String> header = parts.subList(0, 3);
        List<String> types = new ArrayList<>(parts.subList(3, parts.size()));
        // removeAll drops the preferred types from wherever they stood, so each appears once.
        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" preferring 98 becomes "... 98 96 97".
        types.removeAll(preferred);
        List<String> newLine = new ArrayList<>(header);
        newLine.addAll(preferred);
        newLine.addAll(types);
        lines[mLine] = joinString(newLine, " ");
        return joinString(Arrays.asList(lines), "\r\n") + "\r\n";
    }

    /**
     * Adds (or replaces) x-google-start-bitrate (kbps) in the fmtp line of the codec's payload
     * type; a codec without an rtpmap line leaves the SDP unchanged.
     */
    public static String setStartBitrate(String codec, boolean isVideoCodec, String sdp, int bitrateKbps) {
        String[] lines = sdp.split("\r\n");
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+[\r]?$", Pattern.CASE_INSENSITIVE);
        String payload = null;
        int rtpmapLine = -1;
        for (int i = 0; i < lines.length; i++) {
            Matcher m = rtpmap.matcher(lines[i]);
            if (m.matches()) {
                payload = m.group(1);
                rtpmapLine = i;
                // Only the first rtpmap line for the codec is used.
                break;
            }
        }
        if (payload == null) {
            LogUtil.w(TAG, "No rtpmap for codec " + codec);
            return sdp;
        }
        // Video gets x-google-start-bitrate in kbps, while audio gets maxaveragebitrate in bits
        // per second. For example, an audio codec at 32 kbps becomes maxaveragebitrate=32000.
        String param = (isVideoCodec ? "x-google-start-bitrate=" : "maxaveragebitrate=") + (isVideoCodec ? bitrateKbps : bitrateKbps * 1000);
        List<String> out = new ArrayList<>(Arrays.asList(lines));
        boolean found = false;
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i).startsWith("a=fmtp:" + payload + " ")) {
                // Strips any existing bitrate parameter of either kind before appending, so
                // repeated calls leave a single value.
                out.set(i, out.get(i).replaceAll("; ?(x-google-start-bitrate|maxaveragebitrate)=\\d+", "") + "; " + param);
                found = true;
                break;
            }
        }
        if (!found) {
            // With no fmtp line for the payload type, a new one goes right after its rtpmap line.
            out.add(rtpmapLine + 1, "a=fmtp:" + payload + " " + param);
        }
        return joinString(out, "\r\n") + "\r\n";
    }

    /**
     * The offer with a simulcast group for the video track: when the video section has one
     * sending SSRC, two more layers (SSRC+1, SSRC+2) with the same cname are added under
     * a=ssrc-group:SIM. Without a video SSRC the offer is kept as it is.
     */
    public static String simulcastDescriptionForDescription(SessionDescription sdp) {
        String[] lines = sdp.description.split("\r\n");
        List<String> out = new ArrayList<>();
        boolean inVideo = false;
        String ssrc = null;
        String cname = null;
        int insertAt = -1;
        // Copies every line while noting the first SSRC of the video section and any cname given
        // there.
        for (String line : lines) {
            if (line.startsWith("m=")) {
                // The next m= line after a video section that had an SSRC marks the insertion
                // point, which is the end of that section.
                if (inVideo && ssrc != null && insertAt < 0) {
                    insertAt = out.size();
                }
                inVideo = line.startsWith("m=video");
            }
            // A video section that already has an ssrc-group returns the offer untouched.
            if (inVideo && line.startsWith("a=ssrc-group:")) {
                return sdp.description;
            }
            if (inVideo && line.startsWith("a=ssrc:")) {
                // Skips the 7 characters of "a=ssrc:" and splits off the SSRC from its attribute.
                String[] p = line.substring(7).split(" ", 2);
                if (ssrc == null) {
                    ssrc = p[0];
                }
                if (p.length > 1 && p[1].startsWith("cname:")) {
                    // The last cname line of the video section wins.
                    cname = p[1].substring(6);
                }
            }
            out.add(line);
        }
        if (ssrc == null) {
            return sdp.description;
        }
        if (insertAt < 0) {
            // When video is the last section, the lines go at the end.
            insertAt = out.size();
        }
        // Example: SSRC 1000 adds "a=ssrc-group:SIM 1000 1001 1002" and cname lines for 1001 and
        // 1002.
        long base = Long.parseLong(ssrc);
        List<String> extra = new ArrayList<>();
        extra.add("a=ssrc-group:SIM " + base + " " + (base + 1) + " " + (base + 2));
        for (int i = 1; i <= 2; i++) {
            // Uses the cname bjy when the video section gave none.
            extra.add("a=ssrc:" + (base + i) + " cname:" + (cname == null ? "bjy" : cname));
        }
        out.addAll(insertAt, extra);
        return joinString(out, "\r\n") + "\r\n";
    }

    /**
     * Puts the delimiter between parts only, with none at the end.
     */
    private static String joinString(List<String> parts, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
