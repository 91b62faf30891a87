/*
 * Horizontal bar of equal-width text tabs, each built in addTab with its icon above its title.
 * setSelectTab updates the views' selected state, stores the index and notifies the listener.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one tab (icon over title) per page; the selected tab is marked, and a
 * selection goes to the listener.
 */
public class MainTabView extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Stays -1 until a tab is selected; no tab is selected on creation.
     */
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String title, int iconRes) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        // The click listener captures the tab's index at creation; e.g. the third addTab call
        // gives index 2.
        int index = tabs.size();
        tab.setOnClickListener(v -> setSelectTab(index));
        tabs.add(tab);
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectTab() {
        return selected;
    }

    public void setSelectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        selected = index;
        // Fires even when the index is already selected or matches no tab, since nothing checks
        // it.
        if (listener != null) listener.onTabSelected(index);
    }
}
