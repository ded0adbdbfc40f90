/*
 * Relative layout that inflates item_recommend_control_vp into itself. Only the attribute
 * constructors store the context and inflate, so a view made with the context-only constructor
 * stays empty.
 */
package cn.welbenix.video.widgets.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.welbenix.video.R;

/**
 *
 * @desc 视频列表控制view
 */
public class VideoListControlView extends RelativeLayout {

    private Context context;

    public VideoListControlView(Context context) {
        super(context);
    }

    public VideoListControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    /**
     * attach layout
     */
    public void inflateLayout() {
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(context, R.layout.item_recommend_control_vp, this);

    }
}
