/*
 * Holds one aliyun editor, its paster manager and the shared composer for a source video, and
 * forwards playback, effect, music and compose calls to them so that several screens can work on
 * the same edit. Each create call builds a new object and makes it the one returned by
 * getInstance. Setup order matters: setVideoParam first, then setSurfaceView, then initEditor and
 * updateDisplaySize. This is because the surface is ignored until parameters exist, and
 * initialisation uses whatever surface is stored. compose keeps a composing flag that is cleared
 * by its callbacks, by a nonzero start code or by cancelCompose.
 */
package com.welbenix.videoformation.utils.videoutils;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.welbenix.base.config.BaseConfig;

import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnAnimationFilterRestored;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

import java.util.List;

/**
 * Describe: 视频编辑单例，供各个Activity共用同一个编辑器
 **/


public class EditorVideoUtils {
    private EditorCallBackImpl callBack;
    private AliyunIEditor editor;
    private AliyunICompose composer;
    private OnComposeListener composeListener;
    private Context context;
    private ShortVideoSetting setting;
    private Uri sourceUri;
    private SurfaceView surfaceView;
    private String savedPath;
    private OnPasterRestoredCallBack pasterRestoredCallBack;
    /**
     * Set only by setVideoParam. While it is null, setSurfaceView does nothing and the output size
     * getters return 0.
     */
    private AliyunVideoParam videoParam;
    private AliyunPasterManager pasterManager;
    private boolean ready = false;
    // 是否正在合成
    private volatile boolean composing = false;
    // 动图回调监听
    private OnFilterAnimationRestoredListener filterAnimationListener;

    public static final String EDITOR_CLASS_NAME = "com.welbenix.videoformation.utils.videoutils.EditorVideoUtils";

    /**
     * The context passed on is always the application context from BaseConfig, never a screen's
     * context.
     */
    public static EditorVideoUtils create(Uri sourceUri, EditorCallBackImpl callBack) {
        return new EditorVideoUtils(sourceUri, BaseConfig.getAppContext(), callBack);
    }


    /**
     * Each constructor overwrites this, so the most recently created editor wins; getInstance
     * returns null until create has run once.
     */
    private static EditorVideoUtils sInstance;

    private EditorVideoUtils(Uri sourceUri,
                      Context context, EditorCallBackImpl callBack) {
        this.sourceUri = sourceUri;
        this.context = context;
        this.callBack = callBack;
        // The editor and paster manager are new for each object, but the composer is the one
        // shared by the ComposeFactory enum, so init runs on it again for every construction.
        editor = AliyunEditorFactory.creatAliyunEditor(sourceUri, callBack);
        pasterManager = editor.createPasterManager();
        composer = ComposeFactory.INSTANCE.getInstance();
        composer.init(context);
        sInstance = this;
    }

    public static EditorVideoUtils getInstance() {

        return sInstance;
    }

    /**
     * 设置显示视频的SurfaceView，需先设置视频参数
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        // Returning here leaves surfaceView null, which initEditor and updateDisplaySize then use.
        if (videoParam == null) {
            return;
        }
        this.surfaceView = surfaceView;
        editor.setDisplayView(this.surfaceView);
    }

    /**
     * 按SurfaceView的大小更新贴图显示大小
     */
    public void updateDisplaySize() {
        // The cast requires the SurfaceView to sit in a FrameLayout. The layout width and height
        // are passed as they are, so MATCH_PARENT or WRAP_CONTENT would arrive as -1 or -2 rather
        // than pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        pasterManager.setDisplaySize(layoutParams.width, layoutParams.height);
    }

