/*
 * Compresses images for a list of LocalMedia and stores each result path back on the same objects.
 * For each item, the bounds are read first: a file that does not decode as an image gets no
 * compressPath, and a small file keeps its own path. Larger files are downsampled by a power of
 * two until the long side fits, rotated by their EXIF orientation, and written as JPEG to the
 * cache. get runs on the calling thread, and launch runs get on an io thread and reports to the
 * listener on the main thread.
 */
package cn.welbenix.base.widget.pictureselector.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩：长边缩到 1664 像素以内，按拍摄方向摆正，存成质量 60 的 jpg。
 * 不大于 ignoreBy（KB）的图片不压缩，compressPath 就是原图；不是图片的文件不填 compressPath。
 */
public class Luban {
    /**
     * The limit for the long side after downsampling. Because the sample size is a power of two,
     * the result is often well below it.
     */
    private static final int MAX_SIDE = 1664;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * load stores the given list itself, and get writes compressPath into its items, so
         * callers see the changes without using the return value.
         */
        private List<LocalMedia> medias = new ArrayList<>();
        /**
         * Default threshold in KB: files up to 102400 bytes are not compressed.
         */
        private int ignoreBy = 100;
        private OnCompressListener listener;

        private Builder(Context context) {
            // Keeps the application context, so a builder running in the background does not hold
            // an activity.
            this.context = context.getApplicationContext();
        }

        public Builder load(List<LocalMedia> medias) {
            this.medias = medias;
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreBy = sizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 在后台线程压缩，结果回到主线程的监听
         */
        public void launch() {
            if (listener != null) {
                // onStart runs on the calling thread, before any work is scheduled.
                listener.onStart();
            }
            Observable.fromCallable(new Callable<List<LocalMedia>>() {
                @Override
                public List<LocalMedia> call() throws Exception {
                    return get();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<LocalMedia>>() {
                        @Override
                        public void accept(List<LocalMedia> list) {
                            if (listener != null) {
                                listener.onSuccess(list);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (listener != null) {
                                listener.onError(throwable);
                            }
                        }
                    });
        }

        /**
         * 在当前线程压缩，返回传入的列表
         */
        public List<LocalMedia> get() throws IOException {
            // Any IOException stops the loop: earlier items keep their new compressPath, and later
            // ones are left unchanged.
            for (LocalMedia media : medias) {
                media.setCompressPath(compress(media.getPath()));
            }
            return medias;
        }

        private String compress(String path) throws IOException {
            File source = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Decodes only the header to get the width and height, without allocating pixels.
            BitmapFactory.decodeFile(path, options);
            // Files that do not decode as images get a null compressPath.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // The long multiplication avoids int overflow for large thresholds.
            if (source.length() <= ignoreBy * 1024L) {
                return path;
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits. Example: 4000 px goes to 2 (2000,
            // still too big) and then to 4, giving 1000 px.
            while (longSide / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                // The header decoded but the pixels did not, so it fails the whole get instead of
                // returning null.
                throw new IOException("无法解码图片 " + path);
            }
            int degree = readDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // createBitmap returns a new rotated bitmap; the following code uses that one.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            // nanoTime names each output file, so repeated compressions do not overwrite one
            // another.
            File target = new File(dir, System.nanoTime() + ".jpg");
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                // The stream is closed and the bitmap recycled even if compress throws.
                out.close();
                bitmap.recycle();
            }
            return target.getAbsolutePath();
        }

        private int readDegree(String path) throws IOException {
            // Only the three plain rotations are mapped; other EXIF orientations, such as mirrored
            // ones, are left unrotated.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
    }
}
