/*
 * Drives the video edit screen: it builds an editor over the video path held by ShortVideoManager,
 * sizes the preview surface to the video, and starts playback. Selections from the filter, MV and
 * volume bottom panels, and the music picker result, are turned into editor calls. Editor
 * callbacks feed the progress text and seek bar, and the activity drives the lifecycle through
 * savePlayState, restorePlayState and the mark methods. The volume panel sets musicWeight and
 * videoWeight, which later music changes reuse, and selectedMv is applied again after each music
 * change. The constructor must call initEditor before initViews and the surface click listener,
 * because both use editorUtils.
 */
package com.welbenix.videoformation.vm.activity;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.DisplayUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.welbenix.videoformation.Navigation;
import com.welbenix.videoformation.R;
import com.welbenix.videoformation.databinding.ActivityVideoEditBinding;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.model.MusicModel;
import com.welbenix.videoformation.utils.CommonUtils;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.videoutils.EditorCallBackImpl;
import com.welbenix.videoformation.utils.videoutils.EditorVideoUtils;
import com.welbenix.videoformation.view.activity.VideoEditActivity;
import com.welbenix.videoformation.widgets.dialog.MultifunctionalBottomDialog;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;
import com.welbenix.videoformation.widgets.dialog.tab.BeautifyCellData;
import com.welbenix.videoformation.widgets.dialog.tab.CustomTabViewDialog;
import com.welbenix.videoformation.widgets.dialog.tab.PropCellData;
import com.welbenix.videoformation.widgets.dialog.tab.VolumeCellData;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.FilterModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.MvModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.VolumeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 编辑视频的ViewModel
 */
public class VideoEditActivityVM extends BaseVM implements EditorVideoUtils.OnFilterAnimationRestoredListener {
    /* 命令 */
    // 滤镜
    private static final int TYPE_FILTER = 1;
    // mv
    private static final int TYPE_MV = 2;
    // 音量
    private static final int TYPE_VOLUME = 3;
    /* 常量 */
    // 上限 30 秒
    private final long maxDuration = 30 * 1000;
    /* 音乐 */
    private MusicModel music = new MusicModel();
    /* 美颜值 */
    private int beautyLevel = 50;
    /* 水印 */
    private Bitmap markWaterBitmap;
    /* 界面文字 */
    public final ObservableField<String> title = new ObservableField<>();
    /**
     * Holds mm:ss text built by formatTime from the playback position in microseconds; it starts
     * at 00:00.
     */
    public final ObservableField<String> progressText = new ObservableField<>();
    public final ObservableField<String> durationText = new ObservableField<>();
    /* 时间格式化 */
    private StringBuilder timeBuilder = new StringBuilder(5);
    /* 已选择的模型 */
    private LinkedHashMap<Integer, Object> selectedModels = new LinkedHashMap<>();
    // 面板是否展示中
    public final ObservableBoolean panelShowing = new ObservableBoolean(false);
    /* 添加的音乐值 */
    private EffectBean musicEffect;
    /* 当前视频 */
    private Uri videoUri;
    /* 当前选中的MV */
    private MvModel selectedMv;
    /* 是否暂停 */
    public final ObservableBoolean playing = new ObservableBoolean(false);
    /**
     * savePlayState writes this and restorePlayState reads it. Its starting value of true means a
     * restore with no earlier save leaves playback running.
     */
    private boolean wasPlaying = true;
    /* 视频轨道下标 */
    private int trackIndex = 0;
    /* 来源，取自 intent 的 from */
    private int fromType = 0;
    /* 是否循环播放 */
    private boolean loopPlayback = false;
    /**
     * Set to false in onEnd's looping branch, and switched on each progress tick while
     * loopPlayback is set.
     */
    private boolean canSeek = true;
    /**
     * Only markPaused and markResumed write this flag.
     */
    private boolean paused = false;

