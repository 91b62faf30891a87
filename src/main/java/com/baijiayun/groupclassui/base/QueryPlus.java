/*
 * Extends Query with cached id lookups, text color, backgrounds and an Observable of clicks. `id`
 * first consults `viewRefCache` and falls back to `Query.id`, storing the result. The `text`
 * overrides return QueryPlus so chains keep the subclass methods.
 */
package com.baijiayun.groupclassui.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.baijiayun.groupclassui.util.Preconditions;
import com.baijiayun.groupclassui.util.ViewClickObservable;

import io.reactivex.Observable;

public class QueryPlus extends Query {

    /**
     * A per-instance cache that holds strong references to found views for the life of this
     * object; an id that resolves to null is stored as null and so is looked up again next time.
     */
    private SparseArray<View> viewRefCache = new SparseArray<>();

    private QueryPlus(View contentView) {
        super(contentView);
    }

    public static QueryPlus with(View view) {
        return new QueryPlus(view);
    }

    public QueryPlus textColor(int colorResId) {
        if (view != null) {
            if (view instanceof TextView) {
                // `colorResId` is a color resource id resolved through the context, not a color
                // int.
                if (contentView().getContext() != null) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(contentView().getContext(), colorResId));
                }
            }
        }
        return this;
    }

    public QueryPlus backgroundDrawable(Drawable drawable) {
        // Unlike most calls, there is no null check here, so a view must be selected first.
        ViewCompat.setBackground(view, drawable);
        return this;
    }

    public QueryPlus background(int color) {
        // Takes a color int, unlike `textColor`, which takes a resource id; this also requires a
        // selected view.
        view.setBackgroundColor(color);
        return this;
    }

    public Observable<Object> clicks() {
        // Refuses to build the Observable when nothing is selected.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }

    @Override
    public QueryPlus id(int id) {
        View viewRef = viewRefCache.get(id);
        // A cached view is reused without calling `findViewById` again.
        if (viewRef != null) {
            view = viewRef;
        } else {
            super.id(id);
            viewRefCache.put(id, super.view());
        }
        return this;
    }

    @Override
    public QueryPlus text(CharSequence text) {
        super.text(text);
        return this;
    }

    @Override
    public QueryPlus text(int resId) {
        if (view != null) {
            if (view instanceof TextView) {
                // Resolves the string through the content view's context before setting it, and
                // skips the call when that context is null.
                if (contentView().getContext() != null) {
                    ((TextView) view).setText(contentView().getContext().getString(resId));
                }
            }
        }
        return this;
    }


}
