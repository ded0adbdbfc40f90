/*
 * Fluent builder that writes picker options into one PictureSelectionConfig and then starts
 * PictureSelectorActivity with it. Each setter only stores a value and returns this, so calls can
 * be chained in any order; nothing is checked until forResult. forResult serializes the config
 * into the launch intent and starts the activity from the selector's fragment if it has one,
 * otherwise from its activity.
 */
package cn.welbenix.base.widget.pictureselector.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import cn.welbenix.base.widget.pictureselector.lib.config.PictureConfig;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureSelectionConfig;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择设置的链式写法，forResult 打开选择页
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    /**
     * A fresh config per model, so two chains from the same PictureSelector do not share settings.
     */
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        config.mimeType = mimeType;
    }

    public PictureSelectionModel theme(@StyleRes int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    /**
     * In MULTIPLE mode, a value above 1 lets the system picker return several items. When more
     * than this many items result, the earliest are dropped and the last ones kept; 0 or less
     * means no limit.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * If fewer items than this remain after filtering, the selection is cancelled with a message.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    /**
     * @param selectionMode PictureConfig.SINGLE 或 PictureConfig.MULTIPLE
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        // SINGLE caps the result at 1 item, whatever maxSelectNum says.
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enPreviewVideo) {
        config.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        config.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    /**
     * 是否可以直接拍照
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        // When true, the picker also offers the camera, but only if the app declares a
        // FileProvider whose authority is the package name plus ".FileProvider".
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    /**
     * 是否压缩选中的图片（结果的 compressPath）
     */
    public PictureSelectionModel compress(boolean isCompress) {
        // Only image items are compressed; videos are left as they are.
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        config.hideBottomControls = hideBottomControls;
        return this;
    }

    /**
     * 是否可以选 gif
     */
    public PictureSelectionModel isGif(boolean isGif) {
        // When false, items whose MIME type is image/gif are dropped from the result.
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        config.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        config.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        config.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        config.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        config.openClickSound = openClickSound;
        return this;
    }

    /**
     * 已选中的，放在结果的前面
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            // Items are appended, so repeated calls accumulate, and a null list is ignored. These
            // items count toward maxSelectNum and are the first to be dropped when it is exceeded.
            config.selectionMedias.addAll(selectionMedia);
        }
        return this;
    }

    /**
     * 只收时长不超过这么多秒的视频
     */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        // 0 or less disables the check. Durations are compared in whole seconds, rounded down, so
        // 60.9 s passes a limit of 60.
        config.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /**
     * 只收时长不少于这么多秒的视频
     */
    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        // 0 or less disables the check. A video whose duration cannot be read (0) is never
        // rejected by this minimum.
        config.videoMinSecond = videoMinSecond;
        return this;
    }

    /**
     * 不大于这么多 KB 的图片不压缩
     */
    public PictureSelectionModel minimumCompressSize(int size) {
        // Compared with the file size as size × 1024 bytes. Example: 100 means files up to 102400
        // bytes keep their original path.
        config.minimumCompressSize = size;
        return this;
    }

    /**
     * 打开选择页，结果以 requestCode 回到 onActivityResult
     */
    public void forResult(int requestCode) {
        // The activity is null when the selector was created from a fragment that had no activity
        // yet; nothing is started then.
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // The config travels as a Serializable extra, so every field it holds must be
        // serializable.
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            // Starting from the fragment sends the result to the fragment's onActivityResult
            // instead of the activity's.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 同 forResult(requestCode)，并在 catalogKey 下记住这次所在的目录，下次从那里打开
     */
    public void forResult(int requestCode, String catalogKey) {
        // The key names the SharedPreferences entry where the last picked URI is kept. It is only
        // used as the picker's start location on Android 8.0 (API 26) and later.
        config.catalogKey = catalogKey;
        forResult(requestCode);
    }
}
