/*
 * Blueberry variant of the social options row under a feed item, which only provides its own
 * layout resource and inherits every behavior from the base social options view.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedSocialOptionsView;

public class BlueberryFeedSocialOptionsView extends BaseFeedSocialOptionsView {

    public BlueberryFeedSocialOptionsView(Context context) {
        super(context);
    }

    public BlueberryFeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The single override; layout changes for this theme's social row belong in the referenced XML
     * file.
     */
    @Override
    protected int layoutId() {
        return R.layout.feed_social_options_blueberry_layout;
    }
}
