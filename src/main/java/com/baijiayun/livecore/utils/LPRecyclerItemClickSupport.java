/*
 * Gives a RecyclerView one item-click listener. addTo makes or returns the single support for a
 * view. The support puts a shared click handler on each row as it attaches. The handler turns the
 * clicked row into its adapter position before calling the listener. removeFrom takes the support
 * out of the static map and stops the attach hook.
 */
package com.baijiayun.livecore.utils;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import java.util.WeakHashMap;

/** Item clicks of a RecyclerView: each attached row reports its adapter position when clicked. */
public class LPRecyclerItemClickSupport {
    /**
     * Holds one support per RecyclerView, so a second addTo returns the first support and its
     * listener.
     */
    private static final Map<RecyclerView, LPRecyclerItemClickSupport> SUPPORTS = new WeakHashMap<>();

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the row has no known adapter position, for example while
            // it is being removed. Such clicks are dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };
    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Setting the handler on every attach also covers rows that are created or recycled
            // later. It replaces any click listener the row had set itself.
            view.setOnClickListener(onClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private LPRecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static LPRecyclerItemClickSupport addTo(RecyclerView view) {
        LPRecyclerItemClickSupport support = SUPPORTS.get(view);
        if (support == null) {
            support = new LPRecyclerItemClickSupport(view);
            SUPPORTS.put(view, support);
        }
        return support;
    }

    public static LPRecyclerItemClickSupport removeFrom(RecyclerView view) {
        LPRecyclerItemClickSupport support = SUPPORTS.remove(view);
        if (support != null) {
            // Rows that are already attached keep the handler after removal. Only rows attached
            // later stop getting it.
            view.removeOnChildAttachStateChangeListener(support.attachListener);
        }
        return support;
    }

    public LPRecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // Returns this, so addTo(view).setOnItemClickListener(l) chains. A null listener makes
        // clicks do nothing.
        onItemClickListener = listener;
        return this;
    }
}
