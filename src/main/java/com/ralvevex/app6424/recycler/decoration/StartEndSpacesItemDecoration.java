package com.ralvevex.app6424.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (in pixels) at the start and at the end of every item of a horizontal
 * list, so neighbours are two spaces apart and the ends one.
 */
public class StartEndSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public StartEndSpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
