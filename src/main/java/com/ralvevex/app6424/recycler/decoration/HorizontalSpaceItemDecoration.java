/*
 * Adds an 8 dp gap after each item of a horizontal list except the last; the dp value is converted
 * to pixels once, in the constructor.
 */
package com.ralvevex.app6424.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app6424.util.MeasureUtils;

/**
 * A gap between the items of a horizontal list: every item but the last gets it at its end.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 8;

    private final int mSpace;

    public HorizontalSpaceItemDecoration(Context context) {
        mSpace = MeasureUtils.dp2px(context.getResources(), SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 3 items, positions 0 and 1 get the gap and position 2 gets none. Views
        // being removed report NO_POSITION and get no gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            // In right-to-left layouts the end of an item is its left side.
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = mSpace;
            } else {
                outRect.right = mSpace;
            }
        }
    }
}
