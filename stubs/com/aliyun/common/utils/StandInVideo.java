/*
 * Not a class of the Aliyun short-video SDK: the stand-ins for its recorder, cropper, editor,
 * composer and thumbnail fetcher share it. Without the camera and the encoder (the SDK ships only
 * as the vendor's AAR, which no public Maven repository serves) they write small placeholder
 * files that carry only the duration of the video they stand for; real videos (e.g. picked from
 * the gallery) are read with MediaMetadataRetriever and copied byte for byte.
 */
package com.aliyun.common.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StandInVideo {

    private static final String MARK = "stand-in video, duration ms=";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Writes a placeholder video of the given duration (ms) to path, creating its folder.
     */
    public static void write(String path, long durationMs) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write((MARK + durationMs + "\n").getBytes(UTF8));
        } finally {
            out.close();
        }
    }

    /**
     * Duration in ms: from a placeholder's text, else from the media file's metadata, else 0.
     */
    public static long durationOf(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        Long mark = readMark(path);
        if (mark != null) {
            return mark;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isPlaceholder(String path) {
        return path != null && new File(path).isFile() && readMark(path) != null;
    }

    /**
     * Copies src to dest, creating dest's folder.
     */
    public static void copy(String src, String dest) throws IOException {
        File out = new File(dest);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }

    private static Long readMark(String path) {
        byte[] head = new byte[64];
        int len;
        try {
            InputStream in = new FileInputStream(path);
            try {
                len = in.read(head);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (len <= 0) {
            return null;
        }
        String text = new String(head, 0, len, UTF8);
        if (!text.startsWith(MARK)) {
            return null;
        }
        int end = text.indexOf('\n');
        try {
            return Long.parseLong(text.substring(MARK.length(), end < 0 ? text.length() : end).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
