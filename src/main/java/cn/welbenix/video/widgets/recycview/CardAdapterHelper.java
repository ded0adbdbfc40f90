/*
 * Sizes and spaces cards in a row so that each card is narrower than the list and the first and
 * last cards sit further in from the edges. adjustItemWidth subtracts from parent.getWidth(), so
 * the parent must already be laid out. layoutItem sets padding and margins for one position. Both
 * methods read the same padding and itemSpacing values, in dp, converted through UIUtils.dpToPx.
 */
package cn.welbenix.video.widgets.recycview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.base.utils.UIUtils;

public class CardAdapterHelper {
    private int padding = 15;
    private int itemSpacing = 15;

    public void adjustItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With the defaults of 15 and 15, this subtracts (15 + 15) * 2 = 60 dp, after conversion,
        // from the parent's width.
        int horizontalPadding = UIUtils.dpToPx(itemView.getContext(), (padding + itemSpacing) * 2);
        layoutParams.width = parent.getWidth() - horizontalPadding;
        itemView.setLayoutParams(layoutParams);
    }

    public void layoutItem(View itemView, int position, int  itemSize) {
        int horizontalPadding = UIUtils.dpToPx(itemView.getContext(), padding);
        int verticalPadding = 0;
        itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        int leftMargin = 0;
        int rightMargin = 0;
        int topMargin = 0;
        int bottomMargin = 0;
        // Only the first and last positions get an outer margin of itemSpacing plus padding; every
        // other position is set back to zero. When itemSize is 1, the single item gets both
        // margins.
        if (position == 0) {
            leftMargin += UIUtils.dpToPx(itemView.getContext(), itemSpacing);
            leftMargin += horizontalPadding;
        }
        if (position == itemSize - 1) {
            rightMargin += horizontalPadding;
            rightMargin += UIUtils.dpToPx(itemView.getContext(), itemSpacing);
        }
        applyMargins(itemView, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    private void applyMargins(View itemView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the margins already match.
        if (layoutParams.leftMargin != left
                || layoutParams.topMargin != top
                || layoutParams.rightMargin != right
                || layoutParams.bottomMargin != bottom) {
            layoutParams.setMargins(left, top, right, bottom);
            itemView.setLayoutParams(layoutParams);
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }
}
