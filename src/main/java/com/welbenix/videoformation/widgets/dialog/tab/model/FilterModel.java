/*
 * A filter item for the effects panel, holding the icon, display name and filter directory passed
 * to the constructor.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 滤镜；filterPath 为空表示不用滤镜
 */
public class FilterModel extends BaseModel {

    public String icon;
    public String name;
    /**
     * 滤镜目录
     */
    public String filterPath;

    public FilterModel(String icon, String name, String filterPath) {
        this.icon = icon;
        this.name = name;
        this.filterPath = filterPath;
    }
}
