/*
 * Substance-styled feed view for posts with several items. Apart from the constructors, it only
 * overrides the layout resource, so all binding and behavior come from the base multiple view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedMultipleView;

public class SubstanceFeedMultipleView extends BaseFeedMultipleView {

    public SubstanceFeedMultipleView(Context context) {
        super(context);
    }

    public SubstanceFeedMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_multiple_substance_layout;
    }
}
