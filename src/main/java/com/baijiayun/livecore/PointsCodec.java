/*
 * encode writes each point as an x delta then a y delta; decode reads values in the same pair
 * order, adds each delta to running totals that start at 0, and divides by the precision again.
 */
package com.baijiayun.livecore;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板点数据的压缩编码（encodeType 2）：坐标为页面比例，乘 10000 取整后与前一点求差，
 * 每个差值按 zigzag 变长编码成 base64 字符，5 位一组，最高位表示后面还有。
 */
public class PointsCodec {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final float PRECISION = 10000f;

    public static String encode(List<PointF> points) {
        StringBuilder sb = new StringBuilder();
        int lastX = 0, lastY = 0;
        for (PointF p : points) {
            // Rounds to the nearest ten-thousandth, so decoding returns the rounded value and not
            // the original float.
            int x = Math.round(p.x * PRECISION);
            int y = Math.round(p.y * PRECISION);
            encodeValue(sb, x - lastX);
            encodeValue(sb, y - lastY);
            lastX = x;
            lastY = y;
        }
        return sb.toString();
    }

    public static ArrayList<PointF> decode(String str) {
        ArrayList<PointF> points = new ArrayList<>();
        if (str == null) {
            return points;
        }
        // A one-element array lets decodeValue move the shared read position.
        int[] pos = {0};
        int x = 0, y = 0;
        while (pos[0] < str.length()) {
            x += decodeValue(str, pos);
            // A trailing x with no y is dropped instead of making half a point.
            if (pos[0] >= str.length()) {
                break;
            }
            y += decodeValue(str, pos);
            points.add(new PointF(x / PRECISION, y / PRECISION));
        }
        return points;
    }

    private static void encodeValue(StringBuilder sb, int value) {
        // Zigzag turns 0, -1, 1, -2 into 0, 1, 2, 3, so small negative deltas still fit one
        // character.
        int v = (value << 1) ^ (value >> 31);
        do {
            int chunk = v & 0x1F;
            v >>>= 5;
            sb.append(ALPHABET.charAt(v != 0 ? chunk | 0x20 : chunk));
        } while (v != 0);
    }

    private static int decodeValue(String str, int[] pos) {
        int v = 0, shift = 0, c;
        do {
            c = ALPHABET.indexOf(str.charAt(pos[0]++));
            if (c < 0) {
                throw new IllegalArgumentException("bad points string");
            }
            v |= (c & 0x1F) << shift;
            shift += 5;
        } while ((c & 0x20) != 0 && pos[0] < str.length());
        return (v >>> 1) ^ -(v & 1);
    }
}
