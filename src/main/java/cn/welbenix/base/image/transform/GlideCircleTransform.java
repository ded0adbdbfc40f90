/*
 * Glide transformation that crops bitmaps to a circle through TransformationUtils.circleCrop,
 * drawing bitmaps from the pool. All instances compare equal and share one hash and one disk cache
 * key derived from ID, so Glide treats them as one transformation when it caches.
 */
package cn.welbenix.base.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the bitmap to a circle of the target size.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache key; changing it means images cached under the old
     * value are no longer matched.
     */
    private static final String ID = "cn.welbenix.base.image.transform.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide supplies the target size and the pool; the crop may reuse a pooled bitmap.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are interchangeable, which keeps equals consistent with the constant
        // hashCode.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes the UTF-8 bytes of ID, so disk cache entries for this crop differ from those of
        // other transformations.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
