/*
 * Shares one MediaMetadataRetriever across all requests: setDataSource, extract and the release
 * step lock on the instance, and requestFrame queues AsyncTasks on a private single-thread
 * executor, so frames are decoded in request order. Each decoded frame is wrapped in a
 * ShareableBitmap and passed with the original nanosecond timestamp to the callback. After
 * release, the shut-down executor rejects new tasks, so requestFrame must not be called again.
 */
package com.welbenix.videoformation.utils.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes frames of one video file for thumbnails. Requests run one at a time off the UI thread and
 * report on it; a frame that cannot be read is reported as null.
 */
public class FrameExtractor10 {

    public interface Callback {
        void onFrameExtracted(ShareableBitmap frame, long timeNano);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean sourceSet;
    private int frameWidth;
    private int frameHeight;

    /**
     * Frames are scaled to this size; 0 keeps the video's size.
     */
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public synchronized boolean setDataSource(String path) {
        try {
            retriever.setDataSource(path);
            // A failed path also resets sourceSet to false, so later requests report null instead
            // of reading an older source.
            sourceSet = true;
        } catch (RuntimeException e) {
            sourceSet = false;
        }
        return sourceSet;
    }

    public AsyncTask<Void, Void, ShareableBitmap> requestFrame(final Callback callback, final long timeNano) {
        AsyncTask<Void, Void, ShareableBitmap> task = new AsyncTask<Void, Void, ShareableBitmap>() {
            @Override
            protected ShareableBitmap doInBackground(Void... voids) {
                // Converts nanoseconds to the microseconds the retriever expects; for example,
                // 2,000,000,000 ns becomes 2,000,000 µs, which is 2 s.
                Bitmap frame = extract(timeNano / 1000);
                return frame == null ? null : new ShareableBitmap(frame);
            }

            @Override
            protected void onPostExecute(ShareableBitmap frame) {
                // The callback receives the requested time, not the time of the frame that was
                // actually decoded.
                callback.onFrameExtracted(frame, timeNano);
            }
        };
        task.executeOnExecutor(executor);
        return task;
    }

    private synchronized Bitmap extract(long timeUs) {
        if (!sourceSet) {
            return null;
        }
        try {
            // OPTION_CLOSEST_SYNC returns the key frame nearest to timeUs, which can differ from
            // the requested time by up to one key-frame interval.
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null && frameWidth > 0 && frameHeight > 0) {
                // Both sizes must be positive for scaling, and the aspect ratio is not kept, so a
                // 1280x720 frame set to 135x135 is stretched square.
                frame = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, true);
            }
            return frame;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void release() {
        // Tasks still queued are dropped and never call back; a task already inside extract holds
        // the lock, so the release below waits for it to finish.
        executor.shutdownNow();
        synchronized (this) {
            sourceSet = false;
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