    /**
     * Only markFinishing writes this flag.
     */
    private boolean finishing = false;
    /**
     * Loaded from ShortVideoManager in initEditor. resetScreenSize and updateWaterMark read its
     * output width and height.
     */
    private AliyunVideoParam videoParam;
    // 用来记录(混音状态下)音乐轨和视频轨的音量 => 音乐轨
    private int musicWeight = 50;
    // 用来记录(混音状态下)音乐轨和视频轨的音量 => 视频轨
    private int videoWeight = 50;
    /* 是否是草稿来源 */
    private boolean fromDraft = false;
    /* Dialog */
    private CustomTabViewDialog filterDialog;
    // mv dialog
    private CustomTabViewDialog mvDialog;
    // 音量
    private CustomTabViewDialog volumeDialog;
    /* Editor */
    // 上下文
    private VideoEditActivity activity;
    // 编辑器
    private EditorVideoUtils editorUtils;
    /**
     * Editor callbacks. onEnd and the seek check in onPlayProgress hand their work to
     * activity.post instead of touching state directly.
     */
    private EditorCallBackImpl editorCallback = new EditorCallBackImpl() {
        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onDataReady() {

        }

        @Override
        public void onEnd(int status) {
            // The Runnable handed to activity.post picks the branch. Without loopPlayback the
            // editor's replay is called. With it, canSeek is cleared and setPauseState(true) marks
            // playback as paused.
            activity.post(new Runnable() {
                @Override
                public void run() {
                    if (!loopPlayback) {
                        editorUtils.replay();
                    } else {
                        canSeek = false;
                        setPauseState(true);
                    }
                }
            });
        }

        @Override
        public void onPlayProgress(long currentTimeUS, long totalTimeUS) {
            activity.post(new Runnable() {
                @Override
                public void run() {
                    long currentPlayTime = editorUtils.getCurrentPlayPosition();
                    // Within 30 * 1000 of the end, measured in the unit getDuration and
                    // getCurrentPlayPosition share, seeking is blocked while looping.
                    if (loopPlayback && (editorUtils.getDuration() - currentPlayTime) < 30 * 1000) {
                        canSeek = false;
                        return;
                    } else {
                        canSeek = true;
                    }
                }
            });
            // These two updates run directly in the callback, not in the posted Runnable. The bar
            // takes whole seconds, so 12,500,000 µs gives progress 12.
            progressText.set(formatTime(currentTimeUS));
            binding.seekBar.setProgress((int) (currentTimeUS / 1000000));
        }

        @Override
        public int onTextureRender(int textureID, int width, int height) {
            return 0;
        }

        @Override
        public int onCustomRender(int textureID, int width, int height) {
            return 0;
        }
    };

    private ActivityVideoEditBinding binding;
    private int screenHeight;
    private int screenWidth;

