/*
 * Glide BitmapTransformation that first center-crops the bitmap to the requested output size. It
 * then paints that bitmap into a same-size ARGB_8888 bitmap as a rounded rectangle. The corner
 * radius is fixed at construction, as a pixel count scaled by the system display density.
 */
package cn.welbenix.base.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in actual pixels, after density scaling; the drawing code uses it for both the
     * x and y radius.
     */
    private float radius =0f;

    public GlideRoundTransform(Context context) {
        // Uses a default of 5 before scaling.
        this(context,5);
    }

    public GlideRoundTransform(Context context,int px){
        super();
        // Density comes from Resources.getSystem(). For example, with a density of 3.0 and px of
        // 5, radius is 15.0 pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density *px;
    }



    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded corners
        // land on the final edges.
        Bitmap bm = TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight);
        return createRoundBitmap(pool, bm);
    }

    private Bitmap createRoundBitmap(BitmapPool pool, Bitmap bitmap){
        if (null == bitmap) {
            return null;
        }
        // A bitmap of matching size and config is reused from Glide's pool when one is available.
        Bitmap roundBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // If pool.get yields no bitmap, a new one of the same size is allocated.
        if (roundBitmap == null) {
            roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels through the drawn shape. CLAMP only matters outside
        // the source bounds, which the rectangle never reaches because it matches the source size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle covers the whole bitmap. Pixels outside the rounded corners are not drawn,
        // and anti-aliasing smooths the curve.
        canvas.drawRoundRect(new RectF(0.0F,0.0F, bitmap.getWidth(),bitmap.getHeight()),radius,radius,paint);
        return roundBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
