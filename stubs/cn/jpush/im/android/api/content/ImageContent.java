/*
 * Stand-in for JMessage's ImageContent (cn.jpush.im.android.api.content.ImageContent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import cn.jpush.im.android.api.model.LocalStore;
import cn.jpush.im.android.api.enums.ContentType;

/**
 * An image kept as a JPEG file in the store's folder; the callback of createImageContentAsync runs
 * on the main thread, with status 0 and the content, or a non-zero status and null.
 */
public class ImageContent extends MessageContent {

    public static final int ERROR_NO_IMAGE = 871301;

    private final String localPath;

    private ImageContent(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalThumbnailPath() {
        return localPath;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    public static void createImageContentAsync(final Bitmap bitmap, final CreateImageContentCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageContent content = null;
                if (bitmap != null) {
                    File file = new File(LocalStore.getStoreDir(), UUID.randomUUID() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        content = new ImageContent(file.getAbsolutePath());
                    } catch (IOException e) {
                        content = null;
                    }
                }
                deliver(callback, content);
            }
        }).start();
    }

    public static void createImageContentAsync(final File file, final CreateImageContentCallback callback) {
        deliver(callback, file.isFile() ? new ImageContent(file.getAbsolutePath()) : null);
    }

    private static void deliver(final CreateImageContentCallback callback, final ImageContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (content != null) {
                    callback.gotResult(0, "Success", content);
                } else {
                    callback.gotResult(ERROR_NO_IMAGE, "no readable image", null);
                }
            }
        });
    }

    public abstract static class CreateImageContentCallback {

        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }
}
