/*
 * Adds vertical gaps to list rows through item offsets. Sizes are given in dp through a chained
 * builder and turned into pixels once, in setSpace.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.DensityUtil;

/**
 * Vertical space (in dp) between list rows, and at the list's top and bottom when includeEdge.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Already in pixels. It is zero until setSpace is called, so no gap is added before then.
     */
    private int space;
    private boolean includeEdge = true;

    public static SpaceItemDecoration create() {
        return new SpaceItemDecoration();
    }

    public SpaceItemDecoration setSpace(int spaceDp) {
        this.space = DensityUtil.dp2px(spaceDp);
        return this;
    }

    public SpaceItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Trace with 3 items and includeEdge false: rows 0 and 1 get a bottom gap and row 2 gets
        // none, so gaps appear only between rows. With includeEdge true, row 0 also gets a top gap
        // and row 2 a bottom gap.
        if (includeEdge && position == 0) {
            outRect.top = space;
        }
        if (position < count - 1 || includeEdge) {
            outRect.bottom = space;
        }
    }
}
