/*
 * Wraps one MediaPlayer behind a lazily created singleton. playUri, play, playWithCallback and
 * playWithCallbackGuarded each reset the player, set a new source, prepare asynchronously and
 * register a prepared listener that either starts playback or passes the player to a callback.
 * Most other methods forward to the player and do nothing when it is null. release frees the
 * player and clears the singleton, so the next getInstance builds a fresh one, while an old
 * reference keeps a null player.
 */
package cn.welbenix.video.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import cn.welbenix.base.config.BaseConfig;

import com.welbenix.videoformation.utils.ext.Act1;

/**
 * 音乐播放工具类
 */
public class MediaPlayUtils {
    //单例模式
    private static MediaPlayUtils instance;
    /**
     * Null only after release.
     */
    private MediaPlayer player;

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player != null) {
            player.setOnCompletionListener(onCompletionListener);
        }
    }
    /**
     * The play methods install their own prepared listener on every call, so a listener set here
     * is replaced by the next play.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        if (player != null) {
            player.setOnPreparedListener(preparedListener);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        if (player != null) {
            player.setOnErrorListener(errorListener);
        }
    }

    public static MediaPlayUtils getInstance() {
        // Created on first use; release resets instance to null, so a later call builds a new
        // player.
        if (instance == null) {
            instance = new MediaPlayUtils();
        }
        return instance;
    }

    private MediaPlayUtils() {
        player = new MediaPlayer();
    }

    public void playUri(Uri uri, final Act1<MediaPlayer> callback) {
        if (player == null) {
            return;
        }
        try {
            // Resetting returns a used player to the idle state, which setDataSource requires;
            // without it setDataSource throws IllegalStateException.
            player.reset();/*重置为初始状态*/

            // The app context is used to resolve the Uri.
            player.setDataSource(BaseConfig.getAppContext(), uri);

            player.prepareAsync();/*异步为了防止假死状态*/
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    callback.accept(mp);
                }
            });
        } catch (Exception e) {
            // Any failure while resetting, setting the source or preparing lands here, and the
            // callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     *
     * @param url url地址
     */
    public void play(String url) {
        if (player == null) {
            return;
        }
        try {
            player.reset();/*重置为初始状态*/

            player.setDataSource(url);

            player.prepareAsync();/*异步为了防止假死状态*/
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //当prepare完成后，该方法触发，在这里我们播放音频
                    start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备播放，准备完成之后进行回调
     * @param url
     * @param callback
     */
    public void playWithCallback(String url, final Act1<MediaPlayer> callback) {
        if (player == null) {
            return;
        }
        try {
            player.reset();/*重置为初始状态*/

            player.setDataSource(url);

            player.prepareAsync();/*异步为了防止假死状态*/
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    callback.accept(mp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        player.start();
    }

    public void seekTo(int mesc) {
        if (player != null) {
            player.seekTo(mesc);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                // Only a playing player is stopped; a paused one stays paused.
                player.stop();
            }
        }
    }

    public void release() {
        // The singleton is cleared first, so getInstance creates a new player even if this
        // instance is still held elsewhere.
        instance = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 获取当前播放进度
     *
     * @return
     */
    public int getCurrentPosition() {
        if (player != null) {
            // A position is reported only while playing; a paused or stopped player reports 0.
            if (player.isPlaying()) {
                return player.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * 获取当前音乐总长度
     *
     * @return
     */
    public int getDuration() {
        if (player != null) {
            // Like the position, the duration is 0 unless the player is playing.
            if (player.isPlaying()) {
                return player.getDuration();
            }
        }
        return 0;
    }

    /**
     * 是否音乐正在播放
     *
     * @return true:正在播放 false:停止或者暂停
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Same behaviour as playWithCallback, with the null check wrapping the body instead of
     * returning early.
     */
    public void playWithCallbackGuarded(String url, Act1<MediaPlayer> callback) {
        if (player != null) {
            try {
                player.reset();/*重置为初始状态*/

                player.setDataSource(url);

                player.prepareAsync();/*异步为了防止假死状态*/
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        callback.accept(mp);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
      * 设置视频输出SurfaceHolder
      * @param surfaceHolder
      */
    public void setDisplay(SurfaceHolder surfaceHolder){
        // Routes video frames to the given surface.
        player.setDisplay(surfaceHolder);
    }
}
