/*
 * Stand-in for the Aliyun short-video SDK's buffer Recycler, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Takes back an object whose last reference was released.
 */
package com.aliyun.common.buffer;

public interface Recycler<T> {
    void recycle(T object);
}
