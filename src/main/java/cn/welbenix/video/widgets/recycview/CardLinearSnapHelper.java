/*
 * A PagerSnapHelper that snaps one page at a time unless the public disabled flag is set.
 */
package cn.welbenix.video.widgets.recycview;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends PagerSnapHelper {
    public boolean disabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A zero distance means no settle scroll happens after a fling or drag.
        if (disabled) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
