/*
 * A RecyclerView that hides itself and shows a separate view when its adapter has no items, and
 * does the reverse otherwise, using one AdapterDataObserver moved from adapter to adapter in
 * setAdapter.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter so that adapter's later changes can no longer toggle
        // visibility; onChanged then runs at once to set the initial state.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        mEmptyObserver.onChanged();
    }

    /**
     * Does not refresh visibility itself; setting it before setAdapter lets the first check see
     * it.
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    private AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {

        // Only onChanged is overridden, so the toggle runs on setAdapter and notifyDataSetChanged
        // but not on item-range notifications. With no adapter or no empty view nothing changes.
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if ((adapter != null) && (mEmptyView != null)) {
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

}
