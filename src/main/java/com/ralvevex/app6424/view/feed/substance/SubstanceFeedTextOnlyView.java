/*
 * Substance-styled feed view for text-only posts. It only swaps in its own layout resource, so the
 * text binding and all other behavior come unchanged from the base text-only view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedTextOnlyView;

public class SubstanceFeedTextOnlyView extends BaseFeedTextOnlyView {
    public SubstanceFeedTextOnlyView(Context context) {
        super(context);
    }

    public SubstanceFeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_text_only_substance_layout;
    }
}
