/*
 * Blueberry variant of the text-only feed item, which only supplies its own layout resource and
 * inherits all other behavior from the base text-only view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedTextOnlyView;

public class BlueberryFeedTextOnlyView extends BaseFeedTextOnlyView {

    public BlueberryFeedTextOnlyView(Context context) {
        super(context);
    }

    public BlueberryFeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only override, so this theme's text posts differ from other themes only through the
     * referenced layout.
     */
    @Override
    protected int layoutId() {
        return R.layout.feed_text_only_blueberry_layout;
    }
}
