/*
 * Draws a row of small round dots, one per page of a ViewPager's adapter, and recolours them
 * whenever the pager's selected page changes. setViewPager rebuilds the dots from the adapter
 * count, paints the current page, and registers a page-change listener that calls select. select
 * repaints every dot with a new oval drawable, blue for the chosen index and grey for the rest.
 * With one page or none the row is made INVISIBLE, so it still takes up its space.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a view pager, the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {
    /**
     * Fully opaque ARGB colours: blue for the selected dot, grey for the others.
     */
    private static final int SELECTED = 0xFF1795FF, NORMAL = 0xFFBDBDBD;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager with no adapter counts as zero pages, so no dots are added and the row stays
        // invisible.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        removeAllViews();
        // Six dp in pixels: at density 2 this gives 12 px dots, each with 6 px margins on the left
        // and right.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // The listener below only reacts to later page changes, so the current page is painted
        // here first.
        select(viewPager.getCurrentItem());
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * A position outside 0..childCount-1 leaves every dot grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED : NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