    /**
     * 构造函数
     */
    public VideoEditActivityVM(ActivityVideoEditBinding binding, VideoEditActivity activity) {
        this.binding = binding;
        this.activity = activity;
        title.set("");
        progressText.set("00:00");
        // durationText and the seek bar maximum are both derived from getDuration() / 1000, so
        // they share one scale.
        fromDraft = ShortVideoManager.getInstance().isDraft();
        durationText.set(CommonUtils.formatDuration(ShortVideoManager.getInstance().getDuration() / 1000));
        binding.seekBar.setMax((int) (ShortVideoManager.getInstance().getDuration() / 1000));
        // With a translucent status bar, the top layout is padded by the bar's height so its
        // content starts below it.
        if (UIUtils.isTranslucentStatus(activity)) {
            binding.relativeLayout.setPadding(0, UIUtils.getStatusBarHeight(activity), 0, 0);
        }
        // The screen size must be known before initEditor, because resetScreenSize fits the
        // preview against it.
        screenWidth = DisplayUtils.getScreenWidth(activity);
        screenHeight = DisplayUtils.getScreenHeight(activity);
        fromType = activity.getIntent().getIntExtra("from", 0);
        // initEditor must run first, since the dialog callbacks and the click listener below all
        // call editorUtils.
        initEditor();
        initViews();
        // Tapping the preview toggles playback based on the editor's current state, not on the
        // playing field.
        binding.surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorUtils.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    /**
     * 初始化滤镜、音量面板和进度条
     */
    private void initViews() {
        initFilterDialog();
        initMvDialog();
        initVolumeDialog();
        /* 进度条不支持拖动 */
        binding.seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化编辑器
     */
    private void initEditor() {
        // The editor is created for the file's Uri with editorCallback attached, so progress and
        // end events reach this class.
        String videoPath = ShortVideoManager.getInstance().getVideoPath();
        videoUri = Uri.fromFile(new File(videoPath));
        // 初始化
        editorUtils = EditorVideoUtils.create(videoUri, editorCallback);
        int res = editorUtils.initEditor(activity.getApplicationContext());
        // videoParam has to be set before resetScreenSize, which does nothing while it is null.
        videoParam = ShortVideoManager.getInstance().getVideoParam();
        resetScreenSize();
        editorUtils.setVideoParam(videoParam, activity);
        editorUtils.applyScaleMode();
        editorUtils.setBeautyLevel(beautyLevel);
        editorUtils.setFillBackgroundColor(Color.BLACK);
        editorUtils.setSurfaceView(binding.surfaceView);
        // The setup steps above run even when initEditor returned a nonzero code; a failure only
        // shows a toast and skips starting playback.
        if (res != 0) {
            UIUtils.showToast("编辑器初始化失败");
            return;
        }
        editorUtils.play();
    }

    /* 拦截返回按钮事件 */
    public void onBack() {
        // Only record type 3, opened with from == 1, from a draft asks for confirmation. Its
        // single option (index 0) deletes the record and editor directories, resets the manager
        // and finishes. Every other case deletes both directories at once and goes back.
        if (ShortVideoManager.getInstance().getRecordType() == 3 && fromType == 1 && fromDraft) {
            MultifunctionalBottomDialog multifunctionalBottomDialog = new MultifunctionalBottomDialog();
            ArrayList<String> titles = new ArrayList<>();
            titles.add("放弃");
            multifunctionalBottomDialog.setTitleArray(titles);
            multifunctionalBottomDialog.show(activity.getSupportFragmentManager(), "video_delete");
            multifunctionalBottomDialog.setCallBack(new MultifunctionalBottomDialog.CallBack() {
                @Override
                public void onItemClick(int position) {
                    if (position == 0) {
                        ShortVideoFileUtils.getInstance(BaseConfig.getContext()).deleteDir(ShortVideoFileUtils.videoRecordDir);
                        ShortVideoFileUtils.getInstance(BaseConfig.getContext()).deleteDir(ShortVideoFileUtils.videoEditorDir);
                        ShortVideoManager.getInstance().setRecordType(0);
                        ShortVideoManager.getInstance().reset();
                        activity.finish();
                    }

                }
            });
        } else {
            ShortVideoFileUtils.getInstance(BaseConfig.getContext()).deleteDir(ShortVideoFileUtils.videoRecordDir);
            ShortVideoFileUtils.getInstance(BaseConfig.getContext()).deleteDir(ShortVideoFileUtils.videoEditorDir);
            activity.onBackPressed();
        }
    }

    public void selectMusic() {
        // Passes the current music's name and id, which come from the last handleActivityResult or
        // from a fresh MusicModel.
        Navigation.startMusicSelect(music.getMusicName(), music.getMusicId());
    }

    public void onNextClick() {
        toNext();
    }

    /**
     * 进入下一步
     */
    private void toNext() {
        Navigation.toNextPage(activity);
    }

    public void updateWaterMark() {
        // The bitmap is decoded only when markwater.png exists and no usable bitmap is held. An
        // existing, unrecycled bitmap is reused.
        if (new File(ShortVideoFileUtils.imageMarkDir + "/markwater.png").exists()) {
            if (markWaterBitmap == null || markWaterBitmap.isRecycled()) {
                markWaterBitmap = BitmapFactory.decodeFile(ShortVideoFileUtils.imageMarkDir + "/markwater.png");
            }
            // Posting to surfaceView puts the size work on the view's message queue, after the
            // current work on that queue.
            binding.surfaceView.post(new Runnable() {
                @Override
                public void run() {
                    int mVideoWidth = videoParam.getOutputWidth();
                    int mVideoHeight = videoParam.getOutputHeight();
                    UIUtils.dp2px(BaseConfig.getContext(), 30.0f);
                    int imageHeight = UIUtils.dp2px(BaseConfig.getContext(), 30.0f);
                    if (markWaterBitmap != null && !markWaterBitmap.isRecycled()) {
                        markWaterBitmap.getWidth();
                        imageHeight = markWaterBitmap.getHeight();
                    }
                    // Height over width, so a 720x1280 output gives 1.78 and takes the first
                    // branch.
                    float whRatio = (float) mVideoHeight / mVideoWidth;
                    if (whRatio > 1.5) {
                        int halfImageHeight = imageHeight / 2;
                        BaseConfig.getContext().getResources().getDimensionPixelSize(R.dimen.peekHeightMin);
                        binding.surfaceView.getHeight();
                    } else {
                        binding.surfaceView.getHeight();
                    }
                }
            });
        }
    }

    // 按视频尺寸和旋转角度调整预览大小
    private void resetScreenSize() {
        // With no video parameters the preview keeps its current layout.
        if (videoParam == null) {
            return;
        }
        ViewGroup.LayoutParams relativeLayoutParams = binding.frameLayout.getLayoutParams();
        FrameLayout.LayoutParams currentRelativeLayoutParams = (FrameLayout.LayoutParams) binding.surfaceView.getLayoutParams();
        ViewGroup.MarginLayoutParams topMargin = currentRelativeLayoutParams;
        int rotation = editorUtils.getRotation();
        int videoW = videoParam.getOutputWidth();
        int videoH = videoParam.getOutputHeight();

        // A 90 or 270 degree rotation swaps the sides, so a 1280x720 output rotated 90 is laid out
        // as 720x1280.
        if (rotation == 90 || rotation == 270) {
            int temp = videoW;
            videoW = videoH;
            videoH = temp;
        }
        // Set to the long side over the short side, so 720x1280 and 1280x720 both give about 1.78.
        float whRatio = (float) videoW / videoH;
        if (videoW >= videoH) {
            whRatio = (float) videoW / videoH;
        } else {
            whRatio = (float) videoH / videoW;
        }
        // 布局 UI
        if ((float) screenHeight / videoH > (float) screenWidth / videoW) {
            currentRelativeLayoutParams.width = screenWidth;
            currentRelativeLayoutParams.height = Math.round(screenWidth * ((float) videoH) / videoW);
        } else {
            currentRelativeLayoutParams.width = Math.round(screenHeight * ((float) videoW) / videoH);
            currentRelativeLayoutParams.height = screenHeight;
        }
        // When the frame layout's params are not margin params, the surface params are copied into
        // a new MarginLayoutParams before margins are set.
        if (!(relativeLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            topMargin = new ViewGroup.MarginLayoutParams(topMargin);
        }
        if (whRatio < 1.50 || rotation == 90 || rotation == 270) {
            topMargin.setMargins(0, 0, 0, 0);
        } else if (videoW > videoH) {
            topMargin.setMargins(0, 0, 0, 0);
        }
        // Both params are set again so the new width, height and margins take effect.
        binding.frameLayout.setLayoutParams(relativeLayoutParams);
        binding.surfaceView.setLayoutParams(topMargin);
    }

    /**
     * 初始化 mv dialog
     */
    private void initMvDialog() {

        // The MV panel offers MV entries only. Each pick restarts playback from 0 and marks it as
        // playing.
        mvDialog = new CustomTabViewDialog(activity);
        mvDialog.setTabData(new PropCellData(PropCellData.Prop.ONLY_MV), new CustomTabViewDialog.CallBack() {
            @Override
            public void onModelSelected(BaseModel model) {
                if (model instanceof MvModel) {
                    MvModel resModel = (MvModel) model;
                    // 关闭 mv
                    if (resModel.isNone) {
                        // The None entry clears selectedMv, so a later music change does not apply
                        // an MV again.
                        selectedMv = null;
                        editorUtils.resetMvEffect();
                        editorUtils.seek(0);
                        editorUtils.resume();
                        setPauseState(false);

                    } else {
                        // The MV is loaded from the "folder9.16" subfolder of the model's path.
                        // The model is kept in selectedMv so handleActivityResult can apply it
                        // again.
                        editorUtils.applyMV(resModel.path + File.separator + "folder9.16");
                        editorUtils.seek(0);
                        editorUtils.resume();
                        setPauseState(false);
                        selectedMv = resModel;
                    }

                }
            }

            @Override
            public void onSelectionChanged(boolean selected) {

            }
        });
        mvDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each panel's dismiss listener clears panelShowing, which the show methods set.
                panelShowing.set(false);
            }
        });
    }

