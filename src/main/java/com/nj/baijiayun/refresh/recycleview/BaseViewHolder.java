package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Bitmap;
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

/**
 * Holder with a per-id view cache and chainable setters for common widget properties.
 */
public class BaseViewHolder<W> extends RecyclerView.ViewHolder {
    private BaseRecyclerAdapter adapter;
    View convertView;
    private boolean needClickRootItemViewInHolder = false;
    private boolean needLongClickRootItemViewInHolder = false;
    private RecyclerView recyclerView;
    private final SparseArray<View> views = new SparseArray();
    private Object clickModel;

    protected BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }

    /**
     * Inflates the row from bindLayout() into the parent's context and makes it the item view.
     */
    public BaseViewHolder(ViewGroup parent) {
        this(new View(parent.getContext()));
        setItemView(LayoutInflater.from(parent.getContext()).inflate(bindLayout(), parent, false));
    }

    public Object getClickModel() {
        return clickModel;
    }

    public void setClickModel(Object clickModel) {
        this.clickModel = clickModel;
    }

    public int bindLayout() {
        return 0;
    }

    public void bindData(W bean, int position, BaseRecyclerAdapter adapter) {
    }

    public Context getContext() {
        return this.convertView.getContext();
    }

    public BaseRecyclerAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Position with header views excluded, worked out from the attached RecyclerView, so
     * setRecyclerView must have been called first.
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
     * Each id is looked up once; a miss is cached as null and looked up again on the next call.
     */
    public <T extends View> T getView(int i) {
        View view = (View) this.views.get(i);
        if (view == null) {
            view = this.convertView.findViewById(i);
            this.views.put(i, view);
        }
        return (T) view;
    }

    public boolean isNeedClickRootItemViewInHolder() {
        return this.needClickRootItemViewInHolder;
    }

    public boolean isNeedLongClickRootItemViewInHolder() {
        return this.needLongClickRootItemViewInHolder;
    }

    public boolean isSelected(int i) {
        return getView(i).isSelected();
    }

    public boolean isVisible(int i) {
        // Visibility 0 is View.VISIBLE.
        return getView(i).getVisibility() == 0;
    }

    public BaseViewHolder<W> linkify(int i) {
        // 15 combines all four Linkify masks: web, email, phone and map.
        Linkify.addLinks((TextView) getView(i), 15);
        return this;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseViewHolder<W> setAlpha(int i, float f) {
        getView(i).setAlpha(f);
        return this;
    }

    public BaseViewHolder<W> setBackgroundColor(int i, int i2) {
        getView(i).setBackgroundColor(i2);
        return this;
    }

    public BaseViewHolder<W> setBackgroundRes(int i, int i2) {
        getView(i).setBackgroundResource(i2);
        return this;
    }

    /**
     * Views that are neither CompoundButton nor CheckedTextView are left unchanged.
     */
    public BaseViewHolder<W> setChecked(int i, boolean z) {
        View view = getView(i);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(z);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(z);
        }
        return this;
    }

    public BaseViewHolder<W> setImageBitmap(int i, Bitmap bitmap) {
        ((ImageView) getView(i)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder<W> setImageDrawable(int i, Drawable drawable) {
        ((ImageView) getView(i)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder<W> setImageResource(int i, int i2) {
        ((ImageView) getView(i)).setImageResource(i2);
        return this;
    }

    // Replaces the holder's final itemView field through reflection.
    public void setItemView(View view) {
        try {
            Field declaredField = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            declaredField.setAccessible(true);
            // convertView is set before the reflective write, so it changes even if that write
            // fails.
            this.convertView = view;
            declaredField.set(this, this.convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseViewHolder<W> setMax(int i, int i2) {
        ((ProgressBar) getView(i)).setMax(i2);
        return this;
    }

    public void setNeedClickRootItemViewInHolder(boolean z) {
        this.needClickRootItemViewInHolder = z;
    }

    public void setNeedLongClickRootItemViewInHolder(boolean z) {
        this.needLongClickRootItemViewInHolder = z;
    }

    public BaseViewHolder<W> setOnCheckedChangeListener(int i, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        ((CompoundButton) getView(i)).setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }

    public BaseViewHolder<W> setOnClickListener(int i, View.OnClickListener onClickListener) {
        getView(i).setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemClickListener(int i, AdapterView.OnItemClickListener onItemClickListener) {
        ((AdapterView) getView(i)).setOnItemClickListener(onItemClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemLongClickListener(int i, AdapterView.OnItemLongClickListener onItemLongClickListener) {
        ((AdapterView) getView(i)).setOnItemLongClickListener(onItemLongClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnItemSelectedClickListener(int i, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        ((AdapterView) getView(i)).setOnItemSelectedListener(onItemSelectedListener);
        return this;
    }

    public BaseViewHolder<W> setOnLongClickListener(int i, View.OnLongClickListener onLongClickListener) {
        getView(i).setOnLongClickListener(onLongClickListener);
        return this;
    }

    public BaseViewHolder<W> setOnTouchListener(int i, View.OnTouchListener onTouchListener) {
        getView(i).setOnTouchListener(onTouchListener);
        return this;
    }

    public BaseViewHolder<W> setProgress(int i, int i2) {
        ((ProgressBar) getView(i)).setProgress(i2);
        return this;
    }

    public BaseViewHolder<W> setRating(int i, float f) {
        ((RatingBar) getView(i)).setRating(f);
        return this;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public BaseViewHolder<W> setSelected(int i, boolean z) {
        getView(i).setSelected(z);
        return this;
    }

    public BaseViewHolder<W> setTag(int i, Object obj) {
        getView(i).setTag(obj);
        return this;
    }

    public BaseViewHolder<W> setText(int i, CharSequence charSequence) {
        ((TextView) getView(i)).setText(charSequence);
        return this;
    }

    public BaseViewHolder<W> setTextColor(int i, int i2) {
        ((TextView) getView(i)).setTextColor(i2);
        return this;
    }

    public BaseViewHolder<W> setTypeface(int i, Typeface typeface) {
        TextView textView = (TextView) getView(i);
        textView.setTypeface(typeface);
        // 128 is Paint.ANTI_ALIAS_FLAG, keeping the custom typeface smooth.
        textView.setPaintFlags(textView.getPaintFlags() | 128);
        return this;
    }

    public BaseViewHolder<W> setVisible(int i, boolean z) {
        // 0 shows the view and 8 (GONE) frees its layout space.
        getView(i).setVisibility(z ? 0 : 8);
        return this;
    }

    public BaseViewHolder<W> setVisibleInVisible(int i, boolean z) {
        // 4 (INVISIBLE) hides the view but keeps its layout space.
        getView(i).setVisibility(z ? 0 : 4);
        return this;
    }

    public BaseViewHolder<W> setAdapter(int i, Adapter adapter) {
        ((AdapterView) getView(i)).setAdapter(adapter);
        return this;
    }

    public BaseViewHolder<W> setProgress(int i, int i2, int i3) {
        ProgressBar progressBar = (ProgressBar) getView(i);
        // Max is set before progress so a value above the old max is not clamped.
        progressBar.setMax(i3);
        progressBar.setProgress(i2);
        return this;
    }

    public BaseViewHolder<W> setRating(int i, float f, int i2) {
        RatingBar ratingBar = (RatingBar) getView(i);
        // Star count is set before rating so the rating is not clamped to the old count.
        ratingBar.setMax(i2);
        ratingBar.setRating(f);
        return this;
    }

    public BaseViewHolder<W> setTag(int i, int i2, Object obj) {
        getView(i).setTag(i2, obj);
        return this;
    }

    public BaseViewHolder<W> setTypeface(Typeface typeface, int... iArr) {
        for (int i : iArr) {
            TextView textView = (TextView) getView(i);
            textView.setTypeface(typeface);
            textView.setPaintFlags(textView.getPaintFlags() | 128);
        }
        return this;
    }
}
