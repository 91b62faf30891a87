/*
 * A FrameLayout that hosts one render view, either a SurfaceRender or a TextureRender, with an
 * optional WatermarkView overlaid on it. The constructor only reads the aspect ratio and render
 * type from XML attributes; the render is built when setVideoPlayer calls init. When the render's
 * surface is created, the callback stores the holder and binds the player to it; when it is
 * destroyed, the holder is cleared. Video size and sample aspect ratio are kept in fields and
 * passed to both the render and the watermark, so that a render or watermark created later starts
 * with the current geometry.
 */
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.core.R;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.render.IRender;
import com.baijiayun.videoplayer.render.SurfaceRender;
import com.baijiayun.videoplayer.render.TextureRender;

public class BJYPlayerView extends FrameLayout {
    private static final String TAG = "BJYPlayerView";
    /**
     * Only TYPE_SURFACE_VIEW (1) selects SurfaceRender; any other value makes setRenderType build
     * a TextureRender.
     */
    private int mRenderType = TYPE_SURFACE_VIEW;
    private final static int TYPE_SURFACE_VIEW = 1;
    /**
     * Stored as an ordinal and turned back through AspectRatio.values() in init, so the attribute
     * must hold a valid index.
     */
    private int mAspectRatio = AspectRatio.AspectRatio_16_9.ordinal();
    private IRender.IRenderHolder mRenderHolder;
    private IRender mRender;
    private IPlayer internalPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private WatermarkView watermarkView;

    public BJYPlayerView(Context context) {
        this(context, null);
    }

    public BJYPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJYPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        // The TypedArray is recycled at the end of the constructor, after both attributes are
        // read.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);
        if (typedArray.hasValue(R.styleable.BJVideoView_aspect_ratio)) {
            mAspectRatio = typedArray.getInt(R.styleable.BJVideoView_aspect_ratio, AspectRatio.AspectRatio_16_9.ordinal());
        }

        if (typedArray.hasValue(R.styleable.BJVideoView_render_type)) {
            mRenderType = typedArray.getInt(R.styleable.BJVideoView_render_type, TYPE_SURFACE_VIEW);
            // 仅 >=21 才支持 TextureView
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 any configured type is forced back to SurfaceView.
                mRenderType = TYPE_SURFACE_VIEW;
            }
        }
        typedArray.recycle();
    }

    private IRender.IRenderCallback mRenderCallback = new IRender.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRender.IRenderHolder mRenderHolder, int mFormat, int mWidth, int mHeight) {
            // The new surface size becomes the watermark's container size, so its corner position
            // is recomputed whenever the surface is resized.
            if (watermarkView != null) {
                watermarkView.setContainerSize(mWidth, mHeight);
                watermarkView.updateVideoSize(mVideoWidth, mVideoHeight);
                watermarkView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                watermarkView.updateWatermark();
            }
        }

        @Override
        public void onSurfaceCreated(IRender.IRenderHolder holder, int mWidth, int mHeight) {
            BJLog.d(TAG, "onSurfaceCreated : width = " + mWidth + ", height = " + mHeight);
            // Kept so that bindRender can bind the player to the same surface again later.
            mRenderHolder = holder;
            bindRenderHolder(mRenderHolder);
        }

        @Override
        public void onSurfaceDestroy(IRender.IRenderHolder holder) {
            BJLog.d(TAG, "onSurfaceDestroy...");
            // With the holder cleared, bindRender does nothing until a new surface is created.
            mRenderHolder = null;
        }
    };

    private void init() {
        // The render must exist before setAspectRatio runs, or the ratio would only reach the
        // watermark; on the first call mRender is null, so setRenderType always builds one.
        setRenderType(mRenderType);
        setAspectRatio(AspectRatio.values()[mAspectRatio]);
    }

    private void bindRenderHolder(IRender.IRenderHolder holder) {
        if (holder != null) {
            holder.bindPlayer(internalPlayer);
        }
    }

    private void releaseRender() {
        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
    }

    public void bindRender() {
        bindRenderHolder(mRenderHolder);
    }

    int getVideoHeight() {
        return mVideoHeight;
    }

    int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * The values are stored as well as forwarded, so that a render rebuilt by setRenderType and a
     * watermark added by showWaterMark pick them up.
     */
    public void onVideoSizeChange(int videoWidth, int videoHeight, int videoSarNum, int videoSarDen) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
        if (mRender != null) {
            mRender.updateVideoSize(videoWidth, videoHeight);
            mRender.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }

        if (watermarkView != null) {
            watermarkView.updateVideoSize(videoWidth, videoHeight);
            watermarkView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            watermarkView.updateWatermark();
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        if (mRender != null) {
            mRender.updateAspectRatio(aspectRatio);
        }
        if (watermarkView != null) {
            watermarkView.updateAspectRatio(aspectRatio);
        }
    }

    public void setRenderType(int renderType) {
        // Rebuilds when the type changes or no render exists yet; the same type with a live render
        // is a no-op.
        boolean needChangeRender = (mRenderType != renderType) || (mRender == null);
        if (!needChangeRender) {
            return;
        }

        releaseRender();
        mRenderType = renderType;
        if (renderType != TYPE_SURFACE_VIEW) {
            mRender = new TextureRender(getContext());
            ((TextureRender) mRender).setTakeOverSurfaceTexture(true);
        } else {
            mRender = new SurfaceRender(getContext());
        }
        // The old holder is dropped and the player's surface cleared before the new view has a
        // surface; binding happens again in onSurfaceCreated. internalPlayer must already be set,
        // so this runs only after setVideoPlayer.
        mRenderHolder = null;
        internalPlayer.setSurface(null);
        mRender.setRenderCallback(mRenderCallback);
        mRender.updateVideoSize(mVideoWidth, mVideoHeight);
        mRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        // This also removes the watermark, which is re-added after the render view so that it
        // draws on top.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mRender.getRenderView(), layoutParams);

        if (watermarkView != null) {
            watermarkView.updateVideoSize(mVideoWidth, mVideoHeight);
            watermarkView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            // Here the watermark's measurer gets FIT_PARENT instead of the configured ratio, until
            // setAspectRatio is called again; its container size is refreshed by the next
            // onSurfaceChanged.
            watermarkView.updateAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
            watermarkView.updateWatermark();
            addView(watermarkView);
        }
    }

    public void setVideoPlayer(IPlayer mInternalPlayer) {
        internalPlayer = mInternalPlayer;
        init();
    }

    public void showWaterMark(VideoItem.WaterMark waterMark) {
        // An absent mark, an empty url or pos, or pos "0" removes the overlay and discards the
        // view, so the next valid mark creates a fresh one.
        if (waterMark == null || TextUtils.isEmpty(waterMark.url) || TextUtils.isEmpty(waterMark.pos)
                || "0".equals(waterMark.pos)) {
            if (watermarkView != null) {
                if (this == watermarkView.getParent()) {
                    removeView(watermarkView);
                }
                watermarkView = null;
            }
            return;
        }
        if (watermarkView == null) {
            watermarkView = new WatermarkView(getContext());
        } else {
            // A reused view is detached before addView, because adding a child that still has a
            // parent throws.
            removeView(watermarkView);
        }
        watermarkView.setWaterMark(waterMark);
        // Before the first layout, getWidth and getHeight are 0; onSurfaceChanged later supplies
        // the real size.
        watermarkView.setContainerSize(getWidth(), getHeight());
        watermarkView.updateVideoSize(mVideoWidth, mVideoHeight);
        watermarkView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        watermarkView.updateWatermark();
        addView(watermarkView);
    }
}
