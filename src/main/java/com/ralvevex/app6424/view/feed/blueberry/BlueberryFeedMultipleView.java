/*
 * Blueberry variant of the multiple-content feed item, which only supplies its own layout resource
 * and inherits all behavior from the base multiple view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedMultipleView;

public class BlueberryFeedMultipleView extends BaseFeedMultipleView {

    public BlueberryFeedMultipleView(Context context) {
        super(context);
    }

    public BlueberryFeedMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only override here, so this theme's look for multi-item posts is defined entirely by the
     * referenced layout.
     */
    @Override
    protected int layoutId() {
        return R.layout.feed_multiple_blueberry_layout;
    }
}
