package com.welbenix.videoformation.utils.videoutils;

import com.aliyun.qupai.editor.OnPasterRestored;

/**
 * Describe: 动图还原回调
 **/
public interface OnPasterRestoredCallBack extends OnPasterRestored {

}
