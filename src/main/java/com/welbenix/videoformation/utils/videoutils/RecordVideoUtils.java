/*
 * Wraps one camera recorder from the recorder SDK and exposes preview, segmented recording,
 * effects, encoder settings and listener forwarding as instance methods. Construction fetches the
 * shared ShortVideoSetting singleton, applies its defaults, creates the recorder, then sets clip
 * duration limits and output resolution, so the recorder and its clip manager exist before any
 * public method runs. Segment state lives in the recorder's clip manager: startRecording begins a
 * segment, deletePart and deleteAllParts drop them, and getVideoPathList returns their files.
 * Recorder callbacks pass through anonymous adapters to listener fields that may be null and are
 * checked on every call. Imported clips use the video parameters held by the shared settings.
 */
package com.welbenix.videoformation.utils.videoutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.form.IMVForm;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.welbenix.videoformation.constants.VideoConstants;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.util.List;

/**
 * @ClassName RecordVideoUtils
 */
public class RecordVideoUtils {
    /**
     * Fully qualified name of this class kept as a plain string, so it has to be edited by hand if
     * the class is moved or renamed.
     */
    public static final String CLASS_NAME = "com.welbenix.videoformation.utils.videoutils.RecordVideoUtils";
    /**
     * outputPath keeps the last path given to startRecording; projectPath is only changed through
     * its setter.
     */
    private String outputPath, projectPath;
    /**
     * MV effect bean: applyMv creates it with a path, setMvForm sets only an id. startRecording
     * drives the MV only when this bean has a non-empty path.
     */
    private EffectBean mvBean;
    private AliyunIClipManager clipManager;
    private AliyunIRecorder recorder;
    /**
     * Shared singleton, so any change to it elsewhere also changes what getVideoParam and
     * importVideoClip use here.
     */
    private final ShortVideoSetting config;
    private SurfaceView surfaceView;
    private Context context;
    private EffectPaster paster;
    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    private int mediaType;
    private OnRecordListener recordListener;
    private OnRecordFrameListener frameListener;
    private OnTextureIdCallBackListener textureListener;

    /**
     * Cached camera choice, updated by setCameraType and switchCamera. getCameraType returns this
     * value without asking the recorder.
     */
    private CameraType cameraType = VideoConstants.cameraFront;

    /**
     * The recorder must be assigned before initAll, because initClipManager and initMediaInfo both
     * dereference it.
     */
    private RecordVideoUtils(Context context) {
        this.context = context;
        //视频录制的初始化
        config = ShortVideoSetting.getInstance();
        config.applyDefaultSettings();
        recorder = AliyunRecorderCreator.getRecorderInstance(this.context);
        initAll();
    }

    private void initAll() {
        initClipManager();
        initMediaInfo();
    }

    /**
     * Each call builds a new wrapper with a new recorder and reapplies the shared defaults.
     */
    public static RecordVideoUtils newInstance(Context context) {
        return new RecordVideoUtils(context);
    }

    /**
     * 设置焦点
     */

    public void setFocusPoint(float x, float y) {
        recorder.setFocus(x, y);
    }

    /**
     * 开启/关闭音频
     */
    public void setMute(boolean isMute) {
        if (recorder != null) {
            recorder.setMute(isMute);
        }
    }

    /**
     * 开启预览
     */
    public void startPreview() {
        if (recorder != null) {
            recorder.startPreview();
        }
    }

    /**
     * 摧毁
     */
    public void destroyRecorder() {
        if (recorder != null) {
            recorder.destroy();
        }
    }

    /**
     * 停止视频预览
     */
    public void stopPreview() {
        if (recorder != null) {
            recorder.stopPreview();
        }
    }

    /**
     * 设置预览控件
     */
    public void setDisplayView(SurfaceView disPlayView) {
        // The view is kept even when there is no recorder to attach it to.
        this.surfaceView = disPlayView;
        if (recorder != null) {
            recorder.setDisplayView(disPlayView);
        }
    }

    /**
     * 初始化clipManager 设置录制的最大和最小时长
     */
    private void initClipManager() {
        // The clip manager belongs to the recorder; every duration, segment and path query in this
        // class goes through it.
        clipManager = recorder.getClipManager();
        // Durations are in milliseconds: at least 5 s and at most 30 s. These match the 5 * 1000
        // and VideoConstants.maxDurationMs defaults in ShortVideoSetting.
        clipManager.setMinDuration(5000);
        clipManager.setMaxDuration(VideoConstants.maxDurationMs);
    }

