/*
 * Makes a LinearLayout the user can drag by touch, kept inside the screen or, when the styled
 * attribute is set, inside the parent's measured size. The screen bounds are read at construction
 * and after each configuration change. Touch-down stores the raw pointer position. Each move
 * shifts the view by the pointer delta, clamps it to the bounds, relayouts it and copies the
 * position into its margins. The up event is intercepted only after a drag, so a tap still reaches
 * the children.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.baijiayun.live.ui.R

class DragLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    private var lastX: Int = 0
    private var lastY: Int = 0
    private var dx: Int = 0
    private var dy: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var statusBarHeight: Int = 0
    private var hasMove = false
    private val threshold = 50 //距离超过这个值才进行拖放动作，否则认为不需要进行重新布局

    //是否使用父容器的尺寸作为拖动范围
    private var useParentContainer = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.DragLinearLayout)
            useParentContainer = a.getBoolean(R.styleable.DragLinearLayout_userParentContainer, false)
            a.recycle()
        }

        initScreenParam(context)
    }

    /**
     * Relayout starts only once the clamped position moves more than the threshold on either axis.
     * For example, a 30 px shift is ignored and a 60 px one moves the view; after that, hasMove
     * lets every later move through.
     */
    private fun checkNeedLayout(oldX: Int, newX: Int, oldY: Int, newY: Int): Boolean {
        return Math.max(Math.abs(oldX - newX), Math.abs(oldY - newY)) > threshold || hasMove
    }

    private fun initScreenParam(context: Context) {
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        val configuration = context.resources.configuration
        // Only portrait loses the status bar height; in landscape the full display height is the
        // bound.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight -= statusBarHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initScreenParam(context)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()

                // On each touch-down the parent's measured size replaces the screen bounds, so a
                // resized parent is picked up at the next drag.
                if (useParentContainer && parent is ViewGroup) {
                    val parent = parent as ViewGroup
                    screenWidth = parent.measuredWidth
                    screenHeight = parent.measuredHeight
                }
            }
            MotionEvent.ACTION_MOVE -> {
                dx = event.rawX.toInt() - lastX
                dy = event.rawY.toInt() - lastY

                // These locals shadow the view's own edges, which is why the threshold check below
                // reads this.left and this.top.
                var left: Int = left + dx
                var top: Int = top + dy
                var right: Int = right + dx
                var bottom: Int = bottom + dy

                // Each clamp pins one edge and keeps the width or height. For example, with width
                // 200 and a 1080 bound, left 950 gives right 1150, which is pinned to 1080 with
                // left 880.
                if (left < 0) {
                    left = 0
                    right = left + width
                }
                if (right > screenWidth) {
                    right = screenWidth
                    left = right - width
                }
                if (top < 0) {
                    top = 0
                    bottom = top + height
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight
                    top = bottom - height
                }

                if (checkNeedLayout(this.left, left, this.top, top)) {
                    layout(left, top, right, bottom)

                    // The margins record the new position against the bounds in the layout params,
                    // not only in the layout() call.
                    val marginLayoutParams = layoutParams
                    if (marginLayoutParams != null && marginLayoutParams is ViewGroup.MarginLayoutParams) {
                        marginLayoutParams.leftMargin = left
                        marginLayoutParams.topMargin = top
                        marginLayoutParams.rightMargin = screenWidth - right
                        marginLayoutParams.bottomMargin = screenHeight - bottom
                    }

                    // The reference point moves only after a relayout, so moves below the
                    // threshold add up from the touch-down position.
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    hasMove = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Returning true on up takes over the gesture, so after a drag the children get a
                // cancel instead of the up and no click fires.
                return hasMove
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
