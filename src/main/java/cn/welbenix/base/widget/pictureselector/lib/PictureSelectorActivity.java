/*
 * Has no UI of its own: on a fresh start it launches the system chooser, optionally with a camera
 * capture intent, and waits for that result. Picked URIs, or the camera file when nothing was
 * picked, are read on an io thread. There each item is copied to the cache if needed, filtered by
 * GIF setting and video duration, and compressed if enabled. Back on the main thread, the count is
 * limited to the max, checked against the min, and returned in the result intent. Any other
 * outcome ends with RESULT_CANCELED. The camera file path is saved across recreation so a capture
 * still counts after the process restarts.
 */
package cn.welbenix.base.widget.pictureselector.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.pictureselector.lib.compress.Luban;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureConfig;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureMimeType;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureSelectionConfig;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.welbenix.base.widget.pictureselector.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择页：打开系统的文件选择器（isCamera 时可直接拍照），把选中的内容复制到缓存目录，
 * 按设置筛选、计数、压缩，再以 PictureConfig.EXTRA_RESULT_SELECTION 交回调用方。
 * 不在界面上画东西，取消或没有可用的结果时以 RESULT_CANCELED 结束。
 */
public class PictureSelectorActivity extends Activity {
    /**
     * Request code for the chooser; results with any other code are ignored.
     */
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";
    /**
     * SharedPreferences file holding the last picked URI for each catalogKey.
     */
    private static final String PREFS_NAME = "picture_selector";

    private PictureSelectionConfig config;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing config falls back to defaults instead of failing.
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        if (config == null) {
            config = new PictureSelectionConfig();
        }
        if (config.themeStyleId != 0) {
            // setTheme must run before super.onCreate for the theme to apply.
            setTheme(config.themeStyleId);
        }
        super.onCreate(savedInstanceState);
        // After recreation the chooser is still open or has already returned its result, so it is
        // not launched again; only the camera file is restored.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
        } else {
            startActivityForResult(createPickIntent(), REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run long enough for this activity's process to be killed, so the
        // target path must survive in the saved state.
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    private Intent createPickIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(PictureMimeType.toMimeFilter(config.mimeType));
        if (config.mimeType == PictureConfig.TYPE_ALL) {
            // The filter alone allows only one MIME type, so this extra lists both images and
            // videos for pickers that support it.
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        // The last URI saved under the key becomes the picker's start location. EXTRA_INITIAL_URI
        // needs Android 8.0 (API 26).
        String lastUri = config.catalogKey == null ? null : getPrefs().getString(config.catalogKey, null);
        if (lastUri != null && Build.VERSION.SDK_INT >= 26) {
            pick.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(lastUri));
        }
        Intent chooser = Intent.createChooser(pick, "选择");
        // createCaptureIntent also sets cameraFile as a side effect, so it runs only when the
        // camera is enabled.
        Intent capture = config.isCamera ? createCaptureIntent() : null;
        if (capture != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        return chooser;
    }

    /**
     * 拍照（只选视频时录像）写进缓存目录；没有声明 FileProvider 时不提供拍照
     */
    private Intent createCaptureIntent() {
        boolean video = config.mimeType == PictureConfig.TYPE_VIDEO;
        // The time in milliseconds makes the name unique for each launch. Videos are recorded only
        // when the mode is video-only.
        File file = new File(PictureFileUtils.getDiskCacheDir(this), "camera_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the cache path. Then the camera option is left out, and cameraFile stays
            // unset.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
        cameraFile = file;
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI.
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return capture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        // Multiple picks arrive as ClipData; a single pick arrives as getData.
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // A non-OK result discards any URIs. The camera file is used only when the chooser
        // returned no URI, because camera apps writing to EXTRA_OUTPUT may return no data. The
        // length check skips an empty file left from an unused capture.
        if (resultCode != RESULT_OK) {
            uris.clear();
        } else if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            uris.add(Uri.fromFile(cameraFile));
        }
        if (uris.isEmpty()) {
            cancel();
            return;
        }
        if (config.catalogKey != null) {
            // Stores the last URI of this pick. Example: picking a, b and c saves c.
            getPrefs().edit().putString(config.catalogKey, uris.get(uris.size() - 1).toString()).apply();
        }
        // Copying and compressing can be slow, so readMedia runs on an io thread and deliver runs
        // on the main thread.
        Observable.fromCallable(new Callable<List<LocalMedia>>() {
            @Override
            public List<LocalMedia> call() throws Exception {
                return readMedia(uris);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalMedia>>() {
                    @Override
                    public void accept(List<LocalMedia> medias) {
                        deliver(medias);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        UIUtils.showToast("读取文件失败");
                        cancel();
                    }
                });
    }

    /**
     * 在后台线程：复制、筛掉不收的、压缩图片；已选中的排在前面
     */
    private List<LocalMedia> readMedia(List<Uri> uris) throws Exception {
        // The result starts with the preselected media, so they come before the new items and
        // count toward the limits.
        List<LocalMedia> result = new ArrayList<>(config.selectionMedias);
        List<LocalMedia> images = new ArrayList<>();
        for (Uri uri : uris) {
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                // When the resolver gives no type, it is guessed from the URL's file extension.
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            if (!config.isGif && "image/gif".equals(mime)) {
                continue;
            }
            // An item with an unknown MIME type is treated as an image.
            boolean video = mime != null && mime.startsWith("video/");
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // file URIs, such as the camera file, are used in place. Other URIs are copied to the
            // cache with an extension taken from the MIME type, or with none.
            File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                    : PictureFileUtils.copyToCache(this, uri, extension == null ? "" : "." + extension);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            if (video) {
                media.setDuration(readDuration(file));
                // Duration is in milliseconds; integer division rounds down. Example: 59900 ms
                // becomes 59 s.
                long seconds = media.getDuration() / 1000;
                if ((config.videoMaxSecond > 0 && seconds > config.videoMaxSecond)
                        || (config.videoMinSecond > 0 && media.getDuration() > 0 && seconds < config.videoMinSecond)) {
                    continue;
                }
            } else {
                // Only images are collected for compression.
                images.add(media);
            }
            result.add(media);
        }
        if (config.isCompress && !images.isEmpty()) {
            // Luban sets compressPath on these same LocalMedia objects, which are also in result.
            // So the result is updated in place, and the return value is not needed.
            Luban.with(this).load(images).ignoreBy(config.minimumCompressSize).get();
        }
        return result;
    }

    private long readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is in milliseconds. A missing value or any RuntimeException while
            // reading gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void deliver(List<LocalMedia> medias) {
        // In SINGLE mode the limit is 1 whatever maxSelectNum says; a maxSelectNum of 0 or less
        // means no limit.
        int max = config.selectionMode == PictureConfig.SINGLE ? 1 : config.maxSelectNum;
        if (max > 0 && medias.size() > max) {
            UIUtils.showToast("最多可以选择" + max + "个");
            // Keeps the last max items. Example: max 3, with 2 preselected plus 2 new, drops the
            // first preselected. subList is copied into an ArrayList so the result can be put in
            // the intent as Serializable.
            medias = new ArrayList<>(medias.subList(medias.size() - max, medias.size()));
        }
        // An empty list is reported apart from too few items, and both cancel.
        if (medias.isEmpty() || medias.size() < config.minSelectNum) {
            UIUtils.showToast(medias.isEmpty() ? "没有可用的文件" : "最少需要选择" + config.minSelectNum + "个");
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) medias);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
