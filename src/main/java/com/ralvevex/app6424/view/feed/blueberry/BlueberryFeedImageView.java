/*
 * Blueberry variant of the image feed item, which only swaps in its own layout resource and
 * inherits everything else from the base image view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedImageView;

public class BlueberryFeedImageView extends BaseFeedImageView {

    public BlueberryFeedImageView(Context context) {
        super(context);
    }

    public BlueberryFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only override here, so any visual change for this theme belongs in the referenced layout
     * file.
     */
    @Override
    protected int layoutId() {
        return R.layout.feed_image_blueberry_layout;
    }
}
