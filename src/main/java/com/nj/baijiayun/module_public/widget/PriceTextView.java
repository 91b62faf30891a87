/*
 * TextView that formats fen strings through PriceFormatter: setPrice shows the free label for
 * null, empty or a zero integer part, and setPriceDefaultAttr always prefixes ¥ and leaves null or
 * empty input blank.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nj.baijiayun.module_public.helper.PriceFormatter;

/**
 * A price sent in fen, shown in yuan.
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selling price; nothing to pay shows as free.
     */
    public void setPrice(String fen) {
        // Only the integer part is tested, so any value for which parseIntegerPart returns 0 is
        // shown as free.
        if (fen == null || fen.isEmpty() || PriceFormatter.parseIntegerPart(fen) == 0) {
            setText("免费");
        } else {
            setText("¥" + PriceFormatter.formatYuanString(fen));
        }
    }

    /**
     * A price shown as it is, such as the crossed-out list price.
     */
    public void setPriceDefaultAttr(String fen) {
        setText(fen == null || fen.isEmpty() ? "" : "¥" + PriceFormatter.formatYuanString(fen));
    }
}
