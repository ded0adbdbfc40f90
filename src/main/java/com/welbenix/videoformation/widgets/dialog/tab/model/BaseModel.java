package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 特效面板里可选的一项：美颜、滤镜、贴纸、MV、音量。选中后按子类型分发。
 */
public class BaseModel {
}
