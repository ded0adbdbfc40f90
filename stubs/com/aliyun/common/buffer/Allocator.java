/*
 * Stand-in for the Aliyun short-video SDK's buffer Allocator, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Makes, recycles and finally frees the pooled objects of a Recycler.
 */
package com.aliyun.common.buffer;

public interface Allocator<T> {
    T allocate(Recycler<T> recycler, T hint);

    void recycle(T object);

    void release(T object);
}
