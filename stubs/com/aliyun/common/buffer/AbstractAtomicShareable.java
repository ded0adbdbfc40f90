/*
 * Stand-in for the Aliyun short-video SDK's buffer AbstractAtomicShareable, which no public Maven repository serves (it ships only as the vendor's AAR).
 * A reference-counted object: it starts with one reference, and when the last one is released
 * onLastRef hands it back (to mRecycler, when there is one).
 */
package com.aliyun.common.buffer;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAtomicShareable<T> {
    protected final Recycler<T> mRecycler;
    private final AtomicInteger refCount = new AtomicInteger(1);

    protected AbstractAtomicShareable(Recycler<T> recycler) {
        this.mRecycler = recycler;
    }

    /**
     * Back to one reference, for reuse from a pool.
     */
    public void reset() {
        refCount.set(1);
    }

    public void acquire() {
        refCount.incrementAndGet();
    }

    public void release() {
        if (refCount.decrementAndGet() == 0) {
            onLastRef();
        }
    }

    protected abstract void onLastRef();
}
