/*
 * RecyclerView holder with helpers that look up child views by id and set text, colors, images,
 * visibility, selection and click listeners. Only `getView` caches lookups, in a SparseArray keyed
 * by id; every other helper calls `findViewById` each time. The context is kept for resource
 * lookups in `setTvDrawable`.
 */
package com.baijiayun.groupclassui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private Context mContext;
    private View mContentView;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.mContext = context;
        this.mContentView = view;
        this.mViews = new SparseArray<>();
    }

    /**
     * A lookup that finds nothing stores null, which `get` treats as a miss, so later calls search
     * again. The unchecked cast means a wrong type fails only at the caller's assignment.
     */
    public <T extends View> T getView(int resId) {
        View v = mViews.get(resId);
        if (v == null) {
            v = mContentView.findViewById(resId);
            mViews.put(resId, v);
        }
        return (T) v;
    }

    /**
     * The id must exist in this item; any earlier listener on that view is replaced.
     */
    public void click(int resId, View.OnClickListener listener) {
        mContentView.findViewById(resId).setOnClickListener(listener);
    }

    public View getRootView() {
        return mContentView;
    }

    /**
     * This overload returns the holder for chaining, while the int and CharSequence overloads
     * return nothing.
     */
    public BaseViewHolder setText(int resId, String content) {
        ((TextView) mContentView.findViewById(resId)).setText(content);
        return this;
    }


    public void setText(int resId, int stringRes) {
        ((TextView) mContentView.findViewById(resId)).setText(stringRes);
    }

    public void setText(int resId, CharSequence charSequence) {
        ((TextView) mContentView.findViewById(resId)).setText(charSequence);
    }

    public String getText(int resId) {
        return ((TextView) mContentView.findViewById(resId)).getText().toString();
    }

    public void setText(int resId, int stringRes, String color) {
        TextView textView = (TextView) mContentView.findViewById(resId);
        // `Color.parseColor` accepts "#RRGGBB", "#AARRGGBB" or a color name and throws
        // `IllegalArgumentException` otherwise, so a bad string fails before the text is set.
        textView.setTextColor(Color.parseColor(color));
        textView.setText(stringRes);
    }

    public void setText(int resId, String content, String color) {
        TextView textView = (TextView) mContentView.findViewById(resId);
        textView.setTextColor(Color.parseColor(color));
        textView.setText(content);
    }

    public void setText(int resId, CharSequence charSequences, String color) {
        TextView textView = (TextView) mContentView.findViewById(resId);
        textView.setTextColor(Color.parseColor(color));
        textView.setText(charSequences);
    }

    public BaseViewHolder setImageResource(int resId, int imageRes) {
        ((ImageView) mContentView.findViewById(resId)).setImageResource(imageRes);
        return this;
    }

    public void setDrawable(int resId, Drawable drawable) {
        ((ImageView) mContentView.findViewById(resId)).setImageDrawable(drawable);
    }

    public void setBitmap(int resId, Bitmap bitmap) {
        ((ImageView) mContentView.findViewById(resId)).setImageBitmap(bitmap);
    }


    public void setTvDrawable(int resId, int drawableRes) {
        TextView textView = ((TextView) mContentView.findViewById(resId));
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        // Bounds are needed because `setCompoundDrawables` draws with the drawable's existing
        // bounds; the drawable goes on the left and clears the other three sides.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    public void setVisibility(int resId, boolean isVisibility) {
        // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        mContentView.findViewById(resId).setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setImageUrl(int resId, String url) {
        ImageView imageView = (ImageView) mContentView.findViewById(resId);
    }

    public void setCircleImageUrl(int resId, String url) {
        ImageView imageView = (ImageView) mContentView.findViewById(resId);
    }

    public void setGifUrl(int resId, String url) {
        ImageView imageView = (ImageView) mContentView.findViewById(resId);
    }

    public void setSelected(int resId, boolean selected) {
        mContentView.findViewById(resId).setSelected(selected);
    }
}
