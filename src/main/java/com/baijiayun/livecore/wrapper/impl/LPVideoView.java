/*
 * Hosts a player's render view as the bottom child of a black frame and lays an optional watermark
 * image over it. setHolderView and clearHolderView swap the render view, and the z-order setters
 * reconfigure it in place. setWaterMark starts a Glide download into a weakly held target, which
 * stores the bitmap and adds the image view on the UI thread. Size changes and resizeWaterMark
 * then reposition the image through setWaterMarkParams. The watermark's size and margins follow
 * the displayed video area, using the cached video dimensions to skip letterbox or pillarbox bars.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livecore.SurfaceViewFinder;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class LPVideoView extends FrameLayout {

    /**
     * The requested render type; getViewType reports the actual type once a holder view is set.
     */
    private LPConstants.LPVideoViewType viewType;

    private LPConstants.LPAspectRatio aspectRatio;

    private LPConstants.LPAspectRatio mixModeAspectRatio;

    protected View holderView;

    protected Bitmap waterMark;

    private String waterMarkUrl;
    /**
     * Corner for the watermark, as handled in setWaterMarkParams: 1 top-left, 2 top-right, 3
     * bottom-right, 4 bottom-left.
     */
    private int waterMarkPosition = 1;
    /**
     * Last non-zero video size passed to resizeWaterMark. While zero, the whole view is treated as
     * the video area.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Kept so that a holder set later gets the same media-overlay setting.
     */
    private boolean zOrderMediaOverlay = false;

    protected ImageView ivWaterMark;
    /**
     * These start in dp and are rewritten to pixels once by setWaterMarkParams. Being static,
     * every instance shares the values converted with the first context's display density.
     */
    private static int FILL_TYPE_WATER_MARK_MAX_HEIGHT = 56;
    private static int FILL_TYPE_WATER_MARK_MIN_HEIGHT = 12;
    private static int FILL_TYPE_WATER_MARK_MAX_MARGIN = 12;
    private static int FILL_TYPE_WATER_MARK_MIN_MARGIN = 4;
    private static boolean sizeHasBeenInit = false;

    protected WaterMarkTarget target;

    public LPVideoView(Context context) {
        this(context, null);
    }

    public LPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public LPVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Texture rendering is the default, falling back to SurfaceView below API 21.
     */
    private void init() {
        viewType = LPConstants.LPVideoViewType.TEXTURE_VIEW;
        aspectRatio = mixModeAspectRatio = LPConstants.LPAspectRatio.Fit;
        setBackgroundColor(Color.BLACK);
        if (Build.VERSION.SDK_INT < 21) {
            viewType = LPConstants.LPVideoViewType.SURFACE_VIEW;
        }
    }

    /**
     * A non-null watermark records its position and URL. Only when no target exists yet does it
     * create the image view and start the download, so a later URL is stored but not loaded. Null
     * clears the URL and target and hides the current image.
     */
    public void setWaterMark(LPEnterRoomNative.LPWaterMark waterMark) {
        if (waterMark != null) {
            waterMarkPosition = waterMark.pos;
            waterMarkUrl = waterMark.url;
            if (target == null && !TextUtils.isEmpty(waterMarkUrl)) {
                target = new WaterMarkTarget(LPVideoView.this);
                ivWaterMark = new ImageView(getContext());
                ivWaterMark.setVisibility(VISIBLE);
                // If Glide cannot use the context, the load is skipped, leaving the image view
                // created but empty and unattached.
                if (DisplayUtils.isValidContextForGlide(getContext())) {
                    Glide.with(getContext())
                            .asBitmap()
                            .load(waterMarkUrl)
                            .into(target);
                }
            }
        } else {
            waterMarkUrl = null;
            target = null;
            if (ivWaterMark != null) {
                ivWaterMark.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Once a holder exists, the type is read from its actual content, which may differ from the
     * requested one.
     */
    public LPConstants.LPVideoViewType getViewType() {
        if (holderView == null) {
            return viewType;
        }
        return SurfaceViewFinder.hasSurfaceView(holderView) ? LPConstants.LPVideoViewType.SURFACE_VIEW : LPConstants.LPVideoViewType.TEXTURE_VIEW;
    }

    public void setViewType(LPConstants.LPVideoViewType type) {
        this.viewType = type;
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(LPConstants.LPAspectRatio ratio) {
        this.aspectRatio = ratio;
    }

    public LPConstants.LPAspectRatio getMixModeAspectRatio() {
        return mixModeAspectRatio;
    }

    public void setMixModeAspectRatio(LPConstants.LPAspectRatio ratio) {
        this.mixModeAspectRatio = ratio;
    }

    public View getHolderView() {
        return holderView;
    }

    /**
     * The requested type, whatever the holder actually contains.
     */
    LPConstants.LPVideoViewType getPreferredViewType() {
        return viewType;
    }

    /**
     * Without a watermark URL nothing happens. If no target exists yet, the download starts with
     * the image hidden. Otherwise repositioning is posted to the message queue, so it runs after
     * this callback with the new view size and the cached video size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (TextUtils.isEmpty(waterMarkUrl)) return;

        if (target == null && !TextUtils.isEmpty(waterMarkUrl)) {
            target = new WaterMarkTarget(LPVideoView.this);
            ivWaterMark = new ImageView(getContext());
            ivWaterMark.setVisibility(INVISIBLE);
            if (DisplayUtils.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(waterMarkUrl)
                        .into(target);
            }
        } else {
            post(() -> resizeWaterMark(videoHeight, videoWidth, h, w));
        }
    }

    /**
     * Holds the view weakly so an unfinished download does not keep a discarded view alive; a
     * result that arrives after the view is gone is dropped.
     */
    static class WaterMarkTarget extends SimpleTarget<Bitmap> {
        private WeakReference<LPVideoView> viewRef;

        WaterMarkTarget(LPVideoView videoView) {
            this.viewRef = new WeakReference<>(videoView);
        }

        @Override
        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
            final LPVideoView videoView = viewRef.get();
            if (videoView == null) return;
            videoView.waterMark = bitmap;
            // The image view is updated through post, so on the UI thread.
            videoView.post(() -> updateWaterMarkImage(videoView));
        }

        /**
         * Detaches the image view from any earlier parent first, because a view that has a parent
         * cannot be added again. It ends up as the top child, above the holder at index 0.
         */
        private static void updateWaterMarkImage(LPVideoView videoView) {
            videoView.ivWaterMark.setImageBitmap(videoView.waterMark);
            videoView.ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
            if (videoView.ivWaterMark.getParent() != null && (videoView.ivWaterMark.getParent() instanceof ViewGroup)) {
                ((ViewGroup) videoView.ivWaterMark.getParent()).removeView(videoView.ivWaterMark);
            }
            videoView.setWaterMarkParams(videoView.getMeasuredHeight(), videoView.getMeasuredWidth());
            videoView.addView(videoView.ivWaterMark);
        }
    }

    /**
     * Uses this view's current measured size.
     */
    void resizeWaterMark(int videoHeight, int videoWidth) {
        resizeWaterMark(videoHeight, videoWidth, getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * @param h        videoview高度
     * @param w        videoview宽度
     * @param videoH   视频高度
     * @param videoW   视频宽度
     */
    void resizeWaterMark(int videoH, int videoW, int h, int w) {
        // A zero in either video dimension keeps the cached size, so passing 0 re-lays out with
        // the last known video. Nothing is laid out until the image view exists and its bitmap has
        // arrived.
        if (ivWaterMark == null) return;
        if (videoH != 0 && videoW != 0) {
            this.videoHeight = videoH;
            this.videoWidth = videoW;
        }
        if (waterMark == null) return;
        setWaterMarkParams(h, w);
    }

    /**
     * Sizes the watermark to a sixth of the displayed video height and shifts it by half the empty
     * bar, clamping margins and height to the pixel limits. Take a 1920x1080 view with 640x480
     * video in Fit mode. videoScale 1.33 is below viewScale 1.78, so offset = (1920 - 1440)/2 =
     * 240, with verticalMargin 45, margin 60 and height 180. At density 3 the clamps give 36, 36
     * and 168, and position 1 yields leftMargin 276 and topMargin 36.
     */
    void setWaterMarkParams(int height, int width) {
        if (!sizeHasBeenInit) {
            FILL_TYPE_WATER_MARK_MAX_HEIGHT = DisplayUtils.dip2px(getContext(), FILL_TYPE_WATER_MARK_MAX_HEIGHT);
            FILL_TYPE_WATER_MARK_MIN_HEIGHT = DisplayUtils.dip2px(getContext(), FILL_TYPE_WATER_MARK_MIN_HEIGHT);
            FILL_TYPE_WATER_MARK_MAX_MARGIN = DisplayUtils.dip2px(getContext(), FILL_TYPE_WATER_MARK_MAX_MARGIN);
            FILL_TYPE_WATER_MARK_MIN_MARGIN = DisplayUtils.dip2px(getContext(), FILL_TYPE_WATER_MARK_MIN_MARGIN);
            sizeHasBeenInit = true;
        }

        int margin;
        int verticalMargin;
        int offset = 0;
        int heightDefault = height / 6;
        // With the video size unknown, margins follow the whole view.
        if (videoWidth != 0 && videoHeight != 0) {
            float videoScale = 1.0f * videoWidth / videoHeight;
            float viewScale = 1.0f * width / height;
            // Video wider than the view leaves bars above and below, so the height follows the
            // displayed video height instead of the view's.
            if (videoScale > viewScale) {
                heightDefault = width * videoHeight / videoWidth / 6;
            }
            if (aspectRatio != LPConstants.LPAspectRatio.Fill) {
                if (videoScale > viewScale) {
                    // A negative offset means bars above and below and is added to the vertical
                    // margin. A positive one means side bars and is added to the horizontal
                    // margin.
                    offset = -Math.abs((height - videoHeight * width / videoWidth) / 2);
                    margin = width / 24;
                    verticalMargin = width * videoHeight / videoWidth / 24;
                } else {
                    offset = Math.abs((width - videoWidth * height / videoHeight) / 2);
                    verticalMargin = height / 24;
                    margin = height * videoWidth / videoHeight / 24;
                }
            } else {
                // In Fill mode the video covers the whole view, so no offset applies.
                margin = width / 24;
                verticalMargin = height / 24;
            }
        } else {
            margin = width / 24;
            verticalMargin = height / 24;
        }

        // Each value is raised to the minimum, then capped at the maximum.
        margin = Math.min(FILL_TYPE_WATER_MARK_MAX_MARGIN, Math.max(FILL_TYPE_WATER_MARK_MIN_MARGIN, margin));
        verticalMargin = Math.min(FILL_TYPE_WATER_MARK_MAX_MARGIN, Math.max(FILL_TYPE_WATER_MARK_MIN_MARGIN, verticalMargin));
        heightDefault = Math.min(FILL_TYPE_WATER_MARK_MAX_HEIGHT, Math.max(FILL_TYPE_WATER_MARK_MIN_HEIGHT, heightDefault));

        LayoutParams layoutParams = (LayoutParams) ivWaterMark.getLayoutParams();
        if (layoutParams == null) {
            // The image view spans the full width; FIT_START or FIT_END below pins the bitmap to
            // the chosen side within it.
            layoutParams = new LayoutParams(width, heightDefault);
        } else {
            layoutParams.width = width;
            layoutParams.height = heightDefault;
        }
        // Any other position leaves margins and gravity as they were, or at a new LayoutParams'
        // defaults.
        switch (waterMarkPosition) {
            case 1:
                layoutParams.leftMargin = margin + Math.max(offset, 0);
                layoutParams.topMargin = verticalMargin - Math.min(offset, 0);
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 2:
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = verticalMargin - Math.min(offset, 0);
                layoutParams.rightMargin = margin + Math.max(offset, 0);
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 3:
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.rightMargin = margin + Math.max(offset, 0);
                layoutParams.bottomMargin = verticalMargin - Math.min(offset, 0);
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 4:
                layoutParams.leftMargin = margin + Math.max(offset, 0);
                layoutParams.topMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = verticalMargin - Math.min(offset, 0);
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
                break;
        }
        ivWaterMark.setLayoutParams(layoutParams);
    }

    /**
     * The view must not be null. It is detached from any parent, and the previous holder is
     * removed. It is then added at index 0, filling the frame, so it stays below the watermark.
     * The stored media-overlay flag is applied to its SurfaceView, if it has one, before it is
     * added.
     */
    void setHolderView(View view) {
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        if (holderView != null) {
            if (holderView.getParent() != null && ((holderView.getParent() instanceof ViewGroup))) {
                ((ViewGroup) holderView.getParent()).removeView(holderView);
            }
        }

        holderView = view;
        if (SurfaceViewFinder.hasSurfaceView(holderView)) {
            SurfaceViewFinder.findSurfaceView(holderView).setZOrderMediaOverlay(zOrderMediaOverlay);
        }
        addView(holderView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the holder from whichever parent holds it and forgets it.
     */
    void clearHolderView() {
        if (holderView != null && holderView.getParent() != null && holderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holderView.getParent()).removeView(holderView);
        }
        holderView = null;
    }

    /**
     * The flag is stored even when no holder is a child; indexOfChild then returns -1 and the call
     * stops. Otherwise the holder is removed, its SurfaceView is reconfigured, and it is re-added
     * at the same index so the new z-order is applied when the surface attaches again.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        this.zOrderMediaOverlay = isMediaOverlay;
        int index = indexOfChild(holderView);
        if (index == -1) {
            return;
        }
        if (isMediaOverlay) {
            removeView(holderView);
            SurfaceView surfaceView = SurfaceViewFinder.findSurfaceView(holderView);
            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(true);
            }
            if (holderView != null && ViewCompat.isAttachedToWindow(holderView)) {
                holderView.invalidate();
            }
            addView(holderView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            removeView(holderView);
            SurfaceView surfaceView = SurfaceViewFinder.findSurfaceView(holderView);
            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(false);
            }
            if (holderView != null && ViewCompat.isAttachedToWindow(holderView)) {
                holderView.invalidate();
            }
            addView(holderView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Applies only to the current holder and is not stored, so a holder set later does not inherit
     * it.
     */
    public void setZOrderOnTop(boolean isOnTop) {
        SurfaceView surfaceView = SurfaceViewFinder.findSurfaceView(holderView);
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(isOnTop);
        }
        if (holderView != null && ViewCompat.isAttachedToWindow(holderView)) {
            holderView.invalidate();
        }
    }

    /**
     * No effect until a watermark image view has been created.
     */
    public void setWaterMarkVisibility(int visibility) {
        if (ivWaterMark != null) {
            ivWaterMark.setVisibility(visibility);
        }
    }
}