    /**
     * The listener goes straight to the paster manager; the field only keeps a reference to it.
     */
    public void setPasterRestoredCallBack(OnPasterRestoredCallBack callBack) {
        this.pasterRestoredCallBack = callBack;
        pasterManager.setOnPasterRestoreListener(callBack);
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying() {
        // This and the playback and effect wrappers down to setOutputPath check editor for null
        // and then do nothing, or return false or 0.
        if (editor != null) {
            return editor.isPlaying();
        }
        return false;
    }

    public void play() {
        if (editor != null) {
            editor.play();
        }
    }

    public void stop() {
        if (editor != null) {
            editor.stop();
        }
    }

    public void pause() {
        if (editor != null) {
            editor.pause();
        }
    }

    public void resume() {
        if (editor != null) {
            editor.resume();
        }
    }

    public void replay() {
        if (editor != null) {
            editor.replay();
        }
    }

    /**
     * 应用指定路径的滤镜
     */
    public void applyFilter(String filter) {
        if (editor != null) {
            // The filter bean carries only its path; no id is set.
            EffectBean effectBean = new EffectBean();
            effectBean.setPath(filter);
            editor.applyFilter(effectBean);
        }
    }

    /**
     * 移除动图效果
     */
    public void removeAnimationFilter(EffectFilter effectFilter) {
        if (editor != null) {
            editor.removeAnimationFilter(effectFilter);
        }
    }

    public int applyMusic(EffectBean effectBean) {
        // 0 is returned both when the editor returns 0 and when there is no editor.
        int retCode = 0;
        if (editor != null) {
            retCode = editor.applyMusic(effectBean);
        }
        return retCode;
    }

    /**
     * 应用MV效果，应用前先重置混音效果
     */
    public int applyMV(String path) {
        int applyOK = 0;
        if (editor != null) {
            EffectBean effectMV = new EffectBean();
            effectMV.setPath(path);
            // Every MV bean uses the same id, 123.
            effectMV.setId(123);
            editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
            applyOK = editor.applyMV(effectMV);
        }
        return applyOK;
    }


    public void resetMvEffect() {
        if (editor != null) {
            editor.resetEffect(EffectType.EFFECT_TYPE_MV);
        }
    }

    public void resetMixEffect() {
        if (editor != null) {
            editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
        }
    }


    public void seek(long playTime) {
        if (editor != null) {
            editor.seek(playTime);
        }
    }

    public int removeMusic(EffectBean effectBean) {
        int retCode = 0;
        if (editor != null) {
            retCode = editor.removeMusic(effectBean);
        }
        return retCode;
    }


    /**
     * Destroys this editor and also releases the composer shared through ComposeFactory, which
     * later objects re-init in their constructor. sInstance still points here afterwards.
     */
    public void release() {
        if (editor != null) {
            editor.onDestroy();
        }
        if (composer != null) {
            composer.release();
        }
    }

    public void setOutputPath(String mTempOutputFile) {
        if (editor != null) {
            editor.setOutputPath(mTempOutputFile);
        }
    }


    /**
     * Only stores the parameters; setSurfaceView, the output size getters, getScaleMode and
     * applyScaleMode read them later.
     */
    public void setVideoParam(AliyunVideoParam videoParam, Context appContext) {
        this.videoParam = videoParam;
    }

    public boolean hasVideoParam() {

        return videoParam != null;
    }

    /**
     * From here on, most calls go straight to editor without a null check.
     */
    public int getRotation() {
        return editor.getRotation();
    }

    public int getOutputWidth() {
        if (videoParam != null) {
            return videoParam.getOutputWidth();
        }
        return 0;
    }

    public int getOutputHeight() {
        if (videoParam != null) {
            return videoParam.getOutputHeight();
        }
        return 0;
    }

    /**
     * Initialises the editor with the stored surface, so setSurfaceView must already have accepted
     * one; the return code comes directly from the editor.
     */
    public int initEditor(Context appContext) {
        return editor.init(surfaceView, appContext);
    }

    public long getCurrentStreamPosition() {
        return editor.getCurrentStreamPosition();
    }


    public long getStreamDuration() {
        return editor.getStreamDuration();
    }


    public long getCurrentPlayPosition() {
        return editor.getCurrentPlayPosition();
    }


    public long getDuration() {

        return editor.getDuration();
    }

    public int getScaleMode() {

        if (videoParam != null && videoParam.getScaleMode() != null) {
            // Returns the ordinal of the display mode, and 0 when parameters or mode are missing,
            // so 0 also matches the first mode.
            return videoParam.getScaleMode().ordinal();
        }
        return 0;
    }

    public void applyScaleMode() {
        // This needs videoParam to be set; with no parameters, the call throws a
        // NullPointerException.
        VideoDisplayMode displayMode = videoParam.getScaleMode();
        editor.setDisplayMode(displayMode);
    }

    public void setVolume(int volumeLeft) {
        editor.setVolume(volumeLeft);
    }


    public int applyMusicMixWeight(int musicWeight, int mixWeight) {
        return editor.applyMusicMixWeight(musicWeight, mixWeight);
    }

    public int applyMusicWeight(int id, int weight) {
        return editor.applyMusicWeight(id, weight);
    }

    public int getMusicLastApplyId() {
        return editor.getMusicLastApplyId();
    }

    public void setFillBackgroundColor(int Color) {
        editor.setFillBackgroundColor(Color);
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSavedPath(String mTempOutputFile) {
        this.savedPath = mTempOutputFile;
    }

    public void setFilterAnimationRestoredListener(OnFilterAnimationRestoredListener listener) {
        this.filterAnimationListener = listener;
        // The adapter reads filterAnimationListener on each restore, so setting a new listener
        // later takes effect without registering again.
        editor.setAnimationRestoredListener(new OnAnimationFilterRestored() {
            @Override
            public void animationFilterRestored(List<EffectFilter> effectFilters) {
                if (filterAnimationListener != null) {
                    filterAnimationListener.onAnimationFilterRestored(effectFilters);
                }
            }
        });
    }

    public int applyWaterMark(String path, float x, float y, float width, float height) {
        return editor.applyWaterMark(path, x, y, width, height);
    }

    public void cancelCompose() {
        // The flag is cleared at once, without waiting for any callback from the editor.
        editor.cancelCompose();
        composing = false;
    }

    public boolean isComposing() {
        return composing;
    }

    public void setBeautyLevel(int beautyLevel) {
        editor.setBeautyLevel(beautyLevel);
    }

    public int addImage(String path) {
        // Every added image gets the same fixed position, size and time range; only the path
        // changes.
        EffectPicture effectPicture = new EffectPicture(path);
        effectPicture.x = 0.5f;
        effectPicture.y = 0.5f;
        effectPicture.width = 0.5f;
        effectPicture.height = 0.5f;
        effectPicture.start = 0;
        effectPicture.end = 10000000L;
        return editor.addImage(effectPicture);
    }

    public void resetAudioMvEffect() {

        editor.resetEffect(EffectType.EFFECT_TYPE_MV_AUDIO);
    }

    public int compose(AliyunVideoParam mVideoParam, String outputFile, OnComposeListener composeListener) {
        // The callbacks read this field when they fire, so a second compose call sends the first
        // one's remaining events to the new listener.
        this.composeListener = composeListener;
        // The flag is set before the editor call, so a callback that clears it early is not
        // overwritten afterwards.
        composing = true;
        int result = editor.compose(mVideoParam, outputFile, new AliyunIComposeCallBack() {
            @Override
            public void onComposeError(int errorCode) {
                // Error and completion both clear composing; progress leaves it set.
                composing = false;
                if (EditorVideoUtils.this.composeListener != null) {
                    EditorVideoUtils.this.composeListener.onError(errorCode);
                }
            }

            @Override
            public void onComposeProgress(int progress) {
                if (EditorVideoUtils.this.composeListener != null) {
                    EditorVideoUtils.this.composeListener.onProgress(progress);
                }
            }

            @Override
            public void onComposeCompleted() {
                composing = false;
                if (EditorVideoUtils.this.composeListener != null) {
                    EditorVideoUtils.this.composeListener.onCompleted();
                }
            }
        });
        // A nonzero start code counts as failure and clears the flag right away.
        if (result != 0) {
            composing = false;
        }
        return result;
    }

    public void saveEffectToLocal() {
        editor.saveEffectToLocal();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isZero(int number) {
        return number == 0;
    }


    /**
     * Receives the progress, error and completion events forwarded by the callback installed in
     * compose.
     */
    public interface OnComposeListener {
        void onError(int errorCode);

        void onProgress(int progress);

        void onCompleted();
    }

    /**
     * Receives the list of animation filters the editor reports as restored, once registered
     * through setFilterAnimationRestoredListener.
     */
    public interface OnFilterAnimationRestoredListener {
        void onAnimationFilterRestored(List<EffectFilter> effectFilter);
    }
}
