/*
 * Callback that receives the finished Bitmap once an image load completes.
 */
package cn.welbenix.base.callback;

import android.graphics.Bitmap;

public interface OnImageLoadFinishListener {
    void onImageLoaded(Bitmap resource);
}
