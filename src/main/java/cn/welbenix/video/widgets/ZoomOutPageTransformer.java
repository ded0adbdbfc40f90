/*
 * Shrinks ViewPager pages as they move off centre. A page scales from 1.0 at position 0 down to
 * 0.9 at one page away, and pages further off stay at 0.9. Side pages are nudged about two pixels
 * toward the centre.
 */
package cn.welbenix.video.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放动画(缩小动画)
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.9f;
    private static final float MAX_OFFSET = 1f;
    @Override
    public void transformPage(View page, float position) {
        if (Math.abs(position) <= MAX_OFFSET){
            // Linear in the distance: position 0.5 gives 0.9 + 0.5 × 0.1 = 0.95.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1-MIN_SCALE);
            page.setScaleX(scaleFactor);
            // Pages to the right (positive position) shift left and pages to the left shift right;
            // the centred page at exactly 0 is not moved.
            if (position > 0){
                page.setTranslationX(-scaleFactor * 2);
            }else if (position <0){
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        }else {
            // Pages further than one page away keep the minimum scale.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
