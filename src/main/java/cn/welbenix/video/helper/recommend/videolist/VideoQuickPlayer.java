/*
 * Manages a small pool of Aliyun players so list items can be prepared ahead and started at once.
 * prepare binds a free, new or evicted player to a source and starts async preparation. play
 * pauses the previous player, takes or prepares the player for the new source, attaches the shared
 * surface and starts it. If that player was not ready, onPrepared starts it later. currentPlayer
 * gates every forwarded callback except time expiry, so background players stay silent; stop
 * returns the current player to the idle pool and release tears everything down.
 */
package cn.welbenix.video.helper.recommend.videolist;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import cn.welbenix.base.utils.L;
import cn.welbenix.video.interfaces.recommend.IVideoSourceModel;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表快速播放器：最多 playerCount 个阿里云播放器，提前准备前后几个视频源，
 * 滑到某个视频时用已经准备好的播放器直接播放。只有当前视频的回调会转给外部监听。
 */
public class VideoQuickPlayer {
    private static final String TAG = "VideoQuickPlayer";

    private Context context;
    /**
     * A soft limit: obtainPlayer creates beyond it when no prepared source can be taken.
     */
    private int playerCount = 3;
    /**
     * Players made so far, compared with playerCount; release resets it to 0.
     */
    private int createdCount = 0;
    /**
     * 视频源与准备它的播放器一一对应
     */
    private DuplexMap<IVideoSourceModel, AliyunVodPlayer> preparedPlayers = new DuplexMap<>();
    /**
     * 按准备先后排列的视频源，播放器不够时复用最早准备的那个
     */
    private LinkedList<IVideoSourceModel> preparedOrder = new LinkedList<>();
    /**
     * Stopped players that hold no source, handed out first by obtainPlayer.
     */
    private LinkedList<AliyunVodPlayer> idlePlayers = new LinkedList<>();

    private AliyunVodPlayer currentPlayer;
    private IVideoSourceModel currentModel;
    /**
     * Read by onPrepared, so pausing before preparation finishes keeps the player from starting on
     * its own.
     */
    private boolean paused = false;

    /**
     * Owned here: released when replaced in setSurface, and in release.
     */
    private Surface surface;
    private TextureView textureView;

    private OnPlayerFirstFrameShowedListener firstFrameShowedListener;
    private IAliyunVodPlayer.OnLoadingListener loadingListener;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener timeExpiredErrorListener;
    private IAliyunVodPlayer.OnErrorListener errorListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;

    public VideoQuickPlayer(Context context) {
        this.context = context;
    }

    /**
     * 设置播放器个数
     */
    public void setPlayerCount(int count) {
        this.playerCount = count;
    }

    /**
     * 设置渲染的surface，TextureView 用来按视频宽高比例缩放画面
     */
    public void setSurface(SurfaceTexture surfaceTexture, TextureView textureView) {
        Surface oldSurface = this.surface;
        this.surface = new Surface(surfaceTexture);
        this.textureView = textureView;
        if (currentPlayer != null) {
            currentPlayer.setDisplay(surface);
            fitTextureView(currentModel);
        }
        if (oldSurface != null) {
            // Released only after the current player has been moved to the new surface.
            oldSurface.release();
        }
    }

    /**
     * 提前准备视频源，已经准备过的不再准备
     */
    public void prepare(IVideoSourceModel model) {
        // A source that is already bound keeps its player and its preparation progress.
        if (model == null || preparedPlayers.containsKey(model)) {
            return;
        }
        AliyunVodPlayer player = obtainPlayer();
        preparedPlayers.put(model, player);
        preparedOrder.add(model);
        L.debug(TAG, "prepare " + model);
        prepareSource(player, model);
    }

    /**
     * 播放视频源，没有准备过的先准备，准备好后开始播放
     */
    public void play(IVideoSourceModel model) {
        if (model == null) {
            return;
        }
        // Reference comparison: the same source object is not paused before start is called again.
        if (currentPlayer != null && currentModel != model) {
            currentPlayer.pause();
        }
        paused = false;
        // Binds a player first if the source was never prepared, or was dropped by stop or an
        // error.
        prepare(model);
        currentModel = model;
        currentPlayer = preparedPlayers.getByKey(model);
        // Uses whatever surface is set now, so setSurface normally comes first; a later setSurface
        // rebinds this player.
        currentPlayer.setDisplay(surface);
        fitTextureView(model);
        // 还没准备好时 start 不起作用，等 onPrepared 再开始
        currentPlayer.start();
    }

    public void resume() {
        paused = false;
        if (currentPlayer != null) {
            currentPlayer.resume();
        }
    }

