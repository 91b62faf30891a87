/*
 * Draws a pill-shaped volume bar for the voice-call stream and lets the user change that volume by
 * dragging or with the volume keys. init reads the stream's maximum and current volume; onKeyDown
 * and onTouchEvent both update current, write the new level to the stream and call invalidate, and
 * onDraw fills the share current/max of the width. Only touch changes notify the listener; key
 * changes are not reported.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class ToggleSpeakerVolumeView extends View {
    /**
     * min is always 0; max and current stay 0 when no AudioManager is available.
     */
    private int max, min, current;
    private int bgColor, curColor;
    /**
     * Null when the service lookup returns nothing; each use checks it first.
     */
    private AudioManager mAudioManager;
    private OnTouchSpeakVolumeChangeListener listener;
    /**
     * rect and paint are reused on every draw, so onDraw allocates nothing.
     */
    private RectF rect;
    private Paint paint;

    public ToggleSpeakerVolumeView(Context context) {
        this(context, null);
    }

    public ToggleSpeakerVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleSpeakerVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ToggleSpeakerVolumeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        bgColor = ContextCompat.getColor(getContext(), R.color.bjysc_half_black);
        curColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color);

        // Reads the voice-call stream, the same stream every later read and write uses.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            min = 0;
            current = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        // The top-left corner stays at the origin; onDraw only moves right and bottom.
        rect = new RectF();
        rect.top = 0f;
        rect.left = 0f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        rect.right = w;
        rect.bottom = h;
        paint.setColor(bgColor);
        // A radius of half the height rounds both ends; h / 2 is integer division, so an odd
        // height rounds down.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // Example: max 15, current 5, width 300 gives a fill 100 pixels wide.
        rect.right = current / (float) max * w;
        paint.setColor(curColor);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // square off the right end of the filled part while the volume is between min and max
        if (current > min && current < max) {
            canvas.drawRect(h / 2, 0, rect.right, h, paint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAudioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, 0);
                    // current is stepped locally rather than re-read from the stream, and clamped
                    // so it stays within min..max.
                    current = Math.min(max, current + 1);
                    invalidate();
                    // Returning true consumes the key, so super.onKeyDown never sees it.
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, 0);
                    current = Math.max(min, current - 1);
                    invalidate();
                    return true;
                default:
                    break;
            }
        }
        // Other keys, or any key when there is no AudioManager, get default handling.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Only moves change the volume, so a tap that does not move leaves it unchanged.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                int volume;
                // Maps x across the width to 0..max, truncating: width 300, max 15, x 150 gives
                // 7.5, stored as 7; dragging past an edge is clamped next.
                volume = (int) (x / getWidth() * max);
                volume = Math.max(min, Math.min(max, volume));
                // Skips redundant stream writes and listener calls while the finger stays within
                // one step.
                if (current != volume) {
                    current = volume;
                    invalidate();
                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, current, 0);
                    }
                    if (listener != null) {
                        listener.onVolumeChange(current, min, max);
                    }
                }
                break;
            default:
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps later move events coming to
        // this view.
        return true;
    }

    /**
     * Holds one listener; a new call replaces it and null stops notifications.
     */
    public void setListener(OnTouchSpeakVolumeChangeListener listener) {
        this.listener = listener;
    }

    @FunctionalInterface
    public interface OnTouchSpeakVolumeChangeListener{
        void onVolumeChange(int current, int min, int max);
    }
}
