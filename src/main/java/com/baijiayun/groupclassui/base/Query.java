/*
 * Fluent helper in which `id` selects a child of the content view and later calls act on that
 * selection. Each operation null-checks the selection, so a failed lookup or a call before `id`
 * becomes a no-op; `text` and `image` also skip views of the wrong type. Every call returns the
 * same Query, so calls chain, for example `with(root).id(x).text("a").visible()`.
 */
package com.baijiayun.groupclassui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Query {

    private final View contentView;
    /**
     * The current selection, replaced by each `id` call; it is protected so QueryPlus can set it
     * from its cache.
     */
    protected View view;

    /**
     * Package-private, so outside code starts through `with`.
     */
    Query(View contentView) {
        this.contentView = contentView;
    }

    public static Query with(View view) {
        return new Query(view);
    }

    public Query id(int id) {
        // Not cached here; each call searches the content view again.
        this.view = contentView.findViewById(id);
        return this;
    }

    public View contentView() {
        return contentView;
    }

    public Query enable(boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
        return this;
    }

    public Query visible() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Query invisible() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public Query gone() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public Query visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public Query text(CharSequence text) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
        return this;
    }

    public Query text(int resId) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(resId);
            }
        }
        return this;
    }

    public Query clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public <T extends View> T view() {
        // Unchecked cast of the selection; it may be null.
        return (T) view;
    }

    public Query image(int resId) {
        if (view != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
        }
        return this;
    }

}
