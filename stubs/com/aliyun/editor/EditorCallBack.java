/*
 * Stand-in for the Aliyun short-video SDK's EditorCallBack, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Times are in microseconds.
 */
package com.aliyun.editor;

public abstract class EditorCallBack {
    public abstract void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    public abstract void onEnd(int state);

    public abstract void onError(int errorCode);

    public abstract void onDataReady();

    public abstract int onTextureRender(int textureId, int textureWidth, int textureHeight);

    public abstract int onCustomRender(int textureId, int textureWidth, int textureHeight);
}
