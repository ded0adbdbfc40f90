// Stand-in for the Aliyun VOD player's IAliyunVodPlayer (com.aliyun.vodplayer.media): the player SDK
// is distributed outside Maven Central, so it can't be the real one. The player interface with the
// listener types the app and its player wrapper use.
package com.aliyun.vodplayer.media;

import android.view.Surface;

public interface IAliyunVodPlayer {

    void setDisplay(Surface surface);

    void prepareAsync(AliyunVidSts vidSts);

    void prepareAsync(AliyunLocalSource localSource);

    void prepareAsync(AliyunVidSource vidSource);

    void prepareAsync(AliyunPlayAuth playAuth);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setCirclePlay(boolean circlePlay);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setOnLoadingListener(OnLoadingListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorEvent, String errorMsg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }
}
