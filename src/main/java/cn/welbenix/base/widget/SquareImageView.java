/*
 * An image view whose height is measured under the same constraint as its width, aiming for a
 * square.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

@Deprecated
public class SquareImageView extends ImageView {

    private static final String TAG = "SquareImageView";

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置控件为正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width's rule. For example, an
        // exact 120px width spec also gives the height an exact 120px, whatever the parent
        // allotted for height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
