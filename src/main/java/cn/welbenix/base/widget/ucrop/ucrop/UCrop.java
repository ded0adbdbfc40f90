/*
 * Builder that collects crop parameters in one Bundle and launches UCropActivity for a result. of
 * stores the source and destination Uris, withAspectRatio and withOptions add to the same bundle,
 * and start copies it into the Intent extras. getOutput reads the destination key back from an
 * Intent. Options keeps its own bundle of display and output settings and shares the same key
 * prefix.
 */
package cn.welbenix.base.widget.ucrop.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;

/**
 * 图片裁剪入口：UCrop.of(源, 目标).withAspectRatio(x, y).withOptions(options).start(activity)，
 * 结果以 REQUEST_CROP 回到 onActivityResult，用 getOutput 取裁好的图片地址
 */
public class UCrop {
    /**
     * Request code passed to startActivityForResult; compare requestCode against it in
     * onActivityResult.
     */
    public static final int REQUEST_CROP = 69;

    /**
     * Every extra key starts with this prefix, so it does not collide with other extras in the
     * same Intent.
     */
    private static final String EXTRA_PREFIX = "cn.welbenix.base.widget.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    /**
     * Holds every setting until start copies all of them into the Intent.
     */
    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        // The Uris are stored as Parcelables under these keys; getOutput reads the output key
        // back.
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * 裁剪框宽高比
     */
    public UCrop withAspectRatio(float x, float y) {
        // Stored as given without checks; calling with 16 and 9 stores 16.0 and 9.0. A later call
        // overwrites the earlier values.
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        // putAll copies only the entries present at this moment, so set options before calling;
        // later changes to the Options object are not seen.
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        // Explicit Intent aimed at UCropActivity, carrying the collected bundle as extras.
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(cropOptionsBundle);
        // The result returns to this activity's onActivityResult with REQUEST_CROP as the request
        // code.
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 裁好的图片地址
     */
    public static Uri getOutput(Intent intent) {
        // Returns null when the Intent has no output extra.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * 裁剪页的外观和输出设置
     */
    public static class Options {
        /**
         * Each setter writes exactly one of these keys, and keys never set are absent from the
         * bundle.
         */
        public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        public static final String EXTRA_TOOL_BAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
        public static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
        public static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = EXTRA_PREFIX + ".UcropToolbarWidgetColor";
        public static final String EXTRA_CIRCLE_DIMMED_LAYER = EXTRA_PREFIX + ".CircleDimmedLayer";
        public static final String EXTRA_SHOW_CROP_FRAME = EXTRA_PREFIX + ".ShowCropFrame";
        public static final String EXTRA_SHOW_CROP_GRID = EXTRA_PREFIX + ".ShowCropGrid";
        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";
        public static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";

        private final Bundle optionBundle = new Bundle();

        /**
         * Returns the live bundle itself, which withOptions copies into the crop bundle.
         */
        public Bundle getOptionBundle() {
            return optionBundle;
        }

        /**
         * 输出图片的压缩质量 0-100
         */
        public void setCompressionQuality(int compressQuality) {
            // Stored as given; this method applies no range check.
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        public void setToolbarColor(@ColorInt int color) {
            optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setStatusBarColor(@ColorInt int color) {
            optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /**
         * 标题栏上文字和按钮的颜色
         */
        public void setToolbarWidgetColor(@ColorInt int color) {
            optionBundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color);
        }

        /**
         * 圆形裁剪框
         */
        public void setCircleDimmedLayer(boolean isCircle) {
            optionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, isCircle);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }

        /**
         * 隐藏底部的旋转按钮
         */
        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        /**
         * 可以自由调整裁剪框比例
         */
        public void setFreeStyleCropEnabled(boolean enable) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enable);
        }
    }
}
