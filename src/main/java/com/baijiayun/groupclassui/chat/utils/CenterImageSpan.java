/*
 * Draws an inline image whose vertical centre lines up with the centre of the text around it.
 * getSize stretches the line's font metrics to the drawable's height around the text centre. draw
 * then moves the canvas so the drawable lands on that same centre.
 */
package com.baijiayun.groupclassui.chat.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {

  private WeakReference<Drawable> mDrawableRef;

  /**
   * Dynamic image that is centered with the text
   */
  public CenterImageSpan(Drawable b, int verticalAlignment) {
    super(b, verticalAlignment);
  }

  /**
   * Returns the cached drawable, fetching it again once the weak reference is cleared
   */
  private Drawable getCachedDrawable() {
    WeakReference<Drawable> wr = mDrawableRef;
    Drawable d = null;
    if (wr != null)
      d = wr.get();
    if (d == null) {
      d = getDrawable();
      mDrawableRef = new WeakReference<Drawable>(d);
    }
    return d;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getCachedDrawable();
    canvas.save();

    Paint.FontMetricsInt fm = paint.getFontMetricsInt();

    // The text centre is y + descent - textHeight / 2, and the drawable's top sits half its height
    // above that; with ascent -28, descent 8 and a 40-pixel drawable this gives y + 8 - 18 - 20 =
    // y - 30.
    int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;

    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();

    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.descent - fmPaint.ascent;
      int drHeight = rect.bottom - rect.top;
      // For the same example centerY is -10, so ascent becomes -30 and bottom 10; the width
      // returned is bounds.right, which equals the width when the left bound is 0.
      int centerY = fmPaint.ascent + fontHeight / 2;

      fm.ascent = centerY - drHeight / 2;
      fm.top = fm.ascent;
      fm.bottom = centerY + drHeight / 2;
      fm.descent = fm.bottom;
    }
    return rect.right;
  }
}
