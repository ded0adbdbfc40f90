package cn.welbenix.video.start;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The host's part of MediaMetadataRetriever, as a device's media framework reads a file: the
 * duration from an MP4's movie header (mvhd) and the video size from the header of its first
 * track that has one (tkhd). What a test gives Robolectric's retriever (addMetadata) comes first.
 * Every run uses it (robolectric.properties).
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String given = super.extractMetadata(keyCode);
        if (given != null || path == null) {
            return given;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long[] found = new long[3];
            read(file, 0, file.length(), found);
            switch (keyCode) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return found[0] > 0 ? String.valueOf(found[0]) : null;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return found[1] > 0 ? String.valueOf(found[1]) : null;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return found[2] > 0 ? String.valueOf(found[2]) : null;
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Walks the boxes in [from, to): found gets the duration in ms, the width and the height. */
    private static void read(RandomAccessFile file, long from, long to, long[] found) throws IOException {
        for (long pos = from; pos + 8 <= to; ) {
            file.seek(pos);
            long size = file.readInt() & 0xffffffffL;
            byte[] name = new byte[4];
            file.readFully(name);
            String type = new String(name, StandardCharsets.US_ASCII);
            if (size < 8 || pos + size > to) {
                return;
            }
            int version = file.read();
            if (type.equals("moov") || type.equals("trak")) {
                read(file, pos + 8, pos + size, found);
            } else if (type.equals("mvhd")) {
                file.seek(pos + (version == 1 ? 28 : 20));
                long timescale = file.readInt() & 0xffffffffL;
                long duration = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
                found[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if (type.equals("tkhd") && found[1] == 0) {
                file.seek(pos + (version == 1 ? 96 : 84));
                found[1] = file.readInt() >>> 16;
                found[2] = file.readInt() >>> 16;
            }
            pos += size;
        }
    }
}
