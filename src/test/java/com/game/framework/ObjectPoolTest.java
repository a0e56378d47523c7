/*
 * Checks the reuse order and the capacity limit of ObjectPool.
 */
package com.game.framework;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectPoolTest {
    @Test
    public void handsOutReleasedObjectsFirstAndKeepsAtMostCapacity() {
        // With capacity 1, only the first of the two released objects is kept, so the second
        // acquire makes a new object from the factory.
        ObjectPool<Object> pool = new ObjectPool<Object>(Object::new, 1);
        Object first = new Object();
        Object second = new Object();
        pool.release(first);
        pool.release(second);
        assertSame(first, pool.acquire());
        Object made = pool.acquire();
        assertNotSame(first, made);
        assertNotSame(second, made);
    }
}
