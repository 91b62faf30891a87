/*
 * Glide bitmap transformation that redraws the source into an ARGB bitmap of the same size,
 * painting it through a shader into a rounded rectangle inset by margin. For TOP or BOTTOM it then
 * squares off the other pair of corners. radius, margin and cornerType form the cache key, equals
 * and hashCode, so Glide reuses a result only for equal settings.
 */
package com.nj.baijiayun.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners (all of them, or the top or bottom pair),
 * inside a margin.
 */
public class RoundCornerTransform extends BitmapTransformation {
    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundCornerTransform(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output takes the source's size, not outWidth and outHeight, and is taken from the
        // pool so bitmaps can be reused.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is required so the cut corners and the margin stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps source pixels one to one onto the canvas, so the margin crops the
        // picture's edges instead of shrinking it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // For TOP, a plain rectangle over the bottom band, one radius high, covers the rounded
            // bottom corners, so only the top ones stay round. For example, with height 200,
            // margin 0 and radius 20 it fills y 180 to 200.
            canvas.drawRect(new RectF(margin, rect.bottom - radius, rect.right, rect.bottom), paint);
        } else if (cornerType == CornerType.BOTTOM) {
            // For BOTTOM, the band from margin to margin + radius at the top is filled instead,
            // squaring the top corners.
            canvas.drawRect(new RectF(margin, margin, rect.right, margin + radius), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the output would, so all three settings go into it.
        messageDigest.update(("RoundCornerTransform" + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius
                && ((RoundCornerTransform) o).margin == margin && ((RoundCornerTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ("RoundCornerTransform" + radius + margin + cornerType).hashCode();
    }
}
