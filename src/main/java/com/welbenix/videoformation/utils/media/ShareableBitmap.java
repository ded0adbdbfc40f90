/*
 * Wraps an Android Bitmap in a reference-counted shareable, so that dropping the last reference
 * either returns it to its recycler or recycles the bitmap directly. takeBitmap exposes the bitmap
 * and sets a handed-out flag that callers may read or clear.
 */
package com.welbenix.videoformation.utils.media;

import android.graphics.Bitmap;

import com.aliyun.common.buffer.AbstractAtomicShareable;
import com.aliyun.common.buffer.Recycler;

public class ShareableBitmap extends AbstractAtomicShareable<ShareableBitmap> {
    private final Bitmap bitmap;
    private boolean handedOut;

    public boolean getHandedOut() {
        return handedOut;
    }

    public void setHandedOut(boolean value) {
        handedOut = value;
    }

    public ShareableBitmap(Recycler<ShareableBitmap> recycler, int width, int height) {
        super(recycler);

        // ARGB_4444 stores two bytes per pixel, so a 100 by 100 bitmap takes 20,000 bytes.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    }

    /**
     * With no recycler, the last reference recycles this bitmap instead of pooling it.
     */
    public ShareableBitmap(Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }

    @Override
    protected void onLastRef() {
        if (mRecycler != null) {
            mRecycler.recycle(this);
        } else {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public Bitmap takeBitmap() {
        handedOut = true;
        return bitmap;
    }
}
