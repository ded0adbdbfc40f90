/*
 * Draws coloured grid lines between RecyclerView items, with every setting held in a Builder.
 * getItemOffsets splits each vertical line's width across the columns so that all columns keep
 * equal widths, and leaves a line-height gap under each item except, by default, the last row. It
 * can also spread extra start and end spacing and shift positions by one for a header. onDraw then
 * paints horizontal bars under the children and vertical bars to their right. The decoration keeps
 * the Builder itself, so sizes and flags are read on every pass, while colours are fixed into the
 * paints once.
 */
package cn.welbenix.video.widgets.recycview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.Px;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridLineItemDecoration extends RecyclerView.ItemDecoration {

    private Paint verticalPaint;
    private Paint horizontalPaint;
    /**
     * Shared with the Builder that created this decoration; later setter calls on that Builder
     * change offsets and drawing, but not the colours already in the paints.
     */
    private Builder builder;

    GridLineItemDecoration(Builder builder) {
        initPaints(builder);
    }

    private void initPaints(Builder builder) {

        this.builder = builder;
        verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalPaint.setStyle(Paint.Style.FILL);
        verticalPaint.setColor(builder.verticalColor);

        horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPaint.setStyle(Paint.Style.FILL);
        horizontalPaint.setColor(builder.horizontalColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (builder.hasHeader) {
            // The header is at layout position 0, so it becomes -1 and real items count from 0.
            itemPosition--;
        }

        // The header only gets a bottom gap when edges are drawn.
        if (builder.drawEdges && itemPosition == -1) {
            outRect.set(0, 0, 0, builder.horizontalSize);
        }

        // The header returns here without column offsets.
        if (itemPosition < 0) {
            return;
        }

        int column = itemPosition % spanCount;
        // With 3 columns and verticalSize 9, the left/right pairs are column 0: 0/6, column 1:
        // 3/3, column 2: 6/0. Each item loses 6 px, and neighbouring right plus left offsets sum
        // to 9 px, which is one line width.
        int left = (builder.verticalSize * column) / spanCount;
        int right = builder.verticalSize - (column + 1) * builder.verticalSize / spanCount;

        // The bottom gap is dropped, unless drawLastRowBottom is set, for positions in the last
        // row. With 10 items in 3 columns that is only position 9.
        outRect.set(left, 0, right, isLastRowOrColumn(parent, itemPosition, spanCount, childCount) && !builder.drawLastRowBottom ? 0 : builder.horizontalSize);

        adjustSpacing(outRect, spanCount, itemPosition);
    }

    /**
     * With startSpacing 12, endSpacing 12 and 3 columns, step is 8. Column 0 gets +12 left and -4
     * right, column 1 gets +4 and +4, and column 2 gets -4 and +12. Every column loses 8 more px,
     * the outer edges get 12 px each, and integer division drops any remainder of totalSpacing /
     * spanCount.
     */
    private void adjustSpacing(Rect outRect, int spanCount, int childPosition) {
        if (builder.endSpacing == 0 && builder.startSpacing == 0) {
            return;
        }
        int totalSpacing = builder.startSpacing + builder.endSpacing;
        int step = totalSpacing / spanCount;
        outRect.left = outRect.left + (builder.startSpacing - step * (childPosition % spanCount));
        outRect.right = outRect.right + ((childPosition % spanCount + 1) * step - builder.startSpacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bars are painted first, and the vertical bars, which reach horizontalSize
        // lower, then cover the crossings.
        super.onDraw(c, parent, state);
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Children of view type 1 get no bar unless edges are drawn.
            if (parent.getChildViewHolder(child).getItemViewType() == 1 && !builder.drawEdges) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The bar sits in the bottom gap reserved by getItemOffsets.
            c.drawRect(left, bottom, right, bottom + builder.horizontalSize, horizontalPaint);
        }
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Children in the last column by adapter position (counted after the header, if any)
            // are skipped. Every other child draws a line at its right edge.
            if ((parent.getChildAdapterPosition(child) + (builder.hasHeader ? 0 : 1)) % getSpanCount(parent) == 0) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // Extending by horizontalSize makes each vertical bar reach through the horizontal bar
            // beneath it.
            final int bottom = child.getBottom() + builder.horizontalSize + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + builder.verticalSize;
            c.drawRect(left, top, right, bottom, verticalPaint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // For a GridLayoutManager, the last row holds (childCount - 1) % spanCount + 1 items.
            // With 8 items in 3 columns that is 2 items, so positions 6 and 7.
            if ((pos >= childCount - ((childCount - 1) % spanCount + 1)))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // For a vertical staggered grid, 8 items in 3 spans give 8 - 2 = 6, so positions 6
                // and 7.
                if (pos >= childCount - childCount % spanCount)
                    return true;
            } else {
                // For a horizontal staggered grid, the last position of each span group counts:
                // with 3 spans that is 2, 5, 8 and so on.
                if ((pos + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Sizes are in pixels. Colours are resolved from resources when their setters run, which is
     * why the Builder keeps a Context. Every setter returns the Builder for chaining.
     */
    public static class Builder {
        int horizontalSize;
        int verticalSize;
        int horizontalColor;
        int verticalColor;
        int startSpacing;
        int endSpacing;
        boolean drawLastRowBottom = false;
        boolean hasHeader = false;
        boolean drawEdges = false;

        private Context context;

        public Builder(Context context) {
            this.context = context;

        }

        /**
         * Sets the same colour for the horizontal and vertical lines.
         */
        public Builder setColor(@ColorRes int color) {
            this.horizontalColor = context.getResources().getColor(color);
            this.verticalColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setHorizontalColor(@ColorRes int color) {
            this.horizontalColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setVerticalColor(@ColorRes int color) {
            this.verticalColor = context.getResources().getColor(color);
            return this;
        }

        /**
         * Gives horizontal and vertical lines the same thickness.
         */
        public Builder setSize(@Px int size) {
            this.horizontalSize = size;
            this.verticalSize = size;
            return this;
        }

        public Builder setHorizontalSize(@Px int horizontalSize) {
            this.horizontalSize = horizontalSize;
            return this;
        }

        public Builder setVerticalSize(@Px int verticalSize) {
            this.verticalSize = verticalSize;
            return this;
        }

        public Builder setSpacing(@Px int startSpacing, @Px int endSpacing) {
            this.startSpacing = startSpacing;
            this.endSpacing = endSpacing;
            return this;
        }

        public Builder setDrawLastRowBottom(boolean drawLastRowBottom) {
            this.drawLastRowBottom = drawLastRowBottom;
            return this;
        }

        public Builder setDrawEdges(boolean drawEdges) {
            this.drawEdges = drawEdges;
            return this;
        }

        public Builder setHasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
            return this;
        }

        public GridLineItemDecoration build() {
            return new GridLineItemDecoration(this);
        }
    }

}
