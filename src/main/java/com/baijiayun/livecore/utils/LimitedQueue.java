package com.baijiayun.livecore.utils;

import java.util.LinkedList;

/**
 * A queue that keeps at most limit items, dropping the oldest when a new one is added.
 */
public class LimitedQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }
}
