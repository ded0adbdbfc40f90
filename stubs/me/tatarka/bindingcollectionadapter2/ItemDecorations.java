// Stand-in for ItemDecorations of the forked bindingcollectionadapter2 the app was built with: the
// published 2.2.0 on Maven Central has no such class, and the fork itself is not served anywhere.
package me.tatarka.bindingcollectionadapter2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decorations for RecyclerView lists bound from layouts.
 */
public class ItemDecorations {

    /**
     * Even spacing between the cells of a grid.
     *
     * @param spanCount   columns of the grid
     * @param spacingDp   gap between two cells, in dp
     * @param includeEdge whether the outer edges get the gap too
     */
    public static RecyclerView.ItemDecoration a(final int spanCount, int spacingDp, final boolean includeEdge) {
        final int spacing = (int) (spacingDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                int column = position % spanCount;
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    if (position < spanCount) {
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (position >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            }
        };
    }
}
