/*
 * Loads a remote image through Glide into a drawable that a text view can show. getDrawable
 * returns an empty URLDrawable at once. When the bitmap arrives, the callback scales it, sets the
 * drawable's bounds to the scaled size and sets the view's text again, so the layout is measured
 * with the new size.
 */
package com.baijiayun.groupclassui.chat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLImageParser {

    private TextView mTextView;
    private float mImageSize;

    public URLImageParser(TextView t, float size){
        this.mTextView = t;
        this.mImageSize = size;
    }

    private Bitmap changeBitmapSize(Bitmap bitmap, float imgSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The target width is 1.6 times the given size; for example, a size of 20 and a 100x50
        // bitmap give a scale of 0.32 and a 32x16 result.
        float newWidth = imgSize * 1.6F;
        // keep the aspect ratio: both axes scale by newWidth / width
        float scaleWidth = newWidth / width;
        float scaleHeight = (float) height * newWidth / width / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);

        return bitmap;
    }

    public Drawable getDrawable(String url) {
        final URLDrawable urlDrawable = new URLDrawable();

        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                urlDrawable.bitmap = changeBitmapSize(bitmap, mImageSize);
                urlDrawable.setBounds(0, 0, urlDrawable.bitmap.getWidth(), urlDrawable.bitmap.getHeight());
                // Until this point the drawable has empty bounds; setting the same text again
                // makes the view lay out again and read the new bounds.
                mTextView.invalidate();
                mTextView.setText(mTextView.getText());
            }
        };


        Glide.with(mTextView.getContext())
                .asBitmap()
                .load(url)
                .into(simpleTarget);
        return urlDrawable;
    }

    /**
     * Its bitmap is null until the load finishes; draw then paints the scaled bitmap at the
     * drawable's origin.
     */
    public class URLDrawable extends BitmapDrawable {

        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if(bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }


    }

}
