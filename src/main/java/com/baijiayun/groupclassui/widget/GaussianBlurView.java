/*
 * Paints a blurred copy of the whole window under a coloured overlay. onDraw renders the root view
 * into a bitmap shrunk by blurRadius and stretches it back with bitmap filtering, offset so its
 * pixels line up with what lies under this view. Drawing the root draws this view again, so the
 * capturing flag marks that inner pass. During it neither the copy nor the overlay is painted, and
 * the captured image holds no earlier blur.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * A cover that blurs what lies under it (the screen is drawn small and stretched back, the larger
 * the radius the coarser) and tints it with the overlay colour.
 */
public class GaussianBlurView extends View {
    private int overlayColor;
    /**
     * Divisor of the root's size. setBlurRadius keeps it at 1 or more, so the division below never
     * sees zero.
     */
    private int blurRadius = 1;
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GaussianBlurView(Context context) {
        super(context);
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = Math.max(1, blurRadius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View content = getRootView();
        if (!capturing && content != null && content != this && getWidth() > 0 && getHeight() > 0) {
            // A root of 1080x1920 with radius 4 gives a 270x480 bitmap; max(1, …) keeps a very
            // small root from asking for a zero-sized bitmap.
            int w = Math.max(1, content.getWidth() / blurRadius), h = Math.max(1, content.getHeight() / blurRadius);
            Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas smallCanvas = new Canvas(small);
            // Scales the root's full size down to the small bitmap, e.g. 270/1080 = 0.25 on each
            // axis.
            smallCanvas.scale((float) w / Math.max(1, content.getWidth()), (float) h / Math.max(1, content.getHeight()));
            capturing = true;
            try {
                content.draw(smallCanvas);
            } finally {
                // Cleared in finally so that a failing draw cannot leave the view stuck in capture
                // mode.
                capturing = false;
            }
            int[] at = new int[2], rootAt = new int[2];
            getLocationInWindow(at);
            content.getLocationInWindow(rootAt);
            // Destination in this view's coordinates: the root's window position minus this
            // view's. A view at (100, 200) under a root at (0, 0) draws the bitmap from (-100,
            // -200), so only the part beneath the view shows.
            Rect dst = new Rect(rootAt[0] - at[0], rootAt[1] - at[1], rootAt[0] - at[0] + content.getWidth(), rootAt[1] - at[1] + content.getHeight());
            canvas.drawBitmap(small, null, dst, paint);
            // The bitmap is made again on every draw and freed as soon as it has been drawn.
            small.recycle();
        }
        // The overlay is also drawn when no copy was made (zero size or no distinct root), but
        // never inside the capture pass.
        if (!capturing) {
            canvas.drawColor(overlayColor);
        }
    }
}
