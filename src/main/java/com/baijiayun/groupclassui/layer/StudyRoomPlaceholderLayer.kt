/*
 * Arranges this layer's children as a grid of equal cells, one per speaker slot. The slot count is
 * read from the live room in onRoomActive. Until then it is 0, so no child is measured or placed.
 * onMeasure gives each slot child an exact cell size, and onLayout places the children row by row,
 * centering a short row.
 */
package com.baijiayun.groupclassui.layer

import android.content.Context
import android.util.AttributeSet
import com.baijiayun.groupclassui.util.LayoutUtils
import kotlin.math.ceil

class StudyRoomPlaceholderLayer: BaseLayer {

    /**
     * Count of children, from index 0, that are measured and laid out; each index is read with
     * getChildAt.
     */
    private var maxSpeakers = 0

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr)

    constructor(ctx: Context, set: AttributeSet?, defStyle: Int) : super(ctx, set, defStyle)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (index in 0 until maxSpeakers) {
            val child = getChildAt(index)

            val maxNumPerLine = LayoutUtils.getMaxNumPerLine(maxSpeakers)
            val lineNum = index / maxNumPerLine
            val currentHeight = (measuredHeight / ceil(maxSpeakers.toDouble() / maxNumPerLine)).toInt()
            // a line with fewer children than maxNumPerLine is centered horizontally
            val currentLeft = (index - lineNum * maxNumPerLine) * (measuredWidth / maxNumPerLine) + (maxNumPerLine - (maxSpeakers - lineNum * maxNumPerLine).coerceAtMost(maxNumPerLine)) * (measuredWidth/ maxNumPerLine) / 2
            // top is the parent's coordinate and is not added; child.layout expects
            // coordinates relative to this layer.
            val currentTop = lineNum * currentHeight
            child.layout(currentLeft, currentTop, currentLeft + measuredWidth / maxNumPerLine, currentTop + currentHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(wSize, hSize)
        if (maxSpeakers <= 0) return
        val childWidth = wSize / LayoutUtils.getMaxNumPerLine(maxSpeakers)
        val childHeight = hSize / LayoutUtils.getLineCount(maxSpeakers)
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        for (index in 0 until maxSpeakers) {
            val child = getChildAt(index)
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    override fun onRoomActive() {
        super.onRoomActive()
        maxSpeakers = router.liveRoom.maxActiveUsers
    }


}
