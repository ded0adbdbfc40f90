/*
 * Inline video player: a black RelativeLayout with a SurfaceView for MediaPlayer output, a seek
 * bar, and a play button that also shows a loading image. setVideoPath builds a new player and
 * surface on each call and sets the data source. Preparation starts only when the surface is
 * created, and onPrepared then either starts playback or shows the play icon. While the view
 * polls, progressRunnable moves the seek bar every 100 ms and hides the button once playback
 * advances. playState, needsPrepare and surfaceDetached are shared by the surface callbacks, the
 * player listeners and play, pause and release, which all need setVideoPath to have created the
 * player first.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.welbenix.base.callback.OnImageLoadFinishListener;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

public class CustomVideoPlayer extends RelativeLayout {

    /**
     * Holds the single current surface view; setMediaPlayer swaps it out on each call.
     */
    FrameLayout surfaceContainer;

    private IjkResizeSurfaceView surfaceView;

    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private ImageView playButton;
    //视频封面
    private String videoCover;
    /**
     * Stays true while there is no live surface, so surfaceCreated runs its prepare-or-resume step
     * once per attach.
     */
    private boolean surfaceDetached = true;


    /**
     * -1 means no player has been set up yet; the play button ignores taps in that state.
     */
    private int playState = -1;
    private final int stateIdle = 0;
    private final int statePreparing = 1;
    private final int statePlaying = 2;
    private final int statePaused = 3;
    private final int stateCompleted = 4;
    private final int stateError = 5;
    private final int stateReleased = 6;

    private boolean autoPlay = false;
    private Context context;

    public CustomVideoPlayer(Context context) {
        this(context, null);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.social_view_custom_video_player, this);
        setBackgroundColor(Color.BLACK);
        surfaceContainer = (FrameLayout) findViewById(R.id.sv_fl);
        seekBar = findViewById(R.id.sb_video);
        playButton = findViewById(R.id.iv_play);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomVideoPlayer, defStyleAttr, 0);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setProgressDrawable(array.getDrawable(R.styleable.CustomVideoPlayer_seekBar_progressDrawable));
        seekBar.setThumb(array.getDrawable(R.styleable.CustomVideoPlayer_seekBar_thumb));
        // With a maximum of 100, progress and secondary progress are both percentages.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling stops while the user drags the thumb, so the runnable does not overwrite
                // the position being dragged.
                removeCallbacks(progressRunnable);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Polling resumes 100 ms after the drag ends.
                postDelayed(progressRunnable, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        array.recycle();
    }

    /**
     * 同步进度条
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                // A position above 1 ms means frames are advancing, so the button is hidden and
                // the cover background is cleared to reveal the video.
                if (mediaPlayer.getCurrentPosition() > 1 && playButton.getVisibility() == View.VISIBLE) {
                    playButton.setImageResource(R.drawable.social_ic_video_play);
                    playButton.setVisibility(View.GONE);
                    surfaceView.setBackground(null);
                }
                // Position over duration as a percentage: 15000 of 60000 ms gives 25.
                int progress = (int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100);
                seekBar.setProgress(progress);
            }
            removeCallbacks(progressRunnable);
            // Any queued copy is removed before reposting, so only one copy is pending at a time.
            // The loop keeps running every 100 ms, even while paused, until something calls
            // removeCallbacks.
            postDelayed(this, 100);
        }
    };

    private void setMediaPlayer(String url) {
        playButton.setVisibility(View.VISIBLE);
        // An unusable URL shows the plain play icon; otherwise the loading image is shown until
        // preparation finishes.
        if (isInvalidUrl(url)) {
            playButton.setImageResource(R.drawable.social_ic_video_play);
        } else {
            ImageLoader.loadResource(playButton, R.drawable.loading_maopao);
        }
        mediaPlayer = new MediaPlayer();

        if(surfaceView != null) {
            // The old surface view is removed first, so the container holds only the surface tied
            // to the new player.
            surfaceContainer.removeView(surfaceView);
            surfaceView = null;
        }
        surfaceView = new IjkResizeSurfaceView(context);
        int size = UIUtils.dpToPx(220f);
        // The height is fixed at 220dp and the width wraps; IjkResizeSurfaceView then fits the
        // video's aspect ratio within these specs.
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size));
        surfaceContainer.addView(surfaceView);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // A destroyed surface cannot be reused, so the player is bound to each new holder
                // as it is created.
                mediaPlayer.setDisplay(surfaceHolder);
                if (surfaceDetached) {
                    surfaceDetached = false;
                    if (playState != statePlaying) {
                        // The first attach after setVideoPath starts async preparation. A later
                        // attach resumes playback only if the video was paused when the surface
                        // went away.
                        if (needsPrepare) {
                            playState = statePreparing;
                            mediaPlayer.prepareAsync();
                            needsPrepare = false;
                        } else if (playState == statePaused) {
                            play();
                        }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                surfaceDetached = true;
                // Pausing here sets statePaused, so the next surfaceCreated resumes playback. A
                // player that was not playing is marked released instead.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    playState = stateReleased;
                }
                surfaceDetached = true;
                removeCallbacks(progressRunnable);
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Idle after preparation is what lets the play button start playback.
                playState = stateIdle;
                if (autoPlay) {
                    ImageLoader.loadResource(playButton, R.drawable.loading_maopao);
                    play();
                } else {
                    playButton.setImageResource(R.drawable.social_ic_video_play);
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // i is already a percentage, matching the seek bar's max of 100
                seekBar.setSecondaryProgress(i);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            int screenWidth = UIUtils.getScreenWidth(context);

            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                // Only portrait videos (width below height) pass their size to the surface for
                // aspect resizing. post runs the update on the UI thread, where requestLayout is
                // allowed.
                if(width < height) {
                    surfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            Point videoSize = new Point();
                            videoSize.x = width;
                            videoSize.y = height;
                            // change the videoSize field in IjkResizeSurfaceView
                            surfaceView.setVideoSize(videoSize);
                        }
                    });
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                playState = stateError;
                removeCallbacks(progressRunnable);
                playButton.setImageResource(R.drawable.social_ic_video_play);
                playButton.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the cover is restored, the player is rewound and the bar is reset.
                // The button reappears only if the video was playing, and the stateCompleted guard
                // makes a repeated completion do nothing.
                if (playState != stateCompleted) {
                    setVideoCover(videoCover);
                    mediaPlayer.seekTo(0);
                    seekBar.setProgress(0);

                    if (playState == statePlaying) {
                        playState = stateCompleted;
                        playButton.setVisibility(View.VISIBLE);
                    }
                    removeCallbacks(progressRunnable);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap starts playback in the idle, paused, completed or released state. Taps
                // while preparing are ignored, and the error state shows a toast instead.
                if (playState != -1 && playState != stateError && playState != statePreparing) {
                    ImageLoader.loadResource(playButton, R.drawable.loading_maopao);
                    play();
                    surfaceView.setBackground(null);
                } else if (playState == stateError) {
                    UIUtils.showToast("url地址不可用");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 设置视频封面
     *
     * @param url
     */
    public void setVideoCover(String url) {
        videoCover = url;
        ImageLoader.loadBitmapWithCallback(context, url, new OnImageLoadFinishListener() {
            @Override
            public void onImageLoaded(final Bitmap bitmap) {
                // The cover is shown as the surface's background until progressRunnable clears it.
                // surfaceView must already exist, so this must be called after setVideoPath.
                surfaceView.setBackground(new BitmapDrawable(bitmap));
            }
        });
    }

    private boolean needsPrepare = true;

    /**
     * 设置播放地址
     *
     * @param url
     */
    public void setVideoPath(String url) {
        try {
            // Set before setMediaPlayer so that the new surface callback sees a pending prepare.
            needsPrepare = true;
            setMediaPlayer(url);
            if (isInvalidUrl(url)) {
                UIUtils.showToast("url地址不可用");
                playState = stateError;
                // An unusable URL skips both the data source and preparation, and later taps only
                // show the toast.
                needsPrepare = false;
            } else {
                // reset returns the new player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                seekBar.setProgress(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // setDataSource failing with an IOException is treated like an unusable URL.
            playState = stateError;
            needsPrepare = false;
        }
    }

    public void play() {
        if(!mediaPlayer.isPlaying()) {
            // Starting playback also starts the polling loop that drives the seek bar.
            mediaPlayer.start();
            playState = statePlaying;
            post(progressRunnable);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The paused state is recorded even if the player was not playing, so a later
        // surfaceCreated will call play.
        playState = statePaused;
    }

    public void setVideoAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 判断url是否可用
     *
     * @param url
     * @return
     */
    private boolean isInvalidUrl(String url) {
        // Null or empty strings, or strings beginning with the literal text "undefined", are
        // treated as unusable.
        return TextUtils.isEmpty(url) || url.startsWith("undefined");
    }

    /**
     * 释放
     */
    public void release() {
        removeCallbacks(progressRunnable);
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // After this the player is null, so play and pause must not be called again until
            // setVideoPath creates a new player.
            mediaPlayer = null;
        }
    }
}