    /**
     * 初始化 滤镜 的 dialog
     */
    private void initFilterDialog() {

        // The filter panel offers filters only. Each pick is applied at once and stored under
        // TYPE_FILTER, replacing the earlier pick because the map is keyed by type.
        filterDialog = new CustomTabViewDialog(activity);
        filterDialog.setTabData(new BeautifyCellData(BeautifyCellData.Beautify.ONLY_FILTER), new CustomTabViewDialog.CallBack() {
            @Override
            public void onModelSelected(BaseModel model) {
                if (model instanceof FilterModel) {
                    FilterModel resModel = (FilterModel) model;
                    editorUtils.applyFilter(resModel.filterPath);
                    selectedModels.put(TYPE_FILTER, resModel);
                }
            }

            @Override
            public void onSelectionChanged(boolean selected) {
            }
        });
        filterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                panelShowing.set(false);
            }
        });
    }

    /**
     * 初始化 音量 的 dialog
     */
    private void initVolumeDialog() {
        // The volume panel only stores the weights when a model is picked. They are applied when
        // onSelectionChanged reports true.
        volumeDialog = new CustomTabViewDialog(activity);
        volumeDialog.setTabData(new VolumeCellData(), new CustomTabViewDialog.CallBack() {
            @Override
            public void onModelSelected(BaseModel model) {
                if (model instanceof VolumeModel) {
                    VolumeModel resModel = (VolumeModel) model;
                    // Both weights are scaled by 10, with the video side inverted: musicVolume 7
                    // gives 70, and videoVolume 3 gives 100 - 30 = 70.
                    musicWeight = resModel.musicVolume * 10;
                    videoWeight = 100 - resModel.videoVolume * 10;
                }
            }

            @Override
            public void onSelectionChanged(boolean selected) {
                // On selection the music stream gets musicWeight (musicVolume 5 gives 50) and
                // track trackIndex gets videoWeight. Then playback resumes.
                if (selected) {
                    editorUtils.applyMusicWeight(editorUtils.getMusicLastApplyId(), musicWeight);
                    editorUtils.applyMusicWeight(trackIndex, videoWeight);
                    play();
                }
            }
        });
        volumeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                panelShowing.set(false);
            }
        });
    }

    /**
     * 开启播放
     */
    private void play() {
        // Guarded by isPlaying, so calling play while playing changes nothing. Otherwise it calls
        // both play and resume, then marks the state as not paused.
        if (!editorUtils.isPlaying()) {
            editorUtils.play();
            editorUtils.resume();
            setPauseState(false);
        }
    }

    /**
     * 关闭播放
     */
    private void pause() {
        // Does nothing when the editor is not playing, so the paused state is left as it is.
        if (editorUtils.isPlaying()) {
            editorUtils.pause();
            setPauseState(true);
        }
    }

    /**
     * The playing field receives the pause flag itself: true after pause and onEnd's looping
     * branch, false after play and MV picks.
     */
    private void setPauseState(boolean isPause) {
        playing.set(isPause);
    }

    public void showFilterDialog() {
        // Each panel opens at the bottom of the root view, sets panelShowing until its dismiss
        // listener clears it, and sets the title.
        filterDialog.showAtLocation(binding.frameLayout.getRootView(), Gravity.BOTTOM, 0, 0);
        panelShowing.set(true);
        title.set("滤镜");
    }

    public void showMvDialog() {
        mvDialog.showAtLocation(binding.frameLayout.getRootView(), Gravity.BOTTOM, 0, 0);
        panelShowing.set(true);
        title.set("MV");
    }

    public void showVolumeDialog() {
        volumeDialog.showAtLocation(binding.frameLayout.getRootView(), Gravity.BOTTOM, 0, 0);
        panelShowing.set(true);
        title.set("音量");
    }

    @Override
    public void onAnimationFilterRestored(List<EffectFilter> effectFilterList) {

    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with non-null data is handled; any other result is ignored.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    music = (MusicModel) (data).getSerializableExtra("music_model");
                    ShortVideoManager.getInstance().setMusicId(music.getMusicId());
                    // The mix effect and any earlier musicEffect are removed before the new music
                    // is added, so earlier picks are not kept.
                    editorUtils.resetMixEffect();
                    if (musicEffect != null) {
                        editorUtils.removeMusic(musicEffect);
                    }
                    musicEffect = new EffectBean();
                    // The music id is cast to int for the effect. The clip and stream both span
                    // the manager's duration * 1000 from time 0, at the musicWeight last set by
                    // the volume panel.
                    musicEffect.setId((int) music.getMusicId());
                    musicEffect.setPath(music.getLocalMusicPath());
                    musicEffect.setStartTime(0);
                    musicEffect.setDuration(ShortVideoManager.getInstance().getDuration() * 1000);
                    musicEffect.setWeight(musicWeight);
                    musicEffect.setStreamStartTime(0);
                    musicEffect.setStreamDuration(ShortVideoManager.getInstance().getDuration() * 1000);
                    // The returned value is the stream id that applyMusicWeight uses below.
                    int fd = editorUtils.applyMusic(musicEffect);
                    // Applies the kept MV again after the music is added.
                    if (selectedMv != null) {
                        editorUtils.applyMV(selectedMv.path + File.separator + "folder9.16");
                    }
                    editorUtils.applyMusicWeight(fd, musicEffect.getWeight());
                    // After the weight is applied, playback restarts from the beginning.
                    editorUtils.seek(0);
                    play();
                }
                break;
        }
    }

    /**
     * 格式化时间
     *
     * @param duration 持续
     * @return 字符串形式
     */
    private String formatTime(long duration) {
        // The shared builder is cleared first, so each call returns only its own text. For
        // 75,300,000 µs: dur = 75.3 s, minute 1, second 15, giving "01:15". Hours are dropped, so
        // 3,725 s gives "02:05".
        timeBuilder.delete(0, timeBuilder.length());
        float dur = duration / 1000_000f;
        int minute = (int) ((dur % 3600) / 60);
        int second = (int) (dur % 60);
        if (minute >= 10) {
            timeBuilder.append(minute);
        } else {
            timeBuilder.append("0").append(minute);
        }
        timeBuilder.append(":");
        if (second >= 10) {
            timeBuilder.append(second);
        } else {
            timeBuilder.append("0").append(second);
        }
        return timeBuilder.toString();
    }

    /**
     * Only clears the paused flag; playback is not touched.
     */
    public void markResumed() {
        paused = false;
    }

    /**
     * 恢复播放状态
     */
    public void restorePlayState() {
        // A running compose is cancelled and its progress HUD hidden first. Then playback is
        // started and paused again if it was not playing when saved.
        if (editorUtils.isComposing()) {
            VideoProgressHUD.hideVideoProgress();
            editorUtils.cancelCompose();
        }
        play();
        if (!wasPlaying) {
            pause();
        }

    }

    /**
     * 记录播放状态并暂停
     */
    public void savePlayState() {
        // isPlaying must be read before pause() changes it. The editor is stopped after pausing.
        wasPlaying = editorUtils.isPlaying();
        pause();
        editorUtils.stop();
    }

    public void markPaused() {
        paused = true;
    }

    public void markFinishing() {
        finishing = true;
    }
}
