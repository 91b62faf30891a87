/*
 * Generic RecyclerView adapter over a caller-supplied list with one item layout.
 * `onCreateViewHolder` inflates that layout into a `BaseViewHolder`, and `onBindViewHolder` hands
 * each item to the subclass's `convert`. The add, remove and set methods change the backing list
 * directly and then fire the matching notify call. While the list is null the count is 0 and the
 * add and remove calls do nothing, until `setData` supplies a list.
 */
package com.baijiayun.groupclassui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private     SparseArray<OnItemClickListener> mOnItemClickListeners;
    private     SparseArray<OnItemLongClickListener> mOnItemLongClickListeners;


    protected Context mContext;
    private List<T> mList;
    private int mResId;

    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, List<T> list, int resId) {
        this.mContext = context;
        // The list is kept by reference, so the caller and the adapter see each other's changes.
        this.mList = list;
        this.mResId = resId;
        mOnItemClickListeners = new SparseArray<>();
        mOnItemLongClickListeners = new SparseArray<>();
    }

    public BaseRecyclerAdapter(Context context, int resId) {
        this(context, null, resId);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void removeData(int index) {
        if (mList == null) {
            return;
        }
        // Indexes at or past the size are ignored; for example, with size 3, index 3 is a no-op.
        if (mList.size() == 0 || index >= mList.size()) {
            return;
        }
        mList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final View convertView = LayoutInflater.from(mContext).inflate(mResId, viewGroup, false);
        BaseViewHolder holder = new BaseViewHolder(mContext, convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // Reached only for positions below `getItemCount`, so a null list is never indexed here.
        convert(helper, mList.get(position));
    }

    public void addData(T data) {
        // Uses the non-short-circuit `|`, but both operands are plain null comparisons, so the
        // result matches `||`.
        if (mList == null | data == null) {
            return;
        }
        mList.add(data);
        notifyItemInserted(mList.size() - 1);
    }

    public void addData(List<T> datas) {
        if (mList == null | datas == null) {
            return;
        }
        mList.addAll(datas);
        // Worked example: a list of 5 plus 3 new items gives size 8, so the inserted range starts
        // at 5 with length 3.
        notifyItemRangeInserted(mList.size() - datas.size(), datas.size());
    }

    public void setData(List<T> datas) {
        // the old list is only cleared when it is not the list being set
        if (mList != null && mList != datas) {
            mList.clear();
        }

        // A null list is accepted and makes the adapter show nothing.
        this.mList = datas;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stores the RecyclerView and installs this adapter on it.
        recyclerView.setAdapter(this);
    }

    protected abstract boolean isEnableListener();

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void removeData(T data) {
        if (mList == null) {
            return;
        }
        // `indexOf` matches with `equals` and removes only the first match, followed by a full
        // refresh rather than an item-removed notice.
        int index = mList.indexOf(data);
        if (index == -1) {
            return;
        }
        mList.remove(index);
        notifyDataSetChanged();
    }

    public void removeData(List<T> datas) {
        if (mList == null) {
            return;
        }
        // All or nothing: if any element is absent nothing is removed; otherwise `removeAll` drops
        // every occurrence of each element.
        if (!mList.containsAll(datas)) {
            return;
        }
        mList.removeAll(datas);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemCLick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnChildClickListener {
        void onClick(View view, int childPosition);
    }

    public interface OnItemTouchListener{
        void onItmTouch(int position,int action);
    }

}
