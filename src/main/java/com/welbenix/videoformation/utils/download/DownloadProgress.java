/*
 * Runs one download at a time on a fixed-size thread pool and relays HttpFileUtil callbacks to a
 * caller's Downloadlistener. startDownload wraps that listener in an HttpFileListener and queues
 * an HttpFileUtil task; success or failure is reported once and then the listener is dropped.
 * onFinished shuts the pool down and clears the downloading flag, and getThreadPool rebuilds the
 * pool whenever it is missing or shut down.
 */
package com.welbenix.videoformation.utils.download;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadProgress {
    private static final int coreCount = Runtime.getRuntime().availableProcessors();
    /**
     * One thread more than the processor count, e.g. 9 threads on 8 cores.
     */
    private static final int poolSize = coreCount + 1;
    private DownloadThreadPool threadPool;
    private String storagePath;
    private String url;

    /**
     * Set by startDownload and cleared only in onFinished; while true, further startDownload calls
     * are ignored.
     */
    private boolean downloading;

    private Downloadlistener listener;

    public interface Downloadlistener{
        void onProgress(int progress);
        void onFailed(String msg);
        void onSuccess(String msg);
    }

    public DownloadProgress(String storagePath, String url){
        this.storagePath = storagePath;
        this.url = url;
        downloading = false;
    }

    public void startDownload(String storagePath, String fileName, Downloadlistener listener){
        if (listener == null|| TextUtils.isEmpty(url)|| downloading)return;
        this.listener = listener;
        downloading = true;
        // Progress 0 is reported on the calling thread; later callbacks arrive from the pool
        // thread running the task.
        this.listener.onProgress(0);
        HttpFileListener httpFileListener = new HttpFileListener() {
            @Override
            public void onDownloaded(File file) {
                if (DownloadProgress.this.listener == null)return;
                DownloadProgress.this.listener.onSuccess("");
                // With the listener cleared, every later callback of this task returns early.
                clearListener();

            }

            @Override
            public void onFailed(File file, Exception e) {
                if (DownloadProgress.this.listener == null)return;
                DownloadProgress.this.listener.onFailed("下载失败");
                clearListener();
            }

            @Override
            public void onProgress(int progress) {
                if (DownloadProgress.this.listener == null)return;
                DownloadProgress.this.listener.onProgress(progress);
            }

            @Override
            public void onFinished() {
                // The idle pool is shut down so its worker threads end; the next
                // getThreadPool call builds a new pool.
                getThreadPool().shutdown();
                downloading =false;
            }
        };

        // The storagePath argument, not the field set in the constructor, is the folder the task
        // writes to.
        getThreadPool().execute(new HttpFileUtil(url, storagePath, fileName, httpFileListener, true));
    }

    public void clearListener(){
        this.listener = null;
    }

    public void cancelDownloads(){
        // Interrupts running tasks and removes queued ones; with no live pool, getThreadPool first
        // builds one that is stopped at once.
        getThreadPool().shutdownNow();
    }

    /**
     * Synchronized so concurrent callers see and share a single pool instance.
     */
    public synchronized ThreadPoolExecutor getThreadPool(){
        if (threadPool == null || threadPool.isShutdown()){
            threadPool = new DownloadThreadPool(poolSize);
        }
        return threadPool;
    }

    public static class DownloadThreadPool extends ThreadPoolExecutor{

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public DownloadThreadPool(int threadCount) {
            // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in
            // the queue rather than adding threads.
            super(threadCount,// coreSize
                    threadCount,// max size
                    0, TimeUnit.MILLISECONDS,// idle timeout
                    new LinkedBlockingDeque<Runnable>(), // queue
                    Executors.defaultThreadFactory(), // thread factory
                    new DiscardOldestPolicy()); // rejection policy
        }
    }
}
