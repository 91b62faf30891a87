/*
 * An ImageView that places a watermark bitmap in one corner of the displayed video area. Callers
 * feed container size, video size, sample aspect ratio and aspect ratio into a VideoSizeMeasurer,
 * then call updateWatermark. That method measures the video rectangle and lays out the mark,
 * fetching the bitmap with Glide once per url. setWaterMark must come before updateWatermark,
 * because loading reads the url and layout reads the position.
 */
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.render.VideoSizeMeasurer;
import com.baijiayun.videoplayer.util.Utils;

class WatermarkView extends AppCompatImageView {
    private int watermarkWidth;
    private int watermarkHeight;
    private int containerWidth;
    private int containerHeight;
    private Bitmap watermarkBitmap;
    private FrameLayout.LayoutParams layoutParams;
    private VideoItem.WaterMark waterMark;
    private VideoSizeMeasurer sizeMeasurer = new VideoSizeMeasurer();

    WatermarkView(Context context) {
        super(context);
    }

    /**
     * The size is the smaller of the bitmap's pixel size and 1/20 of the container, treated as dp
     * and converted to px. The margin is a 1/32 inset plus half the gap around the video; for a
     * 1280x720 container with a measured 960x720 video, left is 40 + 160 = 200 and top is 22 + 0 =
     * 22.
     */
    private void layoutWatermark() {
        // limit the watermark to 1/20 of the container so it is not scaled up
        int dpWidth = Math.min(watermarkBitmap.getWidth(), containerWidth / 20);
        int dpHeight = Math.min(watermarkBitmap.getHeight(), containerHeight / 20);
        BJLog.d("watermark", "superContainerWidth=" + containerWidth + ", "
                + "superContainerHeight=" + containerHeight
                + ", dpWidth=" + dpWidth + ", dpHeight=" + dpHeight);
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(getContext(), dpWidth),
                    Utils.dip2px(getContext(), dpHeight));
        } else {
            layoutParams.width = Utils.dip2px(getContext(), dpWidth);
            layoutParams.height = Utils.dip2px(getContext(), dpHeight);
        }
        int left = 0;
        int top = 0;
        if (watermarkHeight > 0 && watermarkWidth > 0) {
            left = containerWidth / 32 + (containerWidth - watermarkWidth) / 2;
            top = containerHeight / 32 + (containerHeight - watermarkHeight) / 2;
        } else {
            // If the measurer gave no size, only the 1/32 inset from the container edge is used.
            left = containerWidth / 32;
            top = containerHeight / 32;
        }
        // Positions "1" to "4" are top-left, top-right, bottom-right and bottom-left, and the
        // margins are mirrored to match the gravity; any other value returns before the bitmap and
        // params are applied.
        switch (waterMark.pos) {
            case "1":
                layoutParams.setMargins(left, top, 0, 0);
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                break;
            case "2":
                layoutParams.setMargins(0, top, left, 0);
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                break;
            case "3":
                layoutParams.setMargins(0, 0, left, top);
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case "4":
                layoutParams.setMargins(left, 0, 0, top);
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            default:
                return;
        }
        setImageBitmap(watermarkBitmap);
        setLayoutParams(layoutParams);

        // The params are applied again in a posted runnable, which runs after the current message
        // has been handled.
        post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Measures the video area within the container and lays out the mark. The bitmap is loaded
     * once per watermark url, asynchronously; later calls reuse it.
     */
    void updateWatermark() {
        // AT_MOST specs keep the measured video size within the container.
        int widthSpec = MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.AT_MOST);
        sizeMeasurer.doMeasure(widthSpec, heightSpec);
        watermarkWidth = sizeMeasurer.getMeasureWidth();
        watermarkHeight = sizeMeasurer.getMeasureHeight();

        // Layout for a new bitmap happens in the Glide callback, which reads whatever container
        // and video sizes are current when it fires.
        if (watermarkBitmap == null) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    watermarkBitmap = resource;
                    layoutWatermark();
                }
            };
            // Glide.with(this) ties the request to this view's lifecycle.
            Glide.with(this).asBitmap().load(waterMark.url).into(target);
        } else {
            layoutWatermark();
        }
    }

    /**
     * These values are in pixels; they feed the measure specs and the corner margins.
     */
    void setContainerSize(int tw, int th) {
        containerWidth = tw;
        containerHeight = th;
    }

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        sizeMeasurer.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
    }

    void updateAspectRatio(AspectRatio aspectRatio) {
        sizeMeasurer.setAspectRatio(aspectRatio);
    }

    void updateVideoSize(int videoWidth, int videoHeight) {
        sizeMeasurer.setVideoSize(videoWidth, videoHeight);
    }

    public void setWaterMark(VideoItem.WaterMark waterMark) {
        // The cached bitmap is cleared when the url changes or either mark is null, which forces a
        // reload on the next updateWatermark; a change of position alone keeps the bitmap.
        if (this.waterMark == null || waterMark == null || !TextUtils.equals(this.waterMark.url, waterMark.url)) {
            watermarkBitmap = null;
        }
        this.waterMark = waterMark;
    }
}
