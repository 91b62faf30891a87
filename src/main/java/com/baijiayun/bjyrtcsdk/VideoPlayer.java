/*
 * Wraps either a SurfaceViewRenderer or a TextureViewRenderer, picked once at construction, and
 * acts as a VideoSink that forwards each incoming frame to whichever renderer exists. init hands
 * the shared EGL context and event listener to that renderer. The mirror, scaling and
 * hardware-scaler setters pass straight through to it. After saveVideoFrameToYuvData(), onFrame
 * also appends frames to a raw planar I420 file until a fixed count is reached; onFrame and
 * saveFrameToYuvFile share the stream, file and counter fields for this. dispose releases and
 * nulls the renderer, after which frames are no longer displayed.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.EglBase;
import com.baijiayun.EglRenderer;
import com.baijiayun.RendererCommon;
import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoPlayer implements VideoSink {

    private static final String TAG = "bjyrtc-BJYRtcVideoPlayer";

    private SurfaceViewRenderer mSurfaceViewRenderer;
    private TextureViewRenderer mTextureViewRenderer;
    private Context mCtx;
    /**
     * Holds the last value given to setScalingType; getScalingType returns this field and does not
     * query the renderer.
     */
    RendererCommon.ScalingType mScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private RendererCommon.RendererEvents mRenderEvents;

    /**
     * Decides which renderer field is non-null and which one getRenderView returns.
     */
    private boolean mUseSurfaceView = true;	//false: use TextureView
    private boolean bDumpVideoFrameToFile = false;
    private FileOutputStream mOutputStream;
    private File mYuvFile;
    /**
     * Frames written in the current dump session; it is reset to zero only in onFrame, once the
     * limit is reached.
     */
    private int mDumpFrameCount;
    private static final int MAX_DUMP_FRAME_COUNT = 100;

    public VideoPlayer(Context ctx, boolean useSurfaceView) {
        mCtx = ctx;
        mUseSurfaceView = useSurfaceView;
        if (mUseSurfaceView) {
            mSurfaceViewRenderer = new SurfaceViewRenderer(mCtx);
        } else {
            mTextureViewRenderer = new TextureViewRenderer(mCtx);
        }
    }

    public VideoPlayer (Context ctx, AttributeSet attrs, boolean useSurfaceView) {
        mCtx = ctx;
        mUseSurfaceView = useSurfaceView;
        if (mUseSurfaceView) {
            mSurfaceViewRenderer = new SurfaceViewRenderer(mCtx, attrs);
        } else {
            mTextureViewRenderer = new TextureViewRenderer(mCtx, attrs);
        }
    }

    /**
     * Copies the buffer's remaining bytes into an array and reuses input only when it is large
     * enough. With null, as every caller here passes, the result is exactly remaining() bytes
     * long, and the buffer's position moves to its limit.
     */
    private static byte[] bufferToArray(byte[] input, final ByteBuffer buffer) {
        int bytesRemaining = buffer.remaining();
        byte[] target = input;
        if (target == null || bytesRemaining > target.length) {
            target = new byte[bytesRemaining];
        }
        buffer.get(target, 0, target.length);
        return target;
    }

    private void saveFrameToYuvFile(VideoFrame frame) {
        if (!bDumpVideoFrameToFile)
            return;

        frame.retain();
        final VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();

        final byte[] dataY = bufferToArray(null, i420.getDataY());
        final byte[] dataU = bufferToArray(null, i420.getDataU());
        final byte[] dataV = bufferToArray(null, i420.getDataV());
        int width = i420.getWidth();
        int height = i420.getHeight();
        // Rounds up so odd sizes keep their last chroma sample: width 641 gives half_width 321,
        // and height 481 gives half_height 241.
        int half_width = (width + 1) / 2;
        int half_height = (height + 1) / 2;

        // The file opens only on the first dumped frame of a session, so its name carries that
        // frame's size; later frames of any size are appended to the same stream.
        if (mYuvFile == null) {
            mYuvFile = new File("/sdcard/" + "bjy_" + "yuv420p" + "_" + width + "x" + height + ".yuv");
            try {
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }
                mOutputStream = new FileOutputStream(mYuvFile);
            } catch (IOException e) {
                e.printStackTrace();
                mYuvFile = null;
                frame.release();
                i420.release();
                return;
            }
        }
        // The frame is released here, yet i420 stays in use below for the strides. The I420 buffer
        // from toI420() is released after the planes are written.
        frame.release();

        try {
            // The Y plane is cropped row by row to width, and U and V below are
            // cropped row by row to half_width. Each U row starts at a multiple of getStrideU(),
            // and only half_width bytes of it are written.
            int offsetY = 0;
            for (int i=0; i < height; i++) {
                mOutputStream.write(dataY, offsetY, width);
                offsetY += i420.getStrideY();
            }

            int offset = 0;
            for (int i=0; i < half_height; i++) {
                mOutputStream.write(dataU, offset, half_width);
                offset += i420.getStrideU();
            }

            offset = 0;
            for (int i=0; i < half_height; i++) {
                mOutputStream.write(dataV, offset, half_width);
                offset += i420.getStrideV();
            }

            // Each frame adds width*height + 2*half_width*half_height bytes. For 641x481 that is
            // 308321 + 2*77361 = 463043 bytes.
            mOutputStream.flush();
            ++mDumpFrameCount;
        } catch (IOException e) {
            e.printStackTrace();
        }
        i420.release();
    }

    public void dispose() {
        // After dispose both renderer fields are null, so onFrame only dumps, if dumping is on,
        // and getRenderView returns null.
        if (mRenderEvents != null)
            mRenderEvents = null;
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.release();
            mSurfaceViewRenderer = null;
        }
        if (mTextureViewRenderer != null) {
            mTextureViewRenderer.release();
            mTextureViewRenderer = null;
        }
    }

    public View getRenderView() {
        return mUseSurfaceView ? mSurfaceViewRenderer : mTextureViewRenderer;
    }

    public RendererCommon.ScalingType getScalingType() {
        return mScalingType;
    }

    /**
     * The listener is kept in a field so dispose can drop it. The same shared EGL context goes to
     * whichever renderer was built.
     */
    public void init(EglBase.Context mSharedContext, RendererCommon.RendererEvents rendererEvents) {
        mRenderEvents = rendererEvents;
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.init(mSharedContext, mRenderEvents);
        if (mTextureViewRenderer != null)
            mTextureViewRenderer.init(mSharedContext, mRenderEvents);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Dumping stops once MAX_DUMP_FRAME_COUNT frames have been written. The frame that hits
        // the limit closes the stream and is not itself written. mYuvFile is cleared, so a later
        // saveVideoFrameToYuvData() call opens a new stream.
        if (bDumpVideoFrameToFile) {
            // With the limit of 100, frames 1 through 100 are written and the 101st frame closes
            // the stream.
            if (mDumpFrameCount < MAX_DUMP_FRAME_COUNT)
                saveFrameToYuvFile(frame);
            else {
                bDumpVideoFrameToFile = false;
                mDumpFrameCount = 0;
                try {
                    if (mOutputStream != null) {
                        mOutputStream.flush();
                        mOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mOutputStream = null;
                mYuvFile = null;
            }
        }

        // At most one renderer exists, so the else-if just selects it. The frame is handed on
        // after dumping, and the dump path retains and releases the frame on its own.
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.onFrame(frame);
        else if (mTextureViewRenderer != null)
            mTextureViewRenderer.onFrame(frame);
    }

    /**
     * Adds a listener at scale 1.0f, so the bitmap matches the rendered frame size. The callback
     * gets a bitmap only from a renderer that still exists; after dispose nothing is registered.
     */
    public void saveScreenshot(final AbstractStream.CaptureCallback captureCallback) {
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.addFrameListener(new EglRenderer.FrameListener() {
                @Override
                public void onFrame(Bitmap bitmap) {
                    captureCallback.onCapture(bitmap);
                }
            }, 1.0f);
        }

        if (mTextureViewRenderer != null) {
            mTextureViewRenderer.addFrameListener(new EglRenderer.FrameListener() {
                @Override
                public void onFrame(Bitmap bitmap) {
                    captureCallback.onCapture(bitmap);
                }
            }, 1.0f);
        }
    }

    /**
     * Only raises the flag. The file is opened lazily by the next frame in saveFrameToYuvFile, and
     * calling this again mid-session does not reset the count.
     */
    public void saveVideoFrameToYuvData() {
        bDumpVideoFrameToFile = true;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.setEnableHardwareScaler(enabled);
        if (mTextureViewRenderer != null)
            mTextureViewRenderer.setEnableHardwareScaler(enabled);
    }

    public void setMirror(boolean mirror) {
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.setMirror(mirror);
        if (mTextureViewRenderer != null)
            mTextureViewRenderer.setMirror(mirror);

    }

    public void setMirrorVertically(boolean mirrorVertically) {
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.setMirrorVertically(mirrorVertically);
        if (mTextureViewRenderer != null)
            mTextureViewRenderer.setMirrorVertically(mirrorVertically);
    }

    /**
     * Stored before the renderer checks, so getScalingType reports it even when no renderer
     * remains.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        mScalingType = scalingType;
        if (mSurfaceViewRenderer != null)
            mSurfaceViewRenderer.setScalingType(scalingType);
        if (mTextureViewRenderer != null)
            mTextureViewRenderer.setScalingType(scalingType);
    }
}
