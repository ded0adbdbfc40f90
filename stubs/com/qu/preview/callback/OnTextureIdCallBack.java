/*
 * Stand-in for the Aliyun short-video SDK's preview OnTextureIdCallBack, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);

    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    void onTextureDestroyed();
}
