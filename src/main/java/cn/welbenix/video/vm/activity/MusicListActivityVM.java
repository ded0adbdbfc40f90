/*
 * Shows a paged list of music rows, plays the chosen track and draws its progress. The constructor
 * reads the cached list and the pre-selected music from the intent, then loads the first page. A
 * network load fills the list and caches page 1 to a file; without a network, the cached copy is
 * used instead. playMusic and pauseMusic change the row states in items and drive the
 * MediaPlayUtils player. While a track plays, a Timer thread posts the player position to the
 * Handler every 100 ms, and the Handler sets the playing row's progress on the thread that created
 * it.
 */
package cn.welbenix.video.vm.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshHeader;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.BR;
import cn.welbenix.video.R;
import cn.welbenix.video.api.ShortVideoApi;
import cn.welbenix.video.databinding.ActivityMusiclistBinding;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.MediaPlayUtils;
import cn.welbenix.video.view.activity.MusicListActivity;
import cn.welbenix.video.vm.list.MusicEmptyListVM;
import cn.welbenix.video.vm.list.MusicListItemVM;
import cn.welbenix.video.vm.list.MusicNetErrorListVM;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.common.utils.ToastUtil;
import com.welbenix.videoformation.model.MusicModel;
import com.welbenix.videoformation.utils.FileUtils;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.ext.Act1;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class MusicListActivityVM extends BaseRvVM implements OnRefreshLoadMoreListener {

    /**
     * The next page number to request; only appendItems advances it, so it stays 1 until a first
     * page arrives.
     */
    private int currentPage = 1;
    /**
     * Picks the row layout from getViewType; a view type other than 0, 1 or 2 leaves the binding
     * unset.
     */
    public final OnItemBind<ListVM> itemBinding = new OnItemBind<ListVM>() {
        @Override
        public void onItemBind(ItemBinding binding, int position, ListVM item) {
            switch (item.getViewType()) {
                // 空列表
                case 0:
                    binding.set(BR.BINDING_ID, R.layout.item_music_empty);
                    break;
                // 音乐条目
                case 1:
                    binding.set(BR.BINDING_ID, R.layout.item_music);
                    break;
                // 网络错误
                case 2:
                    binding.set(BR.BINDING_ID, R.layout.item_music_net_error);
                    break;
            }
        }
    };
    private ActivityMusiclistBinding binding;
    private MusicListActivity activity;
    private String musicName;
    private long musicId;
    /**
     * Index into items of the row last matched by playMusic; the player callbacks and the Handler
     * all update this row.
     */
    private int playingIndex = 0;
    /**
     * Player position saved by pausePlayer and reset to 0 when a new source is prepared.
     */
    private int pausedPosition = 0;
    /**
     * 记录播放音频的时长
     */
    private long duration = 0;
    /**
     * Cached list JSON, read once in the constructor; a list saved later is only seen the next
     * time the screen is built.
     */
    private String musicListJson = null;

    public MusicListActivityVM(ActivityMusiclistBinding binding, MusicListActivity activity) {
        this.binding = binding;
        this.activity = activity;
        musicName = activity.getIntent().getStringExtra("musicName");
        musicId = activity.getIntent().getLongExtra("musicId", 0);
        // Same path that saveMusicList writes, so this holds the first page from an earlier online
        // load.
        musicListJson = FileUtils.readFile(activity, ShortVideoFileUtils.musicDir + "/musiclist.txt");
        initRefreshLayout();
        loadMusicList();
        //创建一个Handler对象
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // 更新播放进度
                    case 0:
                        int currentPosition = msg.arg1;
                        // Divisor is one hundredth of the duration; if the duration is under 100
                        // it is 0, and the update is skipped to avoid dividing by zero. Example:
                        // duration 30000 and position 15000 give divisor 300 and progress 50, on a
                        // 0 to 100 scale.
                        if ((int) (duration * 10 / 1000) != 0) {
                            int progress = currentPosition / (int) (duration * 10 / 1000);
                            ((MusicListItemVM) items.get(playingIndex)).setProgress(progress);
                        }
                        break;
                    // 播放完成，进度归零
                    case 1:
                        ((MusicListItemVM) items.get(playingIndex)).setProgress(0);
                        break;
                }
            }
        };
    }

    private void loadMusicList() {
        // Without a network only the cached list is shown, with load-more turned off. If there is
        // no cache, a network-error row is shown instead.
        if (!BaseConfig.isNetworkAvailable()) {
            // Load-more is off offline so the footer cannot ask again for pages that cannot be
            // fetched.
            binding.rfLayout.setEnableLoadMore(false);
            // Cached rows only replace the first page; a later offline load-more adds nothing.
            if (currentPage == 1) {
                //没网、第一次进来。加载缓存音乐
                if (TextUtils.isEmpty(musicListJson)) {
                    items.add(new MusicNetErrorListVM());
                } else {
                    for (MusicModel musicModel : getCachedMusicList()) {
                        MusicListItemVM itemVM = new MusicListItemVM(musicModel);
                        itemVM.setActivity(activity);
                        itemVM.setSelectedMusicId(musicId);
                        itemVM.setSelectedMusicName(musicName);
                        items.add(itemVM);
                    }
                }
            }
        } else {
            // Sends currentPage to getMusicList on the io scheduler and handles the reply on the
            // main thread, since the callbacks change items and the layout.
            binding.rfLayout.setEnableLoadMore(true);
            JSONObject object = new JSONObject();
            object.put("currentPage", currentPage);
            HttpClient.getApi(ShortVideoApi.class)
                    .getMusicList(object)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object baseModel) {
                            handleItems((List<MusicModel>) baseModel);
                        }

                        public void handleItems(List<MusicModel> data) {
                            // Ends the footer's loading state first, so a null or empty reply
                            // still stops the spinner.
                            binding.rfLayout.finishLoadMore();
                            if (data == null) return;
                            // An empty page 1 shows the empty row; an empty later page adds
                            // nothing, and currentPage does not advance.
                            if (data.size() == 0 && currentPage == 1) {
                                items.add(new MusicEmptyListVM());
                                return;
                            }

                            appendItems(data);
                        }

                        @Override
                        public void onRequestError(Throwable e) {
                            binding.rfLayout.finishLoadMore();
                            // Only a first-page failure replaces the list with the error row; a
                            // failed load-more keeps the rows already shown.
                            if (currentPage == 1) {
                                items.clear();
                                items.add(new MusicNetErrorListVM());
                            }
                            ToastUtil.showToast(activity, e.getMessage());
                        }
                    });
        }
    }

    private void appendItems(List<MusicModel> data) {
        // Only page 1 is cached, and the check runs before currentPage is incremented.
        if (currentPage == 1) {
            saveMusicList(data);
        }
        // Moves to the next page before the rows are added, so the next onLoadMore requests the
        // following page.
        currentPage++;
        for (MusicModel musicModel : data) {
            MusicListItemVM itemVM = new MusicListItemVM(musicModel);
            itemVM.setActivity(activity);
            // Each row gets the intent's selected id and name so it can mark the music chosen
            // earlier.
            itemVM.setSelectedMusicId(musicId);
            itemVM.setSelectedMusicName(musicName);
            items.add(itemVM);
        }
    }

    /**
     * 刷新组件
     */
    private void initRefreshLayout() {
        binding.rfLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(activity));
        binding.rfLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(activity));
        // Pull-to-refresh is off and load-more needs a manual pull, so onLoadMore is the only
        // callback that fires; onRefresh stays empty.
        binding.rfLayout.setEnableRefresh(false);
        binding.rfLayout.setEnableLoadMore(true);
        binding.rfLayout.setEnableAutoLoadMore(false);
        binding.rfLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMusicList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    private void saveMusicList(List<MusicModel> data) {
        FileUtils.writeFile(activity, ShortVideoFileUtils.musicDir + "/musiclist.txt", com.alibaba.fastjson.JSON.toJSONString(data));
    }

    private List<MusicModel> getCachedMusicList() {
        if (!TextUtils.isEmpty(musicListJson)) {
            // Parses the JSON array written by saveMusicList back into MusicModel objects; an
            // empty or null string gives an empty list.
            return com.alibaba.fastjson.JSON.parseArray(musicListJson).toJavaList(MusicModel.class);
        } else {
            return new ArrayList<>();
        }
    }

    public void goBack() {
        activity.onBackPressed();
    }

    /**
     * Only appendItems advances currentPage; after a first-page failure it is still 1, so the
     * page-1 branches run again.
     */
    public void reload() {
        items.clear();
        loadMusicList();
    }

    public void pauseMusic() {
        // Stops at the first playing music row; selection is cleared on the rows before it, and
        // rows after it are not touched.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (!(items.get(i) instanceof MusicListItemVM)) {
                continue;
            }
            // needsUpdate is set to true here, while playMusic sets it to false on every other
            // row.
            if (((MusicListItemVM) items.get(i)).playing.get()) {
                ((MusicListItemVM) items.get(i)).needsUpdate.set(true);
                ((MusicListItemVM) items.get(i)).playing.set(false);
                ((MusicListItemVM) items.get(i)).loadingVisible.set(false);
                ((MusicListItemVM) items.get(i)).rotating.set(false);
                ((MusicListItemVM) items.get(i)).setItemFocus(false);
                break;
            } else {
                ((MusicListItemVM) items.get(i)).selected.set(false);
            }
        }
        // Pauses even when no row was playing and stores the player position.
        pausePlayer();
    }

    public void playMusic(MusicModel musicModel) {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (!(items.get(i) instanceof MusicListItemVM)) {
                continue;
            }
            // If no row matches, playingIndex keeps its previous value. Every other music row is
            // reset to stopped and focusable.
            if (((MusicListItemVM) items.get(i)).musicId.get() == musicModel.getMusicId()) {
                playingIndex = i;
            } else {
                ((MusicListItemVM) items.get(i)).needsUpdate.set(false);
                ((MusicListItemVM) items.get(i)).rotating.set(false);
                ((MusicListItemVM) items.get(i)).loadingVisible.set(false);
                ((MusicListItemVM) items.get(i)).playing.set(false);
                ((MusicListItemVM) items.get(i)).itemFocusable.set(true);
                ((MusicListItemVM) items.get(i)).setItemFocus(false);
            }
        }
        // Reads the row's own playing flag, so the row must have set it before calling; when it is
        // false, the call only pauses.
        if (((MusicListItemVM) items.get(playingIndex)).playing.get()) {
            // itemFocusable true means this row's source has not been prepared yet, so the player
            // loads it, from the local file when a path exists and from the URL otherwise.
            if (((MusicListItemVM) items.get(playingIndex)).itemFocusable.get()) {
                MediaPlayUtils.getInstance().playWithCallback(TextUtils.isEmpty(musicModel.getLocalMusicPath()) ? musicModel.getMusicUrl() : musicModel.getLocalMusicPath(), new Act1<MediaPlayer>() {

                    @Override
                    public void accept(MediaPlayer mp) {
                        ((MusicListItemVM) items.get(playingIndex)).loadingVisible.set(false);
                        ((MusicListItemVM) items.get(playingIndex)).rotating.set(true);
                        // Runs once the source is ready: it loops the track, stores the duration
                        // for the Handler, starts from 0, and clears itemFocusable so the next
                        // play on this row resumes.
                        MediaPlayUtils.getInstance().setLooping(true);
                        duration = musicModel.getDuration();
                        // A newly prepared source starts from the beginning.
                        pausedPosition = 0;
                        seekTo(pausedPosition);
                        ((MusicListItemVM) items.get(playingIndex)).stopRotation();
                        ((MusicListItemVM) items.get(playingIndex)).itemFocusable.set(false);
                        startProgressTimer();
                    }
                });
                MediaPlayUtils.getInstance().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Only logs; the row state and the timer are left as they are.
                        Log.i("chenming", "do this --->>>" + mediaPlayer + " - extra:" + extra);
                        return false;
                    }
                });
                MediaPlayUtils.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((MusicListItemVM) items.get(playingIndex)).needsUpdate.set(false);
                        // Rewinds the player and stops the timer inline, then sends message 1 so
                        // the Handler sets the progress to 0 on its own thread.
                        MediaPlayUtils.getInstance().seekTo(0);

                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            timerTask = null;
                        }

                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                });
            } else {
                ((MusicListItemVM) items.get(playingIndex)).loadingVisible.set(false);
                ((MusicListItemVM) items.get(playingIndex)).rotating.set(true);
                ((MusicListItemVM) items.get(playingIndex)).stopRotation();
                // Resume path for a row already prepared: it restarts the player without
                // re-preparing and restarts the progress timer.
                MediaPlayUtils.getInstance().start();
                startProgressTimer();
            }
        } else {
            pausePlayer();
        }
    }

    /**
     * 音频进度跳转
     *
     * @param millisecond
     */
    private void seekTo(int millisecond) {
        MediaPlayUtils.getInstance().seekTo(millisecond);
        // Starts playback right after the seek.
        MediaPlayUtils.getInstance().start();
    }

    /**
     * 暂停播放
     */
    private void pausePlayer() {
        MediaPlayUtils.getInstance().pause();
        // Reads the position after pausing, so the stored value is where playback stopped.
        pausedPosition = MediaPlayUtils.getInstance().getCurrentPosition();
    }

    private void startProgressTimer() {
        // Cancels any running timer first, so only one timer posts progress at a time.
        cancelProgressTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer thread; it posts a message only while the player plays, and
                // the Handler makes the row change.
                if (MediaPlayUtils.getInstance().isPlaying()) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = MediaPlayUtils.getInstance().getCurrentPosition();
                    Log.i("chenming", "dp this --->>>>time:" + MediaPlayUtils.getInstance().getCurrentPosition() + "--");
                    handler.sendMessage(message);
                }
            }
        };
        // No initial delay, then one tick every 100 ms.
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Can be called from outside to stop progress updates; calling it again when no timer runs
     * does nothing.
     */
    public void cancelProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    private Handler handler;
}