    public void pause() {
        paused = true;
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    /**
     * 停止当前视频，它的播放器空出来给别的视频源用，再播放时从头开始
     */
    public void stop() {
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.stop();
        preparedPlayers.removeByKey(currentModel);
        preparedOrder.remove(currentModel);
        // The stopped player keeps its listeners and is reused by the next obtainPlayer.
        idlePlayers.add(currentPlayer);
        currentPlayer = null;
        currentModel = null;
    }

    /**
     * 释放全部播放器
     */
    public void release() {
        // Collects the idle players and every player bound in preparedOrder. The current player is
        // among the bound ones, since it is never unbound while it is current.
        List<AliyunVodPlayer> players = new ArrayList<>(idlePlayers);
        for (IVideoSourceModel model : preparedOrder) {
            players.add(preparedPlayers.getByKey(model));
        }
        for (AliyunVodPlayer player : players) {
            player.release();
        }
        idlePlayers.clear();
        preparedOrder.clear();
        preparedPlayers = new DuplexMap<>();
        currentPlayer = null;
        currentModel = null;
        // Reset so that the pool refills from scratch after release.
        createdCount = 0;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public long getCurrentPosition() {
        // Reports 0 when nothing is current, for example after stop or release.
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return currentPlayer == null ? 0 : currentPlayer.getDuration();
    }

    private AliyunVodPlayer obtainPlayer() {
        if (!idlePlayers.isEmpty()) {
            // Idle players come first, so stopped ones are reused before any new one is made.
            return idlePlayers.removeFirst();
        }
        // Creates a player when under the limit, or when nothing is prepared to take from.
        if (createdCount < playerCount || preparedOrder.isEmpty()) {
            createdCount++;
            return createPlayer();
        }
        // 复用最早准备、且不是正在播放的那个
        for (IVideoSourceModel model : preparedOrder) {
            if (model != currentModel) {
                preparedOrder.remove(model);
                AliyunVodPlayer player = preparedPlayers.removeByKey(model);
                player.stop();
                // Returning right after removal keeps the loop from going on over a modified list.
                return player;
            }
        }
        // Reached when the only prepared source is the current one, so the pool grows past
        // playerCount.
        createdCount++;
        return createPlayer();
    }

    private AliyunVodPlayer createPlayer() {
        final AliyunVodPlayer player = new AliyunVodPlayer(context);
        // Each player loops its video.
        player.setCirclePlay(true);
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Starts only if this player is still current and not paused, which covers play
                // calls made before preparation ended.
                if (player == currentPlayer && !paused) {
                    player.start();
                }
            }
        });
        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                if (player == currentPlayer && firstFrameShowedListener != null) {
                    firstFrameShowedListener.onFirstFrameShowed();
                }
            }
        });
        player.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                if (player == currentPlayer && loadingListener != null) {
                    loadingListener.onLoadStart();
                }
            }

            @Override
            public void onLoadEnd() {
                if (player == currentPlayer && loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
            }

            @Override
            public void onLoadProgress(int percent) {
                if (player == currentPlayer && loadingListener != null) {
                    loadingListener.onLoadProgress(percent);
                }
            }
        });
        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int errorEvent, String errorMsg) {
                L.error(TAG, "error " + errorCode + " " + errorMsg);
                // 出错的视频源下次播放时重新准备
                IVideoSourceModel model = preparedPlayers.getByValue(player);
                // A failed background player is unbound and made idle, so the next prepare or play
                // of that source starts over. The current player stays bound.
                if (model != null && player != currentPlayer) {
                    preparedPlayers.removeByKey(model);
                    preparedOrder.remove(model);
                    idlePlayers.add(player);
                }
                if (player == currentPlayer && errorListener != null) {
                    errorListener.onError(errorCode, errorEvent, errorMsg);
                }
            }
        });
        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (player == currentPlayer && completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                // Forwarded from any player, not only the current one.
                if (timeExpiredErrorListener != null) {
                    timeExpiredErrorListener.onTimeExpiredError();
                }
            }
        });
        return player;
    }

    private void prepareSource(AliyunVodPlayer player, IVideoSourceModel model) {
        VideoSourceType type = model.getSourceType();
        // With no type nothing is prepared, yet the player stays bound to the model.
        if (type == null) {
            return;
        }
        switch (type) {
            case TYPE_STS:
                player.prepareAsync(model.getVidStsSource());
                break;
            case TYPE_LOCAL:
                player.prepareAsync(model.getLocalSource());
                break;
            case TYPE_PLAY_AUTH:
                player.prepareAsync(model.getPlayAuthSource());
                break;
            case TYPE_MPS:
                player.prepareAsync(model.getVidMpsSource());
                break;
        }
    }

    /**
     * 按视频宽高等比缩放画面，居中显示
     */
    private void fitTextureView(IVideoSourceModel model) {
        // Waits until both the video size and the view size are known.
        if (textureView == null || model == null || model.getDataWidth() <= 0 || model.getDataHeight() <= 0) {
            return;
        }
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // TextureView stretches frames to fill the view, so the matrix shrinks one axis back. For
        // example, a 1080×1920 view with 1280×720 video gives scale 0.84375, an x factor of 1 and
        // a y factor of about 0.316: a centred band 607.5 px high.
        float scale = Math.min(viewWidth / model.getDataWidth(), viewHeight / model.getDataHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(model.getDataWidth() * scale / viewWidth, model.getDataHeight() * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        textureView.setTransform(matrix);
    }

    public void setOnFirstFrameShowedListener(OnPlayerFirstFrameShowedListener listener) {
        this.firstFrameShowedListener = listener;
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
        this.timeExpiredErrorListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 当前视频的第一帧显示出来
     */
    public interface OnPlayerFirstFrameShowedListener {
        /**
         * Called only for the player that is current when its first frame starts.
         */
        void onFirstFrameShowed();
    }
}
