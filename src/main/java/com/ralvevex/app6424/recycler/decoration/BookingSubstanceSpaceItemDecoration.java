package com.ralvevex.app6424.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app6424.util.MeasureUtils;

/**
 * The spacing of the Substance booking rows (dates, times, staff, suggested dates): a margin
 * before the first item and after the last, and a gap between items.
 */
public class BookingSubstanceSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int EDGE_SPACE_DP = 16;
    private static final int ITEM_SPACE_DP = 8;

    private final int mEdgeSpace;
    private final int mItemSpace;

    public BookingSubstanceSpaceItemDecoration(Context context) {
        mEdgeSpace = MeasureUtils.dp2px(context.getResources(), EDGE_SPACE_DP);
        mItemSpace = MeasureUtils.dp2px(context.getResources(), ITEM_SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int start = position == 0 ? mEdgeSpace : mItemSpace / 2;
        int end = position == state.getItemCount() - 1 ? mEdgeSpace : mItemSpace / 2;
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        outRect.left = rtl ? end : start;
        outRect.right = rtl ? start : end;
    }
}
