/*
 * Drives the short-video publish screen: it composes the edited clip to an MP4, shows a
 * first-frame cover, collects a description, topic, script and location, and hands the result to
 * the upload manager. The constructor wires the views and starts a location request, and onResume
 * attaches the keyboard and text listeners once. composeDelayed starts composition; when it
 * completes, the output path and status are saved to the ShortVideoManager singleton, the confirm
 * and cover views are enabled, and the first frame is extracted and shown. publish then stores the
 * title and starts or resumes the upload. Values that come back from the topic, script and
 * location pickers arrive through handleActivityResult and are mirrored into ShortVideoManager.
 */
package cn.welbenix.video.vm.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.LocationHelper;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.image.transform.GlideRoundTransform;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.LceVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.databinding.VideoActivityShortVideoPublishActivityBinding;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.manager.ShortVideoUploadManager;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.CallUtil;
import cn.welbenix.video.utils.PushWindowUtils;
import cn.welbenix.video.utils.ShortVideoPublishUtils;
import cn.welbenix.video.utils.UpLoadVideoUtils;
import cn.welbenix.video.view.activity.SocialHomePageThemeListActivity;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.welbenix.videoformation.helper.ShortVideoStatusHelper;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.ext.Act0;
import com.welbenix.videoformation.utils.videoutils.EditorVideoUtils;
import com.welbenix.videoformation.widgets.dialog.MultifunctionalBottomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The ObservableField and ObservableBoolean members are bound by the layout, and the matching ids
 * and names are also pushed into the shared ShortVideoManager so the upload sees them.
 */
public class ShortVideoPublishVM extends LceVM {

    /**
     * Request code used when the system overlay-permission screen is launched from the top
     * activity; handling of its result is left to that activity.
     */
    private static final int OVERLAY_REQUEST_CODE = 100;


    /**
     * Holds "current length/55", refreshed by the description watcher and by restoreDraft; the 55
     * matches maxLength in wordLimitFilter.
     */
    public ObservableField<String> wordCountText = new ObservableField<>("0/55");
    public ObservableField<String> tagText = new ObservableField<>();
    public ObservableField<String> draftText= new ObservableField<>();
    public ObservableField<String> topicLabel= new ObservableField<>("# 主题");
    public ObservableField<String> scriptLabel= new ObservableField<>("暂未使用剧本");
    public ObservableField<String> locationLabel= new ObservableField<>("添加位置");

    /**
     * These three flags gate the clear methods, so a clear call does nothing unless the matching
     * item was picked first.
     */
    public ObservableBoolean topicSelected = new ObservableBoolean();
    public ObservableBoolean scriptSelected = new ObservableBoolean();
    public ObservableBoolean locationSelected = new ObservableBoolean();

    /**
     * Filled from the extras "theme_id" and "theme_name" in handleActivityResult; a missing id
     * reads as 0.
     */
    private long topicId;
    private long scriptId;
    private String topicName;
    private String scriptName;

    /**
     * Set on the first onResume so the soft-input observer and the text watcher are attached only
     * once, even though onResume runs on every return to the screen.
     */
    private boolean initialized = false;

    private VideoActivityShortVideoPublishActivityBinding binding;
    private ComBaseActivity activity;
    private EditorVideoUtils editorUtils;

    /**
     * Becomes true only after a location fix with a non-empty city; showLocationDialog uses it to
     * choose between the settings prompt and the location route.
     */
    private boolean locationResolved;
    private double longitude, latitude;

    /**
     * Created anew in each fetchFirstFrame call and released in onPause; configureThumbnail
     * assumes it already exists.
     */
    private AliyunIThumbnailFetcher thumbnailFetcher;

    /**
     * Returns true below API 26 without any check; from API 26 it asks the system whether the top
     * activity's app may draw overlays.
     */
    public boolean canDrawOverlays() {
        if(Build.VERSION.SDK_INT>=26){
            if (Settings.canDrawOverlays(BaseConfig.getTopActivity())) {
                return true;
            }else{
                return false;
            }
        }else{
               return true;
        }
    }

