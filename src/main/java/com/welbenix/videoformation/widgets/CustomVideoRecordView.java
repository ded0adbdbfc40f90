/*
 * Builds a full-screen camera recording screen in code: a SurfaceView preview, a segment timeline,
 * top buttons, a bottom control bar, and popup dialogs for stickers or MV and for beauty or
 * filters. User actions go to one RecordVideoUtils instance. Its callbacks post back to the UI
 * thread to update the timeline, the buttons and the flags stopHandled and finishRecorded. Filter
 * and MV choices are kept in an ordered map and replayed when the recorder reports ready and on
 * resume. The host must forward onResume, onPause and onDestroy. Finishing merges the clips on a
 * background task, stores the result in ShortVideoManager and opens the preview.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.ImageHelper;
import cn.welbenix.base.utils.UIUtils;

import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.welbenix.videoformation.Navigation;
import com.welbenix.videoformation.R;
import com.welbenix.videoformation.constants.VideoConstants;
import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.model.MusicModel;
import com.welbenix.videoformation.utils.OrientationDetector;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.videoutils.RecordVideoUtils;
import com.welbenix.videoformation.widgets.dialog.MultifunctionalBottomDialog;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;
import com.welbenix.videoformation.widgets.dialog.tab.BeautifyCellData;
import com.welbenix.videoformation.widgets.dialog.tab.CustomTabViewDialog;
import com.welbenix.videoformation.widgets.dialog.tab.PropCellData;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.BeautifyModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.FilterModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.MvModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.StickerModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>文件描述：自定义的视频录制控件<p>
 */
