/*
 * Supplies ShareableBitmaps of one fixed width and height to a pooled Recycler from the aliyun
 * buffer library. allocate either reuses the hint object after calling reset on it, or builds a
 * new bitmap bound to the recycler. release frees the wrapped Android bitmap. The hint must be a
 * ShareableBitmap or null, since every override casts its argument.
 */
package com.welbenix.videoformation.utils.media;

import com.aliyun.common.buffer.Allocator;
import com.aliyun.common.buffer.Recycler;

/**
 * Creates pooled ShareableBitmaps of a fixed size and releases them.
 **/
public class BitmapAllocator implements Allocator {
    private final int width;
    private final int height;

    @Override
    public Object allocate(Recycler recycler, Object hint) {
        return obtainBitmap(recycler, (ShareableBitmap) hint);
    }

    @Override
    public void recycle(Object t) {
        recycleBitmap((ShareableBitmap) t);
    }

    @Override
    public void release(Object t) {
        destroyBitmap((ShareableBitmap) t);
    }

    public BitmapAllocator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ShareableBitmap obtainBitmap(Recycler<ShareableBitmap> recycler, ShareableBitmap hint) {
        if (hint != null) {
            hint.reset();
            return hint;
        } else {
            // The new bitmap keeps this recycler, so dropping its last reference hands it back to
            // the pool rather than freeing it.
            return new ShareableBitmap(recycler, width, height);
        }
    }

    public void destroyBitmap(ShareableBitmap bitmap) {
        // takeBitmap also marks the wrapper as handed out; after recycle the Android bitmap can no
        // longer be drawn.
        bitmap.takeBitmap().recycle();
    }

    public void recycleBitmap(ShareableBitmap bitmap) {
    }
}
