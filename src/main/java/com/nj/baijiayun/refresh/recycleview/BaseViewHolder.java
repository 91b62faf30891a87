/*
 * Generic RecyclerView row holder that inflates its own layout, keeps a lazy cache of child views
 * by id, and offers chainable setters that each look up one child through that cache and apply one
 * property. The item view can be swapped after construction by writing the superclass's final
 * field reflectively, and every lookup and getContext call goes through the current convertView.
 * The owning adapter and RecyclerView are injected through setters rather than the constructor, so
 * getAdapter and getRecyclerView return null until those setters run.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.refresh.recycleview.util.PositionHelper;

import java.lang.reflect.Field;

public class BaseViewHolder<W> extends RecyclerView.ViewHolder {
    /**
     * Owning adapter, null until setAdapter is called; handed back unchanged by getAdapter.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Current row view and the root for every getView lookup; setItemView keeps it equal to
     * itemView.
     */
    View convertView;
    /**
     * Both flags start false and change only through their setters; this class itself only stores
     * and reports them.
     */
    private boolean needClickRootItemViewInHolder = false;
    private boolean needLongClickRootItemViewInHolder = false;
    private RecyclerView recyclerView;
    /**
     * Lookup cache keyed by view id; a miss, including a stored null, falls back to findViewById
     * on convertView.
     */
    private final SparseArray<View> views = new SparseArray();
    private Object clickModel;

    /**
     * Takes an already-built row, so convertView starts as that same view.
     */
    protected BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }

    /**
     * Inflates the row from bindLayout() into the parent's context and makes it the item view.
     */
    public BaseViewHolder(ViewGroup parent) {
        // The superclass rejects a null itemView, so a throwaway View is passed first and replaced
        // once the real row exists. bindLayout runs during construction, before subclass field
        // initializers, so an override must return a resource id without reading instance fields.
        this(new View(parent.getContext()));
        // With attachToRoot false the row gets the parent's layout params but is not added to it;
        // RecyclerView attaches it later.
        setItemView(LayoutInflater.from(parent.getContext()).inflate(bindLayout(), parent, false));
    }

    public Object getClickModel() {
        return clickModel;
    }

    public void setClickModel(Object clickModel) {
        this.clickModel = clickModel;
    }

    /**
     * The default of 0 is not a layout, so subclasses built through the ViewGroup constructor must
     * override this.
     */
    public int bindLayout() {
        return 0;
    }

    /**
     * Hook for subclasses to fill the row from the bound item; empty by default.
     */
    public void bindData(W bean, int position, BaseRecyclerAdapter adapter) {
    }

    public Context getContext() {
        return this.convertView.getContext();
    }

    public BaseRecyclerAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Passes whatever RecyclerView setRecyclerView stored, which is null if that setter was never
     * called.
     */
    public int getAdapterPositionExcludeHeadViewCount() {
        return PositionHelper.getPosition(this.recyclerView, this);
    }

    public View getConvertView() {
        return this.convertView;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The result is cast unchecked, so a mismatched target type surfaces as a ClassCastException
     * at the caller's assignment. A missing id yields null, and the setters below then throw
     * NullPointerException for that id.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public boolean isNeedClickRootItemViewInHolder() {
        return this.needClickRootItemViewInHolder;
    }

    public boolean isNeedLongClickRootItemViewInHolder() {
        return this.needLongClickRootItemViewInHolder;
    }

    public boolean isSelected(int viewId) {
        return getView(viewId).isSelected();
    }

    public boolean isVisible(int viewId) {
        return getView(viewId).getVisibility() == View.VISIBLE;
    }

    public BaseViewHolder<W> linkify(int viewId) {
        // Linkify works on the TextView's current text, so call this after setText; a later
        // setText replaces the links.
        Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
        return this;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseViewHolder<W> setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }

    public BaseViewHolder<W> setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder<W> setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder<W> setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Only CompoundButton and CheckedTextView are handled; any other view type is left
        // unchanged without error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    /**
     * Like the other typed setters, this casts the looked-up view and throws ClassCastException if
     * the id belongs to a different widget type.
     */
    public BaseViewHolder<W> setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder<W> setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder<W> setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    // Replaces the holder's final itemView field through reflection.
    public void setItemView(View view) {
        try {
            // itemView is a final field of RecyclerView.ViewHolder, so plain assignment is
            // impossible; setAccessible lets Field.set write it.
            Field declaredField = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            declaredField.setAccessible(true);
            // convertView is assigned before the reflective write so getView and getContext
            // already use the new view; any exception is printed and swallowed, and the caller is
            // not told.
            this.convertView = view;
            declaredField.set(this, this.convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseViewHolder<W> setMax(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    public void setNeedClickRootItemViewInHolder(boolean need) {
        this.needClickRootItemViewInHolder = need;
    }

    public void setNeedLongClickRootItemViewInHolder(boolean need) {
        this.needLongClickRootItemViewInHolder = need;
    }

    public BaseViewHolder<W> setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }

    public BaseViewHolder<W> setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemClickListener(int viewId, AdapterView.OnItemClickListener onItemClickListener) {
        ((AdapterView) getView(viewId)).setOnItemClickListener(onItemClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener onItemLongClickListener) {
        ((AdapterView) getView(viewId)).setOnItemLongClickListener(onItemLongClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemSelectedClickListener(int viewId, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        ((AdapterView) getView(viewId)).setOnItemSelectedListener(onItemSelectedListener);
        return this;
    }

    public BaseViewHolder<W> setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        getView(viewId).setOnLongClickListener(onLongClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnTouchListener(int viewId, View.OnTouchListener onTouchListener) {
        getView(viewId).setOnTouchListener(onTouchListener);
        return this;
    }

    public BaseViewHolder<W> setProgress(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    public BaseViewHolder<W> setRating(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    /**
     * Needed before getAdapterPositionExcludeHeadViewCount, which reads this field.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public BaseViewHolder<W> setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public BaseViewHolder<W> setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder<W> setText(int viewId, CharSequence charSequence) {
        ((TextView) getView(viewId)).setText(charSequence);
        return this;
    }

    public BaseViewHolder<W> setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder<W> setTypeface(int viewId, Typeface typeface) {
        TextView textView = (TextView) getView(viewId);
        textView.setTypeface(typeface);
        // OR-ing in SUBPIXEL_TEXT_FLAG keeps every existing paint flag and adds subpixel text
        // positioning.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder<W> setVisible(int viewId, boolean visible) {
        // Hidden views become GONE and take no layout space; setVisibleInVisible uses INVISIBLE to
        // keep that space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder<W> setVisibleInVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder<W> setAdapter(int viewId, Adapter adapter) {
        ((AdapterView) getView(viewId)).setAdapter(adapter);
        return this;
    }

    public BaseViewHolder<W> setProgress(int viewId, int progress, int max) {
        ProgressBar progressBar = (ProgressBar) getView(viewId);
        // Max goes first because ProgressBar clamps progress to the current max: with an old max
        // of 100, setting progress 150 before max 200 would store 100.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public BaseViewHolder<W> setRating(int viewId, float rating, int max) {
        RatingBar ratingBar = (RatingBar) getView(viewId);
        // Max is set before rating so the rating is not clamped to the old max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    public BaseViewHolder<W> setTag(int viewId, int key, Object tag) {
        // Android requires the key to be an application resource id; any other int makes
        // View.setTag throw IllegalArgumentException.
        getView(viewId).setTag(key, tag);
        return this;
    }

    public BaseViewHolder<W> setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface and flag to each listed id in order; with no ids nothing
        // changes.
        for (int viewId : viewIds) {
            TextView textView = (TextView) getView(viewId);
            textView.setTypeface(typeface);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }
}
