/*
 * Lets one list mix row kinds. View types and holders both come from the single ItemTypeFactory
 * that the subclass supplies.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * An adapter whose rows take their view type and holder from the item's class, through the
 * subclass's type factory.
 */
public abstract class BaseMultipleTypeRvAdapter extends BaseRecyclerAdapter<Object> {
    private ItemTypeFactory typeFactory;

    public BaseMultipleTypeRvAdapter(Context context) {
        super(context);
    }

    public abstract ItemTypeFactory createTypeFactory();

    /**
     * The factory is created on first use instead of in the constructor, so createTypeFactory runs
     * after the subclass's own fields are set, and only once.
     */
    private ItemTypeFactory getTypeFactory() {
        if (typeFactory == null) {
            typeFactory = createTypeFactory();
        }
        return typeFactory;
    }

    @Override
    public int getItemViewType(int position) {
        return getTypeFactory().getViewType(getItem(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory's holders must extend BaseViewHolder, or this cast fails when a row is
        // created.
        return (BaseViewHolder) getTypeFactory().onCreateHolder(parent, viewType);
    }
}