    /**
     * Caps the description at 55 chars. It counts the chars kept from dest (skipping the span
     * being replaced), then the incoming source chars, and returns the prefix of source that fits;
     * every char counts as one in both branches of the 128 test.
     */
    InputFilter wordLimitFilter = new InputFilter() {

        final int maxLength = 55;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            int destCounter=0;
            int destPointer=0;

            int keep=0;

            // Counts dest chars outside [dstart, dend) and stops once the count passes 55 or dest
            // runs out.
            while(destCounter<=maxLength && destPointer<dest.length()){
                if (destPointer >= dstart && destPointer < dend) {
                    destPointer++;
                    continue;
                }
                char c = dest.charAt(destPointer++);
                if(c<128){
                    destCounter++;
                }else{
                    destCounter++;
                }
            }

            // When the kept dest text alone already passes 55, a prefix of dest is returned as the
            // replacement instead of any source chars.
            if (destCounter>maxLength) {
                keep=destPointer-1;
                return dest.subSequence(0, keep);
            }else{
                keep=0;
                destPointer=0;
            }

            // destPointer was reset to 0 and now walks source, while destCounter carries on from
            // the dest total.
            while(destCounter<=maxLength && destPointer<source.length()){
                char c = source.charAt(destPointer++);
                if (c < 128) {
                    destCounter++;
                } else {
                    destCounter++;
                }
            }

            keep=destPointer;

            // Example: dest holds 50 chars and "abcdefghij" is typed. The loop reads a to f, the
            // count reaches 56 and stops with keep 6, and the decrement returns "abcde", so the
            // text ends at exactly 55.
            if (destCounter>maxLength) {
                keep--;
                return source.subSequence(0, keep);
            } else {
                return source.subSequence(0, keep);
            }
        }

    };


    /**
     * initViews runs here, before any lifecycle callback, so the filters, button states and the
     * location request are in place as soon as the VM is built.
     */
    public ShortVideoPublishVM(VideoActivityShortVideoPublishActivityBinding binding, ComBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized) {
            return;
        }
        initialized = true;

        EditUtils.observeSoftInput(activity, new EditUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int i) {
                // The offset passed in moves the description board up by that amount;
                // animateForKeyboard explains how.
                animateForKeyboard(i);
            }
        });

        binding.descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses the full edit text after the filter has run, so it never shows
                // more than 55.
                wordCountText.set(binding.descriptionEdit.getText().toString().length() + "/55");
            }
        });


    }

    private void initViews() {
        editorUtils = EditorVideoUtils.getInstance();

        // Both stay disabled until composition finishes; onCompleted in composeVideo enables them.
        binding.confirmText.setEnabled(false);
        binding.cancelButton.setEnabled(false);

        binding.descriptionEdit.setFilters(new InputFilter[]{wordLimitFilter});

        // A script type of 1 makes the label show the script name already held by
        // ScriptDetailsManager.
        if (ScriptDetailsManager.getInstance().getScriptType()==1){
            scriptLabel.set(ScriptDetailsManager.getInstance().getScriptName());
        }

        PushWindowUtils.getInstance().registerListeners();

        requestLocation();
    }

    /**
     * Waits 2000 ms through CallUtil before composing, so the first call to composeVideo happens
     * only after that delay.
     */
    public void composeDelayed() {
        CallUtil.postDelayed(2000, new Act0() {
            @Override
            public void run() {
                composeVideo();
            }
        });
    }

    /**
     * Leaving is refused with a toast while editorUtils reports an active compose.
     */
    public void quitPublish() {
        if (editorUtils.isComposing()) {
            UIUtils.showToast("视频正在合成中...请勿退出");
            return;
        }
        // A draft needs confirmation: the bottom dialog has a single entry at position 0, and
        // choosing it deletes the editor and temp directories, sets status 0, resets the manager
        // and closes the screen.
        if (ShortVideoManager.getInstance().isDraft()) {
            MultifunctionalBottomDialog dialog = new MultifunctionalBottomDialog();
            ArrayList<String> titles = new ArrayList<>();
            titles.add("放弃");
            dialog.setTitleArray(titles);
            dialog.show(activity.getSupportFragmentManager(), "video_delete");
            dialog.setCallBack(new MultifunctionalBottomDialog.CallBack() {
                @Override
                public void onItemClick(int position) {
                    if (position == 0) {
                        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).deleteDir(ShortVideoFileUtils.videoEditorDir);
                        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).deleteDir(ShortVideoFileUtils.videoTempDir);
                        ShortVideoManager.getInstance().setStatus(0);
                        ShortVideoManager.getInstance().reset();
                        activity.finish();
                    }
                }
            });
        } else {
            // Without a draft only the editor directory is deleted, and the cover path is cleared
            // after finish is called.
            ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).deleteDir(ShortVideoFileUtils.videoEditorDir);
            activity.finish();
            ShortVideoManager.getInstance().setCoverPath(null);
        }
    }

    public void clearScript() {
        if (scriptSelected.get()) {
            scriptSelected.set(false);
            scriptLabel.set("添加分类更容易被推荐哦");

            // -1 is the value this class uses for "no script" in the manager; clearTopic does the
            // same for the topic id.
            ShortVideoManager.getInstance().setScriptId(-1L);

        }
    }

    public void openScriptList() {
        Navigation.openRoute31();

    }

    /**
     * From API 23 publishing requires overlay permission; without it a dialog leads to the system
     * setting and nothing is uploaded. The title is stored in the manager before uploadAndFinish
     * so the saved state includes it.
     */
    public void publish() {
        if(Build.VERSION.SDK_INT>=23) {
            if (Settings.canDrawOverlays(BaseConfig.getTopActivity())) {
                String titleText = binding.descriptionEdit.getText().toString();
                ShortVideoManager.getInstance().setTitle(titleText);

                refreshToggle();
                uploadAndFinish();
            } else {

                showOverlayPermissionDialog();
            }
        }else{
            String titleText = binding.descriptionEdit.getText().toString();
            ShortVideoManager.getInstance().setTitle(titleText);

            refreshToggle();
            uploadAndFinish();
        }

    }

    public void onLocationClick() {
            showLocationDialog();

    }

    public void clearLocation() {
        if (locationSelected.get()) {
            locationSelected.set(false);
            locationLabel.set("添加位置");

            // Only the location name is cleared in the manager; the longitude and latitude stored
            // by saveLocation stay as they were.
            ShortVideoManager.getInstance().setLocationName("");

        }
    }

    public void toggleAgreement() {
        binding.checkBox.setChecked(!binding.checkBox.isChecked());
    }

    public void onTopicClick() {
        openTopicList();
    }

    public void clearTopic() {
        if (topicSelected.get()) {
            topicSelected.set(false);
            topicLabel.set("# 主题");

            ShortVideoManager.getInstance().setTopicId(-1L);

        }
    }

    private void refreshToggle() {
        if (binding.checkBox.isSelected()) {
        }
    }

    /**
     * The manager reloads its saved state, and the description is refilled only for a draft that
     * has a non-empty title; the counter is updated here because the count is shown as
     * "length/55".
     */
    private void restoreDraft() {
        ShortVideoStatusHelper.getStatus();
        ShortVideoManager.getInstance().restore();

        if (ShortVideoManager.getInstance().isDraft() && !TextUtils.isEmpty(ShortVideoManager.getInstance().getTitle())) {
            binding.descriptionEdit.setText(ShortVideoManager.getInstance().getTitle());
            wordCountText.set(binding.descriptionEdit.getText().length() + "/55");
        }
    }

    /**
     * Composes to a new MP4 in videoEditorDir using the video parameters kept in
     * ShortVideoManager. The listener callbacks may arrive off the main thread, which is why view
     * updates are posted with runOnUiThread.
     */
    private void composeVideo() {
        binding.progressBar.setProgress(0);

        AliyunVideoParam compose = ShortVideoManager.getInstance().getVideoParam();

        // The file name is the current millis followed by BaseConfig.getUserId(), then
        // ".mp4", inside videoEditorDir.
        String outputPath = ShortVideoFileUtils.videoEditorDir
                + File.separator + System.currentTimeMillis() + BaseConfig.getUserId() + ".mp4";
        // The return value is the start result of compose; the listener reports progress, errors
        // and completion later.
        int result = editorUtils.compose(compose, outputPath, new EditorVideoUtils.OnComposeListener() {
            @Override
            public void onError(int i) {
                Log.i("test", "编辑合成错误" + i);
                editorUtils.setReady(false);
            }

            // Each progress tick updates the bar on the UI thread and marks the editor ready;
            // onError and onCompleted set ready back to false.
            @Override
            public void onProgress(int i) {
                Log.i("test", "编辑合成" + i);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.progressBar.setProgress(i);
                        editorUtils.setReady(true);
                    }
                });
            }

            @Override
            public void onCompleted() {
                Log.i("test", "编辑合成完成");
                editorUtils.setReady(false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.confirmText.setEnabled(true);
                        binding.cancelButton.setEnabled(true);
                        binding.videoEditLayout.setVisibility(View.GONE);
                    }
                });

                // Status 4 is one of the states uploadAndFinish treats as ready to publish. The
                // path is set before save so the saved state and the uploader both see the new
                // file.
                ShortVideoManager.getInstance().setStatus(4);
                ShortVideoManager.getInstance().setVideoPath(outputPath);
                ShortVideoManager.getInstance().save();
                ShortVideoManager.getInstance().setNeedCompose(false);
                UpLoadVideoUtils.getInstance(BaseConfig.getAppContext()).addVideoSource(ShortVideoManager.getInstance().getVideoPath());
                // restoreDraft and fetchFirstFrame run after the path is stored, because
                // fetchFirstFrame reads the video path from the manager.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restoreDraft();

                        fetchFirstFrame();
                    }
                });
            }
        });
        // A non-zero start code is logged, the progress layout is hidden and a message is shown.
        if (result != 0) {
            Log.i("wangxiaoming", "Compose error, error code " + result);
            binding.videoEditLayout.setVisibility(View.GONE);
            UIUtils.showToast("视频合成失败");
        }

        // Runs whether or not compose started successfully.
        editorUtils.saveEffectToLocal();
    }

    /**
     * Reads the composed video's pixel size, scales it to the screen width keeping the aspect
     * ratio, and caps the height at 1920, e.g. a 1920x1080 video on a 1080-wide screen gives ratio
     * 0.5625 and a 1080x607 thumbnail.
     */
    private void configureThumbnail(){
        MediaMetadataRetriever mRetr = new MediaMetadataRetriever();
        mRetr.setDataSource(ShortVideoManager.getInstance().getVideoPath());
        String sourceWidth = mRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String sourceHeight = mRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            mRetr.release();
        } catch (Exception ignored) {
        }

        int width = Integer.parseInt(sourceWidth);
        int height = Integer.parseInt(sourceHeight);

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float ratio = (float) height / (float) width;
        int screenHeight = (int) (screenWidth * ratio);

        // Example: a 720x1440 video on a 1080-wide screen gives ratio 2.0 and height 2160, which
        // is capped to 1920 with width 1920/2.0 = 960.
        if(screenHeight>1920){
            screenHeight = 1920;
            screenWidth = (int) (1920 / ratio);
        }

        thumbnailFetcher.setParameters(screenWidth,screenHeight, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 2);
    }

    /**
     * 获取视频第一帧
     */
    private void fetchFirstFrame() {
        // The fetcher takes the whole clip as its source, from 0 to Integer.MAX_VALUE, and
        // configureThumbnail must run before the request to set the output size.
        thumbnailFetcher=AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        thumbnailFetcher.addVideoSource(ShortVideoManager.getInstance().getVideoPath(), 0, Integer.MAX_VALUE, 0);
        configureThumbnail();
        // A single frame is requested at time 10, and the callback gets the bitmap or an error
        // code; errors are ignored.
        thumbnailFetcher.requestThumbnailImage(new long[]{10L}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(Bitmap frame, long timestamp) {
                binding.videoBackground.setImageBitmap(frame);
                // The background is set before this check, even when the frame is null. Only a
                // non-null frame is written as a quality-100 JPEG in coverDir, and a failed write
                // returns before the path is recorded or the cover is loaded.
                if (frame != null) {
                    String path = ShortVideoFileUtils.coverDir
                            + File.separator
                            + System.currentTimeMillis() + "firstframe" + ".jpeg";
                    try {
                        FileOutputStream out = new FileOutputStream(path);
                        frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    ShortVideoManager.getInstance().setFirstFramePath(path);
                    loadCover();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * 加载视频封面
     */
    private void loadCover() {
        // A custom cover path wins over the extracted first frame, and the chosen path is stored
        // as the cover path for publishing.
        String coverUrl = "";
        if (TextUtils.isEmpty(ShortVideoManager.getInstance().getCustomCoverPath())) {
            coverUrl = ShortVideoManager.getInstance().getFirstFramePath();
        } else {
            coverUrl = ShortVideoManager.getInstance().getCustomCoverPath();
        }

        ShortVideoManager.getInstance().setCoverPath(coverUrl);

        RequestOptions options = new RequestOptions();
        // Memory and disk caching are off and the signature is the current millis, so each call
        // decodes the file again, even at the same path, and draws it with rounded corners of 4
        // into cancelButton.
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .transform(new GlideRoundTransform(activity, 4));

        Glide.with(activity).load(coverUrl)
                .apply(options)
                .into(binding.cancelButton);
    }

    /**
     * Saves the manager state, then starts the upload by status: 4 or 5 start a new publish, 6
     * resumes with the stored vid, and any other status starts nothing. The status is then set to
     * 5 in every case, and the activity held by ShortVideoPublishUtils is brought forward or
     * started.
     */
    private void uploadAndFinish() {

        ShortVideoManager.getInstance().save();
        switch (ShortVideoStatusHelper.getStatus()) {
            case 4:
            case 5:
                ShortVideoUploadManager.startPublish();
                break;

            case 6:
                ShortVideoUploadManager.resumeUpload(ShortVideoManager.getInstance().getVid());
                break;

            default:
                break;
        }
        ShortVideoManager.getInstance().setStatus(5);

        ActivityUtils.getOrStartActivity(ShortVideoPublishUtils.getActivity().getClass());
    }

    /**
     * Moves the description board up by the keyboard offset over 300 ms; an offset of 0 moves it
     * back to its original place.
     */
    private void animateForKeyboard(int keyboardOffset) {
        binding.descriptionBoard.animate()
                .translationY(-keyboardOffset)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    public void onPageHidden() {

    }

    /**
     * Results are matched on requestCode. 1000 (topic) and 1002 (script) both read "theme_id" and
     * "theme_name" and push the id into the manager; 1003 reloads the cover; 200 updates only the
     * location label and flag, without saveLocation.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    topicId = data.getLongExtra("theme_id", 0);
                    topicName = data.getStringExtra("theme_name");
                    topicLabel.set("# " + topicName);
                    topicSelected.set(true);

                    ShortVideoManager.getInstance().setTopicId(topicId);
                }
                break;

            case 1003:
                loadCover();
                break;

            case 1002:
                if (data != null) {
                    scriptId = data.getLongExtra("theme_id", 0);
                    scriptName = data.getStringExtra("theme_name");
                    scriptLabel.set(scriptName);
                    scriptSelected.set(true);
                    ShortVideoManager.getInstance().setScriptId(scriptId);
                }
                break;

            case 200:
                if (data != null) {
                    String location = data.getStringExtra("itemName");
                    locationLabel.set(location);
                    locationSelected.set(true);

                }
                break;

            default:
                break;
        }

    }

    /**
     * 跳转到话题
     */
    public void openTopicList() {
        Navigation.openSocialThemeList(new Intent(activity, SocialHomePageThemeListActivity.class));
    }

    /**
     * 跳转到位置
     */
    public void showLocationDialog() {

        // Without a resolved location it offers to open the system settings, where position 0 only
        // dismisses. With a resolution it opens the location route, but only when both coordinates
        // are non-zero.
        if (!locationResolved) {
            CommonCenterDialog commonDialog = CommonCenterDialog.newInstance();
            commonDialog.setStrContent("云拍想获取你的上传权限");
            commonDialog.setStrCancel("取消");
            commonDialog.setStrComfirm("确定");
            commonDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
                @Override
                public void onDialogClick(CommonCenterDialog dialog, int position) {
                    if (position == 0) {
                        dialog.dismiss();
                    } else { //去设置
                        // The first branch holds on every API level, so it always opens the
                        // general settings screen.
                        if (Build.VERSION.SDK_INT >= 1) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            activity.startActivity(intent);

                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            Intent intent = new Intent(Settings.ACTION_SETTINGS);

                            activity.startActivity(intent);
                        }
                    }
                }
            });

            commonDialog.show(activity.getSupportFragmentManager(), "location_set_dialog");
        } else if (longitude != 0 && latitude != 0) {
            Navigation.openLocationRoute(locationLabel.get(), longitude, latitude);
        }
    }

    /**
     * The dialog and the permission screen both use the top activity from BaseConfig, cast to
     * ComBaseActivity. Position 1 opens the overlay-permission screen, and the dialog is dismissed
     * for either choice.
     */
    private void showOverlayPermissionDialog(){
        CommonCenterDialog commonDialog = CommonCenterDialog.newInstance();
        commonDialog.setStrContent("发布视频需悬浮窗权限");
        commonDialog.setStrCancel("取消");
        commonDialog.setStrComfirm("确定");
        commonDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int position) {
                if (position == 1) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    ((ComBaseActivity)BaseConfig.getTopActivity()).startActivityForResult(intent,OVERLAY_REQUEST_CODE);

                }
                dialog.dismiss();
            }
        });

        commonDialog.show(((ComBaseActivity)BaseConfig.getTopActivity()).getSupportFragmentManager(), "QuitDialog");
    }


    /**
     * When the location permissions are already held, the location is started at once; otherwise
     * they are requested with code 2 and no location is started in this call.
     */
    private void requestLocation() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        //判断位置权限是否存在
        boolean hasPermission = PermissionChecker.hasPermissions(activity, permissions);
        if (hasPermission) {
            LocationHelper.getInstance(activity)
                    .startLocation(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // A fix with a null or empty city is ignored, so locationResolved
                            // stays false and the label keeps its value. An accepted fix sets the
                            // label to "city.aoi" and is saved to the manager.
                            if (aMapLocation.getCity() == null || aMapLocation.getCity().length() == 0) {
                                return;
                            }
                            locationResolved = true;
                            locationSelected.set(true);
                            locationLabel.set(aMapLocation.getCity() + "." + aMapLocation.getAoiName());
                            longitude = aMapLocation.getLongitude();
                            latitude = aMapLocation.getLatitude();
                            saveLocation();
                        }
                    });

        } else {
            PermissionChecker.requestPermissions(activity, 2, permissions);
        }

        // Restores the default label if it was ever null; it starts non-null.
        Object lable = locationLabel.get();
        if (lable == null) {
            locationLabel.set("添加位置");
        }
    }

    /**
     * Copies the current label and the coordinates into the manager so the upload carries the
     * location.
     */
    private void saveLocation() {
        ShortVideoManager.getInstance().setLocationName(locationLabel.get());
        ShortVideoManager.getInstance().setLongitude(longitude);
        ShortVideoManager.getInstance().setLatitude((latitude));
    }


    /**
     * Releases the fetcher made by the last fetchFirstFrame; the field is not set to null
     * afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (thumbnailFetcher!=null){
            thumbnailFetcher.release();
        }
    }

    /**
     * Maps the simple class name of the launching activity to a source label, leaves the label
     * empty for any other name, and reports it as an upload event.
     */
    private void trackPageSource() {
        String source = "";
        String className = ShortVideoPublishUtils.getActivity().getClass().getSimpleName();
        if ("MainActivity".equals(className)) {
            source = "首页";
        } else if ("ShortVideoHomepageActivity".equals(className)) {
            source = "短视频首页";
        } else if ("SocialHomePageThemeSquareActivity".equals(className)) {
            source = "主题广场";
        } else if ("OthersHomePageActivity".equals(className)) {
            source = "个人主页";
        }

        ShortVideoSensorModel model = new ShortVideoSensorModel();
        model.setSource(source);
        ShortVideoSensorsManager.reportUpload(model);
    }

}
