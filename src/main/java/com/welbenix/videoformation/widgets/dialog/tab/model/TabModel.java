/*
 * Plain holder pairing a tab's title with its icon resource id, both set by the constructor.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 特效面板的一个标签页
 */
public class TabModel {

    public String title;
    public int iconRes;

    public TabModel(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
