/*
 * Circular image view whose every constructor sets CENTER_CROP after the parent constructor has
 * run, so the picture fills the circular clip and a scaleType given in the layout is overridden.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：圆形ImageView，图片默认居中裁剪填满圆形
 */
public class SupCircleImageView extends CircleImageView {

    public SupCircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SupCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SupCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
