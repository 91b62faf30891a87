/*
 * ImageSpan that draws a drawable over the characters it covers; ALIGNMENT is the bottom alignment
 * that callers can pass in.
 */
package com.nj.baijiayun.module_public.helper;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The logo drawn in place of the placeholder text in front of a slogan.
 */
class LogoSpan extends ImageSpan {
    static final int ALIGNMENT = ImageSpan.ALIGN_BOTTOM;

    LogoSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
