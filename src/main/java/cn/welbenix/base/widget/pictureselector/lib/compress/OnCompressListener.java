/*
 * Receives the result of compressing selected media: a start signal, the same list with
 * compressPath filled in, or the failure.
 */
package cn.welbenix.base.widget.pictureselector.lib.compress;

import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import java.util.List;

/**
 * 压缩回调，都在主线程
 */
public interface OnCompressListener {

    void onStart();

    /**
     * @param list 传入的列表，每项的 compressPath 已填好
     */
    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
