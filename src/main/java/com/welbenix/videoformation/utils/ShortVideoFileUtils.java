/*
 * Lays out the short-video folder tree under the app's external files folder, or the internal
 * files folder when external storage is unavailable, and offers recursive delete and clear and
 * asset copying. initDirectories creates each folder and publishes its absolute path in a static
 * field, so code that reads those fields, including copyModelAssets through modelDir, must run
 * after it. Calling it again with another user key leaves the resource paths unchanged and moves
 * the work paths to that user's folder. The singleton keeps the context from the first getInstance
 * call.
 */
package com.welbenix.videoformation.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 短视频的目录：素材（滤镜、水印、人脸模型、MV、贴纸）全用户共用，制作中的文件（录制、裁剪、
 * 编辑、封面、音乐……）按用户分开。目录在 initDirectories 后可用。
 */
public class ShortVideoFileUtils {
    private static final String TAG = "ShortVideoFileUtils";

    /* 素材 */
    public static String filterDir;
    public static String imageMarkDir;
    public static String modelDir;
    public static String modelZipDir;
    public static String mvDir;
    public static String stickerDir;
    /* 制作中的文件 */
    public static String videoRecordDir;
    public static String videoCropDir;
    public static String videoEditorDir;
    public static String videoTempDir;
    public static String waterVideoDir;
    public static String coverDir;
    public static String musicDir;

    private static ShortVideoFileUtils instance;
    private final Context context;

    private ShortVideoFileUtils(Context context) {
        // Falls back to the given context when it has no application context; the singleton keeps
        // this context for the life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShortVideoFileUtils getInstance(Context context) {
        // Later calls ignore their context argument, so the context from the first caller is kept.
        if (instance == null) {
            instance = new ShortVideoFileUtils(context);
        }
        return instance;
    }

    /**
     * 建好所有目录，userKey 区分用户
     */
    public void initDirectories(String userKey) {
        File external = context.getExternalFilesDir(null);
        // For example, user key "42" gives work folders such as <files dir>/shortvideo/42/record,
        // while shared material goes under shortvideo/resource.
        File root = new File(external != null ? external : context.getFilesDir(), "shortvideo");
        File resource = new File(root, "resource");
        // userKey is used as a folder name exactly as given, so it must be a valid single path
        // segment.
        File work = new File(root, userKey);
        filterDir = makeDir(resource, "filter");
        imageMarkDir = makeDir(resource, "logo");
        modelDir = makeDir(resource, "model");
        modelZipDir = makeDir(resource, "modelzip");
        mvDir = makeDir(resource, "mv");
        stickerDir = makeDir(resource, "sticker");
        videoRecordDir = makeDir(work, "record");
        videoCropDir = makeDir(work, "crop");
        videoEditorDir = makeDir(work, "editor");
        videoTempDir = makeDir(work, "temp");
        waterVideoDir = makeDir(work, "water");
        coverDir = makeDir(work, "cover");
        musicDir = makeDir(work, "music");
    }

    private static String makeDir(File parent, String name) {
        File dir = new File(parent, name);
        // The path is returned whether or not mkdirs created anything, including when the folder
        // already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 删除目录及其中所有文件
     */
    public void deleteDir(String path) {
        if (path == null) {
            return;
        }
        // deleteDir and clearDirectory call each other, so subfolders are emptied depth-first and
        // each File.delete acts on a folder that is already empty.
        clearDirectory(path);
        // Runs even when clearing did nothing, so a plain file path is deleted too; a folder that
        // still holds entries that could not be removed stays in place.
        new File(path).delete();
    }

    /**
     * 清空目录，目录本身保留
     */
    public void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, so a plain file
        // or a missing path is left alone.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child.getAbsolutePath());
            } else {
                child.delete();
            }
        }
    }

    /**
     * 把 assets 里的目录（含子目录）复制到 destDir
     */
    public void copyAssetsDir(String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            // AssetManager.list returns an empty array for a file, so an entry with no children is
            // copied as a file; an empty asset folder reaches copyAssetFile, where the failed open
            // is skipped.
            if (names == null || names.length == 0) {
                copyAssetFile(assets, assetDir, new File(destDir));
                return;
            }
            new File(destDir).mkdirs();
            for (String name : names) {
                // Asset paths always join with "/" while the destination uses the platform
                // separator; for example, assetDir "mv" with entry "a" copies "mv/a" to destDir/a.
                copyAssetsDir(assetDir + "/" + name, destDir + File.separator + name);
            }
        } catch (IOException e) {
            // Each recursive call catches its own failures, so one unreadable entry is logged and
            // its siblings are still copied.
            Log.w(TAG, "copy assets " + assetDir + " failed", e);
        }
    }

    /**
     * 把 assets 里的人脸模型包复制到 destDir，并把其中的 zip 解压到 modelDir
     */
    public void copyModelAssets(String assetDir, String destDir) {
        copyAssetsDir(assetDir, destDir);
        // Only the top level of destDir is scanned, so zip files inside subfolders are not
        // unpacked.
        File[] files = new File(destDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".zip")) {
                try {
                    // Unpacks into the static modelDir, which is null until initDirectories has
                    // run.
                    ZipUtils.unzipToDir(file.getAbsolutePath(), modelDir);
                } catch (Exception e) {
                    // A zip that fails is logged, and the loop moves on to the next file.
                    Log.w(TAG, "unzip model " + file + " failed", e);
                }
            }
        }
    }

    private static void copyAssetFile(AssetManager assets, String assetPath, File dest) throws IOException {
        InputStream in;
        try {
            in = assets.open(assetPath);
        } catch (IOException e) {
            // 不存在的条目（空目录）
            return;
        }
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            // Overwrites any existing file at dest.
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            // in is closed even when creating or writing the output fails; out is closed first.
            in.close();
        }
    }
}
