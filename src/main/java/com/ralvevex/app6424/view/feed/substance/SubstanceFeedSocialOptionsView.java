/*
 * Substance-styled social options bar for a feed item. Besides its constructors, it only overrides
 * the layout resource it inflates, so every action and its handling stay in the base social
 * options view.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedSocialOptionsView;

public class SubstanceFeedSocialOptionsView extends BaseFeedSocialOptionsView {
    public SubstanceFeedSocialOptionsView(Context context) {
        super(context);
    }

    public SubstanceFeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_social_options_substance_layout;
    }
}
