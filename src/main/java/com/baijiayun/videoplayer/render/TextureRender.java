/*
 * Wraps the TextureView's SurfaceTexture in one Surface that is created on the first bind and
 * reused by later binds. In takeover mode the destroyed callback returns false, so the view does
 * not release the texture. When a new texture appears, the kept one is put back with
 * setSurfaceTexture, and the player stays bound to the same Surface. Without takeover each new
 * texture replaces the old one and the stale Surface is released. release frees both the Surface
 * and the texture.
 */
package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * IRender on a TextureView. With takeOverSurfaceTexture the texture is kept when the view is
 * detached and set back when it is attached again, so a player keeps its picture across a move.
 */
public class TextureRender extends TextureView implements IRender {
    private final VideoSizeMeasurer measurer = new VideoSizeMeasurer();
    private IRenderCallback renderCallback;
    /**
     * Off by default; it must be on before the view is detached for the texture to be kept.
     */
    private boolean takeOverSurfaceTexture;
    /**
     * The texture Surfaces are built on; in takeover mode it outlives the view's own texture.
     */
    private SurfaceTexture ownSurfaceTexture;
    /**
     * Created in bindPlayer and reused until the texture changes or release runs.
     */
    private Surface surface;

    public TextureRender(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A new texture arrived while one is kept: the kept one goes back into the view
                // and the new one is not stored. The Surface still wraps the kept texture, so the
                // picture continues.
                if (takeOverSurfaceTexture && ownSurfaceTexture != null && ownSurfaceTexture != texture) {
                    setSurfaceTexture(ownSurfaceTexture);
                } else {
                    // Without takeover, on reattach with a fresh texture the old Surface is
                    // released and set to null, so the next bind wraps the new texture. On the
                    // first call surface is null and this is skipped.
                    if (ownSurfaceTexture != texture && surface != null) {
                        surface.release();
                        surface = null;
                    }
                    ownSurfaceTexture = texture;
                }
                if (renderCallback != null) {
                    // The method reference is the holder; binding uses whichever texture is
                    // current when the callback calls it.
                    renderCallback.onSurfaceCreated(TextureRender.this::bindPlayer, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (renderCallback != null) {
                    // A texture has no pixel format to report, so 0 is passed.
                    renderCallback.onSurfaceChanged(TextureRender.this::bindPlayer, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceDestroy(null);
                }
                // false keeps the texture alive for reattachment and leaves releasing it to
                // release(); true lets the view release it.
                return !takeOverSurfaceTexture;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    private void bindPlayer(com.baijiayun.videoplayer.player.IPlayer player) {
        // Without a texture there is no surface to give, and the player is left as it is.
        if (player == null || ownSurfaceTexture == null) return;
        if (surface == null) {
            surface = new Surface(ownSurfaceTexture);
        }
        player.setSurface(surface);
    }

    public void setTakeOverSurfaceTexture(boolean takeOver) {
        takeOverSurfaceTexture = takeOver;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasureWidth(), measurer.getMeasureHeight());
    }

    @Override
    public void setRenderCallback(IRenderCallback callback) {
        renderCallback = callback;
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        measurer.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        measurer.setVideoSize(videoWidth, videoHeight);
        // No fixed buffer size is set here, unlike SurfaceRender; the texture buffer follows the
        // view size.
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        measurer.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        requestLayout();
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void release() {
        // The Surface is freed first, then the texture it wraps; after this a bind does nothing
        // until a new texture arrives.
        renderCallback = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (ownSurfaceTexture != null) {
            ownSurfaceTexture.release();
            ownSurfaceTexture = null;
        }
    }
}
