/*
 * Backs the crop screen. It reads the source path and duration from the launch intent, plays the
 * video on a TextureView in a loop within the chosen span, and maps the slice seek bar and the
 * scrolled thumbnail strip to start and end times. On confirm it runs CropVideoUtils to write that
 * span to a new file in the user's crop folder. Times are in milliseconds: the seek bar works in
 * 0..1000 units of windowDuration, and windowStart is the time at the strip's left edge. The
 * activity must forward resume, pause, destroy and back to the matching methods here.
 */
package com.welbenix.videoformation.vm.activity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;

import com.welbenix.videoformation.Navigation;
import com.welbenix.videoformation.adapter.VideoTrimAdapter;
import com.welbenix.videoformation.constants.ExtraName;
import com.welbenix.videoformation.constants.VideoConstants;
import com.welbenix.videoformation.databinding.ActivityVideoCropBinding;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.media.FrameExtractor10;
import com.welbenix.videoformation.utils.videoutils.CropVideoUtils;
import com.welbenix.videoformation.utils.videoutils.ShortVideoSetting;
import com.welbenix.videoformation.view.activity.VideoCropActivity;
import com.welbenix.videoformation.widgets.HorizontalListView;
import com.welbenix.videoformation.widgets.VideoSliceSeekBar;
import com.welbenix.videoformation.widgets.VideoTrimFrameLayout;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;

import java.io.File;
import java.util.Locale;

/**
 * 裁剪视频的ViewModel：预览播放选中的一段，缩略图条上选 5-30 秒，确定后裁出这一段去编辑
 */
public class VideoCropActivityVM extends BaseVM {
    /* 时长限制，毫秒 */
    private static final long MIN_DURATION = 5 * 1000;
    private static final long MAX_DURATION = 30 * 1000;
    /* 拖条精度：窗口时长分成的份数 */
    private static final int SEEK_MAX = 1000;

    /* 界面 */
    public final ObservableField<String> title = new ObservableField<>();
    // 已选时长
    public final ObservableField<String> time = new ObservableField<>();
    // 选区超出 5-30 秒（时长变红、确定变灰）
    public final ObservableBoolean selected = new ObservableBoolean(false);
    // 暂停时显示播放图标
    public final ObservableBoolean playVisible = new ObservableBoolean(false);

    private ActivityVideoCropBinding binding;
    private VideoCropActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /* 视频 */
    private String videoPath;
    private long videoDuration;
    // 缩略图条一屏对应的时长，以及滚过的时长
    private long windowDuration;
    private long windowStart;
    // 选中的一段
    private long startTime;
    private long endTime;

    /* 播放 */
    private MediaPlayer player;
    private Surface playerSurface;
    private boolean prepared;
    private boolean playing;
    private boolean resumePlaying = true;

    /* 裁剪 */
    private CropVideoUtils cropUtils;
    private FrameExtractor10 frameExtractor;
    private VideoTrimAdapter trimAdapter;
    private boolean cropping;

