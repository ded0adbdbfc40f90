/*
 * Not a class of the Aliyun short-video SDK: the stand-ins for its recorder, cropper, editor,
 * composer and thumbnail fetcher share it. Without the camera and the encoder (the SDK ships only
 * as the vendor's AAR, which no public Maven repository serves) they write placeholder videos:
 * MP4 files with only the header boxes a media framework reads (ftyp, and moov with the movie's
 * duration in mvhd and one track's size in tkhd) and no media data. Real videos (e.g. picked from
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
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StandInVideo {

    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final int TIMESCALE = 1000;
    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    /**
     * Writes a placeholder video of the given duration (ms) and size to path, creating its folder.
     */
    public static void write(String path, long durationMs, int width, int height) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ByteBuffer b = ByteBuffer.allocate(240);
        b.putInt(24).put("ftypisom".getBytes(ASCII)).putInt(0x200).put("isommp41".getBytes(ASCII));
        b.putInt(216).put("moov".getBytes(ASCII));
        b.putInt(108).put("mvhd".getBytes(ASCII)).putInt(0).putInt(0).putInt(0).putInt(TIMESCALE).putInt((int) durationMs)
                .putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        matrix(b).put(new byte[24]).putInt(2);
        b.putInt(100).put("trak".getBytes(ASCII));
        b.putInt(92).put("tkhd".getBytes(ASCII)).putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt((int) durationMs)
                .put(new byte[16]);
        matrix(b).putInt(width << 16).putInt(height << 16);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(b.array());
        } finally {
            out.close();
        }
    }

    private static ByteBuffer matrix(ByteBuffer b) {
        for (int value : MATRIX) {
            b.putInt(value);
        }
        return b;
    }

    /**
     * Duration in ms: from a placeholder's header, else from the media file's metadata, else 0.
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

    /**
     * A placeholder's duration in ms from its mvhd box; null for any other file: one that is no
     * chain of MP4 boxes, or one that carries media data (mdat).
     */
    private static Long readMark(String path) {
        try {
            RandomAccessFile f = new RandomAccessFile(path, "r");
            try {
                Long duration = null;
                long pos = 0;
                long length = f.length();
                while (pos + 8 <= length) {
                    f.seek(pos);
                    long size = f.readInt() & 0xffffffffL;
                    String type = type(f);
                    if (size < 8 || pos + size > length || type.equals("mdat")) {
                        return null;
                    }
                    if (type.equals("moov")) {
                        duration = movieDuration(f, pos + 8, pos + size);
                    }
                    pos += size;
                }
                return pos == length ? duration : null;
            } finally {
                f.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static Long movieDuration(RandomAccessFile f, long from, long to) throws IOException {
        for (long pos = from; pos + 32 <= to; ) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            if (size < 8) {
                return null;
            }
            if (type(f).equals("mvhd")) {
                f.skipBytes(12);
                long timescale = f.readInt() & 0xffffffffL;
                long duration = f.readInt() & 0xffffffffL;
                return timescale == 0 ? null : duration * 1000 / timescale;
            }
            pos += size;
        }
        return null;
    }

    private static String type(RandomAccessFile f) throws IOException {
        byte[] type = new byte[4];
        f.readFully(type);
        return new String(type, ASCII);
    }
}
