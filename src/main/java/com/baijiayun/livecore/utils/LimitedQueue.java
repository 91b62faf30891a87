/*
 * A LinkedList capped by add. Each add appends, then drops items from the head until the size
 * fits. With limit 3, adding 1, 2, 3, 4 leaves 2, 3, 4.
 */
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
        // Only add enforces the cap. addFirst, addLast and addAll do not go through it. A limit of
        // 0 or less keeps nothing.
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }

    /** The mean of the numeric items held, 0 when empty. */
    public double getAverage() {
        if (isEmpty()) return 0;
        double sum = 0;
        for (E e : this) {
            // Every item must be a Number, or the cast throws ClassCastException.
            sum += ((Number) e).doubleValue();
        }
        return sum / size();
    }
}
