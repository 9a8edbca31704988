/*
 * Substance-styled feed image view. It differs from the base image view only in the layout
 * resource it returns, so all binding and behavior come from the base class.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedImageView;

public class SubstanceFeedImageView extends BaseFeedImageView {
    public SubstanceFeedImageView(Context context) {
        super(context);
    }

    public SubstanceFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_image_substance_layout;
    }
}
