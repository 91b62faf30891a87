/*
 * Creates blank shapes from a shape type and a given paint, and builds random nonce strings.
 */
package com.baijiayun.playback.ppt.util;

import android.graphics.Paint;

import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.ppt.shape.Arrow;
import com.baijiayun.playback.ppt.shape.Dot;
import com.baijiayun.playback.ppt.shape.Pen;
import com.baijiayun.playback.ppt.shape.Rectangle;
import com.baijiayun.playback.ppt.shape.Shape2;
import com.baijiayun.playback.ppt.shape.TextShape2;

import java.util.Random;

public class ShapeUtils {
    /**
     * 依据标识生成图形
     *
     * @param type  图形类型
     * @param paint 笔
     * @return 图形
     */
    public static Shape2 createShape(PBConstants.ShapeType type, Paint paint) {
        switch (type) {
            case Doodle:
                // Pens made here get no fill brush, and any type without its own case, Oval
                // included, also falls to a plain Pen.
                return new Pen(paint, null);
            case Arrow:
                return new Arrow(paint);
            case Rect:
                return new Rectangle(paint);
            case Text:
                return new TextShape2(paint);
            case Point:
                return new Dot(paint);
            default:
                return new Pen(paint, null);
        }
    }
    public static String generateNonceStr(){
        // The nonce is seven random characters from the 36-character alphabet followed by the
        // current time in milliseconds.
        return getRandomString(7) + System.currentTimeMillis();
    }
    private static String getRandomString(int length){
        String str = "abcdefghijklmnopqrstuvwxyz1234567890";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for(int i=0;i<length;i++){
            // nextInt(36) returns 0 to 35, which matches the indices of the 36-character alphabet
            // above.
            int num = random.nextInt(36);
            buf.append(str.charAt(num));
        }

        return buf.toString();
    }
}
