/*
 * Frame that stacks a full-size status text over the content view and toggles only that text.
 * Hiding the text reveals the content; showing it covers the content with a message.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a screen's content and shows it, or a loading, empty or error state in its place; a click
 * on the error state runs the retry listener.
 */
public class MultipleStatusView extends FrameLayout {
    private final TextView statusText;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    /**
     * A status view named in a layout wraps the views it holds there (a list, not the whole page).
     */
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.DKGRAY);
        statusText.setBackgroundColor(Color.WHITE);
        // Starts hidden, so the content is visible until a loading, empty or error state is
        // requested.
        statusText.setVisibility(GONE);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        statusText.setVisibility(GONE);
    }

    public void showLoading() {
        show("加载中…", null);
    }

    public void showEmpty(String msg) {
        show(msg, null);
    }

    public void showError() {
        // Reads retryListener now; setting a new listener later does not change an error already
        // shown.
        show("加载失败，点击重试", retryListener);
    }

    private void show(String text, OnClickListener listener) {
        statusText.setText(text);
        statusText.setOnClickListener(listener);
        // Setting a click listener makes a view clickable, so clickability is reset afterwards;
        // only the error state then takes taps.
        statusText.setClickable(listener != null);
        statusText.setVisibility(VISIBLE);
        // Raises the text above children added after it, such as views inflated from a layout.
        statusText.bringToFront();
    }

    /**
     * The content view is the child added first by the screen, under the status text.
     */
    public void setContentView(View content) {
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
