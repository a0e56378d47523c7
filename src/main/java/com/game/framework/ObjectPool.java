/*
 * Recycles objects. acquire takes the most recently released one, or makes a new one through the
 * factory when none is held. release keeps returned objects up to capacity.
 */
package com.game.framework;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {
    private final List<T> pool;
    private final int capacity;
    private final Factory<T> factory;

    public static interface Factory<T> {
        T create();
    }

    public ObjectPool(Factory<T> factory, int capacity) {
        this.factory = factory;
        this.capacity = capacity;
        this.pool = new ArrayList<T>(capacity);
    }

    public T acquire() {
        return pool.size() == 0 ? factory.create() : pool.remove(pool.size() - 1);
    }

    /**
     * An object offered when capacity items are already held is not kept.
     */
    public void release(T object) {
        if (pool.size() < capacity) {
            pool.add(object);
        }
    }
}