public class CustomVideoRecordView extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Total recorded milliseconds as last seen by the view. onProgress sets it to the running clip
     * plus recordUtils.getDuration(), while deleting a clip or dropping a short one re-reads
     * getDuration(). Whether it is above zero decides if the delete button and the complete layout
     * show.
     */
    private int recordedDuration;
    private SurfaceView cameraPreview;
    private RecordTimelineView timelineView;
    private ImageView closeButton;
    private TextView deleteButton;
    private RotateImageView musicButton;
    private TextView lensButton;
    private TextView rateButton;
    /**
     * Colors passed to the timeline in the order segment, highlight, mark, background. They are
     * ARGB, so 0x40FFFFFF is white at about a quarter opacity (64 of 255).
     */
    private int segmentColor = 0xFFFFE552;
    private int highlightColor = 0xFFFF4C80;

    private int markColor = Color.WHITE;
    private int backgroundColor = 0x40FFFFFF;
    private VideoControlView controlView;
    private CustomTabViewDialog propDialog;
    private CustomTabViewDialog beautifyDialog;
    private MultifunctionalBottomDialog deleteDialog;
    private RecordVideoUtils recordUtils;
    private boolean pendingStart = false;
    private OrientationDetector orientationDetector;
    /**
     * Rotation in degrees, one of 0, 90, 180 or 270, from getPictureRotation; it is pushed to the
     * recorder on every orientation change.
     */
    private int pictureRotation;
    /**
     * Zoom kept between 0 and 1 by onScale. It persists across pinches, so a new pinch continues
     * from the last level.
     */
    private float zoomLevel;
    /**
     * Folder of the chosen MV, or null when none is chosen. onRecordRelease and onMaxDuration call
     * pauseMv only while this is empty.
     */
    private String mvFolderPath;
    /**
     * Current sticker. It is kept so the next choice can remove it first and so onInitReady can
     * add it again by path.
     */
    private EffectPaster effectPaster;
    /**
     * Effects to replay on the recorder, keyed by the TYPE_ constants. Insertion order is kept:
     * putting an existing key keeps its slot, while the MV entry is removed before being put back,
     * which moves it last.
     */
    private LinkedHashMap<Integer, Object> effectSettings = new LinkedHashMap<>();
    /**
     * Scale factor at the previous scale event, used by onScale to turn the detector's factor into
     * a step.
     */
    private float lastScale;
    /**
     * Chosen music, or null. It decides the arguments passed to the music selector and whether the
     * rotating music icon appears while recording.
     */
    private MusicModel music;
    /**
     * 是否没有录制好的片段
     */
    private boolean noRecordedClips = true;
    /**
     * The constructor casts the context, so this view can only be built with a FragmentActivity
     * context; any other context throws ClassCastException. It serves the confirm dialog's
     * fragment manager, the media picker, the HUD and finish().
     */
    private FragmentActivity hostActivity;

    public CustomVideoRecordView(Context context) {
        this(context, null);
    }

    public CustomVideoRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views and listeners are built before the recorder. The listeners only reach recordUtils when
     * events arrive, and by then initRecorder has set it.
     */
    public CustomVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostActivity = (FragmentActivity) context;
        initViews(context);
        initRecorder();
    }

    private void initViews(Context context) {
        //视频预览区
        cameraPreview = new SurfaceView(getContext());
        // Both detectors are fed only from the preview's touch listener below.
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // The focus point is passed as fractions of the preview size; for example, a tap
                // at x 540 on a 1080 pixel wide preview gives 0.5.
                float xRatio = motionEvent.getX() / cameraPreview.getWidth();
                float yRatio = motionEvent.getY() / cameraPreview.getHeight();
                recordUtils.setFocusPoint(xRatio, yRatio);
                return true;
            }
        });
        cameraPreview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two or more fingers go to the pinch detector and a single finger to the tap
                // detector. Returning true consumes every event, which both detectors need in
                // order to see the rest of a gesture.
                if (event.getPointerCount() >= 2) {
                    scaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(cameraPreview, layoutParams);
        //时间线
        timelineView = new RecordTimelineView(context);
        // Timeline limits in milliseconds: at least 5 seconds, at most 30 seconds.
        timelineView.setMinDuration(5_000);
        timelineView.setMaxDuration(30_000);
        timelineView.setColor(segmentColor, highlightColor, markColor, backgroundColor);

        // A 4 dp bar across the top with 15 dp side margins.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(context, 4));
        layoutParams.setMargins(UIUtils.dip2px(context, 15), UIUtils.dip2px(context, 12), UIUtils.dip2px(context, 15), 0);
        addView(timelineView, layoutParams);
        //关闭按钮布局
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.ic_video_close);
        closeButton.setPadding(UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtils.dip2px(context, 15), UIUtils.dip2px(context, 20), 0, 0);

        addView(closeButton, layoutParams);
        //删除按钮布局
        deleteButton = new TextView(context);
        deleteButton.setText(getResources().getText(R.string.video_delete));
        deleteButton.setTextSize(16);
        deleteButton.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_video_delete_txt_color));

        deleteButton.setPadding(UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10));
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, UIUtils.dip2px(context, 33), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(deleteButton, layoutParams);
        // Hidden until a clip is recorded; refreshTopViews and setViewVisible show it again once
        // the duration is above zero.
        deleteButton.setVisibility(GONE);

        //右上角音乐布局
        musicButton = new RotateImageView(context);
        musicButton.setImageResource(R.drawable.ic_video_record_music);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, UIUtils.dip2px(context, 26), UIUtils.dip2px(context, 15), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        addView(musicButton, layoutParams);
        // Shown only while recording with music chosen; see setViewVisible.
        musicButton.setVisibility(GONE);

        //右上角镜头布局
        lensButton = new TextView(context);
        lensButton.setText(getResources().getText(R.string.video_lens));
        lensButton.setTextSize(11);
        lensButton.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_video_control_txt_color));
        // The lens and rate labels start selected, which picks the selected state of their color
        // selector.
        lensButton.setSelected(true);
        lensButton.setGravity(Gravity.CENTER);
        lensButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_lens), null, null);
        lensButton.setCompoundDrawablePadding(UIUtils.dip2px(context, 4));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, UIUtils.dip2px(context, 26), UIUtils.dip2px(context, 15), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        addView(lensButton, layoutParams);

        //右上角速率布局
        rateButton = new TextView(context);
        rateButton.setText(getResources().getText(R.string.video_rate));
        rateButton.setTextSize(11);
        rateButton.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_video_control_txt_color));
        rateButton.setSelected(true);
        rateButton.setGravity(Gravity.CENTER);
        rateButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_rate), null, null);
        rateButton.setCompoundDrawablePadding(UIUtils.dip2px(context, 4));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Lens and rate are both aligned to the right edge. Their top margins of 26 dp and 97 dp
        // stack the rate label under the lens label.
        layoutParams.setMargins(0, UIUtils.dip2px(context, 97), UIUtils.dip2px(context, 15), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.BELOW, lensButton.getId());
        addView(rateButton, layoutParams);

        //控制栏
        controlView = new VideoControlView(context);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtils.dip2px(context, 17), 0, UIUtils.dip2px(context, 17), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(controlView, layoutParams);
        //贴纸&mv选择对话框
        initPropDialog(context);
        //美颜强度&勾选滤镜对话框
        initBeautifyDialog(context);
        // Listeners are bound only after every view and both dialogs exist, since the handlers use
        // them.
        bindListeners();
    }

    /**
     * Creates and configures a new recorder on the preview surface: front camera, beauty on at
     * level 60, and face tracking for up to three faces using the model file under modelDir. The
     * constructor calls it once; each further call replaces recordUtils.
     */
    public void initRecorder() {
        recordUtils = RecordVideoUtils.newInstance(getContext());
        recordUtils.setDisplayView(cameraPreview);
        recordUtils.setCameraType(VideoConstants.cameraFront);
        recordUtils.setBeautyStatus(true);
        recordUtils.setBeautyLevel(60);
        recordUtils.enableFaceTrack(true);
        recordUtils.setFaceTrackMaxFaceCount(3);
        final String modelPath = ShortVideoFileUtils.modelDir + "/model";
        recordUtils.setFaceTrackModelPath(modelPath);

        initOrientation();
        // Stores the recorder's video parameters in the shared manager before anything is
        // recorded; onFinish stores them again together with the output.
        ShortVideoManager.getInstance().setVideoParam(recordUtils.getVideoParam());
        ShortVideoManager.getInstance().save();
        recordUtils.setOnRecordFrameListener(new RecordVideoUtils.OnRecordFrameListener() {
            @Override
            public void onOpenFailed() {
                hasFirstFrame = true;
            }

            @Override
            public void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info) {
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                return null;
            }
        });
        recordUtils.setOnRecordListener(new RecordVideoUtils.OnRecordListener() {
            @Override
            public void onInitReady() {
                // Every callback here that touches views posts its work to the UI thread through
                // this view's queue.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the recorder is ready, the stored filter and MV are replayed and
                        // the last sticker is added again by its path.
                        applyEffects();
                        if (effectPaster != null) {
                            applyEffectPaster(effectPaster.getPath());
                        }
                    }
                });
            }

            @Override
            public void onPictureBack(Bitmap bitmap) {
            }

            @Override
            public void onPictureDataBack(byte[] data) {
            }

            @Override
            public void onDrawReady() {
            }

            @Override
            public void onProgress(final long duration) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Music selection and import are locked as soon as any progress of a clip
                        // is reported.
                        controlView.setCanSelectMusic(false);
                        controlView.setCanImportVideo(false);
                        timelineView.setDuration((int) duration);
                        // The running clip's duration plus recordUtils.getDuration(). For example,
                        // 3000 ms into a clip with 4000 returned gives 7000, which enables
                        // finishing when the recorder's minimum is 5000.
                        recordedDuration = (int) duration + recordUtils.getDuration();
                        recordUtils.setMediaType(recordedDuration);
                        controlView.setVideoRecordCanFinish(recordedDuration >= recordUtils.getMinDuration());
                    }
                });
            }

            @Override
            public void onComplete(final boolean validDuration, final long recordingDuration) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the stop guard for the next press. onRecordStopped posts its work
                        // again, so that work runs after the finishRequested check below.
                        stopHandled = false;
                        onRecordStopped(validDuration, recordingDuration);
                        // finishRequested is set by onMaxDuration. When the limit was reached and
                        // the clip is valid, recording is stopped once more and the control bar is
                        // marked idle.
                        if (finishRequested && validDuration) {
                            recordUtils.stopRecordingIfNeeded(true, false);
                            controlView.setRecording(false);
                        }
                    }
                });
            }

            @Override
            public void onFinish(final String outputPath) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("test","拍摄合成之后的路径outputPath" + outputPath);
                        // The HUD shown by startFinishTask is hidden here as well as in the task's
                        // onPostExecute.
                        VideoProgressHUD.hideVideoProgress();
                        controlView.setRecording(false);
                        int duration = recordUtils.getDuration();
                        // The merged output is imported as one clip with the current total. Path,
                        // duration, clip path and parameters then go to the shared manager, which
                        // is saved before the preview screen opens with the output path.
                        String clipPath = recordUtils.importVideoClip(outputPath, recordUtils.getDuration());
                        //记录合成后的视频路径
                        ShortVideoManager.getInstance().setVideoPath(outputPath);
                        ShortVideoManager.getInstance().setDuration((long) duration);
                        Log.d("qhm", "duration == " + duration);
                        ShortVideoManager.getInstance().setClipPath(clipPath);
                        ShortVideoManager.getInstance().setVideoParam(recordUtils.getVideoParam());
                        ShortVideoManager.getInstance().save();
                        Navigation.startVideoPreview(outputPath, 0L);
                    }
                });
            }

            @Override
            public void onError(int error) {
                // Not posted here, because onRecordStopped posts its own work. It reports an
                // invalid clip of zero length, which resets the timeline's current segment.
                onRecordStopped(false, 0);
            }

            @Override
            public void onMaxDuration() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the guards, so onComplete can still stop the recorder even
                        // when this handler returns early.
                        finishRequested = true;
                        controlView.setVideoIsRecord(false);
                        setAllViewVisible(true);
                        if (recordUtils == null) {
                            return;
                        }
                        // The stop was already done by onRecordRelease for this clip.
                        if (stopHandled) {
                            return;
                        }
                        // Nothing is being recorded, so there is nothing to stop.
                        if (!controlView.isRecording()) {
                            return;
                        }
                        stopHandled = true;
                        recordUtils.stopRecordingIfNeeded(true, false);
                        controlView.setRecording(false);

                        if (TextUtils.isEmpty(mvFolderPath)) {
                            recordUtils.pauseMv();
                        }
                    }
                });
            }
        });
        recordUtils.setOnTextureIdCallBackListener(new RecordVideoUtils.OnTextureIdCallBackListener() {
            @Override
            public int onTextureIdCallBack(int textureId, int aWidth, int aHeight, float[] mtx) {
                // Both texture callbacks return the incoming id unchanged and add no processing of
                // their own.
                return textureId;
            }

            @Override
            public int onScaledIdCallBack(int textureId, int aWidth, int aHeight, float[] mtx) {
                return textureId;
            }
        });
    }


    private void initOrientation() {
        orientationDetector = new OrientationDetector(getContext().getApplicationContext());
        orientationDetector.setOrientationChangedListener(new OrientationDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged() {
                // Recomputed from the detector on each change, so the recorder follows the
                // device's rotation.
                pictureRotation = getPictureRotation();
                recordUtils.setRotation(pictureRotation);
            }
        });
    }

    /**
     * Maps the detector's degrees to a recorder rotation: below 45, or 315 and up, gives 90; 45 to
     * 134 gives 180; 135 to 224 gives 270; 225 to 314 gives 0. For the front camera any nonzero
     * result becomes 360 minus it. So 100 degrees gives 180 on either camera, while 150 gives 270
     * on the back camera and 90 on the front.
     */
    private int getPictureRotation() {
        int orientation = orientationDetector.getOrientation();
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }
        if (recordUtils.getCameraType() == VideoConstants.cameraFront && rotation != 0) {
            rotation = 360 - rotation;
        }
        return rotation;
    }


    private void initBeautifyDialog(Context context) {
        beautifyDialog = new CustomTabViewDialog(context);
        // Beauty level changes apply at once. Filter choices are also stored under TYPE_FILTER so
        // applyEffects can restore them after onResume or onInitReady.
        beautifyDialog.setTabData(new BeautifyCellData(BeautifyCellData.Beautify.OBTAIN_BEAUTIFY_AND_FILTER), new CustomTabViewDialog.CallBack() {
            @Override
            public void onModelSelected(BaseModel model) {
                if (model instanceof BeautifyModel) {
                    if (recordUtils != null) {
                        recordUtils.setBeautyLevel(((BeautifyModel) model).beautyLevel);
                    }
                } else if (model instanceof FilterModel) {
                    recordUtils.applyFilter(((FilterModel) model).filterPath);
                    effectSettings.put(TYPE_FILTER, model);
                }
            }

            @Override
            public void onSelectionChanged(boolean selected) {

            }
        });
        beautifyDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After dismissal isShowing is false, so the top buttons and the control bar come
                // back.
                setAllViewVisible(!beautifyDialog.isShowing());
            }
        });

    }

    private void initPropDialog(Context context) {
        propDialog = new CustomTabViewDialog(context);
        propDialog.setTabData(new PropCellData(PropCellData.Prop.ONLY_STICKER), new CustomTabViewDialog.CallBack() {
            @Override
            public void onModelSelected(BaseModel model) {
                if (model instanceof StickerModel) {
                    StickerModel stickerModel = (StickerModel) model;
                    // Choosing the none sticker passes null, so a paster with a null path replaces
                    // the current one.
                    applyEffectPaster(!stickerModel.isNone ? stickerModel.path : null);
                } else if (model instanceof MvModel) {
                    MvModel mvModel = (MvModel) model;

                    // MV can change only while the recorder reports no recorded duration.
                    // Otherwise the dialog is set non-interactive and applyMv is not called, but
                    // the stored MV entry is still removed just below.
                    if (recordUtils.getDuration() <= 0) {
                        noRecordedClips = true;
                    } else {
                        noRecordedClips = false;
                    }
                    propDialog.setInteractive(noRecordedClips);
                    effectSettings.remove(TYPE_MV);
                    //当没有录制的片段的时候才启动选择mv
                    if (noRecordedClips) {
                        //取消选择mv
                        if (mvModel.isNone) {
                            // Replays the remaining stored effects, now without the MV entry,
                            // before the MV is cleared with a null path.
                            applyEffects();
                            mvFolderPath = null;
                        } else {
                            //选择mv
                            mvFolderPath = mvModel.path + File.separator + "folder9.16";
                            // The folder is the chosen model's path plus the folder9.16 subfolder;
                            // it is stored so onResume and onInitReady apply it again.
                            effectSettings.put(TYPE_MV, mvFolderPath);
                        }
                        recordUtils.applyMv(mvFolderPath);
                    }
                }
            }

            @Override
            public void onSelectionChanged(boolean selected) {
            }
        });
        propDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAllViewVisible(!propDialog.isShowing());
            }
        });
    }

    /**
     * 退出录制
     */
    public void exitRecord() {
        // A clip in progress is cancelled first, so the duration check below counts only clips
        // that were already stopped.
        if (controlView.isRecording()) {
            recordUtils.cancelRecording();
            controlView.setRecording(false);
        }
        // With recorded clips, leaving needs confirmation from a one-item bottom dialog; without
        // any, the activity finishes at once.
        if (recordUtils.getDuration() > 0) {
            deleteDialog = new MultifunctionalBottomDialog();
            ArrayList<String> tlist = new ArrayList<>();
            tlist.add("放弃");
            deleteDialog.setTitleArray(tlist);
            deleteDialog.show(hostActivity.getSupportFragmentManager(), "video_delete");
            deleteDialog.setCallBack(new MultifunctionalBottomDialog.CallBack() {
                @Override
                public void onItemClick(int tag) {
                    // Tag 0 is the only item. Choosing it clears the record directory through
                    // ShortVideoFileUtils, then finishes the activity.
                    if (tag == 0) {
                        //放弃了当前录制内容，清空已录制好的视频文件
                        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoRecordDir);
                        hostActivity.finish();
                    }
                }
            });
        } else {
            hostActivity.finish();
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshTopViews();
                exitRecord();

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting takes two taps: the first selects the last segment on the timeline, and
                // the second removes it from the timeline and from the recorder.
                if (deleteButton.isSelected()) {
                    timelineView.deleteLast();
                    recordUtils.deletePart();
                    recordedDuration = recordUtils.getDuration();
                    deleteButton.setSelected(false);
                    // With clips left, finishing is allowed once their total reaches the
                    // recorder's minimum clip duration. With none left, music and import unlock
                    // and the complete layout hides.
                    if (recordUtils.getDuration() > 0) {
                        noRecordedClips = false;
                        deleteButton.setVisibility(VISIBLE);
                        controlView.setCanSelectMusic(false);
                        controlView.setCanImportVideo(false);
                        controlView.setVideoRecordCanFinish(recordUtils.getDuration() >= recordUtils.getMinClipDuration());
                    } else {
                        noRecordedClips = true;
                        deleteButton.setVisibility(GONE);
                        controlView.setCanSelectMusic(true);
                        controlView.setCanImportVideo(true);
                        controlView.setVideoRecordCanFinish(false);
                        controlView.setLayoutVideoCompleteVisible(false);
                    }
                    // MV selection stays possible only while nothing is recorded.
                    propDialog.setInteractive(noRecordedClips);
                } else {
                    deleteButton.setSelected(true);
                    timelineView.selectLast();
                }
            }
        });
        lensButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Most controls call refreshTopViews first, so a pending delete selection is
                // cancelled before any other action.
                refreshTopViews();
                recordUtils.switchCamera();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the rate bar, then resets the delete state.
                controlView.setVideoRateBarVisible(!controlView.isRateBarVisible());
                refreshTopViews();
            }
        });
        controlView.setOnControlListener(new VideoControlView.OnControlListener() {
            @Override
            public void onRateSelected(RecordRate recordRate) {
                refreshTopViews();
                recordUtils.setRecordRate(recordRate.getRate());
            }

            @Override
            public void onSelectMusicClick(View view) {
                refreshTopViews();
                // Without music, the selector gets an empty name and id 0; otherwise it gets the
                // current name and id.
                if (music == null) {
                    Navigation.startMusicSelect("", 0L);
                } else {
                    Navigation.startMusicSelect(music.getMusicName(), music.getMusicId());
                }
            }

            @Override
            public void onPropClick(View view) {
                refreshTopViews();
                propDialog.showAtLocation(controlView.getRootView(), Gravity.BOTTOM, 0, 0);
                setAllViewVisible(!propDialog.isShowing());
            }

            @Override
            public void onBeautifyClick(View view) {
                refreshTopViews();
                beautifyDialog.showAtLocation(controlView.getRootView(), Gravity.BOTTOM, 0, 0);
                setAllViewVisible(!beautifyDialog.isShowing());
            }

            @Override
            public void onRecordPress(View view) {
                // A press is refused once the recorded duration reaches the recorder's maximum.
                if (recordUtils.getDuration() >= recordUtils.getMaxDuration()) {
                    UIUtils.showToast("拍摄时长已达上限啦");
                    return;
                }
                controlView.setVideoIsRecord(true);
                refreshTopViews();
                // Hides only the top buttons; the control bar stays, so the record button can
                // still be released.
                setViewVisible(false);
                // Each clip gets its own file under videoRecordDir, named by the current time in
                // milliseconds with an .mp4 extension.
                String videoPath = ShortVideoFileUtils.videoRecordDir + File.separator + System.currentTimeMillis() + ".mp4";
                recordUtils.startRecording(videoPath);
                controlView.setRecording(true);
                // Cleared so that whichever runs first, the release handler or the max-duration
                // handler, performs the single stop.
                stopHandled = false;
            }

            @Override
            public void onRecordRelease(View view) {
                controlView.setVideoIsRecord(false);
                setAllViewVisible(true);
                if (recordUtils == null) {
                    return;
                }
                // Same guard as in onMaxDuration: a clip already stopped by max duration is not
                // stopped again on release.
                if (stopHandled) {
                    return;
                }
                if (!controlView.isRecording()) {
                    return;
                }
                // Stops, then sets the guard so a later onMaxDuration for the same clip returns
                // early.
                recordUtils.stopRecordingIfNeeded(true, false);
                controlView.setRecording(false);
                stopHandled = true;
                if (TextUtils.isEmpty(mvFolderPath)) {
                    recordUtils.pauseMv();
                }
            }

            @Override
            public void onImportClick(View view) {
                refreshTopViews();
                // Request code 1; the picked media goes back to the host activity.
                ImageHelper.pickSingleMedia(hostActivity, 1);
            }

            @Override
            public void onCompleteClick(View view) {
                refreshTopViews();
                // Finishing needs at least the recorder's minimum clip duration; the toast names 5
                // s, the same as the timeline's minimum.
                if (recordUtils.getDuration() < recordUtils.getMinClipDuration()) {
                    UIUtils.showToast("最少需要拍摄5s，再拍一段吧");
                    return;
                }
                startFinishTask();
            }
        });
    }

    /**
     * Set by startFinishTask and cancelled in onDestroy.
     */
    private FinishRecodingTask finishTask;

    /**
     * 显示内部视图按钮
     */
    private void setViewVisible(boolean visible) {
        if (visible) {
            closeButton.setVisibility(VISIBLE);
            // Delete shows only when something is recorded. The music icon stops rotating and
            // hides whenever the controls come back.
            deleteButton.setVisibility(recordedDuration > 0 ? VISIBLE : GONE);
            rateButton.setVisibility(VISIBLE);
            lensButton.setVisibility(VISIBLE);
            musicButton.setVisibility(GONE);
            musicButton.stopRotate();
        } else {
            closeButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            rateButton.setVisibility(GONE);
            lensButton.setVisibility(GONE);
            // While recording with music chosen, the spinning music icon takes the place of the
            // hidden buttons.
            if (music != null) {
                musicButton.setVisibility(VISIBLE);
                musicButton.startRotate();
            }
        }
    }

    /**
     * 显示，隐藏所有视图
     */
    private void setAllViewVisible(boolean visible) {
        setViewVisible(visible);
        controlView.setVisibility(visible ? VISIBLE : GONE);
        // The complete layout follows recordedDuration rather than the visible flag.
        controlView.setLayoutVideoCompleteVisible(recordedDuration > 0);
        // When everything hides, as while a dialog is open, the music icon is hidden too, undoing
        // what setViewVisible(false) showed.
        if (!visible) {
            musicButton.setVisibility(GONE);
            musicButton.stopRotate();
        }
    }

    /**
     * 设置是否静音
     */
    public void setRecordMute(boolean isMute) {
        if (recordUtils != null) {
            recordUtils.setMute(isMute);
        }
    }

    public void onResume() {
        if (recordUtils != null) {
            // The preview restarts, then the stored filter and MV are applied again, since onPause
            // cleared the MV.
            recordUtils.startPreview();
            applyEffects();
        }
        // Orientation tracking is enabled only when the detector reports that it can detect
        // orientation.
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    /**
     * 是否处理过停止录制
     */
    private boolean stopHandled;

    public void onPause() {
        controlView.setVideoIsRecord(false);
        // Clears the MV and cancels, rather than stops, any clip in progress before stopping the
        // preview.
        recordUtils.clearMv(null);
        if (controlView.isRecording()) {
            recordUtils.cancelRecording();
            controlView.setRecording(false);
        }
        recordUtils.stopPreview();
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    private void applyEffectPaster(String path) {
        // The old paster is removed before the new one is added, so this view keeps at most one
        // sticker on the recorder.
        if (effectPaster != null) {
            recordUtils.removePaster(effectPaster);
        }
        effectPaster = new EffectPaster(path);
        recordUtils.addPaster(effectPaster);
    }

    public void onDestroy() {
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so the task does not
        // hide the HUD after this.
        if (finishTask != null) {
            finishTask.cancel(true);
            finishTask = null;
        }
        if (recordUtils != null) {
            recordUtils.destroyRecorder();
        }
        if (orientationDetector != null) {
            // Detaches the listener so later orientation changes no longer reach the destroyed
            // recorder.
            orientationDetector.setOrientationChangedListener(null);
        }
    }


    private boolean hasFirstFrame;

    /**
     * Set by onMaxDuration and cleared when a too-short clip is dropped; onComplete reads it to
     * stop once the limit is hit.
     */
    private boolean finishRequested;


    /**
     * Matches the delete button to the recorder's duration and drops any half-done delete
     * selection on both the button and the timeline.
     */
    private void refreshTopViews() {
        deleteButton.setVisibility(recordUtils.getDuration() > 0 ? VISIBLE : GONE);
        if (deleteButton.isSelected()) {
            deleteButton.setSelected(false);
            timelineView.clearSelect();
        }
    }

    /**
     * The body runs on a later UI pass even when called from the UI thread. Code after the call in
     * the same pass, such as the finishRequested check in onComplete, still sees the state from
     * before this runs.
     */
    private void onRecordStopped(final boolean validDuration, final long recordingDuration) {
        post(new Runnable() {
            @Override
            public void run() {
                recordUtils.getVideoPathList();
                // A valid clip longer than 200 ms is marked complete on the timeline; any other
                // clip resets the current segment to 0. For example, a valid 150 ms clip resets
                // the timeline and is then deleted below.
                if (validDuration && recordingDuration > 200) {
                    if (timelineView != null) {
                        timelineView.setDuration((int) recordingDuration);
                        timelineView.clipComplete();
                    }
                } else {
                    if (timelineView != null) {
                        timelineView.setDuration(0);
                    }
                }
                if (controlView != null) {
                    controlView.setRecording(false);
                }
                // Only valid clips change state; an invalid one leaves the recorder's parts,
                // noRecordedClips and the dialog as they were.
                if (validDuration) {
                    if (recordingDuration > 200) {
                        noRecordedClips = false;
                    } else {
                        // A valid clip of 200 ms or less is deleted from the recorder and the
                        // total is re-read; if nothing remains, the screen returns to its empty
                        // state.
                        recordUtils.deletePart();
                        recordedDuration = recordUtils.getDuration();
                        if (recordUtils.getDuration() == 0) {
                            noRecordedClips = true;
                            deleteButton.setVisibility(GONE);
                            controlView.setCanSelectMusic(true);
                            controlView.setCanImportVideo(true);
                            controlView.setVideoRecordCanFinish(false);
                            controlView.setLayoutVideoCompleteVisible(false);
                        }
                        // Dropping a too-short clip also clears a finish requested by max
                        // duration, so a later onComplete does not repeat the stop.
                        finishRequested = false;
                    }
                    propDialog.setInteractive(noRecordedClips);
                }
            }
        });
    }


    public void pauseRecord() {
        // Only calls configureEncoder on the recorder.
        recordUtils.configureEncoder();
    }

    private void startFinishTask() {
        VideoProgressHUD.showVideoLoading(hostActivity, "视频合成中...", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        finishTask = new FinishRecodingTask(this);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing
        // behind them on the serial default executor.
        finishTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Since onScale returns false, the detector keeps the span from the gesture's start as its
        // base, so getScaleFactor is cumulative and subtracting lastScale gives the change since
        // the last event. A pinch that moves from 1.0 to 1.3 adds 0.3 to zoomLevel, which is then
        // clamped to 0 through 1.
        float delta = detector.getScaleFactor() - lastScale;
        zoomLevel += delta;
        lastScale = detector.getScaleFactor();
        if (zoomLevel < 0) {
            zoomLevel = 0;
        }
        if (zoomLevel > 1) {
            zoomLevel = 1;
        }

        recordUtils.setZoom(zoomLevel);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting factor, about 1, so the first step of a new pinch is near zero.
        lastScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Keys for effectSettings, read by applyEffects. A TYPE_EFFECT entry holds an EffectBean whose
     * path and timing are passed to setMusic.
     */
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_MV = 2;
    public static final int TYPE_EFFECT = 3;


    /**
     * Runs finishRecording off the UI thread. The merged output arrives through onFinish, which
     * also hides the progress HUD and opens the preview.
     */
    public class FinishRecodingTask extends AsyncTask<Void, Void, Void> {
        /**
         * Only mergeVideo reads this reference; if the view has been collected, finishRecording is
         * skipped.
         */
        WeakReference<CustomVideoRecordView> viewRef;

        FinishRecodingTask(CustomVideoRecordView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return mergeVideo(voids);
        }

        /**
         * Runs on the background thread through doInBackground and returns null whether or not it
         * called finishRecording.
         */
        protected Void mergeVideo(Void... voids) {
            CustomVideoRecordView view = viewRef.get();
            if (view != null) {
                recordUtils.finishRecording();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            hideProgress(result);
        }

        /**
         * Runs on the UI thread after mergeVideo returns and hides the HUD even if onFinish has
         * not run.
         */
        protected void hideProgress(Void result) {
            VideoProgressHUD.hideVideoProgress();
        }
    }


    private void applyEffects() {
        // With nothing stored, for example before any filter or MV is chosen, the recorder is left
        // as it is.
        if (effectSettings.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, Object>> it = effectSettings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            switch (entry.getKey()) {
                case TYPE_FILTER: {
                    // Applies the filter path of the stored FilterModel again.
                    recordUtils.applyFilter(((FilterModel) entry.getValue()).filterPath);
                    break;
                }

                case TYPE_MV: {
                    recordUtils.applyMv((String) entry.getValue());
                    break;
                }

                case TYPE_EFFECT: {
                    EffectBean bean = (EffectBean) entry.getValue();
                    if (bean != null) {
                        // Start time and duration are cast from long to int before being passed.
                        recordUtils.setMusic(bean.getPath(),
                                (int) bean.getStartTime(),
                                (int) bean.getDuration());
                    }
                    break;
                }
            }
        }
    }

    public void setMusic(MusicModel model) {
        // The model must not be null. Its id goes to the shared manager, and the model is kept for
        // the music icon and the selector.
        ShortVideoManager.getInstance().setMusicId(model.getMusicId());
        this.music = model;

        // An empty music name shows the default music label.
        controlView.setMusicName(TextUtils.isEmpty(model.getMusicName()) ? getContext().getString(R.string.video_music) : model.getMusicName());
        if (recordUtils != null) {
            // Sets the local music file from offset 0 for the model's duration, only once the
            // recorder exists.
            recordUtils.setMusic(music.getLocalMusicPath(), 0, music.getDuration());
        }
    }
}
