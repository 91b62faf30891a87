/*
 * Drives an ImageView's matrix from touch gestures. The matrix shown is baseMatrix, which fits the
 * drawable into the view, followed by suppMatrix, which holds the user's zoom and pan; drawMatrix
 * is rebuilt from the two on each read. Every change goes through checkAndDisplayMatrix, which
 * clamps the page into the view and pushes the result to it. Drags tell the parent whether it may
 * take the gesture, so a parent can take the swipe at the side edges.
 */
package com.baijiayun.livecore.ppt.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 PhotoView 提供缩放、拖动、双击缩放与单击回调，页面到边缘时（可翻页时）把手势交给父容器
 */
public class PhotoViewAttacher implements ScaleDragListener, View.OnLayoutChangeListener {
    /**
     * Scales are relative to the base fit, so 1 means the page is exactly fitted.
     */
    private static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleDragDetector scaleDragDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;
    private boolean flipEnable = true;
    private boolean doubleTapScaleEnable = true;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    private OnScaleChangedListener onScaleChangedListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The attacher owns the matrix, so the view must draw with MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.addOnLayoutChangeListener(this);
        scaleDragDetector = new ScaleDragDetector(imageView.getContext(), this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapScaleEnable && zoomable) {
                    // Toggles: any scale under 2 jumps to 2 at the tap point and anything else
                    // goes back to 1, e.g. 1 becomes 2 and 2.5 becomes 1.
                    setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY(), false);
                }
                if (onDoubleTapListener != null) {
                    onDoubleTapListener.onDoubleTapConfirmed();
                }
                return true;
            }
        });
    }

    public boolean onTouch(MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Both detectors see every event, the scale/drag one only while zoomable; the result is
        // true if either used the event.
        boolean handled = zoomable && scaleDragDetector.onTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    /**
     * 绘制模式下禁用拖动、缩放手势
     */
    public void setTouchDisabled(boolean disabled) {
        scaleDragDetector.setTouchDisabled(disabled);
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        this.doubleTapScaleEnable = enable;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.onScaleChangedListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is ignored because the view already draws with it; repeating the current type
        // skips the rebuild.
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only suppMatrix, so the base fit does not count; the horizontal scale stands for
        // both axes because every scale here is uniform.
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        // Replaces suppMatrix outright, so any earlier pan is dropped before the page is clamped.
        suppMatrix.setScale(scale, scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    public Matrix getImageMatrix() {
        // Base first, then the user's zoom and pan on top. Returns the shared drawMatrix, which
        // the next call overwrites.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the full matrix to find where the page sits
        // in the view.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    public void update() {
        if (zoomable) {
            updateBaseMatrix(imageView.getDrawable());
        } else {
            // Without zoom the user's transform is dropped, so the page returns to its plain fit.
            suppMatrix.reset();
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags during a pinch are ignored, so only the pinch moves the page then.
        if (scaleDragDetector.isScaleInProgress()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        boolean atEdge = checkAndDisplayMatrix();
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            // The parent may intercept only when flipping is allowed and the page touches a side
            // edge; otherwise it is kept out so the pan stays here.
            parent.requestDisallowInterceptTouchEvent(!(flipEnable && atEdge));
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Grows only while below 3 and shrinks only while above 1; the check uses the scale before
        // the step, so 2.9 times 1.2 still applies and gives 3.48.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
            if (onScaleChangedListener != null) {
                onScaleChangedListener.onScaleChange(scaleFactor, focusX, focusY);
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The base depends on the view size, so the fit is rebuilt only when the bounds really
        // changed.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    /**
     * 把缩放后的页面限制在视图内，返回页面是否贴着左右边缘（此时可以翻页）
     */
    private boolean checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        boolean atEdge = true;
        if (rect != null) {
            float viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            // When the page fits, it is centred: in a 1000 by 600 view, an 800 by 500 page at left
            // 50 and top 20 gets dy = (600 - 500) / 2 - 20 = 30 and dx = (1000 - 800) / 2 - 50 =
            // 50.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            } else {
                // The page is wider and covers the view, so it counts as at an edge only when a
                // side lines up exactly: left 0 and right 1500 in a 1000 view give true, left -100
                // and right 1200 give false. The branches above leave atEdge true.
                atEdge = rect.left >= 0 || rect.right <= viewWidth;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getImageMatrix());
        return atEdge;
    }

    private void updateBaseMatrix(Drawable d) {
        baseMatrix.reset();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // With no drawable, or a zero view or drawable size, baseMatrix stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((viewWidth - src.width()) / 2, (viewHeight - src.height()) / 2);
            } else {
                // FIT_CENTER and every other type land here: a 2000 by 1000 drawable in a 1000 by
                // 800 view scales by 0.5 to 1000 by 500, centred 150 down.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        // The suppMatrix zoom is kept and clamped again against the new base.
        checkAndDisplayMatrix();
    }
}
