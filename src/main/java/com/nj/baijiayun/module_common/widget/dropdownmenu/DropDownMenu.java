/*
 * Lays out a row of tabs of equal width above one shared list, which stays hidden until a tab
 * opens it. Tabs exist only after setMenuAdapter builds one per column, and the list reads its
 * choices from that adapter and reports picks back to it. openColumn is the state everything
 * shares: it is -1 while closed, and otherwise it is the column whose choices fill the list. A
 * pick writes the chosen text into that column's tab, calls onChoose, and then closes the list.
 */
package com.nj.baijiayun.module_common.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs; a tab opens the list of its choices below the row, and picking one hands it
 * to the menu adapter and shows it as the tab's title.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final ListView choices;
    private MenuAdapter menuAdapter;
    private StateChangeListener stateChangeListener;
    /**
     * A value of -1 means closed; isOpen and closeMenu test it with this sign.
     */
    private int openColumn = -1;

    /**
     * The menu's columns: a title and choices each; onChoose gets the column and the picked index.
     */
    public interface MenuAdapter {
        int getMenuCount();

        String getMenuTitle(int column);

        List<String> getChoices(int column);

        void onChoose(int column, int index);
    }

    public interface StateChangeListener {
        void onStateChange(boolean open);
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        choices = new ListView(context);
        choices.setBackgroundColor(Color.WHITE);
        choices.setVisibility(GONE);
        choices.setOnItemClickListener((parent, view, position, id) -> {
            // Read before closeMenu resets openColumn to -1, because the tab update and onChoose
            // both need the column that was open.
            int column = openColumn;
            ((TextView) tabs.getChildAt(column)).setText(menuAdapter.getChoices(column).get(position));
            menuAdapter.onChoose(column, position);
            // Closing comes last. If it ran first, column would already be -1 when read for the
            // tab and the callback.
            closeMenu();
        });
        addView(choices, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        menuAdapter = adapter;
        // Clears the old tabs so that setting a new adapter replaces the row instead of adding to
        // it.
        tabs.removeAllViews();
        // 12 dp of vertical padding in pixels; at density 3.0 this is 36 px above and below each
        // title.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // A per-iteration copy of i, because the lambda can only capture an effectively final
            // value.
            int column = i;
            tab.setOnClickListener(v -> {
                // Tapping the open tab closes the list. Tapping another tab switches the list to
                // that column without closing it first.
                if (openColumn == column) {
                    closeMenu();
                } else {
                    openMenu(column);
                }
            });
            // Width 0 with weight 1 splits the row evenly; with 3 columns each tab gets a third.
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Called while another column is open, it just swaps the list's contents, and the listener
     * hears true again without a false in between.
     */
    private void openMenu(int column) {
        openColumn = column;
        // A fresh ArrayAdapter over the column's choices is built on every open, so the list
        // always shows what the menu adapter returns at that moment.
        choices.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, menuAdapter.getChoices(column)));
        choices.setVisibility(VISIBLE);
        if (stateChangeListener != null) stateChangeListener.onStateChange(true);
    }

    public void closeMenu() {
        // Returns early when already closed, so the listener hears false only on a real transition
        // from open to closed.
        if (openColumn < 0) return;
        openColumn = -1;
        choices.setVisibility(GONE);
        if (stateChangeListener != null) stateChangeListener.onStateChange(false);
    }

    /**
     * The open list lies over the content below the menu.
     */
    public boolean isOpen() {
        return openColumn >= 0;
    }
}
