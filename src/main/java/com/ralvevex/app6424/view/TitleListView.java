/*
 * A vertical LinearLayout that inflates a title TextView above a RecyclerView. Callers set the
 * heading with setTitle and must call initRecycler to supply the layout manager and adapter. Until
 * then, the list shows nothing.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.Utils;

public class TitleListView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private TextView mTitleTv;

    public TitleListView(Context context) {
        super(context);
        init();
    }

    public TitleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Because inflate attaches to this view, it returns this, so the lookups below search the
        // children just added.
        View rootView = inflate(getContext(), R.layout.blueberry_title_recycler_layout, this);
        mTitleTv = (TextView) rootView.findViewById(R.id.field_title);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.field_recycler);
    }

    public void setTitle(String title) {
        // When Utils.isEmpty reports the title as empty, the text already shown stays in place
        // instead of being cleared.
        if (!Utils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    public void initRecycler(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // This tells RecyclerView that adapter changes will not alter its own size, so it can skip
        // relayout of itself on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }
}
