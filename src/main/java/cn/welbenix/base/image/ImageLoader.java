/*
 * Static helpers that build and start Glide image requests. Each method assembles RequestOptions
 * (placeholder, error drawable, dontAnimate, crop or size) and picks a context: the application
 * context from BaseConfig, a caller context that falls back to it when null, or the ImageView's
 * own context. It then loads a resource id, URL, File or Drawable into an ImageView or into a
 * callback target. The circle and round variants add GlideCircleTransform or GlideRoundTransform.
 * getCachedImagePath waits for a download to finish, and loadCroppedHalfUrl passes its decoded
 * bitmap through cropBitmapHalf before showing it.
 */
package cn.welbenix.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import cn.welbenix.base.callback.OnImageLoadFinishListener;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.transform.GlideCircleTransform;
import cn.welbenix.base.image.transform.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoader {

    /**
     * When isCrop is true, the request is sized to 84 by 76 pixels through override. Otherwise the
     * resource id goes to placeholder and no size is set.
     */
    public static void loadResourceWithOptions(ImageView imageView, @DrawableRes int resource, boolean isCrop) {
        RequestOptions options = new RequestOptions();
        if (!isCrop) {
            options.placeholder(resource);
        } else {
            options.override(84, 76);
        }
        // Glide.with on the application context ties the request to the app lifecycle rather than
        // to an Activity, so a stopped screen does not pause or cancel it; this holds for every
        // call here that passes BaseConfig.getAppContext().
        Glide.with(BaseConfig.getAppContext())
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    /**
     * No options are applied, so Glide's defaults hold: no placeholder, no error drawable and no
     * transform.
     */
    public static void loadResource(ImageView imageView, @DrawableRes int resource) {
        Glide.with(BaseConfig.getAppContext())
                .load(resource)
                .into(imageView);
    }

    public static void loadUrl(ImageView imageView, String url) {
        Glide.with(BaseConfig.getAppContext())
                .load(url)
                .into(imageView);
    }

    /**
     * options is applied unchanged; any placeholder, error or transform must already be set on it
     * by the caller.
     */
    public static void loadResourceWithRequestOptions(ImageView imageView, int res, RequestOptions options) {
        Glide.with(BaseConfig.getAppContext())
                .load(res)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlWithRequestOptions(ImageView imageView, String url, RequestOptions options) {
        Glide.with(BaseConfig.getAppContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlWithPlaceholder(ImageView imageView, String url, Drawable placeholder) {
        // The same drawable serves as both placeholder and error, so a failed load leaves the
        // placeholder showing. centerCrop scales the image to fill the view and trims the
        // overflow, and dontAnimate shows the result without a crossfade.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                ;
        Glide.with(BaseConfig.getAppContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The two drawables may differ here, and centerCrop is not applied, unlike
     * loadUrlWithPlaceholder.
     */
    public static void loadUrlWithPlaceholders(ImageView imageView, String url,
                                               Drawable placeholder,
                                               Drawable errorDrawable) {
        RequestOptions options = new RequestOptions()
               .dontAnimate()
                .placeholder(placeholder)
                .error(errorDrawable);
        Glide.with(BaseConfig.getAppContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param listener
     */
    public static void loadBitmapWithCallback(Context context, String url, final OnImageLoadFinishListener listener) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();
        // A null context falls back to the application context, so the request is then not bound
        // to any screen's lifecycle.
        Glide.with(context == null ? BaseConfig.getAppContext() : context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.onImageLoaded(resource);
                        Log.i("sss", "onResourceReady: " + resource);
                    }
                });
    }


    //---------------圆形--------------------------------

    public static void loadCircleUrlWithPlaceholder(Context context, ImageView imageView, String url, Drawable placeholder) {
        // A null context is replaced by the application context. The same value is then used both
        // for the transform and for Glide.with.
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideCircleTransform(context));
        // When context is an Activity, Glide ties the request to that Activity's lifecycle.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Same as loadCircleUrlWithPlaceholder, except that the application context is always used.
     */
    public static void loadCircleUrlWithDefaultContext(ImageView imageView, String url, Drawable placeholder) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideCircleTransform(BaseConfig.getAppContext()));
        Glide.with(BaseConfig.getAppContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircleUrl(Context context, ImageView imageView, String url) {
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        // No placeholder or error is set, so only dontAnimate and the circular transform apply.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new GlideCircleTransform(context));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);

    }

    public static void loadCircleBitmapWithCallback(Context context, String url, OnImageLoadFinishListener listener) {
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new GlideCircleTransform(context));
        // The circular transform runs before the bitmap is handed on, so listener receives the
        // cropped bitmap at the original requested size. It is not told about failures, and it
        // must be non-null.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.onImageLoaded(resource);
                    }

                });
    }

    /**
     * placeholder and error are resource ids, passed to placeholder and error. No size is set
     * here.
     */
    public static void loadCircleUrlWithSize(Context context, ImageView imageView, String url,
                                             int placeholder, int error) {
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new GlideCircleTransform(context));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a drawable resource through the circular transform, using resource ids for the
     * placeholder and error.
     */
    public static void loadCircleResourceWithSize(Context context, ImageView imageView, int resourceId,
                                                  int placeholder, int error) {
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new GlideCircleTransform(context));
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    // ---------------圆角--------------------------------

    public static void loadRoundUrlWithPlaceholder(ImageView imageView, String url, Drawable placeholder, int radius) {
        // Passes one drawable as both the placeholder and the error drawable.
        loadRoundUrlWithPlaceholders(imageView, url, placeholder, placeholder, radius);
    }

    public static void loadRoundUrl(ImageView imageView, String url, int radius) {
        // Passes null for both the placeholder and the error drawable, so only the rounded
        // transform is configured.
        loadRoundUrlWithPlaceholders(imageView, url, null, null, radius);
    }

    public static void loadRoundUrlWithPlaceholders(ImageView imageView, String url,
                                                    Drawable placeholder, Drawable errorDrawable, int radius) {
        // radius is taken as a count of pixels and scaled by screen density inside
        // GlideRoundTransform. skipMemoryCache(false) keeps the memory cache in use.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorDrawable)
                .skipMemoryCache(false)
                .transform(new GlideRoundTransform(imageView.getContext(), radius));
        // The context comes from imageView, so imageView must be non-null, and the request follows
        // that view's context lifecycle. asBitmap makes Glide decode a Bitmap before the transform
        // runs.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The Drawable itself is the load model. There is no asBitmap here, so the result reaches the
     * view as a Drawable.
     */
    public static void loadRoundDrawable(ImageView imageView, Drawable url,
                                         Drawable placeholder, int radius) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .skipMemoryCache(false)
                .transform(new GlideRoundTransform(imageView.getContext(), radius));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircleUrlWithListener(Context context, ImageView imageView, String url,
                                                 Drawable placeholder,final RequestListener listener) {
        if (context == null) {
            context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideCircleTransform(context))
                ;
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        listener.onLoadFailed(e,o,target,b);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        listener.onResourceReady(drawable,o,target,dataSource,b);
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);
    }

    /**
     * Like loadRoundFile, but the source is a drawable resource id; the placeholder drawable also
     * serves as the error drawable.
     */
    public static void loadRoundResource(ImageView imageView, @DrawableRes int resourceId, Drawable placeholder, int radius) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideRoundTransform(imageView.getContext(), radius));
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a local File as a Bitmap with rounded corners; the placeholder also serves as the
     * error drawable.
     */
    public static void loadRoundFile(ImageView imageView, File file, Drawable placeholder, int radius) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideRoundTransform(imageView.getContext(), radius));
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(file)
                .apply(options)
                .into(imageView);
    }

    /**
     * placeholder is a resource id, used for both placeholder and error.
     */
    public static void loadCircleFile(Context Context, ImageView imageView, File file, int placeholder) {
        // A null context falls back to the application context; placeholder is a resource id.
        if (Context == null) {
            Context = BaseConfig.getAppContext();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideCircleTransform(Context));
        Glide.with(Context)
                .asBitmap()
                .load(file)
                .apply(options)
                .into(imageView);
    }

    /**
     * 获取本地图片的路径
     *
     * @param mContext
     * @param url
     */
    public static String getCachedImagePath(Context mContext, String url) {
        String imagePath = null;
        if (mContext == null) {
            mContext = BaseConfig.getAppContext();
        }
        // downloadOnly fetches the source data into Glide's disk cache without decoding it. The
        // FutureTarget yields the cached File.
        FutureTarget<File> futureTarget = Glide.with(mContext)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            // get blocks the calling thread until the download finishes or fails.
            File cacheFile = futureTarget.get();
            imagePath = cacheFile.getAbsolutePath();
            return imagePath;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
        return imagePath;
    }


    /**
     * 加载裁切一半的网络图
     *
     * @param url
     * @param imageView
     * @param defaultDrawable
     * @param topHalf         是否为上半部分
     */
    public static void loadCroppedHalfUrl(final String url, final ImageView imageView, Drawable defaultDrawable, final boolean topHalf) {

        RequestOptions options = new RequestOptions();
        options.placeholder(defaultDrawable)
                .skipMemoryCache(false)
                .transform(new GlideRoundTransform(imageView.getContext(), android.R.attr.radius));

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (null != resource) {
                            // The view is set only when both the decoded bitmap and its cropped
                            // half are non-null.
                            Bitmap bm = cropBitmapHalf(resource, topHalf);
                            if (null != bm) {
                                imageView.setImageBitmap(bm);
                            }
                        }
                    }
                });


    }

    /**
     * 将Bitmap的上半部分或下半部分裁剪
     *
     * @param bitmap:原图
     * @param topHalf:是否为上半部分
     * @return: 裁剪后的图像
     */
    public static Bitmap cropBitmapHalf(Bitmap bitmap, boolean topHalf) {
        // Integer division drops the odd row. With a height of 101, half is 50: the top half takes
        // rows 0 to 49, and the bottom half starts at y 50 and takes rows 50 to 99, so row 100 is
        // in neither. A height of 1 gives a half of 0, and Bitmap.createBitmap throws
        // IllegalArgumentException for a zero height.
        if (bitmap == null) {
            return null;
        }
        Bitmap bmp;
        if (topHalf) {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
        } else {
            bmp = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
        }
        return bmp;
    }
}
