package com.ralvevex.app6424.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (in pixels) below every item of a vertical list.
 */
public class BottomSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public BottomSpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
    }
}
