/*
 * Turns raw touch events into drag, fling and scale callbacks on a ScaleDragListener. Each event
 * first goes to the platform ScaleGestureDetector, which reports pinch scale factors. It then goes
 * to handleTouchEvent, which tracks one active pointer to produce drag steps and, on release, a
 * fling if the velocity is high enough. A drag starts only after the pointer moves the system
 * touch slop, and the pointer index used for coordinates is recomputed after every event.
 */
package com.baijiayun.livecore.ppt.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 手势识别
 */
class ScaleDragDetector {

    private static final int INVALID_POINTER_ID = -1;

    private final ScaleGestureDetector detector;
    /**
     * Thresholds come from the system configuration, scaled for screen density: the minimum fling
     * speed in pixels per second and the drag start distance in pixels.
     */
    private final float minFlingVelocity;
    private final float touchSlop;

    private VelocityTracker mVelocityTracker;

    private ScaleDragListener listener;

    private float lastX;
    private float lastY;

    private boolean dragging;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event. It is refreshed at the end of every
     * handled event and used by getPointerX and getPointerY.
     */
    private int activePointerIndex = 0;

    private boolean touchDisabled = false;


    ScaleDragDetector(Context context, ScaleDragListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors are not passed on. Returning false lets the platform
                // detector keep accumulating until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                ScaleDragDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets every pinch begin, so onScale is reached.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        detector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * Falls back to the primary pointer's x when reading at the stored index throws, for example
     * when that index is -1.
     */
    private float getPointerX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getPointerY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts here: the first pointer becomes active and a fresh velocity
                // tracker is obtained, so the last position starts where the finger lands.
                mActivePointerId = ev.getPointerId(0);

                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(ev);
                }

                lastX = getPointerX(ev);
                lastY = getPointerY(ev);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = getPointerX(ev);
                float y = getPointerY(ev);

                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Once the distance from the last position reaches the touch slop, the gesture
                    // counts as a drag until the next down. For example, with slop 8, a move of dx
                    // 6 and dy 6 gives about 8.49, which starts dragging.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The last position only advances while dragging. Before the slop is crossed,
                    // distance is measured from the down point; after it, each onDrag gets the
                    // step since the previous move.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mActivePointerId = INVALID_POINTER_ID;
                if (dragging) {
                    if (null != mVelocityTracker) {
                        lastX = getPointerX(ev);
                        lastY = getPointerY(ev);

                        mVelocityTracker.addMovement(ev);
                        // Velocity is computed in pixels per second (units of 1000 ms).
                        mVelocityTracker.computeCurrentVelocity(1000);

                        final float vX = mVelocityTracker.getXVelocity();
                        final float vY = mVelocityTracker.getYVelocity();

                        // A fling fires when the faster axis reaches the minimum, and the
                        // velocities are negated before they reach the listener.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the active pointer lifts, the other of the first two pointers takes over.
                // Its position becomes the new drag origin, so the drag does not jump.
                final int pointerIndex = MotionEventUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer this looks up pointer id 0. findPointerIndex returns -1 when that
        // id is absent, and the coordinate fallbacks handle that case.
        activePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
        return true;
    }

    public boolean isScaleInProgress()
    {
        return detector.isInProgress();
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, events are not consumed and neither detector sees them. An
        // IllegalArgumentException from either step is swallowed, and the event is still reported
        // as handled.
        if(touchDisabled) {
            return false;
        }try {
            detector.onTouchEvent(ev);
            return handleTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
