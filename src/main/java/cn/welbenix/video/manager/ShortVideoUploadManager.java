/*
 * Publishes a recorded short video as one chain of asynchronous steps over static state.
 * startPublish snapshots ShortVideoManager into publishModel, fetches OSS credentials, uploads the
 * cover, requests a video token, uploads the file through the VOD client with that token, and
 * finally posts the publish request. Each network step runs on the io scheduler and reports on the
 * main thread. A failure at any step shows a toast and calls onFailure on every result listener,
 * and the chain stops there. Progress listeners hear the start, percent updates and the finish.
 */
package cn.welbenix.video.manager;

import android.text.TextUtils;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.OSSHelper;
import cn.welbenix.base.model.OSSModel;
import cn.welbenix.base.utils.EncryptUtil;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.api.SocialVideoApi;
import cn.welbenix.video.model.ShortVideoPublishEncryptModel;
import cn.welbenix.video.model.ShortVideoPublishModel;
import cn.welbenix.video.model.VideoTokenModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoUploadManager {
    /**
     * Replaced on each startUpload. resumeUpload calls into it, so a resume can only work after an
     * upload has started.
     */
    public static VODUploadClient uploadClient;
    /**
     * One token shared by the upload callbacks and the resume path; applyToken overwrites it in
     * place.
     */
    private static VideoTokenModel tokenModel = new VideoTokenModel();
    private static List<ResultListener> resultListeners;
    private static List<UploadProgressListener> progressListeners;
    /**
     * Snapshot built by buildPublishModel and then completed with the cover URL and upload results
     * as the chain advances.
     */
    private static ShortVideoPublishModel publishModel;
    private static UploadFileInfo currentFile;

    /**
     * Duplicates are allowed, and each copy is notified.
     */
    public static void addResultListener(ResultListener listener) {
        if (resultListeners == null) {
            resultListeners = new ArrayList<>(3);
        }

        resultListeners.add(listener);
    }

    /**
     * Removes only the first equal entry.
     */
    public static void removeResultListener(ResultListener listener) {
        if (resultListeners != null) {
            int index = resultListeners.indexOf(listener);
            if (index >= 0) {
                resultListeners.remove(index);
            }
        }
    }

    private static void notifySuccess() {
        if (resultListeners == null) {
            return;
        }
        // These loops walk the live list, so a listener must not add or remove listeners from
        // inside its callback.
        for (ResultListener resultListener : resultListeners) {
            resultListener.onSuccess();
        }
    }

    private static void notifyFailure() {
        if (resultListeners == null) {
            return;
        }
        for (ResultListener resultListener : resultListeners) {
            resultListener.onFailure();
        }
    }

    private static void notifyFinished() {
        if (resultListeners == null) {
            return;
        }
        for (ResultListener resultListener : resultListeners) {
            resultListener.onFinished();
        }
    }

    public static void addProgressListener(UploadProgressListener listener) {
        if (progressListeners == null) {
            progressListeners = new ArrayList<>(3);
        }

        progressListeners.add(listener);
    }

    public static void removeProgressListener(UploadProgressListener listener) {
        if (progressListeners != null) {
            int index = progressListeners.indexOf(listener);
            if (index >= 0) {
                progressListeners.remove(index);
            }
        }
    }

    public static void notifyProgress(int progress) {
        if (progressListeners == null) {
            return;
        }

        for (UploadProgressListener progressListener : progressListeners) {
            progressListener.onProgress(progress);
        }
    }

    public static void notifyUploadStart() {
        if (progressListeners == null) {
            return;
        }

        for (UploadProgressListener progressListener : progressListeners) {
            progressListener.onUploadStart();
        }
    }

    public static void notifyUploadFinished() {
        if (progressListeners == null) {
            return;
        }

        for (UploadProgressListener progressListener : progressListeners) {
            progressListener.onUploadFinish();
        }
    }

    /**
     * Copies every publish field from ShortVideoManager. vId, videoUrl and coverUrl are later
     * overwritten by the upload steps.
     */
    private static void buildPublishModel() {
        publishModel = new ShortVideoPublishModel();
        publishModel.setDuration(ShortVideoManager.getInstance().getDuration());
        publishModel.setHeight(ShortVideoManager.getInstance().getVideoParam().getOutputHeight());
        publishModel.setWidth(ShortVideoManager.getInstance().getVideoParam().getOutputWidth());
        publishModel.setMusicId(ShortVideoManager.getInstance().getMusicId());
        publishModel.setCategoryId(ShortVideoManager.getInstance().getCategoryId());
        publishModel.setThemeId(ShortVideoManager.getInstance().getThemeId());
        publishModel.setIntroduce(ShortVideoManager.getInstance().getIntroduce());
        publishModel.setLocation(ShortVideoManager.getInstance().getLocation());
        publishModel.setLongitude(ShortVideoManager.getInstance().getLongitude());
        publishModel.setLatitude(ShortVideoManager.getInstance().getLatitude());
        publishModel.setCoverUrl(ShortVideoManager.getInstance().getCoverUrl());
        publishModel.setvId(ShortVideoManager.getInstance().getVid());
        publishModel.setVideoUrl(ShortVideoManager.getInstance().getVideoUrl());
    }

    /**
     * The model and the start notice must exist before the first network call, because later steps
     * write into publishModel.
     */
    public static void startPublish() {
        buildPublishModel();
        notifyUploadStart();
        fetchOssConfig(ShortVideoManager.getInstance().getCoverPath());
    }

    /**
     * The cover path is captured by the observer and handed to uploadCover once the OSS config
     * arrives.
     */
    public static void fetchOssConfig(String filePath) {//获取阿里云上传凭证
        HttpClient.getApi(HomePageApi.class)
                .getOssConfig(new JSONObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleOssModel((OSSModel) o);
                    }

                    @Override
                    public void onRequestError(@NonNull Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        notifyFailure();
                    }

                    public void handleOssModel(@NonNull OSSModel model) {
                        // A null model ends the chain here without notifying any listener.
                        if (model == null) {
                            return;
                        }
                        ShortVideoUploadManager.uploadCover(model, filePath);
                    }
                });
    }

    /**
     * OSSHelper.uploadFile runs on the io scheduler. The string it returns becomes the cover URL,
     * and an exception it throws goes to onError.
     */
    public static void uploadCover(OSSModel model, String filePath) {
        OSSHelper helper = OSSHelper.newInstance(model);

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                String s = helper.uploadFile(filePath);
                emitter.onNext(s);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleCoverUrl((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        notifyFailure();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The cover URL goes into both publishModel and ShortVideoManager before the
                    // video token is requested under the manager's file name.
                    public void handleCoverUrl(String url) {
                        publishModel.setCoverUrl(url);
                        ShortVideoManager.getInstance().setCoverUrl(url);
                        requestVideoToken(ShortVideoManager.getInstance().getVideoFileName(), "a");
                    }
                });

    }

    public static void requestVideoToken(String fileName, String title) {//请求视频凭证
        // The request carries the given file name and title, with type fixed at 0.
        JSONObject object = new JSONObject();
        object.put("fileName", fileName);
        object.put("title", title);
        object.put("type", 0);

        HttpClient.getApi(SocialVideoApi.class)
                .getVideoToken(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleToken((VideoTokenModel) o);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        notifyFailure();
                    }

                    // The token must be stored before startUpload, because onUploadStarted reads
                    // its auth and address.
                    public void handleToken(VideoTokenModel model) {
                        applyToken(model, false);
                        startUpload();
                    }
                });
    }

    /**
     * With resume true the videoId is kept, so a refreshed token still publishes under the video
     * the upload began with.
     */
    private static void applyToken(VideoTokenModel model, boolean resume) {
        tokenModel.setRequestId(model.getRequestId());
        tokenModel.setUploadAddress(model.getUploadAddress());
        tokenModel.setUploadAuth(model.getUploadAuth());
        if (!resume) {
            tokenModel.setVideoId(model.getVideoId());
        }
    }

    /**
     * Asks for a refreshed token for the same videoId. The existing uploadClient then continues
     * with the new auth instead of starting over.
     */
    public static void resumeUpload(String videoId) {
        JSONObject object = new JSONObject();
        object.put("videoId", videoId);

        HttpClient.getApi(SocialVideoApi.class)
                .refreshVideoToken(SocialVideoApi.refreshVideoTokenUrl, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleToken((VideoTokenModel) o);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        notifyFailure();
                    }

                    public void handleToken(VideoTokenModel model) {
                        applyToken(model, true);
                        uploadClient.resumeWithAuth(tokenModel.getUploadAuth());
                    }
                });
    }

    public static void startUpload() {
        // Progress is reset to 0. A new client is then built for the single file at
        // ShortVideoManager's video path.
        notifyProgress(0);
        uploadClient = new VODUploadClientImpl(BaseConfig.getAppContext());
        String uploadFilePath = ShortVideoManager.getInstance().getVideoPath();
        // 配置 VodInfo
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题");
        vodInfo.setDesc("描述.");
        vodInfo.setCateId(0);

        // Each part is 1048576 bytes, that is 1 MiB.
        uploadClient.setPartSize(1048576L);
        uploadClient.addFile(uploadFilePath, vodInfo);
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(final UploadFileInfo uploadFileInfo) {
                // The result and progress callbacks move onto the top activity's UI thread before
                // they touch static state or listeners.
                BaseConfig.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentFile = uploadFileInfo;
                        // The token's videoId and encrypted upload address replace the snapshot
                        // values, and the manager keeps them too. publishVideo decrypts that
                        // address.
                        publishModel.setvId(tokenModel.getVideoId());
                        publishModel.setVideoUrl(tokenModel.getUploadAddress());
                        ShortVideoManager.getInstance().setVid(tokenModel.getVideoId());
                        ShortVideoManager.getInstance().setVideoUrl(tokenModel.getUploadAddress());
                        ShortVideoManager.getInstance().setUploadState(6);
                        publishVideo(publishModel);
                    }
                });
            }

            @Override
            public void onUploadFailed(final UploadFileInfo uploadFileInfo, final String code, final String message) {
                final String threadId = Thread.currentThread().getName();
                BaseConfig.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "onUploadStarted: " + threadId);
                        currentFile = uploadFileInfo;
                        UIUtils.showToast("上传失败" + code + message);
                        notifyFailure();
                    }
                });
            }

            @Override
            public void onUploadProgress(final UploadFileInfo uploadFileInfo, final long uploadedSize, final long totalSize) {
                final String threadId = Thread.currentThread().getName();
                BaseConfig.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "onUploadStarted: " + threadId);
                        currentFile = uploadFileInfo;

                        // A zero total is skipped. Otherwise the float ratio times 100 is
                        // truncated: 524288 of 1048576 gives 50, and 1048575 of 1048576 gives 99,
                        // so 100 appears only when the sizes match.
                        if (totalSize != 0) {
                            Log.e("TAG", "onUploadProgress: " + uploadedSize + "---" + totalSize);
                            Log.e("TAG", "onUploadProgress: " + (int) (((float) uploadedSize / totalSize) * 100));
                            notifyProgress((int) (((float) uploadedSize / totalSize) * 100));
                        }
                    }
                });

            }

            // Runs without a thread switch. resumeUpload's request still reports back on the main
            // thread.
            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
                resumeUpload(tokenModel.getVideoId());
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试
            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onUploadStarted(final UploadFileInfo uploadFileInfo) {
                BaseConfig.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "onUploadStarted: " + Thread.currentThread().getName());
                        currentFile = uploadFileInfo;
                        // The token's auth and address are attached to each file as it starts,
                        // which is why the token must be applied before start().
                        uploadClient.setUploadAuthAndAddress(uploadFileInfo, tokenModel.getUploadAuth(), tokenModel.getUploadAddress());
                    }
                });

            }
        });
        uploadClient.start();
    }

    /**
     * Decrypts the stored upload address into JSON and sends only its fileName as videoUrl.
     */
    public static void publishVideo(ShortVideoPublishModel model) {
        String decodeUrl = EncryptUtil.decrypt(model.getVideoUrl());
        ShortVideoPublishEncryptModel urlModel = new Gson().fromJson(decodeUrl, ShortVideoPublishEncryptModel.class);

        JSONObject object = new JSONObject();
        object.put("vId", model.getvId());
        object.put("videoUrl", urlModel.getFileName());
        object.put("coverUrl", model.getCoverUrl());
        object.put("height", model.getHeight());
        object.put("width", model.getWidth());
        object.put("duration", model.getDuration());
        // Optional fields are added only when set: musicId above 0, scriptId for script type 1,
        // categoryId above 0 sent as topicId, and a non-empty introduce. Longitude, latitude and
        // location are sent together, only when location is not empty.
        if (model.getMusicId() > 0) {
            object.put("musicId", model.getMusicId());
        }
        if(ScriptDetailsManager.getInstance().getScriptType() == 1){
            object.put("scriptId", ScriptDetailsManager.getInstance().getScriptId());
        }
        if (model.getCategoryId() > 0) {
            object.put("topicId", model.getCategoryId());
        }
        if (!TextUtils.isEmpty(model.getIntroduce())) {
            object.put("introduce", model.getIntroduce());
        }
        if (!TextUtils.isEmpty(model.getLocation())) {
            object.put("longitude", model.getLongitude());
            object.put("latitude", model.getLatitude());
            object.put("location", model.getLocation());
        }


        HttpClient.getApi(SocialVideoApi.class)
                .publishVideo(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The manager is reset before state 7 is set. Progress listeners then hear
                        // the finish before result listeners hear success.
                        ShortVideoManager.getInstance().reset();
                        ShortVideoManager.getInstance().setUploadState(7);
                        notifyUploadFinished();
                        notifySuccess();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        notifyFailure();
                    }
                });
    }

    /**
     * Skips both uploads and republishes. vId, videoUrl and coverUrl are taken from the last
     * upload when one exists, and otherwise re-read from ShortVideoManager by buildPublishModel.
     */
    public static void retryPublish() {
        // Saved before buildPublishModel replaces the field.
        ShortVideoPublishModel uploaded = publishModel;
        buildPublishModel();
        if (uploaded != null) {
            publishModel.setvId(uploaded.getvId());
            publishModel.setVideoUrl(uploaded.getVideoUrl());
            publishModel.setCoverUrl(uploaded.getCoverUrl());
        }
        notifyUploadStart();
        publishVideo(publishModel);
    }

    /**
     * onProgress receives a whole percent from 0 to 100.
     */
    public interface UploadProgressListener {
        void onUploadStart();
        void onProgress(int percent);
        void onUploadFinish();
    }

    public interface ResultListener {
        void onSuccess();

        void onFailure();

        void onFinished();
    }
}
