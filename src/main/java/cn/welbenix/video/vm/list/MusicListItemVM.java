/*
 * Backs one row of the music picker. The constructor copies a MusicModel into observable fields
 * for data binding, and records a local path when a file named after the music already exists in
 * ShortVideoFileUtils.musicDir. onItemClick toggles preview state and posts a MusicEvent.
 * onPlayClick posts StopMusicEvent and then returns the model as the activity result, downloading
 * it first with a progress dialog if the file is missing. setActivity must be called before
 * onPlayClick, and setBinding before the rotation or focus changes can work. setSelectedMusicName
 * recomputes state from the stored id, so setSelectedMusicId should be called first.
 */
package cn.welbenix.video.vm.list;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.databinding.ItemMusicBinding;
import cn.welbenix.video.event.MusicEvent;
import cn.welbenix.video.event.StopMusicEvent;
import cn.welbenix.video.utils.CallUtil;
import cn.welbenix.video.view.activity.MusicListActivity;
import cn.welbenix.video.widgets.dialog.DownloadProgressDialog;

import com.welbenix.videoformation.model.MusicModel;
import cn.welbenix.base.utils.FastClickUtil;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.download.DownloadProgress;
import com.welbenix.videoformation.utils.ext.Act0;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MusicListItemVM extends ListVM<ViewDataBinding> {

    private ItemMusicBinding binding;
    private MusicModel musicModel;
    private MusicListActivity activity;
    /**
     * 0 means nothing is selected: refreshState never marks the row selected while this is 0.
     */
    private long selectedMusicId;
    private String selectedMusicName;
    private ObjectAnimator rotateAnimator;

    public MusicListItemVM(MusicModel music) {
        musicModel = music;
        musicId.set(musicModel.getMusicId());
        musicName.set(musicModel.getMusicName());
        // Converts milliseconds to whole seconds before formatting, for example 125400 ms becomes
        // 125 s.
        duration.set(formatDuration((int) (musicModel.getDuration() / 1000)));
        uploader.set(musicModel.getUploader());
        // Local files are named after the music name inside musicDir. fileExists, the cancel
        // handler and onFailed build the same path.
        if (fileExists(ShortVideoFileUtils.musicDir, musicModel.getMusicName() + "")) {
            music.setLocalMusicPath(ShortVideoFileUtils.musicDir + "/" + musicModel.getMusicName() + "");
        }
    }

    public final ObservableField<Long> musicId = new ObservableField<>();
    public final ObservableField<String> musicName = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    public final ObservableField<String> uploader = new ObservableField<>();
    public final ObservableField<Integer> progress = new ObservableField<>();//更新进度
    public final ObservableBoolean needsUpdate = new ObservableBoolean(false);
    public final ObservableBoolean loadingVisible = new ObservableBoolean(false);
    public final ObservableBoolean rotating = new ObservableBoolean(false);
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean downloaded = new ObservableBoolean(false);
    public final ObservableBoolean selected = new ObservableBoolean(false);
    public final ObservableBoolean itemFocusable = new ObservableBoolean(true);

    @Override
    public void setBinding(ViewDataBinding binding) {
        super.setBinding(binding);
        this.binding = (ItemMusicBinding) binding;
    }

    /**
     * Offline, a row can proceed only when its file is already on disk. After the URL checks, the
     * current playing value picks the toggle branch.
     */
    public void onItemClick() {
        if (!BaseConfig.isNetworkAvailable()) {
            if (!fileExists(ShortVideoFileUtils.musicDir, musicModel.getMusicName() + "")) {
                UIUtils.showToast("");
                return;
            }
        }
        //先判断下地址是否合法
        if (TextUtils.isEmpty(musicModel.getMusicUrl())) {
            return;
        }
        if (!musicModel.getMusicUrl().toString().contains("")) {
            UIUtils.showToast("不是一个有效的音乐文件!");
            return;
        }
        toggleState(playing.get());
    }

    /**
     * The argument is the current state: true stops the preview and drops the loading, rotation
     * and focus flags. false shows loading and starts rotating. Both branches post a MusicEvent
     * carrying this model for a listener elsewhere to act on.
     */
    private void toggleState(boolean playing) {
        if (playing) {
            //停着的
            loadingVisible.set(false);
            this.playing.set(false);
            rotating.set(false);
            setItemFocus(false);
        } else {
            //播放的
            loadingVisible.set(true);
            startRotation();
            this.playing.set(true);
            rotating.set(true);
            setItemFocus(true);
        }
        needsUpdate.set(true);
        postMusicEvent(musicModel);
    }

    public void onPlayClick() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // StopMusicEvent goes out before selecting or downloading.
        EventBus.getDefault().post(new StopMusicEvent());
        if (fileExists(ShortVideoFileUtils.musicDir, musicModel.getMusicName() + "")) {
            selected.set(true);
            // Marks the row selected at once and finishes 600 ms later, provided an activity has
            // been set by then.
            CallUtil.postDelayed(600, new Act0() {
                @Override
                public void run() {
                    if (activity!=null){
                        finishWithResult();
                    }
                }
            });
        } else {
            if (BaseConfig.isNetworkAvailable()) startDownload();
            else UIUtils.showToast("");
        }
    }

    private void startDownload() {
        // The download is keyed by the music id as a string and saved into musicDir under the
        // music name.
        final DownloadProgress downloadProgress = new DownloadProgress(musicModel.getMusicId()+"", musicModel.getMusicUrl());
        final DownloadProgressDialog dialog = DownloadProgressDialog.getInstance();
        // The dialog can't be dismissed by the user, so stopping a download goes only through the
        // cancel listener.
        dialog.setCancelable(false);
        dialog.setOnDownloadCancelListener(new DownloadProgressDialog.OnDownloadCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling stops the transfer and deletes the partial file, so fileExists will
                // not later mistake it for a finished download.
                downloadProgress.cancelDownloads();
                File file = new File(ShortVideoFileUtils.musicDir + "/" +musicModel.getMusicName() + "");
                if (file.exists()){
                    file.delete();
                }
            }
        });
        dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "");
        downloadProgress.startDownload(ShortVideoFileUtils.musicDir, musicModel.getMusicName() + "", new DownloadProgress.Downloadlistener() {
            @Override
            public void onProgress(final int progress) {
                //解决下载线程与主线程任务问题
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( activity != null && dialog != null) {
                            dialog.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                // On failure the dialog closes, the download is cancelled and the partial file is
                // removed. The row's state is left unchanged.
                Log.i("jdoe", "do this --->>>error:"+error);
                if (dialog != null) {
                    dialog.dismiss();
                }
                downloadProgress.cancelDownloads();
                File file = new File(ShortVideoFileUtils.musicDir + "/" +musicModel.getMusicName() + "");
                if (file.exists()){
                    file.delete();
                }
            }
            @Override
            public void onSuccess(String filePath) {
                // Marks the row downloaded and selected and stores the local path before the model
                // is returned to the caller.
                downloaded.set(true);
                selected.set(true);
                musicModel.setLocalMusicPath(ShortVideoFileUtils.musicDir + File.separator + musicModel.getMusicName() + "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Thread.sleep(600);
                            // Returns the model under "music_model" with RESULT_OK and finishes,
                            // in the same way as finishWithResult.
                            Intent intent = new Intent();
                            intent.putExtra("music_model", musicModel);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires a non-null activity: callers check it first, or rely on setActivity having been
     * called.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("music_model", musicModel);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void postMusicEvent(MusicModel musicModel) {
        MusicEvent event = new MusicEvent();
        event.setMusicModel(musicModel);
        EventBus.getDefault().post(event);
    }


    /**
     * Splits seconds into minutes and remaining seconds, for example 125 gives 2 and 5, and passes
     * them to String.format.
     */
    private String formatDuration(int time) {
        int min = time / 60;
        int sec = time % 60;
        return String.format("", min, sec);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public MusicListActivity getActivity() {
        return activity;
    }

    public void setActivity(MusicListActivity activity) {
        this.activity = activity;
    }

    public void setSelectedMusicId(long selectedMusicId) {
        this.selectedMusicId = selectedMusicId;
    }

    public void setSelectedMusicName(String selectedMusicName) {
        this.selectedMusicName = selectedMusicName;
        refreshState();
    }

    private void refreshState() {
        if (fileExists(ShortVideoFileUtils.musicDir, selectedMusicName + "")) {
            //是否下载过
            downloaded.set(true);
        } else {
            downloaded.set(false);
        }
        // Selected only when the name matches, the stored id is non-zero, and the id equals this
        // model's id.
        if (selectedMusicName.equals(musicModel.getMusicName()) && selectedMusicId != 0 && selectedMusicId == musicModel.getMusicId()) {
            //是否为当前选中的音乐
            selected.set(true);
        } else {
            selected.set(false);
        }
    }

    /**
     * Joins the directory and the name with "/" and checks only that the path exists.
     */
    private boolean fileExists(String path, String musicName) {
        File file = new File(path + "/" + musicName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void setProgress(int progress) {
        this.progress.set(progress);
    }

    private void startRotation() {
        if (binding == null) return;
        // A new animator is created on each call; it spins ivStatus through a full turn every 1000
        // ms and repeats until stopRotation cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(binding.ivStatus, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数INFINITE：重复次数
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);//设置动画循环模式
        rotateAnimator.start();
    }

    /**
     * Only the most recent animator is held, so cancelling affects only the last one started.
     */
    public void stopRotation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * Sets both focus and selection on the marquee text.
     */
    public void setItemFocus(boolean focus) {
        if (binding == null) return;
        binding.marqueeText.setFocus(focus);
        binding.marqueeText.setSelected(focus);
    }
}
