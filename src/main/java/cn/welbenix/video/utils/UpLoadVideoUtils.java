/*
 * Keeps a single shared object that bundles an upload client, a thumbnail fetcher and a compose
 * object, all created together on the first getInstance call. For frames, callers add a video
 * source, set the thumbnail parameters and then request thumbnails at chosen times. For uploads,
 * callers call initUpload so that client events are relayed to a stored UpLoadCallBack. Each relay
 * reads its callback field when the event arrives, so swapping or clearing a callback redirects
 * events from requests already in progress. release discards the fetcher and creates a fresh one,
 * so later calls go to the new fetcher.
 */
package cn.welbenix.video.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.welbenix.videoformation.utils.videoutils.ComposeFactory;

/**
 * 视频上传管理
 */
public class UpLoadVideoUtils {

    /**
     * DENSE selects the setParameters call whose last argument is 8, and SPARSE selects the one
     * with 2.
     */
    public static final int THUMBNAIL_MODE_DENSE = 1;
    public static final int THUMBNAIL_MODE_SPARSE = 2;

    public static final String TAG = "cn.welbenix.video.utils.UpLoadVideoUtils";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile UpLoadVideoUtils instance;
    private boolean initialized;


    private VODUploadClientImpl uploadClient;

    private Context context;

    private UpLoadCallBack uploadCallBack;
    private AliyunIThumbnailFetcher thumbnailFetcher;
    private AliyunICompose compose;
    private OnThumbnailCompletionCallBack thumbnailCallBack;

    /**
     * Only the context from the first getInstance call is kept and given to the upload client and
     * compose init, and later calls ignore their argument.
     */
    private UpLoadVideoUtils(Context context) {

        this.context = context;
        uploadClient = new VODUploadClientImpl(context);
        thumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        compose = ComposeFactory.INSTANCE.getInstance();
        compose.init(context);
    }

    /**
     * The unlocked null check skips synchronization once the instance exists, and the second check
     * inside the lock stops two racing threads from each building one.
     */
    public static UpLoadVideoUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (UpLoadVideoUtils.class) {
                if (instance == null) {
                    instance = new UpLoadVideoUtils(context);
                }
            }
        }
        return instance;
    }


    public VODUploadClientImpl getUploadClient() {
        return uploadClient;
    }

    public void setUploadClient(VODUploadClientImpl uploadClient) {
        this.uploadClient = uploadClient;
    }

    /**
     * 添加取帧用的视频源
     */
    public void addVideoSource(String videoPath) {
        thumbnailFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE, 0);

    }

    /**
     * 设置序列视频帧参数
     */
    public void setThumbnailParameters(int width, int height, int thumbnailMode) {
        if (thumbnailFetcher != null) {
            // A mode other than the two constants matches no case, so the fetcher's parameters are
            // left unchanged.
            switch (thumbnailMode) {
                case THUMBNAIL_MODE_DENSE:
                    thumbnailFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 8);

                    break;
                case THUMBNAIL_MODE_SPARSE:
                    thumbnailFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 2);

                    break;
            }
        }
    }

    /**
     * 获取视频总时长
     */
    public long getTotalDuration(){
        if(thumbnailFetcher!=null){
            return  thumbnailFetcher.getTotalDuration();
        }
        // 0 is returned only when there is no fetcher, so a caller cannot tell that case from a
        // zero-length source.
        return 0;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The old fetcher is released before it is replaced, and the new fetcher keeps the
        // singleton usable after release.
        thumbnailFetcher.release();
        thumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
    }

    /**
     * 获取帧图
     */
    public void requestThumbnails(long[] requestTimes, OnThumbnailCompletionCallBack completionCallBack) {
        // The callback is stored even when no request is sent, and a newer call overwrites it for
        // every pending request because the listener below reads the field, not this argument.
        this.thumbnailCallBack = completionCallBack;
        if (thumbnailFetcher != null) {
            thumbnailFetcher.requestThumbnailImage(requestTimes, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
                @Override
                public void onThumbnailReady(Bitmap bitmap, long l) {
                    // This check lets setThumbnailCallBack(null) drop results without failing.
                    if (thumbnailCallBack != null) {
                        thumbnailCallBack.onThumbnailReady(bitmap, l);
                    }
                }

                @Override
                public void onError(int i) {
                    if (thumbnailCallBack != null) {
                        thumbnailCallBack.onError(i);
                    }
                }
            });
        }
    }

    public void setThumbnailCallBack(OnThumbnailCompletionCallBack thumbnailCallBack) {
        this.thumbnailCallBack = thumbnailCallBack;
    }

    /**
     *  初始化上传回调
     */
    public void initUpload(UpLoadCallBack callBack) {
        this.uploadCallBack = callBack;
        // Each client event is forwarded only if a callback is set at that moment, so
        // setUploadCallBack can swap or clear the receiver after init.
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadSucceed(info);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadFailed(info, code, message);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadProgress(info, uploadedSize, totalSize);
                }
            }

            @Override
            public void onUploadTokenExpired() {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadTokenExpired();
                }
            }

            @Override
            public void onUploadRetry(String code, String message) {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadRetry(code, message);
                }
            }

            @Override
            public void onUploadRetryResume() {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadRetryResume();
                }
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                if (uploadCallBack != null) {
                    uploadCallBack.onUploadStarted(info);
                }
            }
        });

    }

    public void setUploadCallBack(UpLoadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    /**
     * 上传回调
     */
    public interface UpLoadCallBack {
        /**
         *  令牌过期回调
         */
        void onUploadTokenExpired();

        /**
         * 上传成功回调
         */
        void onUploadSucceed(UploadFileInfo info);

        /**
         * 上传进度回调
         */
        void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize);

        /**
         * 上传失败回调
         */
        void onUploadFailed(UploadFileInfo info, String code, String message);

        /**
         * 上传重试回调
         */
        void onUploadRetry(String code, String message);

        void onUploadRetryResume();

        /**
         * 上传开始的回调
         */
        void onUploadStarted(UploadFileInfo info);
    }

    /**
     * 视频序列帧回调
     */
    public interface OnThumbnailCompletionCallBack {

        /**
         * 序列帧回调
         */
        void onThumbnailReady(Bitmap bitmap, long time);

        /**
         * 序列帧请求错误回调
         */
        void onError(int error);
    }
}
