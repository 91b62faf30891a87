/*
 * Draws the span's drawable centred vertically on the font's ascent-to-descent box rather than
 * resting on the baseline.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 竖直居中的图片span
 */
class CenterAlignImageSpan(context: Context, drawableRes: Int): ImageSpan(context, drawableRes) {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable;
        val fm: Paint.FontMetricsInt = paint.getFontMetricsInt()
        // Integer midpoint of ascent and descent around baseline y, minus half the drawable
        // height; e.g. y=100, ascent=-30, descent=8 gives 89, so a 20px-tall drawable gets transY
        // 79.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
        // Save and restore keep the translation from shifting later drawing.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
