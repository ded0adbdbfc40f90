/*
 * A named beauty setting, one selectable item in the effects panel, holding its level.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 美颜等级
 */
public class BeautifyModel extends BaseModel {

    public String name;
    /**
     * 0-100
     */
    public int beautyLevel;

    public BeautifyModel(String name, int beautyLevel) {
        this.name = name;
        this.beautyLevel = beautyLevel;
    }
}
