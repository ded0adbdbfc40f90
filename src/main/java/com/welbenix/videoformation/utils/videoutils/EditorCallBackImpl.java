/*
 * An editor callback that ignores every playback, error and data-ready event and returns 0 from
 * both texture hooks; subclass it and override only the events you need.
 */
package com.welbenix.videoformation.utils.videoutils;

import com.aliyun.editor.EditorCallBack;

public class EditorCallBackImpl extends EditorCallBack {

    @Override
    public void onPlayProgress(long currentPosition, long duration) {
    }

    @Override
    public void onEnd(int what) {
    }

    @Override
    public void onError(int what) {
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public int onTextureRender(int textureId, int textureWidth, int textureHeight) {
        return 0;
    }

    @Override
    public int onCustomRender(int textureId, int textureWidth, int textureHeight) {
        return 0;
    }
}
