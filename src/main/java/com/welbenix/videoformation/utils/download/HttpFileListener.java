/*
 * Callbacks through which HttpFileUtil reports download progress, success, failure and completion.
 */
package com.welbenix.videoformation.utils.download;

import java.io.File;

public  interface HttpFileListener {
    void onDownloaded(File srcFile);
    void onFailed(File srcFile, Exception e);
    void onProgress(int progress);
    void onFinished();
}
