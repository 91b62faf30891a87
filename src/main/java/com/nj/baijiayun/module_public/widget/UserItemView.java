/*
 * Builds a settings row in code instead of from a layout. A horizontal row with equal padding
 * holds a title that takes all spare width and a value that wraps its own text at the right end.
 * Both texts can come from the item_title and item_content XML attributes, and the value can be
 * changed later through setContent. setOnItemClickListener sets the row's own click listener, so
 * callers receive the title text as it reads at tap time.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

/**
 * One row of the account and settings lists: a title on the left and a value on the right; a tap
 * on the row goes to the listener with the title.
 */
public class UserItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public interface OnUserItemClickListener {
        void onItemClick(String text, android.view.View view);
    }

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp turned into pixels and cast down to an int; on a screen of density 3 this gives
        // 48px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        // Width 0 with weight 1 makes the title take whatever space the value leaves, which pushes
        // the value to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // An attribute that isn't set reads as null and shows as empty text. recycle must come
        // after both reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        titleView.setText(a.getString(R.styleable.UserItemView_item_title));
        contentView.setText(a.getString(R.styleable.UserItemView_item_content));
        a.recycle();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public void setOnItemClickListener(OnUserItemClickListener listener) {
        // Replaces any click listener set earlier on the row, so only the last listener passed
        // here is called.
        setOnClickListener(v -> listener.onItemClick(titleView.getText().toString(), v));
    }
}
