/*
 * Adds space between vertical list items and paints a divider drawable in that space.
 * getItemOffsets reserves room around each item based on the divider's intrinsic height.
 * onDrawOver then paints the divider just below every visible child, across the list's width
 * inside its padding.
 */
package com.ralvevex.app6424.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app6424.R;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor. Its intrinsic height sets both the reserved spacing and the
     * height of the painted band.
     */
    private Drawable divider;

    public VerticalSpaceItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.space_divider_feed);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Drawing starts at the child's bottom edge plus its bottom margin, so the band lands
            // in the gap reserved below that child, on top of the item content.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with a 10px divider: the first item gets 10 top and 5 bottom, the last gets 5
        // top and 10 bottom, and the others get 5 and 5, so neighbours share a 10px gap. An odd
        // height such as 9 halves to 4.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = divider.getIntrinsicHeight();
            outRect.bottom = divider.getIntrinsicHeight() / 2;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.top = divider.getIntrinsicHeight() / 2;
            outRect.bottom = divider.getIntrinsicHeight();
        } else {
            outRect.top = divider.getIntrinsicHeight() / 2;
            outRect.bottom = divider.getIntrinsicHeight() / 2;
        }
    }
}
