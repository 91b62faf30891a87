/*
 * TextView that keeps the plain title apart from its marks: setText stores the title, and every
 * setter rebuilds the shown text through decorate, so a mark can change without the caller passing
 * the title again.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A course title with its "VIP" and coupon marks in front.
 */
public class CourseTitleView extends AppCompatTextView {
    private CharSequence title = "";
    private boolean vipVisible;
    private boolean couponVisible;

    public CourseTitleView(Context context) {
        super(context);
    }

    public CourseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        title = text == null ? "" : text;
        // super.setText is called so the decorated text is not stored back as the title; going
        // through this.setText would prepend the marks again each time.
        super.setText(decorate(), type);
    }

    public void setVipVisible(boolean visible) {
        vipVisible = visible;
        // Redraws with BufferType.NORMAL, whatever type the title was last set with.
        super.setText(decorate(), BufferType.NORMAL);
    }

    public void setCouponVisible(boolean visible) {
        couponVisible = visible;
        super.setText(decorate(), BufferType.NORMAL);
    }

    private CharSequence decorate() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (vipVisible) text.append("[VIP] ");
        if (couponVisible) text.append("[券] ");
        return text.append(title == null ? "" : title);
    }
}
