/*
 * Turns list items into RecyclerView view types and builds the holders for those types. A subclass
 * fills holderClasses, which maps item class to holder class, inside registerTypes; that runs
 * once, when getHolderClassMap is first used. getViewType looks up the item's class in that map
 * and numbers the holder class through holderClassByType. onCreateHolder later turns that number
 * back into a class and builds the holder by reflection, so getViewType must have returned a type
 * before onCreateHolder is asked for it.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps data item classes to holder classes and hands out view types as the registration index of
 * each holder class.
 */
public abstract class BaseItemTypeFactory implements ItemTypeFactory {
    /**
     * Maps view type to holder class. Only indexOfHolderClass adds entries, so the keys are
     * exactly 0 to size-1.
     */
    private SparseArray<Class<? extends RecyclerView.ViewHolder>> holderClassByType = new SparseArray<>();
    public Map<Class, Class<? extends RecyclerView.ViewHolder>> holderClasses;

    public abstract int getTypeCount();

    public abstract void registerTypes();

    /**
     * Returns the view type for a holder class, registering it on first use; types are 0, 1, 2...
     * in first-seen order, so three classes give keys 0, 1 and 2.
     */
    public int indexOfHolderClass(Class<? extends RecyclerView.ViewHolder> cls) {
        // Linear scan over the registered holder classes. Two item classes bound to the same
        // holder class get the same view type.
        for (int i = 0; i < this.holderClassByType.size(); i++) {
            if (this.holderClassByType.get(this.holderClassByType.keyAt(i)).equals(cls)) {
                return this.holderClassByType.keyAt(i);
            }
        }
        // Keys are only ever added densely from 0, so the current size is always a free key.
        int size = this.holderClassByType.size();
        this.holderClassByType.put(size, cls);
        return size;
    }

    /**
     * Built lazily on first use; subclasses fill holderClasses in registerTypes, sized to the
     * expected count or 4 when that count is zero or less.
     */
    public Map<Class, Class<? extends RecyclerView.ViewHolder>> getHolderClassMap() {
        if (this.holderClasses == null) {
            this.holderClasses = new HashMap(getTypeCount() > 0 ? getTypeCount() : 4);
            // Runs before the map is returned, so callers never see it empty. It runs only once,
            // because holderClasses is non-null from then on.
            registerTypes();
        }
        return this.holderClasses;
    }

    @Override
    public int getViewType(Object obj) {
        // Lookup is by the exact runtime class, so a subclass of a bound item class is not
        // matched.
        Class cls = (Class) getHolderClassMap().get(obj.getClass());
        if (cls != null) {
            return indexOfHolderClass(cls);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(obj.getClass());
        stringBuilder.append(" not bind holder");
        // Unbound item classes fail loudly here rather than producing a wrong view type.
        throw new NullPointerException(stringBuilder.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        // Only types previously returned by getViewType resolve to a class here.
        Class<? extends RecyclerView.ViewHolder> cls = this.holderClassByType.get(i);
        try {
            // Each holder class needs a public constructor taking a single ViewGroup.
            return (RecyclerView.ViewHolder) cls.getConstructor(ViewGroup.class).newInstance(viewGroup);
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown inside the holder's
            // constructor, comes out as a NullPointerException that carries the cause's message.
            e.printStackTrace();
            throw new NullPointerException("holder create fail,Please Check your LayoutId or Check Your Constructor Method" + e.getMessage());
        }
    }
}
