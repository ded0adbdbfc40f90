// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (com.alibaba.sdk.android.vod.upload):
// the SDK is distributed outside Maven Central, so it can't be the real one. Instead of Aliyun's
// OSS multipart upload it PUTs each file to the app's (local) server: the upload address is Base64
// JSON {Endpoint, Bucket, FileName} and the bytes go to <Endpoint>/<Bucket>/<FileName>, where the
// server stores them. Runs on a background thread and reports started, progress (per part),
// succeed or failed to the callback.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback = new VODUploadCallback();
    private long partSize = 1024 * 1024;
    private final Object lock = new Object();

    /**
     * The context is ignored.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
        // Here partSize only sets how often progress is reported, because the whole file goes in
        // one PUT. The SDK instead uploads the file in parts of this size.
        this.partSize = partSize;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
        synchronized (lock) {
            uploadFileInfo.setUploadAuth(uploadAuth);
            uploadFileInfo.setUploadAddress(uploadAddress);
            lock.notifyAll();
        }
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        synchronized (lock) {
            for (UploadFileInfo info : files) {
                info.setUploadAuth(uploadAuth);
            }
            // This only stores the new auth and wakes the waiting uploader. Nothing retries an
            // upload that already ended with onUploadTokenExpired, whereas the SDK resumes that
            // upload with the new auth.
            lock.notifyAll();
        }
    }

    @Override
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : new ArrayList<>(files)) {
                    upload(info);
                }
            }
        }, "vod-upload").start();
    }

    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        // the address is set by the app from onUploadStarted, often on the main thread
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + 10000;
            while (info.getUploadAddress() == null && System.currentTimeMillis() < deadline) {
                try {
                    lock.wait(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if (info.getUploadAddress() == null) {
            callback.onUploadFailed(info, "NoAddress", "no upload address");
            return;
        }
        HttpURLConnection connection = null;
        try {
            String json = new String(Base64.decode(info.getUploadAddress(), Base64.DEFAULT), Charset.forName("UTF-8"));
            JSONObject address = new JSONObject(json);
            String endpoint = address.getString("Endpoint");
            if (endpoint.endsWith("/")) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
            URL url = new URL(endpoint + "/" + address.getString("Bucket") + "/" + address.getString("FileName"));
            File file = new File(info.getFilePath());
            long total = file.length();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (info.getUploadAuth() != null) {
                connection.setRequestProperty("Authorization", info.getUploadAuth());
            }
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                long nextReport = Math.min(partSize, total);
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    if (sent >= nextReport) {
                        callback.onUploadProgress(info, sent, total);
                        nextReport = Math.min(sent + partSize, total);
                    }
                }
                out.flush();
            } finally {
                in.close();
                out.close();
            }
            int code = connection.getResponseCode();
            if (code == 401 || code == 403) {
                callback.onUploadTokenExpired();
            } else if (code >= 200 && code < 300) {
                callback.onUploadSucceed(info);
            } else {
                callback.onUploadFailed(info, String.valueOf(code), connection.getResponseMessage());
            }
        } catch (Exception e) {
            // Any failure is reported once, and the upload moves on to the next file.
            // onUploadRetry is never called, unlike in the SDK, which retries.
            callback.onUploadFailed(info, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
