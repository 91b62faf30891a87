/*
 * ImageView that hands its touch events and image matrix to a PhotoViewAttacher, which does the
 * zooming, panning and tap handling; the remaining public methods forward to it. Setting a new
 * image makes the attacher rebuild its fit.
 */
package com.baijiayun.livecore.ppt.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放、拖动的图片视图，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned only after super() returns, so overrides called from the superclass constructor
        // see attacher as null; the null checks below cover that.
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the superclass only when the attacher consumes nothing, e.g. when no
        // drawable is set.
        return attacher.onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public Matrix getImageMatrix() {
        return attacher == null ? super.getImageMatrix() : attacher.getImageMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // While the attacher's own constructor sets MATRIX, this field is still null, so that call
        // reaches the superclass; later calls only change the attacher's fit type.
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable changes the intrinsic size, so the base fit must be recomputed.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    public void isDoubleTapScaleEnable(boolean enable) {
        attacher.setDoubleTapScaleEnable(enable);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        attacher.setOnScaleChangeListener(listener);
    }

    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        attacher.setScale(scale, focusX, focusY, animate);
    }
}
