/*
 * Shares the latest bean of a class between screens through one static store per class, kept for
 * the whole process.
 */
package com.nj.baijiayun.module_public.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the last bean saved for each class. A listener waits for the next save only: it gets that
 * bean once and is then dropped.
 */
public class BeanStore<T> {
    private static final Map<Class<?>, BeanStore<?>> STORES = new HashMap<>();
    private T bean;
    private Callback<T> listener;

    @SuppressWarnings("unchecked")
    public static synchronized <T> BeanStore<T> forClass(Class<T> type) {
        BeanStore<T> store = (BeanStore<T>) STORES.get(type);
        if (store == null) {
            store = new BeanStore<>();
            STORES.put(type, store);
        }
        return store;
    }

    public void save(T bean) {
        this.bean = bean;
        // The listener is taken and cleared before it is called, so a listener set again inside
        // onResult survives. A null bean is still delivered.
        Callback<T> waiting = listener;
        listener = null;
        if (waiting != null) {
            waiting.onResult(bean);
        }
    }

    public T get() {
        return bean;
    }

    /**
     * Only one listener waits at a time; a second call replaces the first before it fires.
     */
    public void setListener(Callback<T> listener) {
        this.listener = listener;
    }
}
