package com.welbenix.videoformation.vm;

/**
 * 短视频模块的BaseVM
 */
public class BaseVM {
}
