/*
 * Adds no behaviour of its own: each constructor passes straight to RoundImageView, so rounding,
 * attributes and drawing all come from that class.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：圆角ImageView（弹窗头图），圆角设置同RoundImageView
 */
public class CustomRoundImageView extends RoundImageView {

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
