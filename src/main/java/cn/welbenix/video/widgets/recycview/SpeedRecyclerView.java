package cn.welbenix.video.widgets.recycview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that limits fling speed before handing the fling to the standard implementation.
 * Each axis is clamped on its own to within 8000 in either direction, so a diagonal fling can be
 * cut on one axis only.
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float flingScale = 0.5F;
    private static final int maxFlingVelocity = 8000;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampVelocity(velocityX);
        velocityY = clampVelocity(velocityY);
        return super.fling(velocityX, velocityY);
    }

    /**
     * 12000 becomes 8000, -9500 becomes -8000, and 3000 passes unchanged. Zero takes the else
     * branch and stays 0.
     */
    private int clampVelocity(int velocity) {
        int vel;
        if (velocity > 0) {
            vel = Math.min(velocity, maxFlingVelocity);
        } else {
            vel = Math.max(velocity, -maxFlingVelocity);
        }
        return vel;
    }

}
