/*
 * Stand-in for the Aliyun short-video SDK's AliyunPasterManager, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Without a renderer there are no pasters to place: it only keeps the display size and listener.
 */
package com.aliyun.qupai.editor;

public class AliyunPasterManager {
    private int displayWidth;
    private int displayHeight;
    private OnPasterRestored listener;

    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    public void setOnPasterRestoreListener(OnPasterRestored listener) {
        this.listener = listener;
    }
}