    /**
     * 获取ClipManager
     */
    public AliyunIClipManager getClipManager() {
        return clipManager;
    }

    /**
     * 获取最大录制时长
     */
    public int getMaxDuration() {
        return clipManager.getMaxDuration();
    }

    /**
     * 获取最小录制时长
     */
    public int getMinDuration() {
        return clipManager.getMinDuration();
    }

    /**
     * 取消录制
     */
    public void cancelRecording() {
        recorder.cancelRecording();
    }


    /**
     * 设置视频的分辨率
     */
    private void initMediaInfo() {
        // Sets only the width and height. configureEncoder later replaces this MediaInfo with one
        // that also carries the codec and crf.
        MediaInfo info = new MediaInfo();
        //720P
        info.setVideoWidth(VideoConstants.videoWidth);
        info.setVideoHeight(VideoConstants.videoHeight);
        recorder.setMediaInfo(info);
    }

    /**
     * 设置录制的摄像头类型
     */
    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
        // When the device reports exactly one camera, the back camera is forced whatever was
        // requested. For example, a request for the front camera with getCameraCount() == 1 stores
        // and applies cameraBack. This overwrites the assignment on the line above.
        this.cameraType = recorder.getCameraCount() == 1 ? VideoConstants.cameraBack : cameraType;
        recorder.setCamera(this.cameraType);

    }

    public CameraType getCameraType() {
        return cameraType;
    }

    /**
     * 设置是否开启美颜
     */
    public void setBeautyStatus(boolean isBeauty) {
        recorder.setBeautyStatus(isBeauty);
    }

    /**
     * 设置美颜的程度
     */
    public void setBeautyLevel(int beautyLevel) {
        recorder.setBeautyLevel(beautyLevel);
    }

    /**
     * 设置录制时的滤镜
     */
    public void applyFilter(String path) {
        EffectFilter filter = new EffectFilter(path);
        recorder.applyFilter(filter);
    }

    /**
     * 设置录制时候的Mv
     */
    public void applyMv(String jsonPath) {
        // Each call replaces the bean with a new one holding only the path, so an id set earlier
        // by setMvForm is dropped.
        mvBean = new EffectBean();
        mvBean.setPath(jsonPath);
        // The MV is applied inside the log expression, so this line is the only place applyMv
        // runs; deleting the log would stop the effect from being applied.
        Log.d("qhm", "applyMv ==== " + recorder.applyMv(mvBean));
        Log.d("qhm", "applyMv ==== " + jsonPath);
    }

    public void clearMv(EffectBean effectBean) {
        // The applyMv(null) call inside the log is what clears the effect. mvBean is left
        // unchanged, so startRecording still restarts or resumes the MV when its path is set.
        Log.d("qhm", "cleanMv ==== " + recorder.applyMv(null));
    }

    /**
     * @param enable 是否使用人脸识别
     */
    public void enableFaceTrack(boolean enable) {
        recorder.needFaceTrackInternal(enable);
    }

    /**
     * 设置动图贴纸
     */

    public void addPaster(EffectPaster paster) {
        // As in applyMv, the paster is only added by the call inside this log statement.
        Log.d("qhm", "addPaster ==== " + recorder.addPaster(paster));
    }

    /**
     * 移除动图贴纸
     */
    public void removePaster(EffectPaster paster) {
        recorder.removePaster(paster);
    }

    /**
     * 设置MV的模板表格
     */
    public void setMvForm(IMVForm mvForm) {
        // An existing bean keeps its path and only gets the form's id, so the MV set by applyMv
        // stays active for startRecording.
        if (null == mvBean) {
            mvBean = new EffectBean();
        }
        mvBean.setId(mvForm.getId());
        mvForm.getAspectList();
    }

    /**
     * 切换摄像头
     */
    public CameraType switchCamera() {
        if (recorder != null) {
            // The recorder returns a numeric camera id, which is matched against
            // CameraType.getType(). If there is no recorder or no type matches, the method returns
            // null and leaves cameraType unchanged.
            int cameraId = recorder.switchCamera();
            for (CameraType temp : CameraType.values()) {
                if (temp.getType() == cameraId) {
                    cameraType = temp;
                    return cameraType;
                }
            }
        }
        return null;
    }

    /**
     * 视频倍率录制
     */
    public void setRecordRate(float rate) {
        if (recorder != null) {
            recorder.setRate(rate);
        }
    }

    /**
     * 根据屏幕的旋转方向调整视频的旋转角度
     */
    public void setRotation(int rotation) {
        recorder.setRotation(rotation);
    }

    /**
     * 删除分段
     */
    public void deletePart() {
        if (clipManager != null) {
            clipManager.deletePart();
        }
    }

    /**
     * 删除所有分段
     */
    public void deleteAllParts() {
        if (clipManager != null) {
            clipManager.deleteAllPart();
        }
    }

    public int getDuration() {
        return clipManager.getDuration();
    }

    /**
     * 重新开始MV的特效
     */
    public void restartMv() {
        recorder.restartMv();
    }

    /**
     * 继续MV的特效
     */
    public void resumeMv() {
        recorder.resumeMv();
    }

    /**
     * 暂停MV的特效
     */
    public void pauseMv() {
        recorder.pauseMv();
    }

    /**
     * 获取所有分段的视频路径
     */
    public List<String> getVideoPathList() {
        return clipManager.getVideoPathList();
    }

    /**
     * 开始录制
     */
    public void startRecording(String outputPath) {
        this.outputPath = outputPath;
        if (recorder == null) {
            return;
        }
        //设置输出路径
        setOutputPath(outputPath);
        // The output path is handed to the recorder just before this call, so each segment is
        // written to the path passed to this method.
        recorder.startRecording();

        // The MV effect only runs when the bean has a non-empty path. On the first segment (no
        // parts yet) it starts from the beginning; on later segments it resumes, so the effect
        // continues across segments. The field is assigned in setMvForm and applyMv.
        if (mvBean != null && !TextUtils.isEmpty(mvBean.getPath())) {
            if (clipManager.getPartCount() == 0) {
                recorder.restartMv();
            } else {
                recorder.resumeMv();
            }
        }


    }

    /**
     * The GOP of 250 and bitrate of 4000 are the same as the values applyDefaultSettings stores.
     * The media info set in the constructor is replaced here.
     */
    public void configureEncoder() {

        recorder.setGop(250);
        recorder.setVideoBitrate(4000);
        recorder.setMediaInfo(createMediaInfo());

        recorder.setVideoQuality(VideoConstants.qualitySsd);
    }

    /**
     * 配置录制的相关数据
     */
    private MediaInfo createMediaInfo() {
        MediaInfo info = new MediaInfo();
        //720P
        info.setVideoWidth(VideoConstants.videoWidth);
        info.setVideoHeight(VideoConstants.videoHeight);
        // The codec comes from the settings field, which starts as H264_HARDWARE and has no setter
        // in ShortVideoSetting.
        info.setVideoCodec(ShortVideoSetting.getInstance().getVideoCodec());
        // A crf of 25 matches the crf in the shared video parameters.
        info.setCrf(25);

        return info;
    }

    /**
     * 如果正在录制，停止录制
     */
    public void stopRecordingIfNeeded(boolean cancel, boolean deleteParts) {
        // stopRecording is sent only when cancel is true; with cancel false the call does nothing.
        if (recorder != null && cancel) {
            recorder.stopRecording();
        }
    }

    private void setOutputPath(String outputPath) {
        if (recorder != null) {
            recorder.setOutputPath(outputPath);
        }
    }

    /**
     * Returns the same value as getMinDuration.
     */
    public int getMinClipDuration() {
        return clipManager.getMinDuration();
    }

    /**
     * 设置背景音乐
     */
    public void setMusic(String path, int startTime, long duration) {
        EffectBean bean = new EffectBean();
        bean.setPath(path);
        long start = startTime;
        bean.setStartTime(start);
        bean.setDuration(duration);

        // The recorder gets the start time widened to long and the clip manager's maximum duration
        // as the music length. The duration argument is stored only on the local bean.
        recorder.setMusic(path, start, getMaxDuration());
    }

    public void setFaceTrackMaxFaceCount(int faceCount) {

        recorder.setFaceTrackInternalMaxFaceCount(faceCount);
    }

    public void setZoom(float zoom) {
        recorder.setZoom(zoom);
    }

    /**
     * 导入视频并生成工程配置
     */
    public String importVideoClip(String path, int duration) {
        // A new import instance is created on each call. The clip runs from 0 to duration in the
        // unit the builder expects, and the method returns the string from
        // generateProjectConfigure.
        AliyunIImport instance = AliyunImportCreator.getImportInstance(context);
        //设置视频的参数
        instance.setVideoParam(config.getVideoParam());
        // 添加一段视频
        instance.addMediaClip(new AliyunVideoClip.Builder()
                        //视频所在的路径
                        .source(path)
                        .startTime(0L)
                        .endTime(duration)
                        .displayMode(AliyunDisplayMode.DEFAULT)
                        .build()
        );
        return instance.generateProjectConfigure();
    }

    public AliyunVideoParam getVideoParam() {
        return config.getVideoParam();
    }

    public void setOnRecordFrameListener(OnRecordFrameListener onRecordFrameBack) {
        this.frameListener = onRecordFrameBack;
        // Registering replaces the recorder's frame callback. The adapter reads frameListener each
        // time it is called, so a later listener takes effect at once.
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
                if (frameListener != null) {
                    frameListener.onFrameBack(bytes, width, height, info);
                }

            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                if (frameListener != null) {
                    return frameListener.onChoosePreviewSize(supportedPreviewSizes, preferredPreviewSizeForVideo);
                }
                // With no listener, null goes back to the recorder as the chosen preview size.
                return null;
            }

            @Override
            public void openFailed() {
                if (frameListener != null) {
                    frameListener.onOpenFailed();
                }
            }
        });
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void finishRecording() {
        recorder.finishRecording();
    }

    /**
     * 设置人脸识别的模型目录
     */
    public void setFaceTrackModelPath(String modelPath) {
        recorder.setFaceTrackInternalModelPath(modelPath);
    }

    /**
     * 录制过程的监听注册
     */
    public void setOnRecordListener(OnRecordListener onRecordListener) {
        // Each call installs a fresh RecordCallback on the recorder, replacing the one set before.
        this.recordListener = onRecordListener;
        // Only completion, finish, progress, max duration, error and init-ready are forwarded.
        // onDrawReady, onPictureDataBack and onPictureBack are never invoked from this class.
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                if (recordListener != null) {
                    recordListener.onComplete(validClip, clipDuration);
                }
            }

            @Override
            public void onFinish(String outputPath) {


                if (recordListener != null) {
                    recordListener.onFinish(outputPath);
                }
            }

            @Override
            public void onProgress(long duration) {
                if (recordListener != null) {
                    recordListener.onProgress(duration);
                }
            }

            @Override
            public void onMaxDuration() {
                if (recordListener != null) {
                    recordListener.onMaxDuration();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (recordListener != null) {
                    recordListener.onError(errorCode);
                }
            }

            @Override
            public void onInitReady() {
                if (recordListener != null) {
                    recordListener.onInitReady();
                }
            }

            @Override
            public void onPictureDataBack(byte[] data) {
            }

            @Override
            public void onPictureBack(Bitmap bitmap) {
            }


            @Override
            public void onDrawReady() {
            }
        });
    }


    public void onStatusChanged(int status) {
    }


    public void setOnTextureIdCallBackListener(OnTextureIdCallBackListener onTextureIdCallBackListener) {
        this.textureListener = onTextureIdCallBackListener;
        recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            @Override
            public int onScaledIdBack(final int scaledId, final int width, final int height, final float[] matrix) {
                if (textureListener != null) {
                    textureListener.onScaledIdCallBack(scaledId, width, height, matrix);
                }

                // The original id is always returned, so whatever the listener returns is ignored
                // and the listener cannot swap the texture.
                return scaledId;
            }

            @Override
            public int onTextureIdBack(int textureId, int width, int height, float[] matrix) {
                if (textureListener != null) {
                    textureListener.onTextureIdCallBack(textureId, width, height, matrix);
                }


                // As above, the incoming textureId is returned unchanged whatever the listener
                // does.
                return textureId;
            }

            @Override
            public void onTextureDestroyed() {

            }
        });
    }


    public interface OnRecordListener {

        void onError(int errorCode);

        void onComplete(boolean validClip, long clipDuration);

        void onFinish(String outputPath);

        void onProgress(long duration);

        void onMaxDuration();

        void onInitReady();

        void onDrawReady();

        void onPictureDataBack(byte[] data);

        void onPictureBack(Bitmap bitmap);

    }

    /**
     * The int results of both methods are discarded by the adapter in
     * setOnTextureIdCallBackListener.
     */
    public interface OnTextureIdCallBackListener {

        int onTextureIdCallBack(final int textureId, final int width, final int height, final float[] matrix);

        int onScaledIdCallBack(int scaledId, int width, int height, float[] matrix);


    }

    /**
     * The result of onChoosePreviewSize is passed straight back to the recorder. onOpenFailed
     * receives the recorder's openFailed callback.
     */
    public interface OnRecordFrameListener {

        void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info);

        Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo);

        void onOpenFailed();
    }
}