    /**
     * Runs on the main thread every 100 ms, from initPlayer until onActivityDestroy removes it,
     * and reposts itself even while paused.
     */
    private final Runnable loopCheck = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && playing) {
                // Keeps playback inside the selection by jumping back to startTime once the
                // position reaches endTime; with 100 ms polling it can overrun by about that much.
                if (player.getCurrentPosition() >= endTime) {
                    player.seekTo((int) startTime);
                }
                if (windowDuration > 0) {
                    // Gives the play marker in seek-bar units relative to the visible window; for
                    // example, position 12,000 with windowStart 10,000 and windowDuration 30,000
                    // gives 66. The value goes below 0 or above 1000 when playback is outside the
                    // window.
                    binding.sliceSeekBar.setPlayProgress((int) ((player.getCurrentPosition() - windowStart) * SEEK_MAX / windowDuration));
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    public VideoCropActivityVM(ActivityVideoCropBinding binding, VideoCropActivity activity) {
        this.binding = binding;
        this.activity = activity;
        title.set("裁剪");
        videoPath = activity.getIntent().getStringExtra(ExtraName.filePath);
        cropUtils = CropVideoUtils.getInstance(activity);
        videoDuration = activity.getIntent().getLongExtra(ExtraName.duration, 0);
        // When the intent has no positive duration, the length is read from the file instead.
        if (videoDuration <= 0 && videoPath != null) {
            videoDuration = cropUtils.getVideoDuration(videoPath) / 1000;
        }
        // The window is the whole video when it is 30 s or shorter, otherwise 30 s; for example, a
        // 90 s video gives a 30,000 window and an initial selection of 0 to 30,000.
        windowDuration = Math.min(videoDuration, MAX_DURATION);
        startTime = 0;
        endTime = windowDuration;
        // These calls come after the assignments above because initSeekBar needs windowDuration
        // and updateSelection needs startTime and endTime.
        initSeekBar();
        initThumbnails();
        initPlayer();
        updateSelection();
    }

    /**
     * 拖条选的是一屏（最多 30 秒）里的一段，两端至少相隔 5 秒
     */
    private void initSeekBar() {
        // 向上取整：最窄的一段不短于 5 秒
        int minDiff = windowDuration > MIN_DURATION ? (int) ((MIN_DURATION * SEEK_MAX + windowDuration - 1) / windowDuration) : SEEK_MAX;
        // Example for minDiff: a 12,000 window needs ceil(5,000*1000/12,000) = 417 units, which
        // maps back to 5,004 ≥ 5,000. A window of 5 s or less sets the gap to the full 1000, which
        // pins both handles to the ends.
        binding.sliceSeekBar.setRange(SEEK_MAX, minDiff, 0, SEEK_MAX);
        binding.sliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onSeekStart() {
                pause();
            }

            @Override
            public void onRangeChanged(int left, int right, boolean fromLeft) {
                applyRange(left, right);
                // While dragging, the preview shows the frame at the handle being moved.
                seekTo(fromLeft ? startTime : endTime);
            }

            @Override
            public void onSeekEnd(int left, int right) {
                applyRange(left, right);
                // On release, playback restarts from the new startTime.
                seekTo(startTime);
                play();
            }
        });
    }

    /**
     * 缩略图条：不超过 30 秒的视频正好一屏，更长的可以左右滚动
     */
    private void initThumbnails() {
        frameExtractor = new FrameExtractor10();
        if (videoPath != null) {
            frameExtractor.setDataSource(videoPath);
        }
        int screenWidth = UIUtils.getScreenWidth(activity);
        // Thumbnails are square, one eighth of the screen width; for example, 135x135 px on a 1080
        // px screen.
        frameExtractor.setFrameSize(screenWidth / 8, screenWidth / 8);
        trimAdapter = new VideoTrimAdapter(activity, videoDuration, (int) (MAX_DURATION / 1000), frameExtractor, binding.sliceSeekBar);
        binding.thumbnailList.setAdapter(trimAdapter);
        binding.thumbnailList.setOnScrollListener(new HorizontalListView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                int totalWidth = binding.thumbnailList.getChildAt(0).getWidth();
                // Converts scroll pixels to time in proportion; for example, a 90,000 video on a
                // 3240 px strip scrolled 1080 px gives windowStart 30,000.
                windowStart = totalWidth > 0 ? videoDuration * scrollX / totalWidth : 0;
                // Applies the current handle positions again so the selection moves with the
                // strip.
                applyRange(binding.sliceSeekBar.getLeftProgress(), binding.sliceSeekBar.getRightProgress());
            }
        });
    }

    private void applyRange(int left, int right) {
        startTime = windowStart + windowDuration * left / SEEK_MAX;
        // For example, windowStart 60,000, window 30,000 and handles at 200 and 900 give 66,000 to
        // 87,000; only endTime is clamped to the video length.
        endTime = Math.min(videoDuration, windowStart + windowDuration * right / SEEK_MAX);
        updateSelection();
    }

    private void updateSelection() {
        long duration = endTime - startTime;
        // Shows tenths of a second; for example, 12,345 shows 12.3s, with the decimal mark taken
        // from the default locale.
        time.set(String.format(Locale.getDefault(), "已选取 %.1fs", duration / 1000f));
        // 短于 5 秒的视频只能整段使用
        selected.set(duration > MAX_DURATION || (duration < MIN_DURATION && duration < videoDuration));
    }

    /**
     * 视频画在 TextureView 上，画面可用后开始播放
     */
    private void initPlayer() {
        binding.trimFrameLayout.setOnVideoClickListener(new VideoTrimFrameLayout.OnVideoClickListener() {
            @Override
            public void onVideoClick() {
                if (playing) {
                    pause();
                } else {
                    play();
                }
            }
        });
        binding.videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The player opens only at this point, so if the texture never becomes available
                // there is no playback.
                playerSurface = new Surface(surfaceTexture);
                openPlayer(playerSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is released before its surface. releasePlayer also resets prepared
                // and playing, so a texture that becomes available later opens a fresh player.
                // Returning true lets the TextureView release the SurfaceTexture.
                releasePlayer();
                if (playerSurface != null) {
                    playerSurface.release();
                    playerSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // The play icon stays visible until the player is prepared and actually starts.
        playVisible.set(true);
        handler.post(loopCheck);
    }

    private void openPlayer(Surface surface) {
        if (videoPath == null) {
            return;
        }
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setLooping(false);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Seeks to startTime so playback begins at the selection, not at 0.
                mp.seekTo((int) startTime);
                // resumePlaying starts true, so the first preparation plays at once; later it
                // follows the state saved in onActivityPause.
                if (resumePlaying) {
                    play();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the file ends before loopCheck catches endTime, playback restarts from
                // startTime, which keeps it looping within the selection.
                if (playing) {
                    mp.seekTo((int) startTime);
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 播放不了（如没有画面的文件）时只显示播放图标，裁剪照常
                prepared = false;
                playing = false;
                playVisible.set(true);
                // Returning true marks the error as handled, so onCompletion is not called
                // afterwards.
                return true;
            }
        });
        try {
            player.setDataSource(videoPath);
            // prepareAsync returns at once; the prepared flag and the first play are set later in
            // onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("VideoCropActivityVM", "cannot play " + videoPath, e);
            playVisible.set(true);
        }
    }

    private void play() {
        // cropping blocks playback while a crop is running.
        if (player == null || !prepared || cropping) {
            return;
        }
        // If the position is outside the selection, for example after the span was moved past it,
        // playback first rewinds to startTime.
        if (player.getCurrentPosition() < startTime || player.getCurrentPosition() >= endTime) {
            player.seekTo((int) startTime);
        }
        player.start();
        playing = true;
        playVisible.set(false);
    }

    private void pause() {
        if (player != null && prepared && playing) {
            player.pause();
        }
        // The flags are reset even when there is no player, so the play icon always shows after a
        // pause.
        playing = false;
        playVisible.set(true);
    }

    private void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }

    /**
     * 取消：放弃裁剪，回到上一页
     */
    public void onCancelClick() {
        // Goes through onBackPressed so that a running crop is cancelled too.
        onBackPressed();
    }

    /**
     * 确定：裁出选中的一段，存进当前作品后去编辑
     */
    public void onConfirmClick() {
        if (cropping) {
            return;
        }
        // selected true means the span is outside the allowed range.
        if (selected.get()) {
            UIUtils.showToast("请选择5-30秒的视频");
            return;
        }
        if (videoPath == null || !new File(videoPath).exists()) {
            UIUtils.showToast("视频文件不存在");
            return;
        }
        pause();
        // Set before the work starts, so repeated taps return early and play() stays blocked.
        cropping = true;
        VideoProgressHUD.showVideoLoading(activity, "视频裁剪中...", false, null);
        // Rebuilds the folders for the current user so videoCropDir is set before it is used; the
        // user id becomes the folder name.
        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).initDirectories(BaseConfig.getUserId() + "");
        final String outputPath = ShortVideoFileUtils.videoCropDir + File.separator + System.currentTimeMillis() + ".mp4";
        final ShortVideoSetting setting = ShortVideoSetting.getInstance();
        // The output size comes from the saved video parameters, or from the constants when none
        // are set; the crop rectangle covers the full output size.
        int width = setting.getVideoParam() != null ? setting.getVideoParam().getOutputWidth() : VideoConstants.videoWidth;
        int height = setting.getVideoParam() != null ? setting.getVideoParam().getOutputHeight() : VideoConstants.videoHeight;
        cropUtils.configureCrop(outputPath, videoPath, width, height, new Rect(0, 0, width, height), startTime, endTime);
        cropUtils.setCropListener(new CropVideoUtils.OnCropListener() {
            @Override
            public void onProgress2(int percent) {
            }

            @Override
            public void onError3(int errorCode) {
                // Results are moved to the UI thread before they change state or views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropping = false;
                        VideoProgressHUD.hideVideoProgress();
                        UIUtils.showToast("视频裁剪失败");
                    }
                });
            }

            @Override
            public void onComplete2(long duration) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropping = false;
                        VideoProgressHUD.hideVideoProgress();
                        ShortVideoManager manager = ShortVideoManager.getInstance();
                        manager.setVideoPath(outputPath);
                        // Stores the length of the selected span.
                        manager.setDuration(endTime - startTime);
                        manager.setVideoParam(setting.getVideoParam());
                        manager.setClipPath(cropUtils.buildProjectConfig(outputPath));
                        manager.save();
                        Navigation.startVideoPreview(outputPath, 0L);
                    }
                });
            }

            @Override
            public void onCancelComplete2() {
                // Only clears the flag; the dialog is hidden by onBackPressed, which starts the
                // cancel.
                cropping = false;
            }
        });
        // A non-zero start result counts as an immediate failure and undoes the setup above.
        if (cropUtils.startCrop() != 0) {
            cropping = false;
            VideoProgressHUD.hideVideoProgress();
            UIUtils.showToast("视频裁剪失败");
        }
    }

    public void onActivityResume() {
        if (resumePlaying) {
            play();
        }
    }

    public void onActivityPause() {
        // Saves whether the video was playing, so onActivityResume and a later onPrepared restore
        // that state.
        resumePlaying = playing;
        pause();
    }

    public void onActivityDestroy() {
        // Stops loopCheck first so it cannot use the player after it is released.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (frameExtractor != null) {
            frameExtractor.release();
        }
        if (cropping) {
            // A running crop is cancelled before the listener is cleared and the utility is
            // released.
            cropUtils.cancel();
        }
        cropUtils.setCropListener(null);
        cropUtils.release();
    }

    /**
     * 返回：裁剪中先取消
     */
    public void onBackPressed() {
        if (cropping) {
            cropUtils.cancel();
            // The flag is cleared here at once, so an onCancelComplete2 that arrives later only
            // clears it again.
            cropping = false;
            VideoProgressHUD.hideVideoProgress();
        }
        activity.finish();
    }
}
