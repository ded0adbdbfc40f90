/*
 * Lets the user pick a cover frame from the video and returns it as a JPEG path. Two thumbnail
 * fetchers read the same video: one fills a strip of 8 thumbnails, and the other renders the large
 * preview for a chosen time. A touch on the strip, or a drag of the slider over it, turns an x
 * position into a time and asks for that frame. The shown bitmap is kept in the preview view's
 * tag, and confirm saves it. onCreate must run before any touch, since it binds the views and
 * creates the fetchers; onDestroy releases both fetchers.
 */
package cn.welbenix.video.vm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.LceVM;
import cn.welbenix.video.databinding.VideoActivityShortVideoCoverPickBinding;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShortVideoCoverPickVM extends LceVM {

    /**
     * Intent extra key read in setupFetchers; the value read is then replaced by
     * ShortVideoManager's path, which is the one used.
     */
    public static final String VIDEO_PATH_KEY = "vidseo_path";
    public static final String THUMBNAIL_KEY = "thumbnail";

    private VideoActivityShortVideoCoverPickBinding binding;

    private ComBaseActivity activity;
    private TextView timeText;
    private View thumbSlider;
    private LinearLayout thumbContainer;
    private ImageView coverImage;
    private String videoPath;
    private AliyunIThumbnailFetcher stripFetcher;
    private AliyunIThumbnailFetcher seekFetcher;

    /**
     * Seek requests still waiting for a reply; requestSeekFrame drops new requests when more than
     * 2 are pending.
     */
    private int pendingRequests;

    private final View.OnTouchListener containerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The slider may move from its left edge minus its left padding up to the point where
            // its inner width meets the container's right edge. Example: left 0, padding 10, inner
            // width 40 and container 800 give 750 as the end.
            int seekStart = thumbSlider.getLeft() - thumbSlider.getPaddingLeft();
            int thumbWidth = thumbSlider.getWidth() - thumbSlider.getPaddingRight() - thumbSlider.getPaddingLeft();
            int seekEnd = thumbSlider.getLeft() + thumbContainer.getWidth() - thumbWidth - thumbSlider.getPaddingLeft();

            // Only the finger lift acts: a tap on the strip moves the slider there. Returning true
            // keeps the whole gesture on this view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float newLeft = event.getX() + thumbSlider.getLeft() - thumbSlider.getPaddingLeft();

                if (newLeft >= seekEnd) {
                    newLeft = seekEnd;
                }

                if (newLeft <= seekStart) {
                    newLeft = seekStart;
                }

                // Maps the clamped x to a time in proportion to the container width. Example:
                // total 10000 ms, width 800 and x 200 give 2500 ms.
                long time = (long) (seekFetcher.getTotalDuration() * newLeft / thumbContainer.getWidth());
                requestSeekFrame(time);
                thumbSlider.setX(newLeft);
            }

            return true;
        }
    };

    private final View.OnTouchListener sliderTouchListener = new View.OnTouchListener() {

        private float down;
        private float orginX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int seekStart = v.getLeft() - v.getPaddingLeft();
            int thumbSliderWidth = v.getWidth() - v.getPaddingRight() - v.getPaddingLeft();
            int seekEnd = v.getLeft() + thumbContainer.getWidth() - thumbSliderWidth - v.getPaddingLeft();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    down = event.getRawX();
                    // Keeps the offset between the finger and the slider's x, so during the move
                    // the slider keeps its grab point and does not jump to the finger.
                    orginX = down - v.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    down = event.getRawX();
                    float newLeft = down - orginX;

                    if (newLeft >= seekEnd) // 流程控制,判断label的左右横向的位置
                        newLeft = seekEnd;
                    if (newLeft <= seekStart)
                        newLeft = seekStart;
                    v.setX(newLeft); // 设置label的横向位置
                    // Measures from seekStart, so the clamped left end maps to time 0. Example:
                    // total 10000 ms, width 800 and 400 past the start give 5000 ms.
                    long timeMs = (long) (seekFetcher.getTotalDuration() * (newLeft - seekStart) / thumbContainer.getWidth());
                    requestSeekFrame(timeMs);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Asks again for the resting position, because requests during the move may
                    // have been dropped by the pending limit.
                    float seekStartFloat = v.getX() - seekStart;
                    long action_timeMs = (long) (seekFetcher.getTotalDuration() * seekStartFloat / thumbContainer.getWidth());
                    requestSeekFrame(action_timeMs);
                    break;
            }
            return true;
        }

    };
    private final Runnable stripRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted to the container, so it runs after layout, when widths are known; it shifts
            // the slider left by its padding, then fills the strip.
            thumbSlider.setX(thumbSlider.getX() - thumbSlider.getPaddingLeft());
            loadStripThumbnails();
        }
    };

    private final AliyunIThumbnailFetcher.OnThumbnailCompletion seekCompletion = new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
        @Override
        public void onThumbnailReady(final Bitmap frameBitmap, long time) {
            // The first 500 ms request is sent without raising the count, so its reply would make
            // it -1; the clamp keeps it at 0.
            pendingRequests--;
            if (pendingRequests < 0) pendingRequests = 0;
            if (!frameBitmap.isRecycled()) {
                Log.e("frameBitmap", "isRecycled");
                coverImage.setImageBitmap(frameBitmap);

                // Recycles the bitmap shown before, unless it is the same object, then keeps the
                // new one in the tag for confirm.
                Bitmap oldBitmap = (Bitmap) coverImage.getTag();
                if (oldBitmap != null && oldBitmap != frameBitmap) {
                    oldBitmap.recycle();
                }
                coverImage.setTag(frameBitmap);
            }
        }

        @Override
        public void onError(int errorCode) {
            pendingRequests--;
            if (pendingRequests < 0) pendingRequests = 0;
            Log.e("FETCHER", "fetcher onError " + " count : " + pendingRequests);
        }
    };

    public ShortVideoCoverPickVM(VideoActivityShortVideoCoverPickBinding binding, ComBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupFetchers();
    }

    private void setupFetchers() {
        bindViews();
        videoPath = activity.getIntent().getStringExtra(VIDEO_PATH_KEY);
        videoPath = ShortVideoManager.getInstance().getVideoPath();
        stripFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        seekFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        // Both fetchers cover the whole video, from 0 up to Integer.MAX_VALUE.
        stripFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE, 0);
        seekFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE, 0);
        thumbContainer.post(stripRunnable);
        // Posted so that coverImage has its measured height when configureSeekFetcher reads it;
        // the first preview is the frame at 500 ms.
        coverImage.post(new Runnable() {
            @Override
            public void run() {
                configureSeekFetcher();
                seekFetcher.requestThumbnailImage(new long[]{500L}, seekCompletion);
            }
        });
    }

    @Override
    public void onDestroy() {
        stripFetcher.release();
        seekFetcher.release();
        super.onDestroy();
    }

    private void bindViews() {
        thumbSlider = binding.indicator;
        thumbSlider.setOnTouchListener(sliderTouchListener);
        coverImage = binding.coverImage;
        thumbContainer = binding.thumbnailList;
        thumbContainer.setOnTouchListener(containerTouchListener);
    }

    private void requestSeekFrame(long time) {
        // A time at or past the end is moved to 500 ms before the end. Example: total 10000 gives
        // 9500.
        if (time >= seekFetcher.getTotalDuration()) {
            time = (seekFetcher.getTotalDuration() - 500);
        }
        // 等待中的请求过多时丢弃本次请求
        if (pendingRequests > 2) {
            return;
        }
        pendingRequests++;
        // 提交seek请求
        seekFetcher.requestThumbnailImage(new long[]{time}, seekCompletion);
    }

    private void loadStripThumbnails() {
        final int numberOfThumbnails = 8;
        // Square thumbnails, one eighth of the strip width. Example: width 800 gives 100 px each,
        // and 16000 ms of video gives times 0, 2000 and so on up to 14000.
        int thumbSize = (thumbContainer.getWidth() / numberOfThumbnails);
        stripFetcher.setParameters(thumbSize, thumbSize, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, numberOfThumbnails);
        final long totalDuration = stripFetcher.getTotalDuration();
        final long timeScale = totalDuration / numberOfThumbnails;
        for (int i = 0; i < numberOfThumbnails; i++) {
            // One request per time; frames are appended in the order their replies arrive, and
            // failed frames are left out.
            stripFetcher.requestThumbnailImage(new long[]{i * timeScale}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {

                public void onThumbnailReady(Bitmap frameBitmap, long time) {
                    addStripFrame(frameBitmap);
                }

                @Override
                public void onError(final int errorCode) {
                }
            });
        }
    }

    private void addStripFrame(Bitmap bmp) {
        ImageView imageView = new ImageView(activity);
        // Stretches each frame to fill its view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bmp);
        thumbContainer.addView(imageView);
    }

    private void configureSeekFetcher() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String highStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int w = Integer.parseInt(widthStr);
        int h = Integer.parseInt(highStr);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Fits the frame to the screen width, or to the preview's height if it would be too tall.
        // Example: 720x1280 video on a 1080 screen gives height 1920; a preview 1500 high brings
        // it down to 1500 by 843.
        float ratio = h / (float) w;
        int height = (int) (screenWidth * ratio);
        int screenHeight = coverImage.getHeight();
        if (height > screenHeight) {
            screenWidth = (int) (screenHeight / ratio);
            height = screenHeight;
        }
        seekFetcher.setParameters(screenWidth, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 2);
    }

    /**
     * 取消
     */
    public void cancel() {
        // Closes without setting a result, so the caller gets the default canceled result.
        activity.finish();
    }

    /**
     * 确定
     */
    public void confirm() {
        Bitmap oldBitmap = (Bitmap) coverImage.getTag();
        // Does nothing until a preview frame has arrived and been stored in the tag.
        if (oldBitmap != null) {
            // The current time in milliseconds is part of the name, so each confirm writes a new
            // file in coverDir.
            String coverPath = ShortVideoFileUtils.coverDir + File.separator
                    + System.currentTimeMillis() + "cover.jpeg";
            try {
                oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(coverPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ShortVideoManager.getInstance().setCoverPath(coverPath);
            Intent intent = new Intent();
            intent.putExtra(THUMBNAIL_KEY, coverPath);
            // Returns the saved path under THUMBNAIL_KEY and also stores it in ShortVideoManager,
            // then closes through cancel.
            activity.setResult(Activity.RESULT_OK, intent);
            cancel();
        }
    }
}
