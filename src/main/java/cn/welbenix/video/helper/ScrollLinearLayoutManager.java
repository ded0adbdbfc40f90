/*
 * Vertical LinearLayoutManager that adds no behaviour; it only forwards the context to the default
 * constructor.
 */
package cn.welbenix.video.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 详情页列表的线性布局
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
