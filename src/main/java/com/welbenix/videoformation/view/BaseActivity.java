package com.welbenix.videoformation.view;

/**
 * 短视频的基类
 */
public class BaseActivity{
}
