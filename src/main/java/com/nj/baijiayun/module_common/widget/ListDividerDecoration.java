/*
 * Item decoration that reserves a strip after each child and paints that strip in a fixed colour.
 * The strip sits below the child in a vertical list and to its right otherwise.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A light grey divider under each row of a vertical list (orientation 1), of the given height in
 * dp.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float density;
    private final int orientation;
    private int dividerHeight;

    public ListDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        density = context.getResources().getDisplayMetrics().density;
        // The default height is 1dp: density 3.0 gives 3 pixels.
        dividerHeight = (int) density;
        paint.setColor(Color.parseColor("#FFF2F2F2"));
    }

    public void setDividerHeight(int heightDp) {
        // Converts dp to pixels and truncates, e.g. 2dp at density 2.75 gives 5 pixels; the
        // offsets pick up the change at the next layout.
        dividerHeight = (int) (heightDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any value other than RecyclerView.VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = dividerHeight;
        } else {
            outRect.right = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws only the children currently laid out, each in the space reserved for it, including
        // the strip after the last row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
