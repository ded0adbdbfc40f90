/*
 * Downloads one URL into dirPath/fileName on the thread that runs it and reports through an
 * HttpFileListener. After input checks it recreates the target file empty, sends a GET with
 * 30-second connect and read timeouts, and on status 200 streams the body to the file, reporting
 * percentages when the length is known. The finally block closes the streams and calls onFinished,
 * after which onFailed follows for a bad status or any caught exception.
 */
package com.welbenix.videoformation.utils.download;

import android.text.TextUtils;

import cn.welbenix.base.config.BaseConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFileUtil extends HttpCommon{


    private String url;
    private String dirPath;
    private String fileName;
    private HttpFileListener listener;
    private boolean showProgress;


    private long totalLength;
    private long downloadedLength;

    public HttpFileUtil(String url, String dirPath, String fileName, HttpFileListener listener, boolean showProgress){
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.listener = listener;
        this.showProgress = showProgress;
    }
    @Override
    public void run() {
        boolean status = false;
        File destFile = null;
        FileOutputStream out = null;
        byte[] buffer = null;
        InputStream is = null;

        Exception exception = null;
        HttpURLConnection conn = null;
        // Kept at -1 unless a response code is read, and used only in the status error message.
        int statusCode = -1;
        // The download fails at once unless BaseConfig reports a network and all inputs are
        // non-empty with an http(s) url. onFinished is not called on this path.
        if (!BaseConfig.isNetworkAvailable()||TextUtils.isEmpty(url)||TextUtils.isEmpty(dirPath)||TextUtils.isEmpty(fileName)||!url.startsWith("http")){
            notifyFailure(null, 0);
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }else if (dir.isFile() && listener!=null){
            listener.onFailed(dir, null);
            return;
        }
        try {
            // Any earlier file is deleted and recreated empty before the request, so a failed
            // download leaves an empty or partial file behind.
            destFile = new File(dirPath +File.separator+fileName);
            if(destFile != null && destFile.exists()){
                destFile.delete();
            }
            destFile.createNewFile();

            URL httpurl = new URL(url);
            conn = (HttpURLConnection) httpurl.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(CONNECT_TIMEOUT_MS);
            status = true;
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // If getResponseCode throws, status stays true from the line above, and the failure is
            // still reported through the captured exception.
            statusCode = conn.getResponseCode();
            status = conn.getResponseCode() == 200;
            if (status) {
                // getContentLength gives -1 when the server sends no length, which leaves
                // totalLength non-positive and skips percentage reporting.
                if (showProgress)
                    totalLength = conn.getContentLength();
                is = conn.getInputStream();
                buffer = new byte[BUFFER_SIZE];
                out = new FileOutputStream(destFile);
                int index;
                downloadedLength = 0;
                while ((index = is.read(buffer)) != -1) {
                    out.write(buffer, 0, index);
                    // progress can only be computed when the server sent a content length
                    if (showProgress && totalLength > 0) {
                        // Percentages before and after adding this chunk are compared so only
                        // changes are reported: total 200000, downloaded 16384, chunk 8192 gives 8
                        // then 12, so 12 is sent.
                        int progress = (int) ((downloadedLength * 100) / totalLength);
                        downloadedLength += index;
                        int currProgress = (int) ((downloadedLength * 100) / totalLength);
                        if (progress != currProgress && listener != null) {
                            listener.onProgress(currProgress);
                        }
                    }
                }
                out.flush();
                if (listener != null) {
                    listener.onProgress(100);
                    listener.onDownloaded(destFile);
                }

            } else {
                exception = new HttpStatusException("http status got exception. code = "+statusCode);
            }
        } catch (Exception e) {
            exception = e;
        } finally {
            try {
                if (out != null)   out.close();
                if (is != null)    is.close();
                if (conn != null)  conn.disconnect();
                // onFinished runs before any onFailed below, so DownloadProgress has already shut
                // its pool down and cleared its flag when the failure arrives.
                listener.onFinished();
            } catch (IOException io) {
            }
        }
        // A non-200 status also sets exception, so both conditions lead here; a successful
        // transfer leaves status true and exception null.
        if (!status || exception != null) {
            // Failures are reported with the captured exception, if any.
            listener.onFailed(destFile, exception);
        }
    }

    /**
     * Reports a null file with e, then drops the listener so this task sends no further callbacks.
     */
    private void notifyFailure(Exception e, int code) {
        if (listener != null) {
            listener.onFailed(null, e);
        }
        listener = null;
    }
}
