/*
 * Paints a divider drawable around each child of a grid. getItemOffsets reserves horizontalSpan on
 * the left and right of every item and verticalSpan above and below it. onDraw fills those gaps in
 * two passes: first horizontal strips, then vertical strips. The span sizes come from the
 * drawable's intrinsic size, from an explicit pixel size, or stay zero with the first constructor.
 * The row and column checks derive their answers from the layout position and the span count.
 */
package cn.welbenix.video.widgets.recycview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Width of the vertical strips and of the left and right offsets.
     */
    private int horizontalSpan;
    /**
     * Height of the horizontal strips and of the top and bottom offsets.
     */
    private int verticalSpan;

    /**
     * Both spans keep their default of 0 here, so no space is reserved and every painted strip has
     * zero thickness.
     */
    public GridItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    /**
     * Constructor for GridItemDecoration
     *
     * @param context    Current context, it will be used to access resources.
     * @param dividerRes Divider resource id.
     */
    public GridItemDecoration(Context context, @DrawableRes int dividerRes) {
        divider = ContextCompat.getDrawable(context, dividerRes);
        horizontalSpan = divider.getIntrinsicWidth();
        verticalSpan = divider.getIntrinsicHeight();
    }

    /**
     * Constructor for GridItemDecoration
     *
     * @param context     Current context, it will be used to access resources.
     * @param dividerRes  Divider resource id.
     * @param dividerSize Divider's size in pixels.
     */
    public GridItemDecoration(Context context, @ColorRes int dividerRes, int dividerSize) {
        // The colour is wrapped in a ColorDrawable, and dividerSize is used for both spans.
        divider = new ColorDrawable(ContextCompat.getColor(context, dividerRes));
        horizontalSpan = dividerSize;
        verticalSpan = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets the span, so two neighbours are separated by twice the span. For
        // example, a span of 2 px gives 4 px between columns and 2 px at the outer edges.
        outRect.top = verticalSpan;
        outRect.bottom = verticalSpan;
        outRect.left = horizontalSpan;
        outRect.right = horizontalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left, right, top, bottom;
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal strips extend one span past each side margin so they also cover the
            // corners where the strips cross.
            left = child.getLeft() - horizontalSpan - layoutParams.leftMargin;
            right = child.getRight() + horizontalSpan + layoutParams.rightMargin;
            // index counts attached children, not adapter positions. With 3 columns, only the
            // first three attached children get a strip above them.
            if (index < getSpanCount(parent)) {
                top = child.getTop() + layoutParams.topMargin;
                // bottom lies above top here, so the bounds are passed as (left, bottom, right,
                // top) to keep the smaller value first.
                bottom = top - verticalSpan;
                divider.setBounds(left, bottom, right, top);
                divider.draw(c);
            }
            // Every child gets a strip directly under its bottom margin.
            top = child.getBottom() + layoutParams.bottomMargin;
            bottom = top + verticalSpan;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            top = child.getTop() - layoutParams.topMargin;
            bottom = child.getBottom() + layoutParams.bottomMargin;
            // Children whose attached index is a multiple of the span count start a row and also
            // get a strip on their left; left and right are swapped in setBounds for the same
            // reason as above.
            if (index % getSpanCount(parent) == 0) {
                left = child.getLeft() + layoutParams.leftMargin;
                right = left - horizontalSpan;
                divider.setBounds(right, top, left, bottom);
                divider.draw(c);
            }
            // Every child gets a strip directly right of its right margin.
            left = child.getRight() + layoutParams.rightMargin;
            right = left + horizontalSpan;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isFirstRow(View view, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // With 3 columns, positions 0, 1 and 2 count as the first row.
        return position < getSpanCount(parent);
    }

    private boolean isLastRow(View view, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        int spanCount = getSpanCount(parent);

        // With 10 items in 3 columns, 10 / 3 is 3, which is not 0, so rowCount is 4 and only
        // positions whose number plus one exceeds 9 count as the last row, which is position 9.
        int rowCount = parent.getAdapter().getItemCount() / spanCount == 0 ? parent.getAdapter()
                .getItemCount() / spanCount : (parent.getAdapter().getItemCount() / spanCount) + 1;
        return position + 1 > (rowCount - 1) * spanCount;
    }

    private boolean isFirstColumn(View view, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With 3 columns, this holds for positions 0, 3 and 6.
        return (params.getViewLayoutPosition() + 1) % getSpanCount(parent) == 1;
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With 3 columns, this holds for positions 2, 5 and 8.
        return (params.getViewLayoutPosition() + 1) % getSpanCount(parent) == 0;
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = 1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
